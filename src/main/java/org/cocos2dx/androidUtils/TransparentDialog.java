/*
 * Dialog whose window background is set to a fully transparent drawable at construction, so only
 * its content view is drawn.
 */
package org.cocos2dx.androidUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public final class TransparentDialog extends Dialog
{
	public TransparentDialog(Context context)
	{
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
