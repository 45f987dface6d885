// Stand-in for Google Play services' advertising-ID client, which answers only through Play services
// on a device. Off the main thread it gives one random ID kept for this device, tracking not limited.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
	private static final String DEVICE_ID = UUID.randomUUID().toString();
	public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		if (Looper.myLooper() == Looper.getMainLooper())
			throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
		return new Info(DEVICE_ID, false);
	}
	public static class Info {
		private final String id;
		private final boolean limitAdTracking;
		public Info(String id, boolean limitAdTracking){
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}
		public String getId(){
			return id;
		}
		public boolean isLimitAdTrackingEnabled(){
			return limitAdTracking;
		}
	}
}
