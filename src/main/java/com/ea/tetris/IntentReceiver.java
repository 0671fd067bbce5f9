/*
 * Logs every intent it is handed under the tag IntentReceiver; only the notification-opened action
 * goes further, starting the package's own launch intent.
 */
package com.ea.tetris;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.urbanairship.push.PushManager;

/**
 * Receives the push library's broadcasts: an opened notification starts the app's launch
 * activity in a new task; other actions are logged.
 */
public class IntentReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("IntentReceiver", "Received intent: " + intent);
		if (PushManager.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
		{
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// The context given to a receiver is not an activity, so Android requires
			// FLAG_ACTIVITY_NEW_TASK to start an activity from here.
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		}
	}
}
