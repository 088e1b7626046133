/*
 * Builds and shows a non-cancelable alert dialog with the app icon, a title, a message and up to
 * three buttons. Each button gets an AlertViewListener that carries the request id and the
 * button's index. Because run() creates and shows a dialog, it has to execute on a thread with a
 * Looper, such as the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;

final class AlertDialogRunner implements Runnable {
	private final String title;
	private final String message;
	private final String[] buttonLabels;
	private final int requestId;
	
	AlertDialogRunner(String title, String message, String[] buttonLabels, int requestId) {
		this.title = title;
		this.message = message;
		this.buttonLabels = buttonLabels;
		this.requestId = requestId;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AppUtil.getActivity());
		Activity curActivity = AppUtil.getActivity();
		if (curActivity != null) {
			// The icon is set only when an activity is available, although the builder was already
			// created from the same call.
			builder.setIcon(curActivity.getApplicationInfo().loadIcon(curActivity.getPackageManager()));
		}
		builder.setTitle(title);
		// Not cancelable, so back or an outside tap cannot close the dialog; only a button can.
		builder.setCancelable(false);
		builder.setMessage(message);
		// Add existing buttons
		if (buttonLabels != null) {
			// The label index picks the slot: 0 becomes negative, 1 positive and 2 neutral. With
			// labels {"No","Yes","Later","More"}, "More" is dropped because the loop breaks once i
			// reaches 3.
			for (int i = 0; i < buttonLabels.length; i++) {
				// There are maximum of 3 buttons
				if (i > 2)
					break;
				AlertViewListener listener = new AlertViewListener(requestId, i);
				String btnLabel = buttonLabels[i];
				switch (i) {
					case 0:
						builder.setNegativeButton(btnLabel, listener);
						break;
					case 1:
						builder.setPositiveButton(btnLabel, listener);
						break;
					default:
						builder.setNeutralButton(btnLabel, listener);
				}
			}
		}
		builder.create().show();
	}
}
