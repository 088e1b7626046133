/*
 * Confirm button of the redeem dialog. It reads the typed code from the EditText, sends a
 * non-empty code to native code, and reports an empty one as a failure, the same as Cancel.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.DialogInterface;
import android.widget.EditText;

import org.cocos2dx.lib.NativeWrapper;

final class RedeemConfirmListener implements DialogInterface.OnClickListener
{

    final RedeemDialogRunnable owner;

    RedeemConfirmListener(RedeemDialogRunnable runnable, EditText editText)
    {
        this.owner = runnable;
        inputField = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The text is not trimmed, so input made only of spaces counts as non-empty and is sent.
        String text = inputField.getText().toString();
        if (!text.isEmpty())
        {
            NativeWrapper.nativeTransmitRedeemCode(text);
        }
        else
        { // 若输入为空，则认为兑换失败
            RedeemDialogLauncher.notifyRedeemFailed();
        }
    }

    private final EditText inputField;
}
