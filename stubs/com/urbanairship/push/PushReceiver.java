package com.urbanairship.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.Autopilot;

/**
 * Stand-in for the push service's delivery: an incoming push (action DELIVER) takes off
 * automatically, then goes to the app's intent receiver as ACTION_PUSH_RECEIVED.
 */
public class PushReceiver extends BroadcastReceiver
{
	public static final String ACTION_DELIVER = "com.urbanairship.push.DELIVER";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Autopilot.automaticTakeOff((Application) context.getApplicationContext());
		Class<? extends BroadcastReceiver> receiver = PushManager.shared().mIntentReceiver;
		if (receiver != null)
		{
			context.sendBroadcast(new Intent(PushManager.ACTION_PUSH_RECEIVED).putExtras(intent).setClass(context, receiver));
		}
	}
}
