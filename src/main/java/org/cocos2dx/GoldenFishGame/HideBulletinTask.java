/*
 * Runnable that finds the bulletin web view in the current activity and sets it to GONE; it
 * touches a view, so it must run on the UI thread.
 */
package org.cocos2dx.GoldenFishGame;

import android.view.View;

import org.cocos2dx.androidUtils.BulletinWebView;
import org.cocos2dx.lib.AppUtil;

final class HideBulletinTask implements Runnable
{
    public final void run()
    {
        final BulletinWebView webView = (BulletinWebView) AppUtil.getActivity().findViewById(R.id.bulletinWebView);
        // GONE is the state ShowBulletinTask checks for, so the bulletin can be opened again after
        // this.
        webView.setVisibility(View.GONE);
    }
}
