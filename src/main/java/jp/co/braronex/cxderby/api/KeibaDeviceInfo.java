package jp.co.braronex.cxderby.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class KeibaDeviceInfo {
	public static final String TAG = "SmartLog - KeibaDeviceInfo";
	private Activity activity;
	public KeibaDeviceInfo(Activity currentActivity){
		Log.i(KeibaDeviceInfo.TAG, "KeibaDeviceInfo - Constructor called with currentActivity = " + currentActivity);
        activity = currentActivity;
    }
	public static KeibaDeviceInfo getInstance(Activity currentActivity){
		Log.i(KeibaDeviceInfo.TAG, "KeibaDeviceInfo - getInstance");
		return new KeibaDeviceInfo(currentActivity);
	}
	/*
	 * getImeiNumber: Trả về Imei Number
	 * Trả về Imei Number của thiết bị, nếu không lấy được sẽ trả về SecureAndroidID
	 */
	public String getImeiNumber(){
		String result;
		try
		{
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			// Falls back to ANDROID_ID when no telephony device ID is available. Any exception,
			// such as a missing permission, makes the method return "".
			result = null;
			if (tm != null)
				result = tm.getDeviceId();   // Requires READ_PHONE_STATE
			if (result == null || result.length() == 0)
				result = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			int phoneType = tm.getPhoneType();
			String strPhoneType = null;
			// The phone type only shapes the log line. Other phone types log null and do not
			// change the result.
			switch (phoneType) {
			  case (TelephonyManager.PHONE_TYPE_NONE):
			    strPhoneType = "NONE: " + result;
			    break;

			  case (TelephonyManager.PHONE_TYPE_GSM):
			    strPhoneType = "GSM: IMEI=" + result;
			    break;

			  case (TelephonyManager.PHONE_TYPE_CDMA):
			    strPhoneType = "CDMA: MEID/ESN=" + result;
			    break;
			}
			Log.i(KeibaDeviceInfo.TAG, "KeibaDeviceInfo getImeiNumber => " + strPhoneType);
		}
		catch (Exception e)
		{
			result = "";
		}
		return result;
	}
	/*
	 * getAddressMac: Get Wifi mac Address
	 */
	public String getAddressMac(){
		String result;
		try
		{
			WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wInfo = wifiManager.getConnectionInfo();
			result = wInfo.getMacAddress();
			Log.i(KeibaDeviceInfo.TAG, "KeibaDeviceInfo getAddressMac => " + result);
		}
		catch (Exception e)
		{
			// Any failure while reading the Wi-Fi info returns "" rather than throwing.
			result = "";
		}
		return result;
	}
	
	/*
	 * getPhoneName: Get phone name
	 */
	public String getPhoneName() {
		String result;
		// Unlike the other getters, there is no try block here, so any failure propagates to the
		// caller. A device without Bluetooth has no adapter and gives "".
		BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();       
        result = myDevice != null ? myDevice.getName() : "";	
        Log.i(KeibaDeviceInfo.TAG, "KeibaDeviceInfo getPhoneName => " + result);
		return result;
	}
}
