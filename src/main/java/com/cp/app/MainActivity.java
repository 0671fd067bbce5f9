/*
 * Runs the game's host activity on top of LoaderActivity and manages two banner ad views, three
 * interstitial ad activities, push setup and an optional live-wallpaper install prompt. onCreate
 * loads ad ids from raw resources, measures the screen once and registers a connectivity receiver.
 * The public Start and Stop methods post their work to the UI thread, and starting either banner
 * first stops the other, so at most one exists. Lifecycle callbacks and connectivity changes
 * detach and reattach whichever banner exists through PauseBanners and ResumeBanners, with
 * mIsPaused blocking reattachment while paused. Interstitial and installer results return through
 * onActivityResult, which reports to native code via burstlyAdResult.
 */
package com.cp.app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import com.burstly.lib.ui.AdSize;
import com.burstly.lib.ui.BurstlyView;
import com.burstly.lib.ui.IBurstlyAdListener;
import com.ea.tetris.GameTweakables;
import com.ea.tetris.GameTweakables.BurstlyIDs.BurstlyIDEnum;
import com.ea.tetris.IntentReceiver;
import com.ea.tetris.LaunchInterstitialAdActivity;
import com.ea.tetris.PostGameInterstitialAdActivity;
import com.ea.tetris.PreGameInterstitialAdActivity;
import com.ea.tetris.R;
import com.ea.tetris.Utilities;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.urbanairship.Logger;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.List;

public class MainActivity extends LoaderActivity implements IBurstlyAdListener
{
	/**
	 * Set in onCreate and used by the UI runnables, the dialog handler and isWallpaperInstalled,
	 * so none of them work before onCreate has run.
	 */
	private static MainActivity m_Activity;
		
	/**
	 * Each banner field is null when that banner is not running: Start creates it, Stop destroys
	 * it and nulls it, while Pause and Resume only detach and reattach the existing view.
	 */
	BurstlyView	mMenuBannerAdView;
	BurstlyView	mPersistentInGameBannerAdView;
	/**
	 * Its ordinal is what GetScreenType hands back, so the order of ScreenType constants is part
	 * of that contract.
	 */
	Utilities.ScreenType  mScreenType = Utilities.ScreenType.eUnknownScreenType;
	DisplayMetrics mMetrics      = new DisplayMetrics();
	/**
	 * Selects the large-screen variant of every zone id when banners are created.
	 */
	boolean mIsLargeScreen = false;
	/**
	 * Set in onPause and cleared in onResume; the connectivity receiver checks it so that
	 * regaining the network while paused does not reattach banners.
	 */
	boolean mIsPaused = false;
	
	/**
	 * One shared layout object is reused for every banner add, so changing it affects both
	 * banners.
	 */
	private FrameLayout.LayoutParams mBannerLayout;	
    /**
     * Registered in onCreate and unregistered in onDestroy; those two calls must stay paired.
     */
    ConnectionBroadcastReceiver mReceiver =  new ConnectionBroadcastReceiver(); 
    
	/**
	 * Implemented in native code; this class only ever passes 0.
	 */
	native public void burstlyAdResult(int result);
	
	//constants
	static final int   CREATE_INTERSTITIAL = 1;
	
    private static final String ACTION_CHANGE_LIVE_WALLPAPER = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER";
    private static final String EXTRA_LIVE_WALLPAPER_COMPONENT = "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT";
    /**
     * Request codes let onActivityResult tell installer, preview and interstitial results apart.
     */
    private static final int	INSTALLER_REQUEST = 1233451231;
    /**
     * A result for this code falls to the default branch and is ignored.
     */
    private static final int PREVIEW_REQUEST = 2133562858;
    
	@Override
	public void onCreate(final Bundle icicle)
	{	
		super.onCreate(icicle);	
			
		m_Activity = this;
		
		 IntentFilter filter = new IntentFilter();
	     filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
	     registerReceiver(mReceiver, filter);
			
		//make big enough to handle just adding views as the game enters in different views
		mBannerLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);       
		// Banners use their own wrapped size and sit centred horizontally in the frame.
		mBannerLayout.gravity = Gravity.CENTER_HORIZONTAL;
	
		//load strings and burstly ids
		GameTweakables.Strings.ReadAndInitializeBurstlyInterstitialStrings(m_Activity, R.raw.burstly_interstitial_strings);
		GameTweakables.BurstlyIDs.Clear();
		// Must run before any banner Start call, because those read the publisher id and zone ids
		// set here.
		ReadAndSetBurstlyIds(m_Activity, R.raw.burstlyids);
		
		//determine screen type based on initial orientation
		m_Activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
    	// Metrics are read once at creation, so screen type and the large-screen flag stay fixed
    	// afterwards even if the orientation changes.
    	mScreenType = Utilities.GetScreenType(m_Activity, mMetrics);
    	mIsLargeScreen = Utilities.IsAndroidXLargeScreen(m_Activity, mMetrics);

	    if(mIsLargeScreen){
	    	Log.v("Tetris Main Activity", "IS EXTRA LARGE SCREEN");
	    }
	    
		// Create an Urban Airship instance take off (load config, information, etc)
	    UAirship.takeOff(this.getApplication());
	    	    
		// Enable Push notifications.
		PushManager.enablePush();
		Logger.logLevel = Log.VERBOSE;
		
		// For logging the APID to the console
		Logger.info("Urban Airship App APID: " + PushManager.shared().getAPID());
		//Set the Intent Receiver
		PushManager.shared().setIntentReceiver(IntentReceiver.class);
		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		mIsPaused = true;
		setIgnoreFocusLoss(false);
		// Passing true hides the banners and detaches them but keeps the view objects, so onResume
		// can reattach the same views.
		PauseBanners(true);
	}
	
    @Override
    public void onDestroy() 
    {
    	// Destroys any banner still alive without detaching it first, then unregisters the
    	// receiver before the superclass teardown.
    	if(mMenuBannerAdView != null)
    	{
    		mMenuBannerAdView.destroy();
    	}
    	
    	if(mPersistentInGameBannerAdView != null)
    	{
    		mPersistentInGameBannerAdView.destroy();
    	}
    	
        unregisterReceiver(mReceiver); 
        super.onDestroy();
    }

    
	@Override
	public void onResume()
	{
		// Cleared before the online check so that a later connectivity broadcast may also resume
		// banners.
		mIsPaused = false;
		// When offline, banners stay detached until the receiver sees the network return.
		if(isOnline()){
			ResumeBanners(true);
		}
		
		super.onResume();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) 
        {
            case INSTALLER_REQUEST :
            {
            	// The installer's resultCode is not checked; instead the package list is scanned,
            	// and the preview is opened only on API 16 or later, where the
            	// change-live-wallpaper action exists.
            	if(isWallpaperInstalled() && Build.VERSION.SDK_INT >= 16){
	            	Intent intent = new Intent();
                    intent.setAction(ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(EXTRA_LIVE_WALLPAPER_COMPONENT,
                            ComponentName.unflattenFromString("com.ea.wallpaper.tetris/com.ea.wallpaper.tetris.Tetris"));
                    startActivityForResult(intent, PREVIEW_REQUEST);
            	}
                 break;
            }
            case CREATE_INTERSTITIAL:
	            {
	            	// Any interstitial result, whatever its resultCode, reports 0 to native code.
	            	burstlyAdResult(0);
	            }
	            break;
            case 0:     //EXIT IMMEDIATE
            	{
	            	// For request code 0, only a cancelled result is reported; other result codes
	            	// send nothing.
	            	if (resultCode == RESULT_CANCELED) 
	            	{
	            		burstlyAdResult(0);
	            	}
            	}
            	break;
            default:   
	            { 
	            	
	            }
    	            break;
        }
    }
	
	/**
	 * The work runs on the UI thread, and from there the nested Stop call runs at once, so the
	 * in-game banner is gone before the menu banner is built. A second call while the view exists
	 * does nothing. If adding the view fails, the error is logged and the ad request is still
	 * sent.
	 */
	public void StartMenuBannerBannerAd()
	{
		runOnUiThread(new Runnable() {
			public void run() 			
			{
				StopPersistentInGameBannerBannerAd();
				
				if(mMenuBannerAdView == null)
				{
					mMenuBannerAdView = new BurstlyView(m_Activity);
					mMenuBannerAdView.setBurstlyAdListener(MainActivity.this);
					mMenuBannerAdView.setPublisherId(GameTweakables.BurstlyIDs.GetBurstlyPublisherID());
					mMenuBannerAdView.setZoneId(GameTweakables.BurstlyIDs.GetBurstlyZoneID(BurstlyIDEnum.eMenuBannerAdZoneID,mIsLargeScreen));
					// The view id is set to the same zone id string as the zone.
					mMenuBannerAdView.setBurstlyViewId(GameTweakables.BurstlyIDs.GetBurstlyZoneID(BurstlyIDEnum.eMenuBannerAdZoneID,mIsLargeScreen));
					
					try
					{
						m_FrameLayout.addView(mMenuBannerAdView, mBannerLayout);
					}
					
					catch (Exception e) 
					{
						Log.v("Tetris Main Activity", "StartMenuBannerBannerAd : failed to add mMenuBannerAdView view : " + e);
					}
					
					mMenuBannerAdView.sendRequestForAd();
				}
			}
		});	
	}	
	
	/**
	 * Hides, detaches and destroys the view, then nulls the field so the next Start builds a new
	 * one; does nothing when no menu banner exists.
	 */
	public void StopMenuBannerBannerAd()
	{
		runOnUiThread(new Runnable() {
			public void run() 			
			{
				if(mMenuBannerAdView != null)
				{
					mMenuBannerAdView.onHideActivity();
					
					try
					{
						m_FrameLayout.removeView(mMenuBannerAdView);
					}
					
					catch (Exception e) 
					{
						Log.v("Tetris Main Activity",	"StopMenuBannerBannerAd : failed to remove mMenuBannerAdView view : " + e);
					}
				
					mMenuBannerAdView.destroy();
					mMenuBannerAdView = null;
				}
			}
		});	
	}	
	
	/**
	 * Mirror of the menu banner start: stops the menu banner first, then builds the in-game banner
	 * only if none exists.
	 */
	public void StartPersistentInGameBannerBannerAd()
	{
		runOnUiThread(new Runnable() {
			public void run() 			
			{
				StopMenuBannerBannerAd();

				if(mPersistentInGameBannerAdView == null)
				{
					mPersistentInGameBannerAdView = new BurstlyView(m_Activity);
					mPersistentInGameBannerAdView.setBurstlyAdListener(MainActivity.this);
					mPersistentInGameBannerAdView.setPublisherId(GameTweakables.BurstlyIDs.GetBurstlyPublisherID());
					mPersistentInGameBannerAdView.setZoneId(GameTweakables.BurstlyIDs.GetBurstlyZoneID(BurstlyIDEnum.ePersistentInGameBannerAdZoneID,mIsLargeScreen));
					mPersistentInGameBannerAdView.setBurstlyViewId(GameTweakables.BurstlyIDs.GetBurstlyZoneID(BurstlyIDEnum.ePersistentInGameBannerAdZoneID,mIsLargeScreen));
					
					try
					{
						m_FrameLayout.addView(mPersistentInGameBannerAdView, mBannerLayout);
					}
					
					catch (Exception e) 
					{
						Log.v("Tetris Main Activity", "StartPersistentInGameBannerBannerAd : failed to add mPersistentInGameBannerAdView view : " + e);
					}
					
					mPersistentInGameBannerAdView.sendRequestForAd();
				}
			}
		});	
	}

	/**
	 * Mirror of the menu banner stop, for the in-game banner.
	 */
	public void StopPersistentInGameBannerBannerAd()
	{
		runOnUiThread(new Runnable() {
			public void run() 			
			{
				if(mPersistentInGameBannerAdView != null)
				{
					mPersistentInGameBannerAdView.onHideActivity();
					
					try
					{
						m_FrameLayout.removeView(mPersistentInGameBannerAdView);
					}
					
					catch (Exception e) 
					{
						Log.v("Tetris Main Activity",	"StopPersistentInGameBannerBannerAd : failed to remove mPersistentInGameBannerAdView view : " + e);
					}
				
					mPersistentInGameBannerAdView.destroy();
					mPersistentInGameBannerAdView = null;
				}
			}
		});	
	}	
		
	/**
	 * Unlike the pre- and post-game versions, leaves banners untouched; the result returns under
	 * CREATE_INTERSTITIAL and reports 0 to native code.
	 */
	public void StartLaunchInterstitialAd()
	{				
		runOnUiThread(new Runnable() {
			public void run() 			
			{
				try 
				{						
					Intent startLaunchIntentPromoActivity = new Intent(m_Activity, LaunchInterstitialAdActivity.class);			
					startActivityForResult(startLaunchIntentPromoActivity, CREATE_INTERSTITIAL);		
				}
				catch (Exception e) 
				{	
					Log.v("Tetris Main Activity", "StartLaunchInterstitialAd : failed to create activity : " +	e);
				}
			}
		});
	}
	
	//call when a post-game interstial ad must be shown
	public void StartPostGameInterstitialAd()
	{		
		runOnUiThread(new Runnable() {
			public void run() 			
			{
				// Stops the in-game banner before the interstitial opens; nothing here restarts it
				// afterwards.
				StopPersistentInGameBannerBannerAd();	
				
				try 
				{					
					Intent startPostGameIntentPromoActivity = new Intent(m_Activity, PostGameInterstitialAdActivity.class);			
					startActivityForResult(startPostGameIntentPromoActivity, CREATE_INTERSTITIAL);			
				}
				catch (Exception e) 
				{	
					Log.v("Tetris Main Activity", "StartPostGameInterstitialAd : failed to create activity : " + e);
				}
			}
		});

	}
	
	//call when a pre-game interstial ad must be shown
	public void StartPreGameInterstitialAd()
	{		
		runOnUiThread(new Runnable() {
			public void run() 			
			{
				// Stops the menu banner before the interstitial opens; nothing here restarts it
				// afterwards.
				StopMenuBannerBannerAd();	
				
				try 
				{						
					Intent startPreGameIntentPromoActivity = new Intent(m_Activity, PreGameInterstitialAdActivity.class);			
					startActivityForResult(startPreGameIntentPromoActivity, CREATE_INTERSTITIAL);		
				}
				catch (Exception e) 
				{	
					Log.v("Tetris Main Activity", "StartPreGameInterstitialAd : failed to create activity : " + e);
				}
			}
		});
	}
	
	public boolean isWallpaperInstalled(){
		List<ApplicationInfo> packages;
		PackageManager pm; 
		pm = m_Activity.getPackageManager();
		// Lists all installed applications and returns true at the first exact package-name match,
		// false if none matches.
		packages = pm.getInstalledApplications(PackageManager.GET_META_DATA); 
		for (ApplicationInfo packageInfo : packages) 
		{ 
			if("com.ea.wallpaper.tetris".equals(packageInfo.packageName))
				return true; 
		}
		return false; 
	}
	
	public boolean canAskAgain(){
		File fl = new File(getExternalFilesDir(null), "lwp");
		// Returns true until the "lwp" marker exists in the app's external files dir; only
		// onWallpaperInstallationDecline creates it.
		return !fl.exists();
	}

	/**
	 * Copies the wallpaper raw resource to wallpaper.apk, then opens it with ACTION_VIEW and the
	 * package-archive type so the system installer handles it. Its result returns as
	 * INSTALLER_REQUEST. If the copy throws, the error is logged and no installer is launched.
	 */
	private void installWallPaper_() 
	{
		AssetFileDescriptor assetFd = null;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// staged in the app's own files: the installer may read it, only this app may write it
		String url = getFilesDir().getAbsolutePath() + "/";
		FileChannel src = null;
		FileChannel dst = null;
		try {
			File output = new File(url);
			output.mkdirs();
			assetFd = getResources().openRawResourceFd(R.raw.wallpaper);
			File file = new File(url, "wallpaper.apk");
			// Returns false if the file already exists; the FileOutputStream below truncates it
			// anyway, so the copy overwrites a stale file.
			file.createNewFile();
			file.setReadable(true, false);
			src = assetFd.createInputStream().getChannel();
			dst = new FileOutputStream(file).getChannel();
			// The resource descriptor's stream starts at the resource's own offset, so copying
			// getLength bytes from position 0 writes exactly the resource.
			dst.transferFrom(src, 0, assetFd.getLength());
		} catch (IOException e) {
			Log.v("Tetris Main Activity", "installWallPaper_ : failed to copy wallpaper.apk : " + e);
			return;
		}finally 
		{
			// Closes the destination first so its bytes are written before the installer reads the
			// file; errors while closing are ignored.
			try {
				if (dst != null) 
				{
					dst.close();
				}
				if (src != null) 
				{
					src.close();
				}
				if (assetFd != null) 
				{
					assetFd.close();
				}		
			} 
			catch (IOException e) {
			}
		}
		intent.setDataAndType(Uri.fromFile(new File(url + "wallpaper.apk")), 
				"application/vnd.android.package-archive");
		startActivityForResult(intent, INSTALLER_REQUEST);
	}

    /**
     * A Handler created in a field initializer binds to the looper of the thread building the
     * activity, which is the main thread, so installWallpaper can be called from any thread and
     * the dialog still shows on the UI thread.
     */
    public final Handler dialogHandler = new Handler() 
    {
        @Override
        public void handleMessage(Message msg) 
        {	
        	showDialog();
        }
        
        private void showDialog() 
        {
        	// The message is MSG1, a blank line, then MSG2; all three buttons share one listener,
        	// which also receives the dismiss.
        	String title = m_Activity.getResources().getString(R.string.TETRIS_TITLE);
        	String msg = m_Activity.getResources().getString(R.string.TETRIS_MSG1);
        	msg += "\n\n";
        	msg += m_Activity.getResources().getString(R.string.TETRIS_MSG2);
            DialogListener listener = new DialogListener();
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Activity);
            builder.setTitle(title)
            	.setMessage(msg)
            	.setCancelable(true)
            	.setNeutralButton(R.string.TETRIS_INSTALL_LATER,listener)
            	.setNegativeButton(R.string.TETRIS_NEVER_INSTALL,listener)
            	.setPositiveButton(R.string.TETRIS_INSTALL,listener);
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(listener);
            dialog.show();
        }
        
    }; // end of Handler
    
	/**
	 * Positive starts the install, neutral does nothing so the prompt can be shown again later,
	 * and negative writes the decline marker. Every button then dismisses the dialog, which
	 * triggers onDismiss; cancelling with back reaches only onDismiss.
	 */
	class DialogListener
    implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener 
	{
        public void onClick(DialogInterface dialog, int which) 
        {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                   installWallPaper_();
                break;

            case DialogInterface.BUTTON_NEUTRAL:
        		break;
            case DialogInterface.BUTTON_NEGATIVE:
                onWallpaperInstallationDecline();
                break;
            }
            dialog.dismiss();
        }

        public void onDismiss(DialogInterface dialog) 
        {
        	Log.d("Tetris Main Activity", "DialogListener.onDismiss");
        	onWallpaperInstallationDialogDismiss();
        }
    }
    
    /**
     * Called on every dismissal, including after a button press; it currently does nothing.
     */
    private void onWallpaperInstallationDialogDismiss() 
    {
    }
    
    private void onWallpaperInstallationDecline() 
    {
    	// An empty file is enough, since canAskAgain checks only whether it exists. If creation
    	// fails the error is ignored and the user will be asked again.
    	File forceUserDecision = new File(getExternalFilesDir(null),"lwp");
    	try 
    	{
    		forceUserDecision.createNewFile();
    	} 
    	catch (IOException e) 
    	{
		}
    }

	public void installWallpaper() 
    {
        // The message's content is ignored by handleMessage; sending any message shows the dialog.
        // Nothing here checks canAskAgain or isWallpaperInstalled, so callers must do that.
        Message msg = new Message();
        msg.obj = "show";
        m_Activity.dialogHandler.sendMessage(msg);
	}
	
    //////////////////////////////////////////////////////
    // zone listener methods implementation
    //////////////////////////////////////////////////////	        
	@Override
	public void adNetworkDismissFullScreen(String network)
	{
		// These ad listener callbacks only log; none of them changes banner state or notifies
		// native code.
		Log.v("MainActivity", "adNetworkDismissFullScreen : " + network);
	}
	
	
	@Override
	public void adNetworkPresentFullScreen(String network)
	{
		Log.v("MainActivity", "adNetworkPresentFullScreen : " + network);
	}

    //////////////////////////////////////////////////////
    // banner ad listener methods implementation
    //////////////////////////////////////////////////////	      
	@Override
	public void adNetworkWasClicked(String network)
	{
		Log.v("MainActivity", "adNetworkWasClicked : " + network);
	}

	@Override
	public void attemptingToLoad(String network)
	{
		Log.v("MainActivity", "attemptingToLoad : "+network);
	}

	@Override
	public void didLoad(String network, boolean firstAd)
	{
		Log.v("MainActivity", "didLoad : " + network + " " + firstAd);
	}

	@Override
	public void didPrecacheAd(String network)
	{
		Log.v("MainActivity", "didPrecacheAd : "+network);
	}

	@Override
	public void failedToDisplayAds()
	{
		Log.v("MainActivity", "failedToDisplayAds : "	);
	}

	@Override
	public void failedToLoad(String network)
	{
		Log.v("MainActivity", "failedToLoad : " + network);
	}

	@Override
	public void finishRequestToServer()
	{
		Log.v("MainActivity", "finishRequestToServer : ");
	}

	@Override
	public void requestThrottled(int seconds)
	{
		Log.v("MainActivity", "requestThrottled : " + seconds);
	}

	@Override
	public void startRequestToServer()
	{
		Log.v("MainActivity", "startRequestToServer : ");
	}
	
	/**
	 * The expand, collapse, show, hide and size callbacks do nothing.
	 */
	@Override
	public void onCollapse() {
	}
	
	@Override
	public void onExpand(boolean fullScreen) {
	}
	
	@Override
	public void onHide() {
	}
	
	@Override
	public void onShow() {
	}

	@Override
	public void viewDidChangeSize(AdSize newSize, AdSize oldSize) {
		
	}
	
	// reads one burstly id per line, in the order of BurstlyIDEnum
	private void ReadAndSetBurstlyIds(Context context, int resource_id)
	{	
		InputStream inputStream = context.getResources().openRawResource(resource_id);
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader  buffreader = new BufferedReader(inputreader);
		
		// Line n sets the nth BurstlyIDEnum constant in declaration order. If the file has 3 lines
		// and the enum has 5 constants, the last two are never set; extra lines are ignored. An
		// exception on one id is logged and the loop moves on to the next.
		for(BurstlyIDEnum id : BurstlyIDEnum.values())
		{
			try
			{	
				String line = buffreader.readLine();
				
				if(line != null)
				{
					Log.v("jdoe", "ReadAndSetBurstlyIds at index " +	id +	" is " +	line);
					GameTweakables.BurstlyIDs.SetBurstlyIDfromFile(id, line);
				}
			}
			catch (Exception e)
			{
				Log.v("Tetris Main Activity", "ReadAndSetBurstlyIds : exception at index : " + id + " is " + e);
			}
		}
		try {
			// Closing the buffered reader also closes the resource stream beneath it; a close
			// error is ignored.
			buffreader.close();
		} catch (IOException e) {
		}
	}	

	public int GetScreenType()
	{
		// Native code receives the ordinal, so reordering ScreenType constants changes the meaning
		// of the returned number.
		return mScreenType.ordinal();
	}

	public int GetHeight()
	{
	// Reads the content view's current height, which is 0 before the first layout pass.
	return getWindow().findViewById(Window.ID_ANDROID_CONTENT).getHeight();
	}
	
	private boolean isOnline() 
    {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network, which counts as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
	
	public void OnQuit()
	{
	}

	public class ConnectionBroadcastReceiver extends BroadcastReceiver  
	{  
	    @Override  
	    public void onReceive(Context context, Intent intent) 
	    {  	  
	    	String action = intent.getAction();  
	    	if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) 
	    	{	    		
	    		// Going offline always detaches banners; coming back online reattaches them only
	    		// while the activity is not paused.
	    		if(!isOnline()){	    		
		    		PauseBanners(true);
	    		}else if(!mIsPaused){	    		
		    		ResumeBanners(true);
	    		}
	    	}
	    }  
	}	

	public void ResumeBanners(boolean addBanners)
	{
		// Only views without a parent are re-added, so repeated calls never add a view twice. With
		// true, the view is also reactivated and asked for a fresh ad before it is attached.
		if(mMenuBannerAdView != null && mMenuBannerAdView.getParent() == null)
		{
			if(addBanners)
			{
				mMenuBannerAdView.onShowActivity();
				mMenuBannerAdView.sendRequestForAd();
			}
			
			try
			{
				m_FrameLayout.addView(mMenuBannerAdView, mBannerLayout);
			}
			catch (Exception e) 
			{
				Log.v("Tetris Main Activity", "onResume : failed to add mMenuBannerAdView view : " + e);
			}
		}
		
       	if(mPersistentInGameBannerAdView != null && mPersistentInGameBannerAdView.getParent() == null)
       	{
       		if(addBanners)
       		{
				mPersistentInGameBannerAdView.onShowActivity();
				mPersistentInGameBannerAdView.sendRequestForAd();
       		}
				
			try
			{
				m_FrameLayout.addView(mPersistentInGameBannerAdView, mBannerLayout);
			}
			catch (Exception e) 
			{
				Log.v("Tetris Main Activity", "onResume : failed to add mPersistentInGameBannerAdView view : " + e);
			}		
		}
	}
	
	public void PauseBanners(boolean removeBanners)
	{
		// Detaches but never destroys, so ResumeBanners can reattach the same view; removing a
		// view that is not attached is harmless.
		if(mMenuBannerAdView != null)
		{				
			if(removeBanners)
			{
				mMenuBannerAdView.onHideActivity();
			}
				
			try
			{
				m_FrameLayout.removeView(mMenuBannerAdView);
			}
			catch (Exception e) 
			{
				Log.v("Tetris Main Activity", "onPause : failed to remove mMenuBannerAdView view : " + e);
			}
		}
				
		if(mPersistentInGameBannerAdView != null)
		{		
			if(removeBanners)
			{
				mPersistentInGameBannerAdView.onHideActivity();
			}
				
			try
			{
				m_FrameLayout.removeView(mPersistentInGameBannerAdView);
			}
			catch (Exception e) 
			{
				Log.v("Tetris Main Activity", "onPause : failed to remove mPersistentInGameBannerAdView view : " + e);
			}		
		}
	}
    
    public void SetLanguage(int lang)
    {   
    	GameTweakables.Strings.SetLanguage(lang);
    }
}
