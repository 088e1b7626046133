/*
 * Base game activity plus static entry points that other code calls to drive Android UI:
 * bulletins, message boxes, toasts, loading indicators, reminder alarms and exit. Most statics
 * work through the activity and Handler that AppUtil holds, posting runnables so that views change
 * on that handler's thread, and return early when AppUtil has none. The lifecycle methods set up
 * AppUtil and register the SMS and update receivers. They also clear cached data when the stored
 * version or channel differs, run one-time startup reporting, and unregister and flush everything
 * on destroy.
 */
package org.cocos2dx.GoldenFishGame;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.io.File;

import org.cocos2dx.androidUtils.BulletinWebView;
import org.cocos2dx.androidUtils.TransparentDialog;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.DataStat;
import org.cocos2dx.lib.AppUtil;
import org.cocos2dx.payment.SmsReceiverManager;
import org.cocos2dx.listener.DefaultRegistryListener;
import org.cocos2dx.listener.ListenerRegistry;

public class FishingJoyWrapper extends Cocos2dxActivity  {
	
	/**
	 * Image cache folder under getCacheDir(); it is created in onCreate and emptied in onStart
	 * when the version or channel changes.
	 */
	private static String cacheDirName = "CCTempImageCache"; 

	private static String versionFileName = "dataVersion.version";
	
	/**
	 * SharedPreferences file that holds the "name-code" version and the channel seen at the last
	 * start.
	 */
	private static String lastStartPrefsName = "LastStartOption";
	private static String versionKey = "version";
	private static String channelKey = "channel";		//added for more channels
	
	/**
	 * Created in onCreate with this activity; it is public and static so that other classes can
	 * reach it.
	 */
	public static DownloadHandler sdkHelper = null;
	
	protected static float zoomScale = 1.0f;
	
	static{
		// Loaded once, when the class is first initialised.
		System.loadLibrary("game");
	}
	
	
	protected FishingJoyAutoUpdateNotifier autoUpdateNotifier = null;
	
	public static void notifyNetworkUnavailable(){
		AppUtil.log("FishingJoyWrapper", "networkUnAvailableNotify");
		if (AppUtil.getGLSurfaceView() != null) {
			// Posting to the GL surface view runs the toast on the UI thread; when there is no
			// view, the notice is dropped.
			AppUtil.getGLSurfaceView().post(new NetworkUnreachableToast());
		}
	}
	
	public static void showBulletin(final String url)
	{
		Log.e("showBulletinWebView", "showBulletinWebView");	

		Handler uiHandler = AppUtil.getHandler();
		if(uiHandler == null)
			return;

		Runnable rb = new ShowBulletinTask(url);

		uiHandler.post(rb);

		// The scene is paused right after the post, before the bulletin actually appears;
		// hideBulletin resumes it.
		NativeWrapper.nativeSetGameScenePause(true);
	}
	
	public static void showMessageBox(final String title, final String content, final int loopCount, final float textSize, final int red, final int green, final int blue)
	{
		// A null or empty title means no message box at all; content is not checked.
		if(title == null || title.equals(""))
			return;
		
		Handler uiHandler = AppUtil.getHandler();
		if(uiHandler == null)
			return;
		
		Runnable bulletinShowRunnable = new BulletinShowRunnable(title, content, loopCount, textSize, red, green, blue);
		
		uiHandler.post(bulletinShowRunnable);
	}
	
	public static void pushNotification(boolean onlyNotify, int delayTime) {
		AppUtil.log("FishingJoyWrapper", "pushNotification: "+ onlyNotify + " delay: " + delayTime);
		
		if (AppUtil.getActivity() != null) {
			// Both branches schedule an AlarmReceiver broadcast and differ only in the action,
			// which picks the text. Because request code 0 is used with the same component and
			// action, a new call of one kind replaces that kind's pending alarm instead of adding
			// another.
			if (onlyNotify) {
				Intent intent = new Intent(AppUtil.getActivity(), AlarmReceiver.class);
				intent.setAction("onlystart");
				PendingIntent sender = PendingIntent.getBroadcast(AppUtil.getActivity(),
						0, intent, 0);

				AlarmManager am = (AlarmManager) AppUtil.getActivity().getSystemService(
						Activity.ALARM_SERVICE);

				// delayTime is in seconds, so 60 schedules the broadcast 60000 ms from now;
				// RTC_WAKEUP wakes the device if it is asleep.
				am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
						+ delayTime * 1000, sender);
			} else {
				Intent intent = new Intent(AppUtil.getActivity(), AlarmReceiver.class);
				intent.setAction("startandhint");
				PendingIntent sender = PendingIntent.getBroadcast(AppUtil.getActivity(),
						0, intent, 0);

				AlarmManager am = (AlarmManager) AppUtil.getActivity().getSystemService(
						Activity.ALARM_SERVICE);

				am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
						+ delayTime * 1000, sender);
			}
		}
	}
	
	public static void queryExitGame() {
		AppUtil.log("FishingJoyWrapper", "queryExitGame");
		// With no activity nothing happens; otherwise the exit goes straight to native code
		// without showing the exit dialog.
		if (AppUtil.getActivity() == null) {
			return;
		}
		
		AppUtil.log("FishingJoyWrapper", "onQueryExitGame");
		AppUtil.log("FishingJoyWrapper", "doExitGame");
		NativeWrapper.nativeExitGame();
	}
	
	public static void showToast(final String msg) {
		// runOnUiThread runs the task immediately when already on the UI thread and queues it
		// otherwise.
		AppUtil.getActivity().runOnUiThread(new ShowToastTask(msg));
	}

	public static void dismissAlert() {
		Handler uiHandler = AppUtil.getHandler();
		if (uiHandler == null)
			return;
		
		Runnable dismissAlertRunnable = new BulletinHideRunnable();
		uiHandler.post(dismissAlertRunnable);
	}

	public static void hideBulletin()
	{
		Handler uiHandler = AppUtil.getHandler();
		if (uiHandler == null)
			return;
		
		// if bulletin is already hidden, return directly
		BulletinWebView bw = (BulletinWebView) AppUtil.getActivity().findViewById(R.id.bulletinWebView);
		if (bw.getVisibility() == View.GONE){
			return;
		}
		   
		// The scene resumes only when the bulletin was visible, which keeps each pause from
		// showBulletin paired with one resume.
		uiHandler.post(new HideBulletinTask());
		NativeWrapper.nativeSetGameScenePause(false);
	}

	public static void showLoading() {
		AppUtil.log("FishingJoyWrapper", "show loading animation");		
		Handler h = AppUtil.getHandler(); 
		if (h != null) {			
			Runnable rb = new ShowLoadingTask();
			h.post(rb);
		}
	}

	public static void hideLoading() {
		AppUtil.log("FishingJoyWrapper", "hide loading animation");
		Handler h = AppUtil.getHandler();
		if (h != null) {
			Runnable rb = new HideLoadingTask();
			h.post(rb);
		}
	}

	public static void cancelNotification() {
		AppUtil.log("FishingJoyWrapper", "cancelNotification");
		
		// 取消待发的Notification
		Intent intent = new Intent(AppUtil.getActivity(), AlarmReceiver.class);
		intent.setAction("onlystart");
		PendingIntent sender = PendingIntent.getBroadcast(AppUtil.getActivity(), 0,
				intent, 0);

		AlarmManager am = (AlarmManager) AppUtil.getActivity().getSystemService(ALARM_SERVICE);

		// AlarmManager cancels by an equal PendingIntent, so each action is rebuilt exactly as
		// pushNotification built it, and both kinds are cancelled.
		am.cancel(sender);

		intent = new Intent(AppUtil.getActivity(), AlarmReceiver.class);
		intent.setAction("startandhint");
		sender = PendingIntent.getBroadcast(AppUtil.getActivity(), 0,
				intent, 0);

		am = (AlarmManager) AppUtil.getActivity().getSystemService(ALARM_SERVICE);

		am.cancel(sender);
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	AppUtil.log("FishingJoyWrapper", "onConfigurationChanged");	
    	super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState); 
        AppUtil.setActivity(this, null);
        AppUtil.initHandler();
        setContentView(R.layout.game_demo);
        
        // The folder must exist before onStart lists its files.
        String path = getCacheDir() + "/" + cacheDirName;
        File tempCache = new File(path);
        if(!tempCache.exists())
        	tempCache.mkdir();

		sdkHelper = new DownloadHandler(this);
        
		//查询能否获取imsi
		try {
			TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// The result is discarded; the call only tests access, and any exception, such as a
			// missing permission, is printed and ignored.
			manager.getSubscriberId();
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
		// The paying flag starts false on every create and is reset again in onDestroy.
		AppUtil.setBoolean("isPaying", false);
		SmsReceiverManager.getInstance();
		// The SMS and update receivers registered here with this activity are unregistered with it
		// in onDestroy.
		SmsReceiverManager.register(this);
		
		//register auto update listener
		AutoUpdateRegistrar.getInstance();
		AutoUpdateRegistrar.register(this);
		
		DataStat.reportInstall();
		DataStat.reportVersionUpdate();
		
		ListenerRegistry.getInstance();
		ListenerRegistry.setListener(new DefaultRegistryListener());
    }
   
    @Override
    public Dialog onCreateDialog(int id)
    {
    	Dialog result = null;
    	// Id 0 gives a waiting dialog that cannot be cancelled, id 1 the exit confirmation, and
    	// any other id returns null.
    	switch(id)
    	{
    	case 0:
    		/***waiting dialog***/
    		result = new TransparentDialog(this);
    		result.setContentView(R.layout.waiting_dialog);
    		result.setCancelable(false);
    		
    		break;
    	case 1:
    		/***ExitGameDialog***/
    		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
    		builder.setMessage(R.string.exitDialogStr);
    		builder.setPositiveButton(R.string.strAlertDialogConfirm, new ExitProcessListener(this));
    		builder.setNegativeButton(R.string.strAlertDialogCancel, new DialogDismissListener(this));
    		result =  builder.create();
    		break;
    	default:
    		break;
    	}
    	
    	return result;
    }
       
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	 
    	// Cleanup failures are printed so that they never escape onDestroy.
    	try {
    		Log.e("abc", "--onDestroyALL--");
	    	
			AppUtil.setBoolean("isPaying",false);		
			AppUtil.flushUserDefaults();
			SmsReceiverManager.getInstance();
			SmsReceiverManager.unregister(this);
			
			//unregister auto update listener
			AutoUpdateRegistrar.getInstance();
			AutoUpdateRegistrar.unregister(this);

			try {
				removeDialog(0);
				removeDialog(1);
				removeDialog(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }
      
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	AppUtil.log("FishingJoyWrapper", "onKeyDown: " + keyCode + ", " + (event != null ? event.getCharacters() : ""));
    	
		// The search key is consumed so it never reaches the base activity.
		if (keyCode == KeyEvent.KEYCODE_SEARCH){
			return true;
		}
    	
    	return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	AppUtil.log("FishingJoyWrapper", "onKeyUp: " + keyCode + ", " + (event != null ? event.getCharacters() : "null"));
    	
    	return super.onKeyUp(keyCode, event);
    }
    
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest launch intent instead of the one
		// that created the activity.
		setIntent(intent);
	}
	
	@Override
	protected void onPause(){
		AppUtil.log("FishingJoyWrapper", "onPause");		
		super.onPause();
	}	
	
	@Override
	protected void onResume() {
		AppUtil.log("FishingJoyWrapper", "onResume");
		super.onResume();
	}
	
	@Override
	public void onStart() {
		AppUtil.log("FishingJoyWrapper", "onStart");
		super.onStart();

		if (org.cocos2dx.lib.FlurryWrapper.isFlurryEnabled()) {
	    	AppUtil.log("FlurryAPIWrapper", "onStartSession");
	    	if (org.cocos2dx.lib.FlurryWrapper.isFlurryEnabled()) {
	    		// A Flurry session opens here and closes in onStop, tagged with AppUtil's user id.
	    		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	    		FlurryAgent.setUserId(AppUtil.getUid());
	    	}
			
			AppUtil.flushUserDefaultsOnUiThread();
	    }
		
		SharedPreferences prefs = AppUtil.getActivity().getSharedPreferences(
				lastStartPrefsName, MODE_PRIVATE);
		lastStartCheck:
		if(prefs != null){
			// Both stored values default to an empty string, which marks a first-ever start.
			String versionString = prefs.getString(versionKey, "");
			String channelString = prefs.getString(channelKey, "");
			// The current version as "name-code"; name 1.2 with code 15 gives "1.2-15", the same
			// form stored under versionKey.
			String currVersionString = "" + AppUtil.getVersionName() + "-" + AppUtil.getVersionCode();
			String currChannelString = NativeWrapper.getChannalIDString();
			boolean versionEqual = currVersionString.equals(versionString);
			boolean channelEqual = currChannelString.equals(channelString);
			
			// Only the changed values are written, and commit saves them synchronously before the
			// cache clean below.
			if(!versionEqual || !channelEqual){
				SharedPreferences.Editor editor = prefs.edit();
				if(!versionEqual)
					editor.putString(versionKey, currVersionString);
				if(!channelEqual)
					editor.putString(channelKey, currChannelString);
				editor.commit();
				
				// Cached files are cleared only when a previous version was stored, so not on a
				// fresh install; a change of channel alone also clears them.
				if (!versionString.equals("")) {
					//file clean.
					File cachedataVersionfile = new File(getCacheDir() + "/" + versionFileName);
					cachedataVersionfile.delete();
					
					File[] tempImages = new File(getCacheDir() + "/" + cacheDirName).listFiles();
					for (int i = 0; i < tempImages.length; i++) {
						tempImages[i].delete();
					}
				}
				
				// The first-run task runs on a first install, or after an upgrade for which
				// AppUtil.needsFirstRun says it is needed. For stored "1.2-15", current code 16
				// checks needsFirstRun("1.2"), while code 15 or lower breaks out. A stored value
				// whose code part does not parse throws, is printed, and falls through so the task
				// still runs.
				if(!versionEqual)
				{
					if (!versionString.equals("")) {
						try {
							// compare the stored "name-code" version with the current one
							String[] vStrs = versionString.split("-");
							if (AppUtil.getVersionCode() > Integer.valueOf(vStrs[1])) {
								if (!AppUtil.needsFirstRun(vStrs[0])) {
									// Breaking the labelled block skips only the first-run task;
									// the startup work after the block still runs.
									break lastStartCheck;
								}
							} else {
								break lastStartCheck;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					AppUtil.getGLSurfaceView().post(new FirstRunTimeTask(this));
				}
			}
		}
		
		// one-time initialization after app start
		if (!AppUtil.startupDone) {
			org.cocos2dx.lib.BlacklistManager.openDatabase();
			org.cocos2dx.lib.BlacklistManager.reportDevice();
			org.cocos2dx.lib.DataStat.reportSession();
			org.cocos2dx.lib.DataStat.refreshSession();
			AppUtil.startupDone = true;
		}
	}
	
	@Override
	public void onStop() {
		AppUtil.log("FishingJoyWrapper", "onStop");
		super.onStop();
	
		if (org.cocos2dx.lib.FlurryWrapper.isFlurryEnabled()) {
	    	AppUtil.log("FlurryAPIWrapper", "onEndSession");
	    	if (org.cocos2dx.lib.FlurryWrapper.isFlurryEnabled()) {
	    		FlurryAgent.onEndSession(this);
	    	}
	    }
	}
	
	@Override
	public void onTerminteProcess(){
		Log.e("abc", "onTerminteProcess");
			// The order is: record play time and flush data, tell native code to exit, then stop
			// any update download, finish the activity and clear AppUtil's references before the
			// final flush.
			org.cocos2dx.lib.DataStat.updateSessionPlayTime();
			AppUtil.flushData();
			NativeWrapper.exitGame();	//call for cpp's exit
			if (AppUtil.getActivity() != null)
			{
				// close the fishing joy process
				FishingJoyAutoUpdateNotifier.cancelDownload();
				AppUtil.getActivity().finish();
				AppUtil.setActivity(null, null);
				AppUtil.flushUserDefaultsOnUiThread();
			}
	}
}
