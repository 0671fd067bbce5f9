package com.urbanairship.push;

import android.content.BroadcastReceiver;

import com.urbanairship.UAirship;

import java.util.UUID;

/**
 * Stand-in for the push service's PushManager: the APID is made once, when push is enabled, and
 * pushes go to the intent receiver set here.
 */
public class PushManager
{
	public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";

	private String mApid;
	Class<? extends BroadcastReceiver> mIntentReceiver;

	public static PushManager shared()
	{
		return UAirship.getPushManager();
	}

	public static void enablePush()
	{
		if (shared().mApid == null)
		{
			shared().mApid = UUID.randomUUID().toString();
		}
	}

	public String getAPID()
	{
		return mApid;
	}

	public void setIntentReceiver(Class<? extends BroadcastReceiver> receiver)
	{
		mIntentReceiver = receiver;
	}
}
