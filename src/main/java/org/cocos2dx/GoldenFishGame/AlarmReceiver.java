/*
 * Turns an alarm broadcast into a status-bar notification that reopens the game. The intent action
 * picks which string resource fills the ticker and the body. The notification launches FishingJoy
 * the same way the home-screen icon does. FishingJoyWrapper.pushNotification schedules these
 * broadcasts with the actions "onlystart" or "startandhint", and cancelNotification removes them.
 */
package org.cocos2dx.GoldenFishGame;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        String appName = context.getResources().getString(R.string.app_name);
        String msgHint = "";
        String msgContent = "";
        // Only the exact action "onlystart" selects the plain reminder text; every other action,
        // including "startandhint", gets the coins text.
        if (intent.getAction().equals("onlystart")) {
            msgHint = context.getString(R.string.strReplayAlarm);
            msgContent = context.getString(R.string.strReplayAlarm);
        } else {
            msgHint = context.getString(R.string.strReplayAlarmWithCoins);
            msgContent = context.getString(R.string.strReplayAlarmWithCoins);
        }

        // ACTION_MAIN with CATEGORY_LAUNCHER makes the tap send the same intent the launcher uses
        // for FishingJoy.
        Intent notificationIntent = new Intent(context, FishingJoy.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        Notification notification = new Notification(R.drawable.icon, msgHint,
                System.currentTimeMillis());
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.setLatestEventInfo(context, appName, msgContent,
                contentIntent);
        // Because the id is fixed, a later alarm replaces an earlier notification instead of
        // stacking a second one.
        notificationManager.notify(98663128, notification);
    }

}
