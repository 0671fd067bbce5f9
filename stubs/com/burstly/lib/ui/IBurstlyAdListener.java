package com.burstly.lib.ui;

/** Stand-in for the ad network's listener: the callbacks a BurstlyView makes. */
public interface IBurstlyAdListener
{
	void adNetworkDismissFullScreen(String network);

	void adNetworkPresentFullScreen(String network);

	void adNetworkWasClicked(String network);

	void attemptingToLoad(String network);

	void didLoad(String network, boolean firstAd);

	void didPrecacheAd(String network);

	void failedToDisplayAds();

	void failedToLoad(String network);

	void finishRequestToServer();

	void requestThrottled(int seconds);

	void startRequestToServer();

	void onCollapse();

	void onExpand(boolean fullScreen);

	void onHide();

	void onShow();

	void viewDidChangeSize(AdSize newSize, AdSize oldSize);
}
