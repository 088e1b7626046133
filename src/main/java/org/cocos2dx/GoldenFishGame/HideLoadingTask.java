package org.cocos2dx.GoldenFishGame;

import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cocos2dx.lib.bk;

final class HideLoadingTask implements Runnable
{
    public final void run()
    {
        ImageView fishImageView = (ImageView) bk.c().findViewById(R.id.Fish);
        fishImageView.clearAnimation();
        ((LinearLayout) bk.c().findViewById(R.id.LoadingLayout)).setVisibility(android.view.View.GONE);
    }
}
