/*
 * Overrides GetZoneID so the inherited interstitial screen asks for the post-game zone
 * (InterstitialTest expects zone-postgame).
 */
package com.ea.tetris;

/** The launch interstitial's screen for the post-game zone. */
public class PostGameInterstitialAdActivity extends LaunchInterstitialAdActivity
{
  @Override
  GameTweakables.BurstlyIDs.BurstlyIDEnum GetZoneID()
  {
    return GameTweakables.BurstlyIDs.BurstlyIDEnum.ePostGameInterstitialAdZoneID;
  }
}
