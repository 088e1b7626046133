/*
 * Runnable that shows the given message as a short toast over the current activity, near the
 * bottom of the screen.
 */
package org.cocos2dx.GoldenFishGame;

import android.view.Gravity;
import android.widget.Toast;

import org.cocos2dx.lib.AppUtil;

final class ShowToastTask implements Runnable
{
    private final String message;

    ShowToastTask(final String message)
    {
        this.message = message;
    }

    public final void run()
    {
		Toast toast = Toast.makeText(AppUtil.getActivity(), message, Toast.LENGTH_SHORT);
		// Anchored at the bottom, with no horizontal shift and a 50-pixel lift from the edge.
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.show();
    }
}
