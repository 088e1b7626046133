// Stand-in for the China Mobile game billing SDK (outside code, not part of this project). It
// answers every payment unpaid (result 2, failed) through the callback; only a test's call to
// approveNextPayment() makes the next one paid (result 1).
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public final class GameInterface {
    public interface IPayCallback {
        void onResult(int resultCode, String payCode, Object extra);
    }

    private static boolean nextPaid = false;

    /** For tests only: the next payment is answered paid. */
    public static void approveNextPayment() {
        nextPaid = true;
    }

    public static void init(Activity activity) {
        Log.d("GameInterface", "init " + activity);
    }

    public static void pay(String payCode, IPayCallback callback) {
        boolean paid = nextPaid;
        nextPaid = false;
        Log.d("GameInterface", "pay " + payCode);
        callback.onResult(paid ? 1 : 2, payCode, null);
    }
}
