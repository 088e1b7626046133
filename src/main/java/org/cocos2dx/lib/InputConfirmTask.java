/*
 * Runnable that sends the trimmed text of the dialog's EditText to native code as the confirmed
 * input.
 */
package org.cocos2dx.lib;

import android.widget.EditText;

final class InputConfirmTask implements Runnable {
	private final EditText input;
	final InputDialogClickListener listener;

	InputConfirmTask(InputDialogClickListener listener, EditText input) {
		this.listener = listener;
		this.input = input;
	}

	@Override
	public final void run() {
		NativeWrapper
				.nativeInputDialogConfirmed(input.getText().toString().trim());
	}

}
