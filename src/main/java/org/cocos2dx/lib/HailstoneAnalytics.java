/*
 * Lazily creates one HailstoneAnalytics, whose constructor initializes the Hailstone SDK with the
 * activity, app ids and the channel id, starts a session and enables SDK logging. logCustomEvent
 * is static and does not create the instance, so it relies on getInstance having already run.
 */
package org.cocos2dx.lib;

import com.jalvatia.hailstone.HSAppInfo;
import com.jalvatia.hailstone.HSInstance;

public final class HailstoneAnalytics {

	private static HailstoneAnalytics instance = null;
	
	public static HailstoneAnalytics getInstance() {
    	if (instance == null) {
    		instance = new HailstoneAnalytics();
    	}
    	return instance;
    }
	
	private HailstoneAnalytics(){
		HSAppInfo appInfo = new HSAppInfo(AppUtil.getActivity(), "YOUR_HAILSTONE_APP_ID", "YOUR_HAILSTONE_APP_ID",
                NativeWrapper.getChannalIDString(), "0000");
		HSInstance.initialized(appInfo);
		HSInstance.startSession();
		HSInstance.setIsLogEnabled(true);
	}
	
	public static void logCustomEvent(String eventDesc, String eventInfo, String priceText,
			String currencySign, String quantity) {
		HSInstance.customEvent(eventDesc, eventInfo, priceText, currencySign, quantity);
	}
}
