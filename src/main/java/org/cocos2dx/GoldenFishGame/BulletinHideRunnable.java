/*
 * Hides the scrolling bulletin: it resets the marquee loop and sets the view to GONE so it takes
 * no layout space.
 */
package org.cocos2dx.GoldenFishGame;

import android.view.View;

import org.cocos2dx.androidUtils.MarqueeTextView;
import org.cocos2dx.lib.AppUtil;

final class BulletinHideRunnable implements Runnable
{

    @Override
    public final void run()
    {
        // Touches views, so it must run on the UI thread.
        MarqueeTextView textView = (MarqueeTextView)AppUtil.getActivity().findViewById(R.id.BulletinLayout);
        textView.resetLoop();
        textView.setVisibility(View.GONE);
    }

}
