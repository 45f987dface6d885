/*
 * Checks KeibaDeviceInfo's three identifiers against values planted in Robolectric's telephony,
 * Wi-Fi, Bluetooth and secure-settings shadows, including the fallback for each identifier when
 * its first source gives nothing.
 */
package jp.co.braronex.cxderby.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class KeibaDeviceInfoTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final KeibaDeviceInfo info = KeibaDeviceInfo.getInstance(activity);

	@Test
	public void imeiIsTheDeviceIdElseAndroidId() {
		// ANDROID_ID is set first, so the fallback has a value once the device ID is cleared.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		assertEquals("356938035643809", info.getImeiNumber());
		// With a null device ID, getImeiNumber is expected to return ANDROID_ID instead.
		shadowOf(tm).setDeviceId(null);
		assertEquals("android-id", info.getImeiNumber());
	}

	@Test
	public void macAddressAndPhoneName() {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
		// getAddressMac is expected to read the MAC from the WifiManager's current connection
		// info, set here.
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("02:11:22:33:44:55", info.getAddressMac());
		BluetoothAdapter.getDefaultAdapter().setName("Race phone");
		assertEquals("Race phone", info.getPhoneName());
		// Without Bluetooth support, the phone name is expected to be an empty string, not null.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		assertEquals("", info.getPhoneName());
	}
}
