/*
 * Runnable that builds and shows a text-entry dialog on AppUtil's activity. A blank title falls
 * back to a built-in one, a blank message is left out, and the confirm button gets an
 * InputDialogClickListener holding the EditText.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.widget.EditText;

import org.cocos2dx.GoldenFishGame.R;

final class InputDialogTask implements Runnable {

	InputDialogTask(String title, String message) {
		this.title = title;
		this.message = message;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AppUtil.getActivity());
		EditText input = new EditText(AppUtil.getActivity());
		// title and message must not be null, since length() is called on both.
		if (title.length() != 0) {
			builder.setTitle(title);
		} else {
			builder.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		}
		if (message.length() != 0) {
			builder.setMessage(message);
		}
		builder.setView(input);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton(R.string.strAlertDialogConfirm,
				new InputDialogClickListener(this, input));
		builder.create().show();
	}

	private final String title;
	private final String message;
}
