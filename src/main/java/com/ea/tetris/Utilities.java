/*
 * Maps the device's screen-layout size onto ScreenType by position; the small and extra-large
 * checks both go through that one mapping.
 */
package com.ea.tetris;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class Utilities
{
	// in the order of Android's screen-layout sizes, undefined first
	public enum ScreenType
	{
		eUnknownScreenType,
		eSmallScreenType,
		eNormalScreenType,
		eLargeScreenType,
		eXLargeScreenType,
	}

	/**
	 * Masking keeps only the size bits, which Android numbers from 0 (undefined) to 4 (xlarge), so
	 * the value indexes ScreenType directly: a large screen gives 3, eLargeScreenType, and
	 * anything past the enum's end gives eUnknownScreenType.
	 */
	public static ScreenType GetScreenType(Context context, DisplayMetrics metrics)
	{
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size < ScreenType.values().length ? ScreenType.values()[size] : ScreenType.eUnknownScreenType;
	}

	public static boolean IsAndroidSmallScreen(Context context, DisplayMetrics metrics)
	{
		return GetScreenType(context, metrics) == ScreenType.eSmallScreenType;
	}

	public static boolean IsAndroidXLargeScreen(Context context, DisplayMetrics metrics)
	{
		return GetScreenType(context, metrics) == ScreenType.eXLargeScreenType;
	}
}
