/*
 * Fetches the device's advertising-ID info once, keeps it in adInfo, and reports success or
 * failure by method name to a game object through SendMessage; the two getters then read from the
 * stored info.
 */
package jp.co.braronex.cxderby.api;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import jp.co.braronex.cxderby.util.SendMessage;

public class KeibaGAID {
	public static final String TAG = "SmartLog - KeibaGAID";
	private Activity activity;
	SendMessage messager;
	AdvertisingIdClient.Info adInfo;
	public KeibaGAID(Activity currentActivity){
		Log.i(KeibaGAID.TAG, "KeibaGAID - Constructor called with currentActivity = " + currentActivity);
        activity = currentActivity;
    }
	public static KeibaGAID getInstance(Activity currentActivity){
		Log.i(KeibaGAID.TAG, "KeibaGAID - getInstance");
		return new KeibaGAID(currentActivity);
	}
	public void initGAID(final String gameObject, final String methodSuccess, final String methodError) {
		messager = new SendMessage(gameObject);
		try{
			// The call blocks, and the library throws IllegalStateException when it runs on the
			// main thread; that and the other listed failures go to methodError with the exception
			// message.
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
			messager.unitySendMessage(methodSuccess, "");
		}catch(IllegalStateException | GooglePlayServicesRepairableException | IOException | GooglePlayServicesNotAvailableException e){
			e.printStackTrace();
			messager.unitySendMessage(methodError, e.getMessage());
		} 
	}
	/**
	 * Valid only after initGAID has reported success; before that adInfo is null.
	 */
	public boolean isLimitAdTrackingEnabled(){
		return adInfo.isLimitAdTrackingEnabled();
	}
	public String getId(){
		
		return adInfo.getId();
	}
}
