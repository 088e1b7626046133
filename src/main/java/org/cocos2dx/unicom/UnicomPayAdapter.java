package org.cocos2dx.unicom;

import android.util.Log;

import com.unicom.dcLoader.Utils;

import java.util.Hashtable;

import org.cocos2dx.GoldenFishGame.R;
import org.cocos2dx.lib.FlurryWrapper;
import org.cocos2dx.lib.aq;
import org.cocos2dx.lib.ar;
import org.cocos2dx.lib.ax;
import org.cocos2dx.lib.AppUtil;
import org.cocos2dx.lib.HailstoneAnalytics;

public final class UnicomPayAdapter implements ax {
	private static boolean debugEnabled;
	static String currentProductId;
	private static String cpId;
	private static String appKey;
	private static String appCode;
	private static UnipayResultListener listener;
	private static UnicomPayAdapter instance;

	static {
		debugEnabled = false;
		currentProductId = null;
		cpId = "YOUR_CP_ID";

		appKey = "YOUR_APP_KEY";

		appCode = "YOUR_APP_CODE";

		listener = new UnipayResultListener();
		instance = null;
	}

	private UnicomPayAdapter() {
	}

	public static void initSdk() {
		String str = AppUtil.getImsi();
		if ((str != null) && (str.startsWith("46001"))) {
			instance = new UnicomPayAdapter();
			ar.c(instance);
			Utils.getInstances().init(AppUtil.getActivity(), appKey, appCode, cpId,
					AppUtil.getActivity().getString(R.string.strCompanyName), "800 555 0100",
					AppUtil.getActivity().getResources().getString(R.string.app_name), "",
					listener);
		}
	}

	public static void showPayFailure() {
		AppUtil.getGLSurfaceView().post(new PayFailTask());
	}

	public final void a(String message) {
		AppUtil.getGLSurfaceView().post(new PaymentReportTask(this, message));
	}

	public final void b() {
		AppUtil.getGLSurfaceView().post(new SimUnavailableToast(this));
	}

	public final void b(String productId) {
		if (instance == null)
			ar.e(productId);
		else {
			String logMessage = "addPayment " + productId;
			if (debugEnabled) {
				Log.d("CUAdapter", logMessage);
			}
			currentProductId = productId;
			String payCode = aq.b(productId, "CUPayCode");
			String productName = aq.f(productId);
			String price = aq.a(productId) + "";
			Utils.getInstances().setBaseInfo(AppUtil.getActivity(), false, true,
					"");
			Utils.getInstances().pay(AppUtil.getActivity(),
					new StringBuilder(String.valueOf(payCode)).toString(),
					"",
					new StringBuilder(String.valueOf(productName)).toString(),
					new StringBuilder(String.valueOf(price)).toString(),
					new StringBuilder(String.valueOf(System.currentTimeMillis()))
							.toString(), listener);
			try {
				Hashtable params = new Hashtable();
				params.put("ProductID", currentProductId);
				String priceText = aq.a(currentProductId) + "";
				params.put("ProductPrice", priceText);
				String udid = AppUtil.getUid();
				params.put("UDID", udid);
				FlurryWrapper.logEvent("CUIAPAdapter addPayment",
						params);
				HailstoneAnalytics.getInstance();
				HailstoneAnalytics.logCustomEvent(AppUtil.getUid(), "",
						"", "PaymentType", "ok|2");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final boolean c() {
		String str = AppUtil.getImsi();
		return (str != null) && (str.length() > 10);
	}

	public final String d() {
		return "China-Unicom-SMS";
	}
}
