// Stand-in for the China Telecom SMS billing SDK's pay entry (outside code, not part of this
// project). It answers every payment unpaid (failed, callback b()); only a test's call to
// approveNextPayment() makes the next one paid (callback a()).
package cn.egame.terminal.smspay;

import android.util.Log;

public final class SmsPay {
    private static boolean nextPaid = false;

    /** For tests only: the next payment is answered paid. */
    public static void approveNextPayment() {
        nextPaid = true;
    }

    public static void pay(String payCode, a callback) {
        boolean paid = nextPaid;
        nextPaid = false;
        Log.d("SmsPay", "pay " + payCode);
        if (paid) {
            callback.a();
        } else {
            callback.b();
        }
    }
}
