/*
 * Runnable that undoes ShowLoadingTask on the UI thread by stopping the fish image's rotation and
 * hiding the loading layout.
 */
package org.cocos2dx.GoldenFishGame;

import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cocos2dx.lib.AppUtil;

final class HideLoadingTask implements Runnable
{
    public final void run()
    {
        ImageView fishImageView = (ImageView) AppUtil.getActivity().findViewById(R.id.Fish);
        // Stops the rotate animation that ShowLoadingTask started with startAnimation.
        fishImageView.clearAnimation();
        ((LinearLayout) AppUtil.getActivity().findViewById(R.id.LoadingLayout)).setVisibility(android.view.View.GONE);
    }
}
