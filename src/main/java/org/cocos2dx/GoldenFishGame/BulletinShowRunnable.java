/*
 * Shows the scrolling bulletin with the given text, click target, loop count, text size and RGB
 * color. The values are captured at construction so the runnable can be built on any thread and
 * run later on the UI thread. run passes them to startScroll with the window manager, then resets
 * speed, enables scrolling and makes the view visible.
 */
package org.cocos2dx.GoldenFishGame;

import android.view.View;

import org.cocos2dx.androidUtils.MarqueeTextView;
import org.cocos2dx.lib.AppUtil;

final class BulletinShowRunnable implements Runnable
{

    // 跑马灯
    private final String text;
    // 点击跑马灯时打开的网址
    private final String clickAction;
    private final int loopCount;
    private final float textSize;
    /**
     * The color components are passed to startScroll unchanged.
     */
    private final int red;
    private final int green;
    private final int blue;

    BulletinShowRunnable(String text, String clickAction, int loopCount, float textSize, int red, int green, int blue)
    {
        this.text = text;
        this.clickAction = clickAction;
        this.loopCount = loopCount;
        this.textSize = textSize;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final void run()
    {
        MarqueeTextView lpBulletin = (MarqueeTextView)AppUtil.getActivity().findViewById(R.id.BulletinLayout);
        // startScroll gets the window manager in addition to the stored values.
        lpBulletin.startScroll(AppUtil.getActivity().getWindowManager(), text, clickAction, loopCount, textSize, red, green, blue);
        lpBulletin.resetSpeed();
        lpBulletin.enableScroll();
        lpBulletin.setVisibility(View.VISIBLE);
    }

}
