package org.cocos2dx.GoldenFishGame;

import android.view.View;

import org.cocos2dx.androidUtils.MarqueeTextView;
import org.cocos2dx.lib.bk;

final class BulletinHideRunnable implements Runnable
{

    @Override
    public final void run()
    {
        MarqueeTextView textView = (MarqueeTextView)bk.c().findViewById(R.id.BulletinLayout);
        textView.resetLoop();
        textView.setVisibility(View.GONE);
    }

}
