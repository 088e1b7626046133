/*
 * Dialog button handler that dismisses the dialog that was clicked, then asks the wrapper activity
 * to remove its managed dialog with id 1.
 */
package org.cocos2dx.GoldenFishGame;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
	final FishingJoyWrapper wrapper;

	DialogDismissListener(final FishingJoyWrapper wrapper)
	{
		this.wrapper = wrapper;
	}

	public final void onClick(DialogInterface dialogInterface, int i)
	{
	    dialogInterface.dismiss();
	    wrapper.removeDialog(1);
	}
}
