package com.ea.tetris;

import android.app.Application;

import com.urbanairship.Logger;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

public class Autopilot extends com.urbanairship.Autopilot {


	@Override
   public void execute(Application application) {
		UAirship.takeOff(application);
		PushManager.enablePush();
		// Verbose level is set only after takeOff and enablePush, so it applies to later log
		// messages only.
		Logger.logLevel = android.util.Log.VERBOSE;
		// The APID can always be accessed with PushManager.shared().getAPID()
		// Log it for convenience
		Logger.info("Urban Airship App APID: " + PushManager.shared().getAPID());
		PushManager.shared().setIntentReceiver(IntentReceiver.class);
   }
}
