/*
 * Runnable that shows the loading layout and animates its fish image, playing a frame animation
 * while also rotating it; it must run on the UI thread, and HideLoadingTask reverses it.
 */
package org.cocos2dx.GoldenFishGame;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cocos2dx.lib.AppUtil;

final class ShowLoadingTask implements Runnable
{
    public final void run()
    {
        ((LinearLayout) AppUtil.getActivity().findViewById(R.id.LoadingLayout)).setVisibility(android.view.View.VISIBLE);
        ImageView fishImageView = (ImageView) AppUtil.getActivity().findViewById(R.id.Fish);
    	fishImageView.setImageResource(R.anim.fishanimation);
    	// setImageResource must come first so that getDrawable returns the frame drawable; the
    	// cast requires R.anim.fishanimation to be an animation-list.
    	AnimationDrawable fishAnimationDrawable = (AnimationDrawable)fishImageView.getDrawable();
    	fishAnimationDrawable.start();
    	Animation fishAnimation = AnimationUtils.loadAnimation(AppUtil.getActivity(), R.anim.rotateanimation);
    	// The rotation is a separate view animation layered on the frame animation;
    	// HideLoadingTask clears it.
    	fishImageView.startAnimation(fishAnimation);
    }
}
