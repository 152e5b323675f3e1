/*
 * Handles each event the push SDK hands over as an Intent, then stops itself for that start ID. A
 * "clientid" extra is stored as the user ID in both ConstantVar and GlobalArea. Otherwise, a
 * "payload" whose first field equals ConstantVar.alarmType posts an alarm notification built from
 * its device, zone and time fields, then asks SdkPushUtil to refresh the alarm info.
 */
package com.sellavio.AlarmPush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.mbeye.R;
import com.sellavio.activity.WelcomeActivity;
import com.sellavio.common.GlobalArea;
import com.sellavio.lib360.push.ConstantVar;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.push.SdkPushUtil;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.syvorix.lib360net.Util.UtilYF;

/**
 * 推送消息服务：WelcomeActivity 用 PushManager.registerPushIntentService 登记，推送 SDK 把收到的事件以 Intent 交给它：
 * "clientid" 本机在推送平台的 ID（设备推送绑定的目标），"payload" 推送的消息（报警："36%设备ID%防区%时间"）。
 * 报警显示通知（点击后以 startMode 打开程序，进入报警消息页面），并刷新报警列表。
 */
public class AnSeeIntentService extends Service {
	private static final String TAG = "AnSeeIntentService";
	private static final String CHANNEL = "alarm";
	/** 通知打开程序时 WelcomeActivity 的 startMode */
	public static final String START_MODE_ALARM = "alarm";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The clientid branch wins: an Intent carrying both extras is treated only as an ID
		// update, and its payload is ignored.
		if (intent != null && intent.getStringExtra("clientid") != null) {
			ConstantVar.userID = intent.getStringExtra("clientid");
			GlobalArea.setUserID(ConstantVar.userID);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " clientid " + ConstantVar.userID);
		} else if (intent != null && intent.getStringExtra("payload") != null) {
			String payload = intent.getStringExtra("payload");
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " payload " + payload);
			// Fields are taken by position, per the format in the class comment: 1 the type, 2 the
			// device ID, 3 the zone, 4 the time.
			if (ConstantVar.alarmType.equals(GetuiApplication.getSubString(payload, 1))) {
				showAlarm(GetuiApplication.getSubString(payload, 2), GetuiApplication.getSubString(payload, 3),
						GetuiApplication.getSubString(payload, 4));
				SdkPushUtil.ReferAlarmInfo("");
			}
		}
		// Stopping by startId keeps the service alive if a later start arrived meanwhile;
		// START_NOT_STICKY means a killed service is not recreated unless Intents are pending.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/** 报警通知：设备名、防区及时间；点击打开程序的报警消息页面，GetuiApplication.removeNotification 清除 */
	private void showAlarm(String devID, String zone, String time) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android O a notification must name a channel; creating an existing channel ID again
		// does no harm, so it is done on every alarm.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.push_alarm_channel),
					NotificationManager.IMPORTANCE_HIGH));
			builder = new Notification.Builder(this, CHANNEL);
		} else {
			builder = new Notification.Builder(this);
		}
		Intent open = new Intent(this, WelcomeActivity.class).putExtra("startMode", START_MODE_ALARM)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With request code 0 and FLAG_UPDATE_CURRENT, all alarm notifications share one
		// PendingIntent, whose extras are replaced each time.
		PendingIntent pi = PendingIntent.getActivity(this, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		String zoneName = GxsAppUtil.GET_zoneName_show(this, GxsAppUtil.LongtoHexString(zone));
		builder.setSmallIcon(R.drawable.alarm_warn).setContentTitle(GxsUtil.getDEVname(this, devID))
				.setContentText(getString(R.string.push_alarm_text, zoneName, time)).setContentIntent(pi).setAutoCancel(true);
		// The notification ID is the device ID's hash, so a new alarm from the same device
		// replaces its earlier notification while different devices stack.
		nm.notify(devID.hashCode(), builder.build());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
