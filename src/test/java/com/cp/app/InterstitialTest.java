/*
 * Drives the game's interstitial screens under Robolectric. Each test asks a Main to start an
 * interstitial, takes the queued start-for-result intent, and builds that screen from it. It then
 * advances the main looper's clock to watch the screen's timed changes. Results are handed back to
 * Main by hand through receiveResult, and the engine's reaction is read from the log. The stub ad
 * view never loads an ad, so a loaded ad is simulated by calling the screen's didLoad callback
 * directly.
 */
package com.cp.app;

import static com.cp.app.MainTest.log;
import static com.cp.app.MainTest.setOnline;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.tetris.LaunchInterstitialAdActivity;
import com.ea.tetris.PostGameInterstitialAdActivity;
import com.ea.tetris.PreGameInterstitialAdActivity;
import com.ea.tetris.R;
import com.ea.tetrisfree_na.Main;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest
{
	/**
	 * JUnit makes a new test instance for each test, so every test gets its own freshly set-up
	 * Main.
	 */
	MainActivity main = Robolectric.setupActivity(Main.class);
	/**
	 * Remembers the intent that open consumed, so a test can pass the screen's result back to main
	 * under that same intent.
	 */
	Intent started;

	/** Builds the interstitial that Main started for a result. */
	<T extends Activity> T open(Class<T> type)
	{
		// This removes the entry from the shadow's queue, so each Start call should be matched by
		// one open; the assertion catches Main starting a different screen.
		started = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), started.getComponent().getClassName());
		// Building from the started intent carries over whatever extras Main put on it; setup runs
		// the screen through create, start and resume.
		return Robolectric.buildActivity(type, started).setup().get();
	}

	static TextView text(Activity screen, int id)
	{
		return (TextView) screen.findViewById(id);
	}

	static void idle(long millis)
	{
		// Advances the paused main looper's clock by this much and runs every task that falls due,
		// so successive calls add up.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	static int art(Activity screen, int id)
	{
		// Gives the resource ID the image's drawable was created from, which lets a test tell
		// which background or box art was chosen.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void offlineTheLaunchScreenFinishesAtOnceAndTheGameGetsItsResult()
	{
		// Going offline before the start makes the screen finish during setup, with no timers to
		// run.
		setOnline(false);
		main.StartLaunchInterstitialAd();
		Activity screen = open(LaunchInterstitialAdActivity.class);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// Hands the screen's result code and intent back to main; the engine then logs one
		// burstlyAdResult line.
		shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals("burstlyAdResult(0)\n", log("engine"));
	}

	@Test
	public void withNoAdTheNoConnectionCountdownRunsThenFinishes()
	{
		// No ad ever arrives here, because the stub view answers every request with failedToLoad.
		// On the accumulated clock the screen shows its texts at 2000 ms and adds one dot each
		// second up to 4000 ms. The second message appears at 6000 ms and the screen finishes by
		// 10000 ms.
		main.StartLaunchInterstitialAd();
		Activity screen = open(LaunchInterstitialAdActivity.class);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.interstitialAdBackground).getVisibility());
		assertEquals(View.INVISIBLE, text(screen, R.id.interstitialText1).getVisibility());

		idle(2000);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.interstitialAdBackground).getVisibility());
		assertEquals(R.drawable.background, art(screen, R.id.interstitialAdBackground));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.topbox).getVisibility());
		assertEquals("No connection found.", text(screen, R.id.interstitialText1).getText().toString());
		assertEquals(View.INVISIBLE, text(screen, R.id.interstitialText2).getVisibility());
		// The dots are padded with spaces so the text keeps the same width: "Loading.  ",
		// "Loading.. ", "Loading...".
		assertEquals("Loading.  ", text(screen, R.id.interstitialText3).getText().toString());
		assertEquals("Please wait", text(screen, R.id.interstitialText5).getText().toString());

		idle(1000);
		assertEquals("Loading.. ", text(screen, R.id.interstitialText3).getText().toString());
		idle(1000);
		assertEquals("Loading...", text(screen, R.id.interstitialText3).getText().toString());
		assertEquals("No connection found.", text(screen, R.id.interstitialText1).getText().toString());

		idle(2000);
		assertEquals("Still no connection.", text(screen, R.id.interstitialText1).getText().toString());
		assertEquals("The game starts soon.", text(screen, R.id.interstitialText2).getText().toString());
		assertEquals(View.VISIBLE, text(screen, R.id.interstitialText2).getVisibility());
		assertFalse(screen.isFinishing());

		idle(4000);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void aLoadedAdShowsOnBlackUntilContinue()
	{
		main.StartLaunchInterstitialAd();
		LaunchInterstitialAdActivity screen = open(LaunchInterstitialAdActivity.class);
		// Calling the listener callback stands in for the ad network reporting a loaded ad.
		screen.didLoad("network", true);
		assertEquals(R.drawable.blackbackground, art(screen, R.id.interstitialAdBackground));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.interstitialAdBackground).getVisibility());
		View button = screen.findViewById(R.id.interstitialAdButton);
		assertEquals(View.INVISIBLE, button.getVisibility());

		// The continue button appears exactly 3000 ms after the load: at 2999 ms it is still
		// hidden, and one more millisecond shows it.
		idle(2999);
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertEquals(View.INVISIBLE, text(screen, R.id.interstitialText1).getVisibility());
		idle(1);
		assertEquals(View.VISIBLE, button.getVisibility());
		// Back is consumed (onKeyDown returns true) but does not finish the screen; only the
		// button does.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(screen.isFinishing());
		button.performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// A second interstitial on the same main; failedToDisplayAds ends it at once with no
		// countdown.
		main.StartLaunchInterstitialAd();
		screen = open(LaunchInterstitialAdActivity.class);
		screen.failedToDisplayAds();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void preAndPostGameScreensStopTheirBannerAndAskForTheirZone()
	{
		// Starting an interstitial while a banner is up must drop that banner first, which the
		// null field proves.
		main.StartMenuBannerBannerAd();
		main.StartPreGameInterstitialAd();
		assertNull(main.mMenuBannerAdView);
		open(PreGameInterstitialAdActivity.class);
		// The ad view's ID is the zone name itself, and this request is the last BurstlyView line
		// logged, hence endsWith.
		assertTrue(log("BurstlyView").endsWith("request for zone zone-pregame of publisher publisher-placeholder in view zone-pregame\n"));

		main.StartPersistentInGameBannerBannerAd();
		main.StartPostGameInterstitialAd();
		assertNull(main.mPersistentInGameBannerAdView);
		open(PostGameInterstitialAdActivity.class);
		assertTrue(log("BurstlyView").contains("request for zone zone-postgame "));

		// After the qualifier change, the next screen built reads the xlarge zone name, although
		// main itself was set up before the change.
		RuntimeEnvironment.setQualifiers("xlarge");
		main.StartPreGameInterstitialAd();
		open(PreGameInterstitialAdActivity.class);
		assertTrue(log("BurstlyView").contains("request for zone zone-xlarge-pregame "));
	}

	@Test
	public void theLayoutFollowsTheScreen()
	{
		// Four parallel tables indexed by i: the screen qualifier, the expected maximum width of
		// the fifth text, and the art for the top and bottom boxes; each assertion names its
		// screen so a failure shows which one.
		String[] screens = { "small", "w500dp-h800dp-mdpi", "w700dp-h900dp-mdpi", "w800dp-h1000dp-mdpi" };
		int[] widths = { 258, 343, 516, 686 };
		int[] tops = { R.drawable.textboxes_small, R.drawable.textboxes_medium, R.drawable.textboxes_high, R.drawable.textboxes_xhigh };
		int[] bottoms = { R.drawable.textboxes1_small, R.drawable.textboxes1_medium, R.drawable.textboxes1_high, R.drawable.textboxes1_xhigh };
		for (int i = 0; i < screens.length; i++)
		{
			RuntimeEnvironment.setQualifiers(screens[i]);
			// Each pass starts a fresh interstitial on the same main, so open takes the intent
			// started in this pass.
			main.StartLaunchInterstitialAd();
			Activity screen = open(LaunchInterstitialAdActivity.class);
			assertEquals(screens[i], widths[i], text(screen, R.id.interstitialText5).getMaxWidth());
			assertEquals(screens[i], tops[i], art(screen, R.id.topbox));
			assertEquals(screens[i], bottoms[i], art(screen, R.id.bottombox));
		}
	}
}
