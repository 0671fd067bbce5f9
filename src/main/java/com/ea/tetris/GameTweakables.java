package com.ea.tetris;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class GameTweakables
{ 
	public static final class Constants
	{
		// when online, how long to wait for the ad to load before showing
		// the nowifi screen.
		public static int kWaitForFailDuration = 2000;
		
		// how long to wait before showing the skip button on the interstitial ad.
		public static int kShowSkipButtonDelay = 3000;
		
		// how long to show the nowifi screen, before it finishes
		public static int kNoWifiScreenDurationInMilliseconds = 8000;
		
		// how long to wait in milliseconds between calls to update the timer on the nowifi screen
		public static int kNoWifiScreenIntervalDurationInMilliseconds = 1000;

		// these are consts that we should not need to change, the size of the text box on the interstitial
		// changes based on resolution.  the widths are used to determine what resolution
		// the current screen is.  if the width of the display is less than the constants value
		// then that layout is used.  
		public static int kBlackBoxTextMediumWidth = 383;
		public static int kBlackBoxTextLargeWidth = 576;
		public static int kBlackBoxTextXLargeWidth = 766;
	}
	
	public static final class BurstlyIDs
	{
		private static final int kBurstlyZoneCount = 5;
		public enum BurstlyIDEnum
		{
			eBurstlyPubID,
			ePreGameInterstitialAdZoneID,
			ePostGameInterstitialAdZoneID,
			eLaunchInterstitialAdZoneID,
			eMenuBannerAdZoneID,
			ePersistentInGameBannerAdZoneID,
			
			eXLargePreGameInterstitialAdZoneID,
			eXLargePostGameInterstitialAdZoneID,
			eXLargeLaunchInterstitialAdZoneID,
			eXLargeMenuBannerAdZoneID,
			eXLargePersistentInGameBannerAdZoneID,
		}
		
		/**
		 * Indexed by BurstlyIDEnum ordinal. Entries stay null until set from file or after Clear.
		 */
		public static String[] kFromFileBurstlyIds = new String[BurstlyIDEnum.values().length];
		
		public static void Clear()
		{
			for( BurstlyIDEnum id : BurstlyIDEnum.values() )
			{
				kFromFileBurstlyIds[id.ordinal()] = null;
			}
		}
		public static void SetBurstlyIDfromFile(BurstlyIDEnum idType, String value )
		{
			kFromFileBurstlyIds[idType.ordinal()] =  value;
		}
		
		public static String GetBurstlyPublisherID()
		{
			return kFromFileBurstlyIds[BurstlyIDEnum.eBurstlyPubID.ordinal()];
		}
		
		/**
		 * Returns null for a zone that was never set.
		 */
		public static String GetBurstlyZoneID( BurstlyIDEnum id, boolean xlargescreen )
		{
			// Relies on the enum order: publisher ID, then five zones, then the same five zones
			// for extra-large screens. With 11 entries, 11/2 = 5, so eLaunchInterstitialAdZoneID
			// (3) maps to index 8, eXLargeLaunchInterstitialAdZoneID. Any new entry must keep both
			// halves paired, or the offset shifts.
			int index = (xlargescreen) ?
				BurstlyIDEnum.values().length/2 + id.ordinal() : id.ordinal();
			return kFromFileBurstlyIds[index];
		}
	}
	
	public static final class Strings
	{
		private static final int LN_English =0;
		private static final int LN_French = 1;
		private static final int LN_German = 2;
		private static final int LN_Italian = 3;
		private static final int LN_Spanish = 4;
		private static final int mInterstitialTextViewCount = 5;
		public static final int mInterstitialText1Index=0;
		public static final int mInterstitialText2Index=1;
		public static final int mInterstitialLoadingText1Index=2;
		public static final int mInterstitialLoadingText2Index=3;
		public static final int mInterstitialLoadingText3Index=4;
		
		private static final int mLanguageCount = 5;
		private static int mLanguage = LN_English;
		/**
		 * No range check. Anything outside 0..4 makes GetInterstitialText throw
		 * ArrayIndexOutOfBoundsException.
		 */
		public static void SetLanguage( int language )
		{
			mLanguage = language;
		}
		
		/**
		 * Remaining milliseconds on the nowifi countdown at which its second text appears. With
		 * 8000 total, that is halfway.
		 */
		public static int kNoWifiScreenText2Time = 4000; 
		public enum BurstlyInterstitialStringIDs
		{
			eBurstlyInterstitialString1,
			eBurstlyInterstitialString2,
			eBurstlyInterstitialString3,
			eBurstlyInterstitialString4,
			eBurstlyInterstitialString5,
			eBurstlyInterstitialString6,
		}
		
		public static int GetBurstlyInterstitialTextViewCount()
		{
			return mInterstitialTextViewCount;
		}

		/**
		 * One row per language, one column per BurstlyInterstitialStringIDs ordinal. Unread
		 * entries are null.
		 */
		public static  String[][] kBurstlyInterstitialStrings = new String[mLanguageCount][BurstlyInterstitialStringIDs.values().length];

		/**
		 * Expects language-major lines: six for English, then six each for French, German, Italian
		 * and Spanish, in BurstlyInterstitialStringIDs order. A short file leaves the remaining
		 * entries unchanged. Read errors are only logged, never thrown.
		 */
		public static void ReadAndInitializeBurstlyInterstitialStrings( Context context, int idFile )
		{
			try
			{
				InputStream is = context.getResources().openRawResource(idFile );
				Charset charSet = Charset.forName("UTF-8");
				InputStreamReader isr = new InputStreamReader(is,charSet);
				BufferedReader br = new BufferedReader(isr);
				for( int i = 0; i< mLanguageCount; ++i )
				{
					for( BurstlyInterstitialStringIDs id : BurstlyInterstitialStringIDs.values() )
					{
						try 
						{
							String line = br.readLine( );
							if( line != null	)
							{
								Log.v("GameTweakables", "ReadAndInitializeBurstlyInterstitialStrings: " + line);
								kBurstlyInterstitialStrings[i][id.ordinal()]= line;
							}
						} catch (Exception e) 
						{
							Log.v("GameTweakables", "ReadAndInitializeBurstlyInterstitialStrings : exception " + e );
						}
					}

				}
				br.close();
			}
			catch( Exception e )
			{
				Log.v("GameTweakables", "ReadAndInitializeBurstlyInterstitialStrings : exception " + e );
			}
		}

    /**
     * Only string 5 gets the dot animation, driven by elapsed whole seconds.
     */
    public static String GetInterstitialText( BurstlyInterstitialStringIDs id, long millis )
		{
    	if( id == BurstlyInterstitialStringIDs.eBurstlyInterstitialString5 )
    	{
    		return kBurstlyInterstitialStrings[mLanguage][id.ordinal()] + GetTimerDotAnimation( millis/1000 );
    	}
			return kBurstlyInterstitialStrings[mLanguage][id.ordinal()];
		}
		
    /**
     * Every result is three characters wide, so the text does not shift. 0s gives ".  ", 1s "..",
     * 2s "...", and 3s starts over. Negative seconds not divisible by 3 give "".
     */
    private static String GetTimerDotAnimation( long seconds )
	  {
	  	return seconds%3 == 0 ? ".  " : seconds%3 == 1 ? ".. " : seconds%3 == 2 ? "..." : "";
	  }
	}

}
