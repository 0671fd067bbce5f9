/*
 * Overrides GetZoneID so the inherited interstitial screen asks for the pre-game zone
 * (InterstitialTest expects zone-pregame or zone-xlarge-pregame).
 */
package com.ea.tetris;

/** The launch interstitial's screen for the pre-game zone. */
public class PreGameInterstitialAdActivity extends LaunchInterstitialAdActivity
{
  @Override
  GameTweakables.BurstlyIDs.BurstlyIDEnum GetZoneID()
  {
    return GameTweakables.BurstlyIDs.BurstlyIDEnum.ePreGameInterstitialAdZoneID;
  }
}
