package org.cocos2dx.GoldenFishGame;

import android.view.View;

import org.cocos2dx.androidUtils.MarqueeTextView;
import org.cocos2dx.lib.AppUtil;

final class BulletinShowRunnable implements Runnable
{

    // 跑马灯
    private final String text;
    // 跑马灯上部小标题
    private final String subtitle;
    private final int scrollSpeed;
    private final float alpha;
    private final int color;
    private final int offsetX;
    private final int offsetY;

    BulletinShowRunnable(String text, String title, int scrollSpeed, float alpha, int colorRGB, int posX, int posY)
    {
        this.text = text;
        this.subtitle = title;
        this.scrollSpeed = scrollSpeed;
        this.alpha = alpha;
        this.color = colorRGB;
        this.offsetX = posX;
        this.offsetY = posY;
    }

    @Override
    public final void run()
    {
        MarqueeTextView lpBulletin = (MarqueeTextView)AppUtil.getActivity().findViewById(R.id.BulletinLayout);
        lpBulletin.startScroll(AppUtil.getActivity().getWindowManager(), text, subtitle, scrollSpeed, alpha, color, offsetX, offsetY);
        lpBulletin.resetSpeed();
        lpBulletin.enableScroll();
        lpBulletin.setVisibility(View.VISIBLE);
    }

}
