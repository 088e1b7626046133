/*
 * Bridges the game's native code and Android. The native declarations are bound from the loaded
 * native library, while the static Java methods forward to AppUtil, FileUtil, ScreenUtils,
 * GameDatabase, FishingJoyWrapper and other helpers. Calls that show dialogs, download, pay or log
 * parameterized events are posted as Runnable tasks to AppUtil's handler and return at once.
 * Preference, file and most database calls run on the calling thread. Results of posted work, such
 * as dialog input, reach native code through native calls like nativeInputDialogConfirmed rather
 * than as return values.
 */
package org.cocos2dx.lib;

import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Hashtable;

import org.cocos2dx.GoldenFishGame.AutoUpdater;
import org.cocos2dx.GoldenFishGame.FishingJoyWrapper;
import org.cocos2dx.GoldenFishGame.RedeemDialogLauncher;
import org.cocos2dx.listener.ListenerRegistry;
import org.cocos2dx.androidUtils.FileUtil;
import org.cocos2dx.androidUtils.SignatureHelper;
import org.cocos2dx.payment.CallbackRegistry;

/**
 * 处理java和c++的交互
 */
public class NativeWrapper {

    // ====================Begin of Cocos2d related

    /**
     * C++ to JAVA functions
     */
    public static native boolean nativeFlurryEnabled();

    /**
     * Like every native method here, it is bound from the loaded native library, so calling it
     * before that library loads throws UnsatisfiedLinkError; GameCenterWrapper reads it before
     * each request.
     */
    public static native boolean nativeGameCenterEnabled();

    public static native boolean nativeTapjoyEnabled();

    public static native boolean nativeIAPEnabled();

    public static native boolean nativeMoreGameEnabled();

    public static native boolean nativeDataStatEnabled();

    public static native boolean nativeAutoUpdateEnabled();

    public static native boolean nativeUnlockWeaponEnabled();

    public static native boolean nativeShortCutEnabled();

    public static native void nativeOnAppFirstRunTime();

    /**
     * Read by getChannalIDString, which formats and caches the value.
     */
    public static native int nativeGetChannalID();

    public static native void nativeSetGameActived(boolean enabled);

    public static native void alipayInstalled();

    public static native void exitGame();

    public static native void RSATest();

    public static native void setMoreGameButtonVisable(boolean isVisable);

    public static native void setOnlySupportAlipay();

    public static native boolean nativeCMGCMusicEnabled();

    public static native boolean nativeShareKitEnabled();

    public static native boolean nativeShareEventOpened();

    public static native void downloadMissionsFile(String HostUrl);

    /**
     * Communication helper function between Java and C++
     */
    public static native void nativeClickedButtonAtIndex(int serialID,
            int buttonIndex);

    public static native void nativeTransmitRedeemCode(String redeemCodeStr);

    /**
     * Called by InputConfirmTask with the trimmed dialog text.
     */
    public static native void nativeInputDialogConfirmed(String content);

    public static native void nativeAdViewWillShow();

    public static native void nativeAdViewWillHide();

    // Public API for Java code calls
    private static String channalIDString = null;

    public static String getChannalIDString() {
        // The first result is cached for the rest of the process, so later changes on the native
        // side are not seen here.
        if (channalIDString == null) {
            // Zero-pads to at least six characters: 42 becomes "000042", 1234567 stays "1234567",
            // and -5 becomes "-00005".
            channalIDString = String.format("%06d", nativeGetChannalID());
        }
        return channalIDString;
    }

    /**
     * Setting API declarations
     */
    public static native void nativeSetBackgroundMusicVolume(float volume);

    public static native void nativeSetGameScenePause(boolean flag);

    public static native void nativeSetAdsConfig(int platform, int key_name,
            boolean enabled);

    /**
     * IAP Payment Chain from Java to C++ API declaration
     */
    public static native void nativeTapjoyEarnedTapPoints(int amount);

    public static native void nativeTapjoyGetUpdatePoints(String currencyName,
            int pointTotal);

    public static native void nativeDidReceivedProducts(String products);

    public static native void nativeDidCompleteTransaction(String ident);

    public static native void nativeDidFailedTransaction(String ident);

    /**
     * 激活码兑换相关
     */
    public static native void nativeRedeemSuccess(int productId);

    public static native void nativeRedeemFailed();

    /**
     * 奖励相关
     */
    public static native void nativeAddSpecialDeviceReward(int goldsAmount,
            int diamondAmount);

    public static native void nativeDisableCMOMP();

    public static native void nativeGiveMoreGameReward(int diamondAmount,
            int goldsAmount);

    /**
     * 其他平台方式登录
     */
    public static native void nativeDidLoginSuccess();

    public static native void nativeDidLoginFailed();

    /**
     * 分享相关
     */
    public static native void nativeDidShareSuccess();

    /**
     * 游戏配置
     */
    public static native void nativeParseGameConfigPath(String path);

    public static native void nativeDecryptGameConfigInfo(String md5Str);

    public static native void nativeExitGame();

    public static native void nativeConfirmExitGameLayer();

    public static native void nativeCancelExitGameLayer();

    public static native boolean nativeIsMangGuoAdEnabled();

    public static native boolean nativeIsJalvaTiaAdEnabled();

    public static native boolean nativeIsSupportAds();

    public static native boolean nativeIsSupportVip();
    
    public static native String nativeGetAdmobID();

    public static native String nativeGetJalvatiaID();

    public static native String nativeGetAutoFollowUid();

    public static native void nativeUpdateVipInfo();

    public static native String nativeGetProductInfo(String productId);

    public static native String getPreferenceMD5(String timestamp);

    public static native String getJavaBase64Chars();

    public static native String nativeGetSerectKey();

    /**
     * Provide public API interfaces
     */
    public static void removeWaitingDialog() {
        // 1011: hide the progress dialog
        if (FishingJoyWrapper.sdkHelper != null) {
            // Nothing is sent while sdkHelper is null, so a call made before it is set is lost
            // without error; the same holds in showWaitingDialog.
            FishingJoyWrapper.sdkHelper.sendEmptyMessage(1011);
        }
    }

    public static void showWaitingDialog() {
        // 1010: show the progress dialog
        if (FishingJoyWrapper.sdkHelper != null) {
            FishingJoyWrapper.sdkHelper.sendEmptyMessage(1010);
        }
    }

    public static void openWeb(String strUrl) {
        AppUtil.openWeb(strUrl);
    }

    public static boolean checkPreferenceSignature() {
        return true;
    }

    public static void saveToPhoto(String imgPath) {
        AppUtil.saveToPhoto(imgPath);
    }

    /**
     * Flurry统计专用API
     */
    public static void logEvent(String eventId) {
        // Unlike the two-argument overload, this logs synchronously on the calling thread with
        // null parameters rather than posting a task.
        AppUtil.log("FlurryAPIWrapper", "logEvent(" + eventId + ")");
        if (FlurryWrapper.isFlurryEnabled()) {
            FlurryAgent.logEvent(eventId, null);
        }
    }

    public static void logEvent(String eventId, Hashtable eventValue) {
        // FlurryWrapper logs eventValue.toString() before anything else, so eventValue must not be
        // null; the event itself is posted to AppUtil's handler.
        FlurryWrapper.logEvent(eventId, eventValue);
    }

    /**
     * Configuration Management Related
     */
    public static boolean getBooleanForKey(String key, boolean defaultValue) {
        // This and the other ForKey accessors delegate straight to AppUtil's typed getters and
        // setters on the calling thread, with no caching here.
        return AppUtil.getBoolean(key, defaultValue);
    }

    public static void setBooleanForKey(String key, boolean value) {
        AppUtil.setBoolean(key, value);
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        return AppUtil.getInt(key, defaultValue);
    }

    public static void setIntegerForKey(String key, int value) {
        AppUtil.setInt(key, value);
    }

    public static boolean checkFileExist(String filePath) {
        return FileUtil.fileExists(filePath);
    }

    public static float getFloatForKey(String key, float defaultValue) {
        return AppUtil.getFloat(key, defaultValue);
    }

    public static void setFloatForKey(String key, float value) {
        AppUtil.setFloat(key, value);
    }

    public static String getIMSI() {
        return AppUtil.getImsi();
    }

    public static String getStringForKey(String key, String defaultValue) {
        // runOnUiThread runs the KeyLogTask at once when already on the UI thread and queues it
        // otherwise; the value returned below does not depend on it, but AppUtil.getActivity()
        // must be non-null.
        AppUtil.getActivity().runOnUiThread(
                new KeyLogTask(defaultValue));
        return AppUtil.getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        AppUtil.setString(key, value);
    }

    public static int getWidth() {
        // Sizes come from ScreenUtils in pixels; getPanelSizeInInch uses its diagonal in inches.
        return ScreenUtils.getWidthPixels();
    }

    public static int getHeight() {
        return ScreenUtils.getHeightPixels();
    }

    public static void dataFlush() {
        AppUtil.flushData();
    }

    public static String getPhoneNum() {
        return AppUtil.getPhoneNumber();
    }

    public static float getPanelSizeInInch() {
        return ScreenUtils.getDiagonalInches();
    }
    
    public static String getVersionName() {
        return AppUtil.getVersionName();
    }

    public static int getVersionCode() {
        return AppUtil.getVersionCode();
    }

    public static void createFolder(String path, String dirName) {
        FileUtil.createDirectory(path, dirName);
    }

    public static String read(String filePath) {
        return FileUtil.readFile(filePath);
    }

    public static void write(String filePath, String content) {
        FileUtil.writeFile(filePath, content);
    }

    /**
     * Invoke AlertView
     */
    public static void showAlertView(final int requestId, final String title,
            final String message, final String[] buttonTitles) {
        // The log line below is written even when the handler is null and the dialog is therefore
        // never shown.
        Handler handler = AppUtil.getHandler();
        AppUtil.log("AlertViewWrapper", "showAlertView(serial: " + requestId
                + ", title: " + title + ", message: " + message + ")");
        if (handler != null) {
            handler.post(new AlertDialogRunner(title, message, buttonTitles,
                    requestId));
        }
    }
    
    public static void initCMSDK(int cmSdkVersion) {
        // Runs on the calling thread; only CallbackRegistry.invokeCallback is triggered.
        CallbackRegistry.invokeCallback();
    }
    
    public static void execSQL(String sql, boolean bStat) {
        // bStat picks the thread. When false, the statement runs now through GameDatabase and its
        // success flag is discarded. When true, an ExecSqlTask is posted to AppUtil's handler,
        // which must then be non-null, and the method returns before the statement runs.
        if(!bStat){
            GameDatabase.getInstance().execute(sql);
        }else{
            AppUtil.getHandler().post(new ExecSqlTask(sql));
        }
    }

    public static ArrayList<Hashtable<String, Object>> querySQLToGetDRRecords(
            String sql) {
        // These query helpers run synchronously on the caller's thread, open the database on first
        // use through getInstance, and need the SELECT columns in the order GameDatabase reads
        // them.
        return GameDatabase.getInstance().queryDrRecords(sql);
    }

    public static ArrayList<Hashtable<String, Object>> querySQLToGetDRRecordDetails(
            String sql) {
        return GameDatabase.getInstance().queryDrRecordDetails(sql);
    }

    public static ArrayList<Hashtable<String, Object>> querySQLToGetPlayerEntities(
            String sql) {
        return GameDatabase.getInstance().queryPlayerEntities(sql);
    }

    public static ArrayList<Hashtable<String, Object>> querySQLToGetDRFreeWeapons(
            String sql) {
        return GameDatabase.getInstance().queryFreeWeapons(sql);
    }

    public static int execSQLToGetCount(String sql) {
        // Yields column 0 of the first row, or 0 when the query returns no rows.
        return GameDatabase.getInstance().queryCount(sql);
    }

    // ====================End of Cocos2d related
    public static String getUID() {
        return AppUtil.getUid();
    }

    public static String getMacAddress() {
        return AppUtil.getMacAddress();
    }

    public static boolean isSupportAds() {
        return false;
    }

    public static void showInputDialog(final String title,
            final String message) {
        // The entered text comes back later through nativeInputDialogConfirmed, never as a return
        // value; with no handler nothing is shown and no callback follows.
        Handler handler = AppUtil.getHandler();
        if (handler != null) {
            handler.post(new InputDialogTask(title, message));
        }
    }

    public static void showToast(String message) {
    	FishingJoyWrapper.showToast(message);
    }
    
    /**
     * All seven display settings pass unchanged to FishingJoyWrapper.showMessageBox.
     */
    public static void showBulletin(String title, String content, int type,
            float msgboxTime, int fontSize, int speed, int repeatNum) {
    	FishingJoyWrapper.showMessageBox(title, content, type,
                msgboxTime, fontSize, speed, repeatNum);
    }

    public static void hideBulletin() {
        FishingJoyWrapper.dismissAlert();
    }

    public static void dialCustomerService() {
    }

    public static void openCustomerService() {
    }

    public static boolean isInstalledAlipay() {
        return false;
    }
    
    public static void hideLoadingAnimation() {
    	FishingJoyWrapper.hideLoading();
    }
    
    public static void showLoadingAnimation() {
    	   FishingJoyWrapper.showLoading();
    }
    
    public static void openAlipayActivity() {
        // Posts without a null check, so AppUtil.getHandler() must be non-null; the same holds for
        // addPayment, downloadGameConfig, getGameConfig and setMissionCount.
        AppUtil.getHandler().post(new OpenAlipayTask());
    }

    public static void showInnerAd() {
    }
    
    public static void removeInnerAd() {
    }
    
    public static void showGameLayerExitConfirm() {
        // Both exit prompts are posted to AppUtil's handler and skipped without error when it is
        // null.
        Handler handler = AppUtil.getHandler();
        if (handler != null) {
            handler.post(new GameLayerExitTask());
        }
    }

    public static void queryExitGame() {
        Handler handler = AppUtil.getHandler();
        if (handler != null) {
            handler.post(new QueryExitGameTask());
        }
    }

    public static boolean isLessThanAndroidSDK233() {
        // GINGERBREAD_MR1 is API level 10, so this is true for an SDK_INT of 9 or lower and false
        // from 10 up.
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk < android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            return true;
        } else {
            return false;
        }
    }

    public static void showBulletinWebView(int priority, String url) {
        // Logged at error level with the priority in the tag and the URL as the message, before
        // the switch decides.
        Log.e("priority " + priority, url);
        // 1: always show; 2: show only when the bulletin is due
        switch (priority) {
            case 1:
                FishingJoyWrapper.showBulletin(url);
                break;
            case 2:
                if (AppUtil.shouldShowBulletin()) {
                    FishingJoyWrapper.showBulletin(url);
                }
                break;
            // Any other priority, such as 0 or 3, shows nothing.
            default:
                break;
        }
    }

    public static void hideBulletinWebView() {
    	FishingJoyWrapper.hideBulletin();
    }

    public static void showBannerAd(int location, int orientation) {
    }

    
    public static void removeBannerAd(int orientation) {
    }
    
    public static void hideBannerAd(int location, int orientation) {
    }
    
    public static void forceHideBannerAd(int orientation) {
    }

    public static void showFullScreenAd() {
        FileUtil.logDebug("full---show");
        // The getInstance result is discarded; pauseListener here and resumeListener in
        // hideFullScreenAd are static calls made right after it.
        ListenerRegistry.getInstance();
        ListenerRegistry.pauseListener();
    }

    public static void hideFullScreenAd() {
        FileUtil.logDebug("full---hide");
        ListenerRegistry.getInstance();
        ListenerRegistry.resumeListener();
    }

    // ====MoreGame
    // More Game
    public static void addMoreGameButton() {
        // addMoreGameButton and hideMoreGameButton make the same toggleMoreGameButton call, so
        // which of the two is called makes no difference to the effect.
        ListenerRegistry.getInstance();
        ListenerRegistry.toggleMoreGameButton();
    }

    public static void hideMoreGameButton() {
        ListenerRegistry.getInstance();
        ListenerRegistry.toggleMoreGameButton();
    }

    // ================Charge section========================
    public static void addPayment(final String productId) {
        // Returns before the AddPaymentTask runs on the handler.
        AppUtil.getHandler().post(new AddPaymentTask(productId));
    }
    
    public static void requestProductData(String productId, int isEffect,
            int repeatType) {
        ReachabilityManager.requestProductData(productId);
    }

    public static void downloadGameConfig(String urlPath) {
        // Get game configuration file
        Log.e("Fish", "----java download---");
        // The download happens in DownloadConfigTask on the handler, after this method has
        // returned.
        AppUtil.getHandler().post(new DownloadConfigTask(urlPath));
    }

    public static void getGameConfig(String keyName) {
        // Get value from game configuration file
        AppUtil.getHandler().post(new GetGameConfigTask(keyName));
    }

    public static String getApkSignature() {
        // Dereferences AppUtil.getActivity(), so an activity must exist; the returned value comes
        // from SignatureHelper.getPublicKeyHash().
        String sourceDir = AppUtil.getActivity().getApplicationInfo().sourceDir;
        return SignatureHelper.getPublicKeyHash();
    }
    
    public static boolean isDownloading() {
        // Reports the AutoUpdater.necessary flag as it stands, without checking anything itself.
        return AutoUpdater.necessary;
    }
    
    public static void forceExitGame(){
        Cocos2dxHelper.terminateProcess();
    }

    public static boolean networkReachable() {
        return ReachabilityManager.isReachable();
    }

    public static void networkUnReachableNotify() {
        ReachabilityManager.notifyUnreachable();
    }

	public static boolean networkAvailable() {
		// networkReachable asks ReachabilityManager, while this asks AppUtil; the two are separate
		// checks.
		return AppUtil.isNetworkAvailable();
	}
	
    public static void networkUnAvailableNotify() {
    	FishingJoyWrapper.notifyNetworkUnavailable();
    }
    
    public static void pushNotification(boolean isVibrate,int timeSinceNow){
		FishingJoyWrapper.pushNotification(isVibrate,timeSinceNow);
	}
    
    public static void cancelNotification(){
    	FishingJoyWrapper.cancelNotification();
    }
    
    public static native void openAlipayActivitySwitch();

    // ===========Alipay Payment====================

    public static void sendProductInfoToJava(String productInfo) {
        // The first argument is the four-letter string "null", not a null reference.
        ProductInfoHandler.handleProductInfo(
                "null", productInfo);
    }

    // ==========
    // Game Center Utilities

    public static void reportScore(int amount, String category) {
        // The five calls in this block forward to GameCenterWrapper, which logs and returns early
        // when the native flag is off.
        GameCenterWrapper.reportScore(amount, category);
    }

    public static void showLeaderboard(String category) {
        GameCenterWrapper.showLeaderboard(category);
    }

    public static void showAchievements() {
        GameCenterWrapper.showAchievements();
    }

    public static void submitAchievement(String achievementId,
            double percentComplete) {
        GameCenterWrapper.submitAchievement(achievementId, percentComplete);
    }

    public static void showGameCenterEntrance(boolean visible) {
        GameCenterWrapper.showGameCenterEntrance(visible);
    }
    

    // ==========
    // Shop Utilities
    public static void showOffers() {
    }

    public static void getTapPoints() {
    }

    public static void spendTapPoints(int amount) {
    }

    public static void showRedeemView() {
        RedeemDialogLauncher.showRedeemDialog();
    }

    public static void showRedeemToast() {
    }

    // ==========
    // Social Utilities

    public static void shareItem(final Hashtable metadata) {
    }

    public static void shareItemToTwitter(final Hashtable metadata) {
    }

    public static void shareItemToFacebook(final Hashtable metadata) {
    }

    public static boolean isSmsMaybeBlocked(String message) {
        return BlacklistManager.isBlacklisted(message);
    }

    public static void checkVersion() {
    	AutoUpdater.checkUpdate();
    }
    
	public static void MoreGame_show() {
        MoreGameManager.show();
	}
	
	public static void MoreGame_checkReward() {
	  
	}

    // ==========
    // End Shop Utilities
    public static void actionEnd() {

    }

    public static String getDeviceModel() {
        // Build.MODEL is the platform's end-user model string for the device.
        return Build.MODEL;
    }

    public static void HailStoneInit() {
        HailstoneAnalytics.getInstance();
    }

    public static void HailStoneCustomEvent(final String category,
            final String action,
            final String label,
            final String value,
            final String eventData) {
        // As in HailStoneInit, getInstance is called first and its result discarded;
        // logCustomEvent is static and receives all five strings unchanged.
        HailstoneAnalytics.getInstance();
        HailstoneAnalytics.logCustomEvent(category, action, label, value, eventData);
    }
    
    public static int getMissionCount(int missionType, int missionIndex) {
        return 0;
    }

    public static void setMissionCount(int missionType, int missionIndex, int count) {
        AppUtil.getHandler().post(new SetMissionCountTask());
    }

    public static void afterLogin() {
        // Forwards to ReachabilityManager.onLogin on the calling thread.
        ReachabilityManager.onLogin();
    }

    public static void setMogoAdSDKFlag() {}
    
}
