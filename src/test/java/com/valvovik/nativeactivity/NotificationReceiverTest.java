/*
 * Sends NotificationReceiver a broadcast with a notificationTitle extra while the faked top task
 * belongs to another app or to this one. When another app is in front, it expects notification id
 * 0 to be posted. That notification has the app name as title, the extra as text and ticker, the
 * icon drawable, auto-cancel and an intent that opens AppActivity. When this app is in front,
 * nothing should be posted.
 */
package com.valvovik.nativeactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valvovik.DoodleClimb.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest
{
	private final Application context = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	private void remind(String frontPackage)
	{
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(frontPackage, frontPackage + ".Main");
		// The package of the single faked task's top activity is what separates the two cases.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		context.sendBroadcast(new Intent(context, NotificationReceiver.class).putExtra("notificationTitle", "Come back and climb"));
		// The broadcast is delivered on the main looper, so idling it runs onReceive before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void notifiesOnlyWhenTheAppIsNotInFront()
	{
		remind("com.example.other");
		Notification notification = shadowOf(notifications).getNotification(0);
		assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle());
		assertEquals("Come back and climb", shadowOf(notification).getContentText());
		assertEquals("Come back and climb", notification.tickerText);
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Clearing everything first means that a null id 0 afterwards proves the second broadcast
		// posted nothing.
		notifications.cancelAll();
		remind(context.getPackageName());
		assertNull(shadowOf(notifications).getNotification(0));
	}
}
