package com.burstly.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad network's BurstlyView, for layouts and code. There is no ad server: a
 * request is logged (tag "BurstlyView") and tells the listener that it started, failed to load
 * and finished.
 */
public class BurstlyView extends View
{
	private IBurstlyAdListener mListener;
	private String mPublisherId;
	private String mZoneId;
	private String mViewId;

	public BurstlyView(Context context)
	{
		super(context);
	}

	public BurstlyView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setBurstlyAdListener(IBurstlyAdListener listener)
	{
		mListener = listener;
	}

	public void setPublisherId(String publisherId)
	{
		mPublisherId = publisherId;
	}

	public void setZoneId(String zoneId)
	{
		mZoneId = zoneId;
	}

	public void setBurstlyViewId(String viewId)
	{
		mViewId = viewId;
	}

	public void sendRequestForAd()
	{
		Log.i("BurstlyView", "request for zone " + mZoneId + " of publisher " + mPublisherId + " in view " + mViewId);
		if (mListener != null)
		{
			mListener.startRequestToServer();
			// This stub always fails and passes the zone ID where the callback names a network,
			// unlike the real view, which asks the ad server and can report didLoad.
			mListener.failedToLoad(mZoneId);
			mListener.finishRequestToServer();
		}
	}

	public void onShowActivity()
	{
		setVisibility(VISIBLE);
	}

	public void onHideActivity()
	{
		setVisibility(INVISIBLE);
	}

	/** A destroyed view tells its listener nothing more. */
	public void destroy()
	{
		mListener = null;
	}
}
