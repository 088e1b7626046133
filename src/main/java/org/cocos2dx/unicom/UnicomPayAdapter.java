/*
 * Connects IAPWrapper purchases to the Unicom dcLoader payment SDK. initSdk registers the single
 * adapter instance and initialises the SDK, but only for matching IMSIs. pay stores the product id
 * in a static field, hands the product's pay code, name and price to the SDK, and logs analytics.
 * Results return through the shared UnipayResultListener, which together with PayFailTask and
 * PaySuccessTask reads that same static id, so only one payment can be tracked at a time.
 */
package org.cocos2dx.unicom;

import android.util.Log;

import com.unicom.dcLoader.Utils;

import java.util.Hashtable;

import org.cocos2dx.GoldenFishGame.R;
import org.cocos2dx.lib.FlurryWrapper;
import org.cocos2dx.lib.ProductCatalog;
import org.cocos2dx.lib.IAPWrapper;
import org.cocos2dx.lib.IAPAdapter;
import org.cocos2dx.lib.AppUtil;
import org.cocos2dx.lib.HailstoneAnalytics;

public final class UnicomPayAdapter implements IAPAdapter {
	private static boolean debugEnabled;
	/**
	 * Product of the latest pay() call; the result listener and the posted tasks read it, and each
	 * new pay() replaces it.
	 */
	static String currentProductId;
	private static String cpId;
	private static String appKey;
	private static String appCode;
	/**
	 * One listener instance serves the init call and every pay call.
	 */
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

	/**
	 * Does nothing unless the IMSI is non-null and starts with "46001". In that case it creates
	 * the instance, registers it with IAPWrapper, and then initialises the SDK with the activity
	 * and the app name string.
	 */
	public static void initSdk() {
		String imsi = AppUtil.getImsi();
		if ((imsi != null) && (imsi.startsWith("46001"))) {
			instance = new UnicomPayAdapter();
			IAPWrapper.registerAdapter(instance);
			Utils.getInstances().init(AppUtil.getActivity(), appKey, appCode, cpId,
					AppUtil.getActivity().getString(R.string.strCompanyName), "800 555 0100",
					AppUtil.getActivity().getResources().getString(R.string.app_name), "",
					listener);
		}
	}

	/**
	 * Static, so the result listener can post the failure task without holding the instance.
	 */
	public static void showPayFailure() {
		AppUtil.getGLSurfaceView().post(new PayFailTask());
	}

	public final void reportPayment(String message) {
		AppUtil.getGLSurfaceView().post(new PaymentReportTask(this, message));
	}

	public final void notifySimUnavailable() {
		AppUtil.getGLSurfaceView().post(new SimUnavailableToast(this));
	}

	/**
	 * Fails the transaction at once when initSdk never created the instance. Otherwise
	 * currentProductId is set before the SDK call so the result listener reports the right
	 * product.
	 */
	public final void pay(String productId) {
		if (instance == null)
			IAPWrapper.failTransaction(productId);
		else {
			String logMessage = "addPayment " + productId;
			if (debugEnabled) {
				Log.d("CUAdapter", logMessage);
			}
			currentProductId = productId;
			String payCode = ProductCatalog.getField(productId, "CUPayCode");
			String productName = ProductCatalog.getName(productId);
			// Concatenating with "" turns the catalog price into text for the SDK.
			String price = ProductCatalog.getPrice(productId) + "";
			Utils.getInstances().setBaseInfo(AppUtil.getActivity(), false, true,
					"");
			// String.valueOf turns a null pay code or name into the text "null"; the current time
			// in milliseconds is passed as a string argument.
			Utils.getInstances().pay(AppUtil.getActivity(),
					String.valueOf(payCode),
					"",
					String.valueOf(productName),
					String.valueOf(price),
					String.valueOf(System.currentTimeMillis()), listener);
			// Analytics run after the SDK call inside a catch, so an exception from logging is
			// printed instead of thrown out of pay.
			try {
				Hashtable params = new Hashtable();
				params.put("ProductID", currentProductId);
				String priceText = ProductCatalog.getPrice(currentProductId) + "";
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

	/**
	 * Only checks that an IMSI longer than ten characters exists, e.g. a 15-digit IMSI passes. It
	 * does not check the prefix initSdk uses, so pay may still fail the transaction when no
	 * instance was registered.
	 */
	public final boolean canPay() {
		String imsi = AppUtil.getImsi();
		return (imsi != null) && (imsi.length() > 10);
	}

	public final String getName() {
		return "China-Unicom-SMS";
	}
}
