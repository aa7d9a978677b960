/*
 * Handles GCM intents passed on by GcmBroadcastReceiver and always releases that receiver's wake
 * lock at the end. Regular messages, send errors and deleted-message notices all go through
 * sendNotification. It acts only for a stored doctor login. It plays sound and vibrates according
 * to stored preferences. It counts pending requests in SharedPreferences and stores each message
 * under a numbered key. It then posts a single notification that opens AppointmentView.
 */
package com.privelor.activity;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.garlania.helper.Constant;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {

	/**
	 * One fixed id, so each notify replaces the previous notification instead of stacking a new
	 * one.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;

	SharedPreferences sharedpreferences;
	private SharedPreferences.Editor editor;
	public static final String TAG = "Doctor App";

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		String msg = intent.getStringExtra("message");
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type; any other message type
			 * is ignored.
			 **/
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				// This loop represents the service doing some work.
				for (int i = 0; i < 5; i++) {
					// Holds this worker thread about 2.5 seconds (5 × 500 ms) before notifying; an
					// interrupt is ignored and the loop goes on.
					Log.i(TAG, "Working... " + (i + 1) + "/5 @ "
							+ SystemClock.elapsedRealtime());
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
				Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
				// Post notification of received message.
				sendNotification(msg);
				Log.i(TAG, "Received: " + extras.toString());
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String msg) {

		// Nothing is posted unless both DrId and UserName are stored; sound and vibration each
		// default to on when never set.
		sharedpreferences = getSharedPreferences(
				Constant.SHARE_PREFRANCE, MODE_PRIVATE);
		String drId = sharedpreferences.getString("DrId", null);
		String userName = sharedpreferences.getString("UserName", null);

		if (drId != null && userName != null) {
			Boolean nsound = sharedpreferences.getBoolean("nsound", true);
			Boolean nvibrate = sharedpreferences.getBoolean("nvibrate", true);

			if (nsound) {
				Uri notification = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(
						getApplicationContext(), notification);
				r.play();
			}

			if (nvibrate) {
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrate for 500 milliseconds
				v.vibrate(500);
			}

			// Running count: with 2 stored, n becomes 3, the message is saved under
			// "3_NotificationMessage" and the text reads "3 new Appointments Request"; a first
			// message gives "1 new Appointment Request". Error and deleted-message texts also pass
			// here, so they raise the count too.
			int n = sharedpreferences.getInt("Notification", 0) + 1;

			editor = sharedpreferences.edit();
			editor.putInt("Notification", n);
			editor.putString(n + "_" + "NotificationMessage", msg);

			// commit writes synchronously, so the count and message are stored before the
			// notification appears.
			editor.commit();

			String nmsg = "";
			if (n == 1) {
				nmsg = n + " new Appointment Request";
			} else if (n > 1) {
				nmsg = n + " new Appointments Request";
			}

			mNotificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent myintent = new Intent(this, AppointmentView.class);
			// FLAG_UPDATE_CURRENT reuses any existing PendingIntent for request code 0 and updates
			// its extras, so tapping opens AppointmentView.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					myintent, PendingIntent.FLAG_UPDATE_CURRENT);

			Resources res = this.getResources();
			// setAutoCancel removes the notification once it is tapped.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this).setSmallIcon(R.drawable.app_icon).setTicker(nmsg)
					.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.app_icon))
					.setContentTitle("Doctor App")
					.setContentText(nmsg).setAutoCancel(true);

			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		}
	}

}
