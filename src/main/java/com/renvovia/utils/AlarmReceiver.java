/*
 * Posts a medication reminder notification when an alarm set by AlarmUtil.setAlarm fires, with
 * fixed wording plus the intent's "name" extra. Tapping it opens MyAlarmManageActivity with the
 * reminder's id. onReceive saves the context and id in fields before building, because
 * getDefalutIntent reads them.
 */
package com.renvovia.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.fenlalia.lorbeza.R;
import com.renvovia.ui.MyAlarmManageActivity;

public class AlarmReceiver extends BroadcastReceiver {
	private Context mContent;
	private int  mediSafeInfoId;
	@Override
	public void onReceive(final Context context, final Intent intent) {
		mContent = context;
		final NotificationManager mNotificationManager;

		mNotificationManager =
				(NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(mContent);
		intent.getStringExtra("remarks");
		mediSafeInfoId = intent.getIntExtra("mediSafeInfoId", 0);
		String name =intent.getStringExtra("name");
		mBuilder
		.setContentTitle("微医良药")
		.setContentText(name+" \n亲爱的，吃药的时间到了，不要错过最佳服药时间哦。")
		.setContentIntent(getDefalutIntent(PendingIntent.FLAG_UPDATE_CURRENT))
		.setTicker("亲爱的，吃药的时间到了，不要错过最佳服药时间哦。")
		.setWhen(System.currentTimeMillis())
		.setAutoCancel(true)
		.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
		.setSmallIcon(R.drawable.icon);
		mBuilder.build();
		// Fixed id 0, so a new reminder replaces any earlier one still shown.
		mNotificationManager.notify(0, mBuilder.build());
	}


	public PendingIntent getDefalutIntent(int flags){
		Intent intent=new Intent();
		intent.setClass(mContent,MyAlarmManageActivity.class);
		intent.putExtra("isFromWindow", true);
		intent.putExtra("mediSafeInfoId", mediSafeInfoId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with the caller's FLAG_UPDATE_CURRENT means every reminder reuses one
		// PendingIntent whose extras are overwritten by the latest.
		PendingIntent pendingIntent= PendingIntent.getActivity(mContent, 0, intent, flags);
		return pendingIntent;
	}
}
