/*
 * Posts a reminder notification only when this app is not in front. It compares the app's package
 * name with the package of the top activity in the frontmost running task. On a match it returns;
 * otherwise notify posts a notification that shows the intent's notificationTitle extra and opens
 * AppActivity when tapped.
 */
package com.valvovik.nativeactivity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valvovik.DoodleClimb.R;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
	
	 @Override
	    public void onReceive(Context context, Intent intent) {
		
		 Log.e("test alarm", "NotificationReceiver enter");
		 
		 ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	      // Requesting one task yields at most the frontmost task, so the loop below checks only
	      // that task.
	      List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	      
	      String myPackageName = "";
	      try {
			// If this lookup fails, the name stays empty and the check below skips both the task
			// test and the notification.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			myPackageName = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	      Log.e("recv broadcast",myPackageName);
	      if( myPackageName.length() > 0)
	      {
	    	  for (ActivityManager.RunningTaskInfo task : tasks) {
	    		  if (task.topActivity.getPackageName().equals(myPackageName)) {
	    			  //cancel noti
	    			  Log.e("proc exist","cancel broadcast");
	    			  return;
	    		  }
	    	  }
	
		   // If the extra is absent, a null title is passed on as the ticker and content text.
		   notify(context, intent.getStringExtra("notificationTitle"));
	      }
	 }
	    
	    public void notify(Context c, String title)
	    {
	        Intent notifyIntent = new Intent(c, AppActivity.class);
	        PendingIntent pendingIntent=PendingIntent.getActivity(c, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	        Notification notification = new NotificationCompat.Builder(c)
	        		.setSmallIcon(R.drawable.icon)
	        		.setTicker(title)
	        		.setContentTitle(c.getString(R.string.app_name))
	        		.setContentText(title)
	        		.setAutoCancel(true) //点击后自动消失
	        		.setDefaults(Notification.DEFAULT_ALL) //设置使用震动,呼吸灯,音乐
	        		.setContentIntent(pendingIntent)
	        		.build();
	        NotificationManager notificationManager = (NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
	        // The fixed id 0 makes each new notification replace the one already shown instead of
	        // stacking.
	        notificationManager.notify(0, notification);
	    }
}
