/*
 * Game activity that completes the setup FishingJoyWrapper leaves to it. After the base onCreate
 * has set the layout and registered receivers, it binds a Cocos2dx renderer to the GL surface view
 * from that layout and hands the view to AppUtil. It then starts a version check when the network
 * is available and initialises payment when IAP is enabled. AlarmReceiver notifications launch
 * this class.
 */
package org.cocos2dx.GoldenFishGame;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import org.cocos2dx.egame.EgamePayAdapter;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.IAPWrapper;
import org.cocos2dx.lib.AppUtil;
import org.cocos2dx.payment.CallbackRegistry;
import org.cocos2dx.payment.UiThreadPaymentCallback;
import org.cocos2dx.unicom.UnicomPayAdapter;

public class FishingJoy extends FishingJoyWrapper {

	private final String clientId = "YOUR_CLIENT_ID";

	private final String clientSecret = "YOUR_CLIENT_SECRET";

	private final String partnerId = "YOUR_PARTNER_ID";

	private final String signingKey = "YOUR_SIGNING_KEY";

	private final String appToken = "YOUR_APP_TOKEN";

	private final String publicKey = "YOUR_PUBLIC_KEY";

	private String pendingUrl = null;

	private String pendingPath = null;

	private String pendingMessage = null;

    @Override
    protected void onCreate(Bundle bundle){ 
        super.onCreate(bundle);
        // The view exists only after super.onCreate has called setContentView with the game
        // layout; mGLSurefaceView is an inherited field.
        mGLSurefaceView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);

        final Cocos2dxRenderer renderer = new Cocos2dxRenderer();
        mGLSurefaceView.setCocos2dxRenderer(renderer);
        AppUtil.initHandler();
        // This replaces the null view that the base onCreate passed to setActivity, so later posts
        // through AppUtil.getGLSurfaceView() have a target.
        AppUtil.setActivity(this, mGLSurefaceView);

        if(AppUtil.isNetworkAvailable()){
        	// The notifier is stored in the inherited field and registered as listener before
        	// checkVersion runs, so the result reaches its onCheckResult.
        	autoUpdateNotifier = new FishingJoyAutoUpdateNotifier();
			// set auto update response listener
			org.cocos2dx.lib.AutoUpdater.setListener(autoUpdateNotifier);
			org.cocos2dx.lib.AutoUpdater.checkVersion(FishingJoyAutoUpdateNotifier.getCheckVersionUrl());
        }


        FlurryAgent.setLogEnabled(false);

        if(IAPWrapper.isIAPEnabled()){
        	// The payment callback is registered before either pay adapter is initialised.
        	CallbackRegistry.setCallback(new UiThreadPaymentCallback());
			EgamePayAdapter.init();
			UnicomPayAdapter.initSdk();
        }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
      
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }

 
}
