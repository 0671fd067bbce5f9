/*
 * Tests the game's main activity under Robolectric, using the stubs for the ad view, the push
 * library and the engine's loader. Banner tests check which ad view is attached to the engine's
 * frame as menus, gameplay, connectivity and the activity's life change. The wallpaper test
 * follows the dialog through to the APK file it writes and the intents it starts. The push test
 * sends a delivery broadcast through the push receiver stub, which takes off through the
 * manifest's autopilot, to the app's IntentReceiver. Log text collected by tag is the main way to
 * see requests.
 */
package com.cp.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;

import com.burstly.lib.ui.BurstlyView;
import com.ea.tetris.GameTweakables;
import com.ea.tetris.GameTweakables.BurstlyIDs.BurstlyIDEnum;
import com.ea.tetris.GameTweakables.Strings.BurstlyInterstitialStringIDs;
import com.ea.tetris.IntentReceiver;
import com.ea.tetris.R;
import com.ea.tetrisfree_na.Main;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushReceiver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	/**
	 * Kept as a field so a test can drive pause and resume after start has set the activity up.
	 */
	ActivityController<Main> controller = Robolectric.buildActivity(Main.class);

	MainActivity start()
	{
		// setup takes the activity through create, start and resume.
		return controller.setup().get();
	}

	/** The engine's frame, where banners go. */
	static ViewGroup frame(Activity main)
	{
		// The single child of the content view is the frame the loader stub set as content, and
		// the banners are added there.
		return (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The app's log under a tag, one message a line. */
	static String log(String tag)
	{
		// ShadowLog keeps every message since the last clear, so tests clear it before an action
		// when only the new requests should count.
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	static void setOnline(boolean online)
	{
		// Online means a connected Wi-Fi network; offline means no active network at all, which is
		// what a getActiveNetworkInfo check sees as null.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void startReadsTheRawFilesAndTakesOffPush()
	{
		start();
		// Both values come from the raw files read at start; the second argument of
		// GetBurstlyZoneID selects the xlarge zone name.
		assertEquals("No connection found.", GameTweakables.Strings.GetInterstitialText(BurstlyInterstitialStringIDs.eBurstlyInterstitialString1, 0));
		assertEquals("zone-xlarge-ingamebanner", GameTweakables.BurstlyIDs.GetBurstlyZoneID(BurstlyIDEnum.ePersistentInGameBannerAdZoneID, true));
		String apid = PushManager.shared().getAPID();
		// A non-null APID shows push was enabled during start, and the APID's UALib log line shows
		// it was reported.
		assertNotNull(apid);
		assertTrue(log("UALib").contains("APID: " + apid));
	}

	@Test
	public void menuAndInGameBannersTakeTurnsOnTheEngineFrame()
	{
		MainActivity main = start();
		main.StartMenuBannerBannerAd();
		BurstlyView menu = main.mMenuBannerAdView;
		// The frame holds only banners here, so after stop it must be empty.
		assertSame(frame(main), menu.getParent());
		assertTrue(log("BurstlyView").contains("request for zone zone-menubanner"));

		main.StartPersistentInGameBannerBannerAd();
		BurstlyView inGame = main.mPersistentInGameBannerAdView;
		// Starting the in-game banner detaches the menu banner and clears its field; starting the
		// menu banner does the same to the in-game one.
		assertNull(main.mMenuBannerAdView);
		assertNull(menu.getParent());
		assertSame(frame(main), inGame.getParent());
		assertTrue(log("BurstlyView").contains("request for zone zone-ingamebanner"));

		main.StartMenuBannerBannerAd();
		assertNull(main.mPersistentInGameBannerAdView);
		assertNull(inGame.getParent());
		main.StopMenuBannerBannerAd();
		assertNull(main.mMenuBannerAdView);
		assertEquals(0, frame(main).getChildCount());
	}

	@Test
	public void bannersFollowTheNetworkAndTheActivity()
	{
		MainActivity main = start();
		main.StartMenuBannerBannerAd();
		BurstlyView banner = main.mMenuBannerAdView;

		setOnline(false);
		// The connectivity broadcast is delivered on the main looper, so the test idles it before
		// checking.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertNull(banner.getParent());

		ShadowLog.clear();
		setOnline(true);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		// The same view is reattached, and the cleared log proves that coming back online sends a
		// new request.
		assertNotNull(banner.getParent());
		assertTrue(log("BurstlyView").contains("zone-menubanner"));

		// Pausing detaches the banner; resuming reattaches it and sends a new request.
		controller.pause();
		assertNull(banner.getParent());
		ShadowLog.clear();
		controller.resume();
		assertNotNull(banner.getParent());
		assertTrue(log("BurstlyView").contains("zone-menubanner"));
	}

	/** Offers the wallpaper and answers with a button. */
	static void offer(MainActivity main, int button)
	{
		// Idling before and after the click lets any work the dialog posts run before the test
		// reads the result.
		main.installWallpaper();
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void wallpaperOfferInstallsNeverOrLater() throws Exception
	{
		MainActivity main = start();
		main.installWallpaper();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Live wallpaper", shadowOf(dialog).getTitle());
		assertEquals("A live wallpaper for this game is available.\n\nWould you like to install it now?", shadowOf(dialog).getMessage());
		assertEquals("Install", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Never", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());

		// Later only closes the dialog: asking stays allowed and nothing is started.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertTrue(main.canAskAgain());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Never turns canAskAgain off, yet the next call to installWallpaper still shows the
		// dialog, as the following offer shows.
		offer(main, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.canAskAgain());

		offer(main, DialogInterface.BUTTON_POSITIVE);
		File apk = new File(main.getFilesDir(), "wallpaper.apk");
		InputStream raw = main.getResources().openRawResource(R.raw.wallpaper);
		// Install copies the raw wallpaper resource byte for byte into the app's files directory
		// as wallpaper.apk.
		assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(apk.toPath()));
		// staged where no other app can swap it before the installer reads it
		Set<PosixFilePermission> rights = Files.getPosixFilePermissions(apk.toPath());
		assertTrue(rights.contains(PosixFilePermission.OTHERS_READ));
		assertFalse(rights.contains(PosixFilePermission.OTHERS_WRITE));
		// The installer is reached by a plain view intent on the file URI with the APK MIME type.
		Intent installer = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(apk), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());

		// back from the installer: the preview opens only once the wallpaper is installed
		shadowOf(main).receiveResult(installer, Activity.RESULT_OK, null);
		// The first result starts nothing because the wallpaper's package is not installed yet;
		// once the package manager knows it, the same result opens the live-wallpaper chooser
		// aimed at its service.
		assertNull(shadowOf(main).getNextStartedActivity());
		PackageInfo wallpaper = new PackageInfo();
		wallpaper.packageName = "com.ea.wallpaper.tetris";
		shadowOf(main.getPackageManager()).installPackage(wallpaper);
		shadowOf(main).receiveResult(installer, Activity.RESULT_OK, null);
		Intent preview = shadowOf(main).getNextStartedActivity();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
		assertEquals("com.ea.wallpaper.tetris/com.ea.wallpaper.tetris.Tetris", ((ComponentName) preview.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT")).flattenToString());
	}

	@Test
	public void setLanguagePicksTheInterstitialTexts()
	{
		MainActivity main = start();
		// Language 2 gives the German texts; the finally block restores 0 because the strings are
		// held statically and would leak into later tests in the same JVM.
		main.SetLanguage(2);
		try
		{
			assertEquals("Keine Verbindung.", GameTweakables.Strings.GetInterstitialText(BurstlyInterstitialStringIDs.eBurstlyInterstitialString1, 0));
		}
		finally
		{
			main.SetLanguage(0);
		}
	}

	@Test
	public void screenFactsComeFromTheScreen()
	{
		MainActivity main = start();
		// These values line up with the order of Utilities.ScreenType: Robolectric's default
		// screen is normal (2), and xlarge gives 4.
		assertEquals(2, main.GetScreenType());
		assertEquals(main.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getHeight(), main.GetHeight());
		assertTrue(main.GetHeight() > 0);
		// Only a newly built activity reads the new qualifiers, so the second check sets up a
		// fresh Main.
		RuntimeEnvironment.setQualifiers("xlarge");
		assertEquals(4, Robolectric.setupActivity(Main.class).GetScreenType());
	}

	@Test
	public void aPushWakesTheAppAndAnOpenedNotificationStartsIt()
	{
		Context app = RuntimeEnvironment.getApplication();
		// With no takeoff yet in this test, the push receiver stub takes off through the
		// manifest's autopilot and forwards the push to IntentReceiver as PUSH_RECEIVED.
		app.sendBroadcast(new Intent(PushReceiver.ACTION_DELIVER).putExtra("alert", "hello"));
		ShadowLooper.idleMainLooper();
		assertTrue(log("UALib").contains("APID: " + PushManager.shared().getAPID()));
		assertTrue(log("IntentReceiver").contains(PushManager.ACTION_PUSH_RECEIVED));

		// Calls the receiver directly; it must start Main in a new task, because the application
		// context is not an activity.
		new IntentReceiver().onReceive(app, new Intent(PushManager.ACTION_NOTIFICATION_OPENED));
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
