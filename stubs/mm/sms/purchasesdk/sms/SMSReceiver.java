// Stand-in for the China Mobile SMS purchase SDK's receiver of its SMS sent/delivered broadcasts
// (outside code, not part of this project); it only logs what it receives.
package mm.sms.purchasesdk.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SMSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("SMSReceiver", intent.getAction() + " result " + getResultCode());
    }
}
