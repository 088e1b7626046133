package org.cocos2dx.GoldenFishGame;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cocos2dx.lib.bk;

final class ShowLoadingTask implements Runnable
{
    public final void run()
    {
        ((LinearLayout) bk.c().findViewById(R.id.LoadingLayout)).setVisibility(android.view.View.VISIBLE);
        ImageView fishImageView = (ImageView) bk.c().findViewById(R.id.Fish);
    	fishImageView.setImageResource(R.anim.fishanimation);
    	AnimationDrawable fishAnimationDrawable = (AnimationDrawable)fishImageView.getDrawable();
    	fishAnimationDrawable.start();
    	Animation fishAnimation = AnimationUtils.loadAnimation(bk.c(), R.anim.rotateanimation);
    	fishImageView.startAnimation(fishAnimation);
    }
}
