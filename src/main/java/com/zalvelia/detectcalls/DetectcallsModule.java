/*
 * Reports phone call activity to JavaScript as application events. The constructor registers two
 * broadcast receivers on the current Titanium activity, one for phone-state changes and one for
 * outgoing calls. Each receiver reads the broadcast's extras, builds a KrollDict and fires it
 * through TiApplication. Ringing and outgoing calls both fire "detectcalls" with a type and
 * number, while idle and off-hook fire their own named events. onDestroy unregisters both
 * receivers from the same activity.
 */
package com.zalvelia.detectcalls;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class DetectcallsModule extends KrollModule
{
	// Standard Debugging variables
	private static final String LCAT = "DetectcallsModule";
	/**
	 * The activity current at construction is kept so that onDestroy unregisters from the activity
	 * used for registration.
	 */
	private final Activity currentActivity;

	public DetectcallsModule()
	{
		super();

		// Register receiver for receiving info about IncomingCall
        currentActivity = TiApplication.getInstance().getCurrentActivity();
		// The receiver fields are already set here, because instance field initializers run right
		// after super() and before the rest of the constructor.
		currentActivity.registerReceiver(IncomingCallReceiver,
				new IntentFilter("android.intent.action.PHONE_STATE"));
		// Register receiver for receiving Outgoing call info
		currentActivity.registerReceiver(OutgoingCallReceiver,
				new IntentFilter("android.intent.action.NEW_OUTGOING_CALL"));
	}

	private BroadcastReceiver IncomingCallReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// A broadcast without extras fires nothing.
			if (bundle == null) {
				return;

			} else {

				// The state is compared case-insensitively with the TelephonyManager constants; a
				// state matching none of the three fires nothing.
				String state = bundle.getString(TelephonyManager.EXTRA_STATE);

				if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
					String phonenumber = bundle
							.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);

                    Log.i(LCAT, "Incoming Number: " + phonenumber);

                    // Ringing example: the event is {type: "incoming", phonenumber: <number>}
                    // under the name "detectcalls".
                    KrollDict event = new KrollDict();
                    event.put("type","incoming");
                    event.put("phonenumber",phonenumber);

                    // This sends the event to javascript
					TiApplication.getInstance().fireAppEvent("detectcalls", event);

				} else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                    KrollDict event = new KrollDict();
                    // Idle and off-hook events carry an empty dict, so listeners learn the state
                    // only from the event name.
                    TiApplication.getInstance().fireAppEvent("detectcalls:idle", event);
				}

				else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				    // Corresponds to TelephonyManager.CALL_STATE_OFFHOOK
                    KrollDict event = new KrollDict();
					TiApplication.getInstance().fireAppEvent("detectcalls:offhook", event);
				}
			}
		}
	};
	
	/**
	 * Outgoing calls share the "detectcalls" event name with incoming ones; listeners tell them
	 * apart by the "type" field.
	 */
	private BroadcastReceiver OutgoingCallReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;

			} else {
				// The bundle test only checks that extras exist; the number comes from the
				// intent's EXTRA_PHONE_NUMBER and goes into the event as found.
				String phonenumber = intent
						.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

				Log.i(LCAT, "Outgoing Number: " + phonenumber);
                KrollDict event = new KrollDict();
                event.put("type","outgoing");
                event.put("phonenumber",phonenumber);
                // This sends the event to javascript
                TiApplication.getInstance().fireAppEvent("detectcalls", event);

			}

		}
	};

    public void onDestroy(Activity activity) {
        // Remove the broadcast receivers from the activity they were registered on
        currentActivity.unregisterReceiver(IncomingCallReceiver);
        // Both receivers are removed before the superclass handles destruction.
        currentActivity.unregisterReceiver(OutgoingCallReceiver);

        super.onDestroy(activity);
    }


}
