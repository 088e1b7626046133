/*
 * Handles the input dialog's confirm button: it dismisses the dialog and, when AppUtil has a GL
 * surface view, queues an InputConfirmTask through the view's queueEvent so the text reaches
 * native code; with no view the text is dropped.
 */
package org.cocos2dx.lib;

import android.content.DialogInterface;
import android.widget.EditText;

final class InputDialogClickListener implements DialogInterface.OnClickListener {
	private final EditText input;

	InputDialogClickListener(InputDialogTask task, EditText input) {
		this.task = task;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Cocos2dxGLSurfaceView surfaceview = AppUtil.getGLSurfaceView();
		if (surfaceview != null) {
			surfaceview.queueEvent(new InputConfirmTask(this, input));
		}
	}

	final InputDialogTask task;
}
