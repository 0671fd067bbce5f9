package com.cp.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.ea.tetris.GameTweakables;
import com.ea.tetris.GameTweakables.BurstlyIDs.BurstlyIDEnum;
import com.ea.tetris.GameTweakables.Strings.BurstlyInterstitialStringIDs;
import com.ea.tetrisfree_na.Main;
import com.urbanairship.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	@Test
	public void startReadsTheRawFilesAndTakesOffPush()
	{
		Main main = Robolectric.setupActivity(Main.class);
		assertEquals("No connection found.", GameTweakables.Strings.GetInterstitialText(BurstlyInterstitialStringIDs.eBurstlyInterstitialString1, 0));
		assertEquals("zone-xlarge-ingamebanner", GameTweakables.BurstlyIDs.GetBurstlyZoneID(BurstlyIDEnum.ePersistentInGameBannerAdZoneID, true));
		assertNotNull(PushManager.shared().getAPID());
	}
}
