// Stand-in for the China Unicom SMS billing SDK (outside code, not part of this project). It
// answers every payment unpaid (result 2, which the game counts as failed) through the listener;
// only a test's call to approveNextPayment() makes the next one paid (result 1).
package com.unicom.dcLoader;

import android.app.Activity;
import android.util.Log;

public final class Utils {
    public interface UnipayPayResultListener {
        void PayResult(String payCode, int resultCode, String resultMessage);
    }

    private static final Utils instance = new Utils();
    private static boolean nextPaid = false;

    public static Utils getInstances() {
        return instance;
    }

    /** For tests only: the next payment is answered paid. */
    public static void approveNextPayment() {
        nextPaid = true;
    }

    public void init(Activity activity, String appKey, String appCode, String cpId, String company,
            String phone, String appName, String extra, UnipayPayResultListener listener) {
        Log.d("Unipay", "init " + appName + " by " + company);
    }

    public void setBaseInfo(Activity activity, boolean first, boolean second, String extra) {
        Log.d("Unipay", "setBaseInfo " + first + " " + second + " " + extra);
    }

    public void pay(Activity activity, String payCode, String extra, String productName, String price,
            String orderId, UnipayPayResultListener listener) {
        boolean paid = nextPaid;
        nextPaid = false;
        Log.d("Unipay", "pay " + payCode + " " + productName + " " + price + " order " + orderId);
        listener.PayResult(payCode, paid ? 1 : 2, paid ? "paid" : "unpaid");
    }
}
