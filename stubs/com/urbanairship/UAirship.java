package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;

/**
 * Stand-in for the push service's UAirship: takes off once for an application; a second call is
 * logged and ignored. There is no push server.
 */
public class UAirship
{
	private static UAirship sShared;

	private final Application mApplication;
	private final PushManager mPushManager = new PushManager();

	private UAirship(Application application)
	{
		mApplication = application;
	}

	public static void takeOff(Application application)
	{
		if (isFlying(application))
		{
			Logger.info("takeOff was called again: ignored");
			return;
		}
		sShared = new UAirship(application);
	}

	static boolean isFlying(Application application)
	{
		return sShared != null && sShared.mApplication == application;
	}

	public static PushManager getPushManager()
	{
		return sShared.mPushManager;
	}
}
