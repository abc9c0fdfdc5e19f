/*
 * Turns incoming push messages into a notification with a custom layout showing a fixed title, the
 * message text and the current time as HH:mm. Tapping it opens MainActivity when the static
 * mainCreated flag is true at posting time, otherwise WelcomeActivity, with the text passed as the
 * "mess" extra. The registration and notification-opened actions are matched but do nothing.
 */
package com.galmera.meijing.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.galmera.common.utils.StringUtil;
import com.galmera.meijing.R;
import com.galmera.meijing.activity.MainActivity;
import com.galmera.meijing.activity.WelcomeActivity;

public class PushRecieiver extends BroadcastReceiver{
	
	/**
	 * Read only when a notification is built, so its value at that moment picks the target
	 * activity; it starts false, giving WelcomeActivity.
	 */
	public static boolean mainCreated = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
         
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
        }else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
        	String mess = bundle.getString("cn.jpush.android.MESSAGE");
        	if(mess!=null){
	        	sendMessage(context, mess);
        	}else{
        		// Falls back to a generic string resource when the push carries no message text.
        		sendMessage(context, context.getString(R.string.get_one_new_message));
        	}
        }else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
        	// 打开notification
        }
	}
	
	public void sendMessage(Context c,String mess){
		RemoteViews remoteViews = new RemoteViews(c.getPackageName(),R.layout.push_notify);
		remoteViews.setTextViewText(R.id.t_title, c.getString(R.string.get_one_message));
		remoteViews.setTextViewText(R.id.t_content, mess);
		remoteViews.setTextViewText(R.id.t_time, StringUtil.longToDate(System.currentTimeMillis(), "HH:mm"));
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(c);
		mBuilder.setSmallIcon(R.drawable.start_logo);
		NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = mBuilder.build();
		// Assigning defaults keeps only the default sound, while the auto-cancel flag is OR-ed in
		// so flags set by build() survive.
		mNotification.defaults = Notification.DEFAULT_SOUND;
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotification.contentView = remoteViews;
		mNotification.when = System.currentTimeMillis();
		Intent intent = new Intent();
		if(mainCreated){
			intent.setClass(c.getApplicationContext(), MainActivity.class);
		}else{
			intent.setClass(c.getApplicationContext(), WelcomeActivity.class);
		}
		intent.putExtra("mess", mess);
		// Fixed request code 12 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites
		// its "mess" extra with the newest text.
		PendingIntent pi = PendingIntent.getActivity(c.getApplicationContext(), 12, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = pi;
		// Notification id 0 makes each message replace the one shown before; LocationService also
		// posts with id 0, so the two replace each other.
		manager.notify(0, mNotification);
	}
	
	
}
