package org.cocos2dx.unicom;

import android.util.Log;

import com.unicom.dcLoader.Utils;

import java.util.Hashtable;

import org.cocos2dx.GoldenFishGame.R;
import org.cocos2dx.lib.ab;
import org.cocos2dx.lib.aq;
import org.cocos2dx.lib.ar;
import org.cocos2dx.lib.ax;
import org.cocos2dx.lib.bk;
import org.cocos2dx.lib.o;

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
		String str = bk.q();
		if ((str != null) && (str.startsWith("46001"))) {
			instance = new UnicomPayAdapter();
			ar.c(instance);
			Utils.getInstances().init(bk.c(), appKey, appCode, cpId,
					bk.c().getString(R.string.strCompanyName), "800 555 0100",
					bk.c().getResources().getString(R.string.app_name), "",
					listener);
		}
	}

	public static void showPayFailure() {
		bk.d().post(new PayFailTask());
	}

	public final void a(String message) {
		bk.d().post(new PaymentReportTask(this, message));
	}

	public final void b() {
		bk.d().post(new SimUnavailableToast(this));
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
			Utils.getInstances().setBaseInfo(bk.c(), false, true,
					"");
			Utils.getInstances().pay(bk.c(),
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
				String udid = bk.n();
				params.put("UDID", udid);
				ab.a("CUIAPAdapter addPayment",
						params);
				o.a();
				o.a(bk.n(), "",
						"", "PaymentType", "ok|2");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final boolean c() {
		String str = bk.q();
		return (str != null) && (str.length() > 10);
	}

	public final String d() {
		return "China-Unicom-SMS";
	}
}
