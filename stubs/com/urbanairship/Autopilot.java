package com.urbanairship;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * Stand-in for the push service's Autopilot: when the push library starts the app by itself,
 * automaticTakeOff runs the class named by the manifest's meta-data com.urbanairship.autopilot.
 */
public abstract class Autopilot
{
	public abstract void execute(Application application);

	public static void automaticTakeOff(Application application)
	{
		if (UAirship.isFlying(application))
		{
			return;
		}
		try
		{
			String name = application.getPackageManager().getApplicationInfo(application.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("com.urbanairship.autopilot");
			((Autopilot) Class.forName(name).newInstance()).execute(application);
		}
		catch (Exception e)
		{
			throw new IllegalStateException("no autopilot to take off with", e);
		}
	}
}
