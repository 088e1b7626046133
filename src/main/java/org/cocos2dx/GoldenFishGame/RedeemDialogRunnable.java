/*
 * Builds the redeem dialog around a new EditText and makes it non-cancelable, so back and outside
 * taps don't close it. Confirm and Cancel each report a result. The same EditText is handed to
 * RedeemConfirmListener so it can read the typed code.
 */
package org.cocos2dx.GoldenFishGame;

import android.app.AlertDialog;
import android.widget.EditText;

import org.cocos2dx.lib.AppUtil;

final class RedeemDialogRunnable implements Runnable
{

    @Override
    public final void run()
    {
        // 由于该 AlertDialog 包含一个文本输入控件，需要先手动构造包含文本输入的自定义视图
        EditText editText = new EditText(AppUtil.getActivity());

        // 构建对话框
        new AlertDialog.Builder(AppUtil.getActivity()).setIcon(R.drawable.icon).setMessage(R.string.strTipRedeem).setView(editText)
                .setCancelable(false).setPositiveButton(R.string.strAlertDialogConfirm, new RedeemConfirmListener(this, editText))
                .setNegativeButton(R.string.strAlertDialogCancel, new RedeemCancelListener(this)).create().show();
    }

}
