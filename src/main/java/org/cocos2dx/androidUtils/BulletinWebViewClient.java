/*
 * WebViewClient that keeps bulletin navigation inside the same view and refuses to follow tel:
 * links.
 */
package org.cocos2dx.androidUtils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BulletinWebViewClient extends WebViewClient
{
	private final BulletinWebView webView; 

	BulletinWebViewClient(final BulletinWebView webView)
	{
		this.webView = webView;
	}

    /**
     * Any URL containing "tel:" is not loaded. Returning true in both cases stops the system from
     * handling the URL, so such links do nothing.
     */
    @Override 
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
    	if (url.indexOf("tel:") < 0)
    	{
    		view.loadUrl(url);
    	}
    	
        return true;
    }
}
