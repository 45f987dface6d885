/*
 * Wraps the OpenUDID manager: building an instance starts its sync with the application context,
 * after which isInitialized reports readiness and valueUDID returns the identifier.
 */
package jp.co.braronex.cxderby.api;

import android.app.Activity;
import android.util.Log;

import org.OpenUDID.OpenUDID_manager;

public class KeibaUDID {
	public static final String TAG = "SmartLog - KeibaUDID";
	public KeibaUDID(Activity currentActivity){
		Log.i(KeibaUDID.TAG, "KeibaUDID - Constructor called with currentActivity = " + currentActivity);
		OpenUDID_manager.sync(currentActivity.getApplicationContext());
    }
	public static KeibaUDID getInstance(Activity currentActivity){
		Log.i(KeibaUDID.TAG, "KeibaUDID - getInstance");
		return new KeibaUDID(currentActivity);
	}
	public boolean isInitialized(){
		return OpenUDID_manager.isInitialized();
	}
	public String valueUDID(){
		return OpenUDID_manager.getOpenUDID();
	}
}
