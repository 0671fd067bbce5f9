/*
 * Shows a launch interstitial ad and falls back to a timed text screen when no ad arrives in time,
 * then ends with RESULT_OK. onCreate picks a layout by screen size, hides every overlay, requests
 * the ad, and either finishes at once when offline or posts a delayed check that starts the
 * countdown screen unless didLoad has already set interstitialAdPresented. didLoad cancels that
 * countdown, blacks out the background and reveals the continue button after a delay. The flag,
 * the handler and the countdown are shared by these paths, and onDestroy stops the last two.
 */
package com.ea.tetris;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.burstly.lib.ui.AdSize;
import com.burstly.lib.ui.BurstlyView;
import com.burstly.lib.ui.IBurstlyAdListener;

import java.util.logging.Logger;

/**
 * Of the listener callbacks, only didLoad and failedToDisplayAds change state; the rest just log
 * or do nothing.
 */
public class LaunchInterstitialAdActivity extends Activity implements IBurstlyAdListener
{
  private static final Logger LOG = Logger.getLogger(LaunchInterstitialAdActivity.class.getSimpleName());

  BurstlyView adView;
  /**
   * Set true only in didLoad; read by the delayed fallback check, onResume and the countdown's
   * onFinish to decide between finishing and showing the fallback.
   */
  boolean interstitialAdPresented;
  ImageView mBackGround;
  /**
   * Five slots, filled by the Strings index constants 0 to 4 in onCreate;
   * SetTimerTextViewVisibility walks every slot, so all must be assigned before it runs.
   */
  TextView[] mTimerTextView = new TextView[GameTweakables.Strings.GetBurstlyInterstitialTextViewCount()];
  ImageButton mContinueButton;
  ImageView mTopBox;
  ImageView mBottomBox;
  CountDownTimer mCountDownTimer = null;
  Handler mHandler = new Handler();
  DisplayMetrics mMetrics = new DisplayMetrics();
  boolean mIsLargeScreen = false;
  /**
   * Base width for the small layout, scaled per layout in onCreate: medium 258*1.33 gives 343,
   * high 516, xhigh 258*2.66 gives 686.
   */
  int mTextBoxWidth = 258;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
    // Small screens keep the small layout's own box images and the unscaled width; otherwise width
    // picks the layout, e.g. 480 px is under 576 so medium, 720 px is under 766 so high, 800 px is
    // xhigh.
    if(Utilities.IsAndroidSmallScreen(this, mMetrics))
    {
      setContentView( R.layout.smallinterstitial);
      mTopBox = (ImageView)findViewById(R.id.topbox);
      mBottomBox = (ImageView)findViewById(R.id.bottombox);
    }
    else
    {
      if( mMetrics.widthPixels < GameTweakables.Constants.kBlackBoxTextLargeWidth )
      {
        setContentView( R.layout.interstitial);
        mTopBox = (ImageView)findViewById(R.id.topbox);
        mTopBox.setImageResource(R.drawable.textboxes_medium);
        mBottomBox = (ImageView)findViewById(R.id.bottombox);
        mBottomBox.setImageResource(R.drawable.textboxes1_medium);
        mTextBoxWidth = (int)( mTextBoxWidth * 1.33f );
      }
      else if( mMetrics.widthPixels < GameTweakables.Constants.kBlackBoxTextXLargeWidth )
      {
        setContentView( R.layout.interstitialhigh);
          mTopBox = (ImageView)findViewById(R.id.topbox);
          mTopBox.setImageResource(R.drawable.textboxes_high);
          mBottomBox = (ImageView)findViewById(R.id.bottombox);
          mBottomBox.setImageResource(R.drawable.textboxes1_high);
          mTextBoxWidth = (int)( mTextBoxWidth * 2.0f );
      }
      else
      {
        setContentView( R.layout.interstitialxhigh);
        mTopBox = (ImageView)findViewById(R.id.topbox);
        mTopBox.setImageResource(R.drawable.textboxes_xhigh);
        mBottomBox = (ImageView)findViewById(R.id.bottombox);
        mBottomBox.setImageResource(R.drawable.textboxes1_xhigh);
        mTextBoxWidth = (int)( mTextBoxWidth * 2.66f );
      }
    }
    // Decided apart from the layout; true makes GetBurstlyZoneID add half the id count (11/2 = 5),
    // so the launch zone at ordinal 3 reads index 8, the XLarge launch entry.
    mIsLargeScreen = Utilities.IsAndroidXLargeScreen(this,mMetrics);

    mBackGround = (ImageView)findViewById(R.id.interstitialAdBackground);
    mBackGround.setImageResource(R.drawable.background);
    // Everything starts hidden so only the ad view shows until didLoad or the fallback screen
    // reveals its own parts.
    mBackGround.setVisibility(View.INVISIBLE);
    mBottomBox.setVisibility(View.INVISIBLE);
    mTopBox.setVisibility(View.INVISIBLE);
    mTimerTextView[GameTweakables.Strings.mInterstitialText1Index] = (TextView)findViewById(R.id.interstitialText1);
    mTimerTextView[GameTweakables.Strings.mInterstitialText2Index] = (TextView)findViewById(R.id.interstitialText2);
    mTimerTextView[GameTweakables.Strings.mInterstitialLoadingText1Index] = (TextView)findViewById(R.id.interstitialText3);
    mTimerTextView[GameTweakables.Strings.mInterstitialLoadingText2Index] = (TextView)findViewById(R.id.interstitialText4);
    mTimerTextView[GameTweakables.Strings.mInterstitialLoadingText3Index] = (TextView)findViewById(R.id.interstitialText5);


    mTimerTextView[GameTweakables.Strings.mInterstitialText1Index].setMaxWidth(mTextBoxWidth);
    mTimerTextView[GameTweakables.Strings.mInterstitialText2Index].setMaxWidth(mTextBoxWidth);
    mTimerTextView[GameTweakables.Strings.mInterstitialLoadingText1Index].setMaxWidth(mTextBoxWidth);
    mTimerTextView[GameTweakables.Strings.mInterstitialLoadingText2Index].setMaxWidth(mTextBoxWidth);
    mTimerTextView[GameTweakables.Strings.mInterstitialLoadingText3Index].setMaxWidth(mTextBoxWidth);
    SetTimerTextViewVisibility(false);
    mContinueButton = (ImageButton)findViewById(R.id.interstitialAdButton);
    // Kept disabled and hidden until kShowSkipButtonDelay after didLoad, so the ad cannot be
    // skipped straight away.
    mContinueButton.setClickable(false);
    mContinueButton.setVisibility(View.INVISIBLE);
    mContinueButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        DoFinish();
      }
    });

    interstitialAdPresented = false;

		// Instantiate the adView. This view will handle the calls to the ad service.

    adView = (BurstlyView)findViewById( R.id.interstitialAdView );
    adView.setPublisherId(GameTweakables.BurstlyIDs.GetBurstlyPublisherID());
    adView.setZoneId(GameTweakables.BurstlyIDs.GetBurstlyZoneID(GetZoneID(), mIsLargeScreen));
    // The zone id doubles as the view id.
    adView.setBurstlyViewId(GameTweakables.BurstlyIDs.GetBurstlyZoneID(GetZoneID(), mIsLargeScreen));
    adView.setBurstlyAdListener(this);
    // The request goes out before the connectivity check, so the offline path still sends it
    // before finishing.
    adView.sendRequestForAd();

    // Online, the fallback screen starts only if no ad has loaded after kWaitForFailDuration;
    // offline, the screen closes with no fallback.
    if( isOnline() == true )
    {
      mHandler.postDelayed(new Runnable() {

        @Override
        public void run()
        {
          if( interstitialAdPresented == false )
          {
            StartNoWifiScreen();
          }
        }
      }, GameTweakables.Constants.kWaitForFailDuration ); // 2 seconds is 2000 milliseconds
    }
    else
    {
    	DoFinish();
    }
  }

  /**
   * The ad zone of this screen; the pre-game and post-game screens name their own.
   */
  GameTweakables.BurstlyIDs.BurstlyIDEnum GetZoneID()
  {
    return GameTweakables.BurstlyIDs.BurstlyIDEnum.eLaunchInterstitialAdZoneID;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The flag is still false on the first resume, so only a resume after didLoad closes the
    // screen.
    if( interstitialAdPresented )
    {
    	DoFinish();
    }
  }

  @Override
  public void onPause()
  {
    adView.onHideActivity();
    super.onPause();
  }
  
  @Override
  public void onDestroy()
  {
  	// Drops the pending fallback check and skip-button reveal so neither touches views after
  	// destruction; the countdown is cancelled for the same reason.
  	mHandler.removeCallbacksAndMessages(null);
  	if( mCountDownTimer != null )
  	{
  		mCountDownTimer.cancel();
  	}
  	adView.destroy();
  	super.onDestroy();
  }
  
  @Override
  public void adNetworkWasClicked( final String network )
  {
    LOG.info("adNetworkWasClicked : " + network);
  
  }
  
  @Override
  public void attemptingToLoad(String network )
  {
    LOG.info("attemptingToLoad : " + network );
  }

  @Override
  public void didLoad(String network, final boolean firstAd)
  {
    // Setting the flag first makes a still-pending fallback check do nothing; cancelling the
    // countdown stops its ticks and its onFinish.
    interstitialAdPresented = true;
    if( mCountDownTimer != null )
    {
   		mCountDownTimer.cancel();
   	}
    	mBackGround.setImageResource(R.drawable.blackbackground);
    	mBackGround.setVisibility(View.VISIBLE);
    	mBottomBox.setVisibility(View.INVISIBLE);
	    mTopBox.setVisibility(View.INVISIBLE);
	    SetTimerTextViewVisibility(false);
    LOG.info("didLoad : " + network + " " + firstAd);
    // Reveals and enables the continue button after kShowSkipButtonDelay (3000 ms).
    mHandler.postDelayed(new Runnable()	{

      @Override
      public void run()
      {
        mContinueButton.setClickable(true);
        mContinueButton.setVisibility(View.VISIBLE);
      }
    }, GameTweakables.Constants.kShowSkipButtonDelay );
  }
  
  @Override
  public void didPrecacheAd( final String network )
  {
    LOG.info("didPrecacheAd : " + network );
  }
  
  @Override
  public void failedToDisplayAds()
  {
		// interstitial failed to display, just finish.
    LOG.info("failedToDisplayAds : ");
    // failedToLoad only logs, so a load failure relies on the delayed fallback, while a display
    // failure closes the screen at once.
    DoFinish();
  }

  @Override
  public void failedToLoad(String network )
  {
    LOG.info("failedToLoad : " + network );
  }
  
  @Override
  public void finishRequestToServer()
  {
    LOG.info("finishRequestToServer : ");
  }
  
  @Override
  public void requestThrottled(int seconds )
  {
    LOG.info("requestThrottled : " + seconds );
  }

  @Override
  public void startRequestToServer()
  {
      LOG.info("startRequestToServer : " );
  }
  
  @Override
  public void adNetworkDismissFullScreen( String network)
  {
    LOG.info("adNetworkDismissFullScreen : " + network);
  }
  
  @Override
  public void adNetworkPresentFullScreen( String network )
  {
    LOG.info("adNetworkPresentFullScreen : " + network );
  }

  @Override
  public void onShow() {}

  @Override
  public void onHide() {}

  @Override
  public void onExpand(boolean fullScreen) {}

  @Override
  public void onCollapse() {}

  @Override
  public void viewDidChangeSize(final AdSize newSize, final AdSize oldSize) {}

  private boolean isOnline()
  {
    ConnectivityManager cm = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    // No active network gives null, which counts as offline.
    if (netInfo != null && netInfo.isConnected())
    {
        return true;
    }
    return false;
  }

  /**
   * Shows the text screen with string 1 and hides the second text until the countdown reaches its
   * second phase.
   */
  private void StartNoWifiScreen()
  {
  	mBackGround.setImageResource(R.drawable.background);
    mBackGround.setVisibility(View.VISIBLE);
    mBottomBox.setVisibility(View.VISIBLE);
    mTopBox.setVisibility(View.VISIBLE);
    SetTimerTextViewVisibility(true);
    mTimerTextView[GameTweakables.Strings.mInterstitialText1Index].setText(GameTweakables.Strings.GetInterstitialText(GameTweakables.Strings.BurstlyInterstitialStringIDs.eBurstlyInterstitialString1, 0 ));
    mTimerTextView[GameTweakables.Strings.mInterstitialText2Index].setVisibility(View.INVISIBLE);
    // Runs kNoWifiScreenDurationInMilliseconds (8000) with ticks every
    // kNoWifiScreenIntervalDurationInMilliseconds (1000).
    mCountDownTimer = new CountDownTimer( GameTweakables.Constants.kNoWifiScreenDurationInMilliseconds , GameTweakables.Constants.kNoWifiScreenIntervalDurationInMilliseconds )
    {
       public void onTick(long millisUntilFinished)
       {
        // Elapsed time is 8000 minus the remaining time; string 5 gets dots from elapsed seconds
        // modulo 3, e.g. 6000 left gives 2000 elapsed, 2 seconds, so "...".
        mTimerTextView[GameTweakables.Strings.mInterstitialLoadingText1Index].setText(GameTweakables.Strings.GetInterstitialText(GameTweakables.Strings.BurstlyInterstitialStringIDs.eBurstlyInterstitialString5,
            GameTweakables.Constants.kNoWifiScreenDurationInMilliseconds - millisUntilFinished));
        mTimerTextView[GameTweakables.Strings.mInterstitialLoadingText3Index].setText(GameTweakables.Strings.GetInterstitialText(GameTweakables.Strings.BurstlyInterstitialStringIDs.eBurstlyInterstitialString4, 0));
        // Once at most kNoWifiScreenText2Time (4000 ms) remains, the first text switches to string
        // 2 and the second text shows string 3, and this repeats on each later tick.
        if( millisUntilFinished <= GameTweakables.Strings.kNoWifiScreenText2Time)
        {
          mTimerTextView[GameTweakables.Strings.mInterstitialText1Index].setText(GameTweakables.Strings.GetInterstitialText(GameTweakables.Strings.BurstlyInterstitialStringIDs.eBurstlyInterstitialString2,0));
          mTimerTextView[GameTweakables.Strings.mInterstitialText2Index].setText(GameTweakables.Strings.GetInterstitialText(GameTweakables.Strings.BurstlyInterstitialStringIDs.eBurstlyInterstitialString3,0));
          mTimerTextView[GameTweakables.Strings.mInterstitialText2Index].setVisibility(View.VISIBLE);
        }
       }

       public void onFinish()
       {
         // Closes the screen only if no ad loaded in the meantime.
         if( interstitialAdPresented == false )
         {
           DoFinish();
         }
       }
    };
    mCountDownTimer.start();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back is consumed so the screen can be left only through the continue button, the timeout or
    // a failure.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Tells the ad view it is hidden, then returns RESULT_OK with the launching intent.
   */
  private void DoFinish()
  {
    adView.onHideActivity();
    setResult(RESULT_OK,getIntent());
    finish();
  }
  
  private void SetTimerTextViewVisibility( boolean visible )
  {
		// INVISIBLE keeps each view's layout space, so showing them later does not shift the
		// layout.
		int visibility = visible ? View.VISIBLE : View.INVISIBLE;
    for( int i = 0; i < GameTweakables.Strings.GetBurstlyInterstitialTextViewCount(); ++i )
    {
			mTimerTextView[i].setVisibility(visibility);
    }
  }
}
