/*
 * Runnable that opens the bulletin web view at the given URL, sizes it to the screen and wires up
 * its cancel button.
 */
package org.cocos2dx.GoldenFishGame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.cocos2dx.androidUtils.BulletinWebView;
import org.cocos2dx.lib.AppUtil;
import org.cocos2dx.lib.ScreenUtils;

final class ShowBulletinTask implements Runnable
{
    private final String url;

    ShowBulletinTask(final String url)
    {
        this.url = url;
    }

    public final void run()
    {
        final BulletinWebView webView = (BulletinWebView) AppUtil.getActivity().findViewById(R.id.bulletinWebView);
        // Acts only while the view is hidden, so repeated posts while the bulletin is open neither
        // reload the page nor resize it.
        if (webView.getVisibility() == View.GONE)
        {
            webView.setVisibility(View.VISIBLE);
            webView.requestFocus();
            int height = ScreenUtils.getHeightPixels();
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            lp.height = height;
            // Width copies height, so the view becomes a square sized to the screen height; for
            // example, a 720-pixel-high screen gives 720 by 720.
            lp.width = lp.height;
            webView.setLayoutParams(lp);
            webView.loadUrl(url);
            ImageButton btn = (ImageButton) AppUtil.getActivity().findViewById(R.id.bulletinWebViewCancelButton);
            // The new listener closes the bulletin through FishingJoyWrapper.hideBulletin when the
            // button is pressed.
            btn.setOnClickListener(new BulletinCancelListener(this));
        }
    }
}
