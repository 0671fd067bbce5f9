package com.urbanairship;

import android.util.Log;

/** Stand-in for the push service's Logger: info goes to the Android log when logLevel allows. */
public class Logger
{
	public static int logLevel = Log.INFO;

	public static void info(String message)
	{
		if (logLevel <= Log.INFO)
		{
			Log.i("UALib", message);
		}
	}
}
