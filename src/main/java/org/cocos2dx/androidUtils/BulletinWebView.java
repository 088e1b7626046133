/*
 * WebView used for the in-game bulletin, with zoom enabled and its links kept inside the view
 * through BulletinWebViewClient.
 */
package org.cocos2dx.androidUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.cocos2dx.lib.NativeWrapper;

public class BulletinWebView extends WebView
{
    public BulletinWebView(final Context context)
    {
        super(context);
        configure();
    }

    public BulletinWebView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        configure();
    }

    public BulletinWebView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        configure();
    }
    
    /**
     * Each constructor calls this. Focus is needed so the view receives the key events that
     * onKeyDown handles.
     */
    private void configure() {
        setFocusable(true);
        setWebViewClient(new BulletinWebViewClient(this)); 
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
    }

    /**
     * Back while the view is visible first steps back through the page history. Only when no
     * history is left does it hide the view and unpause the game scene. Other keys, and Back while
     * hidden, fall through to WebView's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = true;
    	Log.e("this.canGoBack()", "" + this.canGoBack());
    	if ((keyCode == KeyEvent.KEYCODE_BACK)
			&& getVisibility() == View.VISIBLE && this.canGoBack() == true) {
            this.goBack();
        } else if ((keyCode == KeyEvent.KEYCODE_BACK)
			&& getVisibility() == View.VISIBLE && this.canGoBack() == false) { 	
            setVisibility(View.GONE);
            
            // Passing false to the native scene-pause hook lets the game resume once the bulletin
            // closes.
            NativeWrapper.nativeSetGameScenePause(false);
        } else {
        	result = super.onKeyDown(keyCode, event);
        }
        
        return result;
    }
}
