/*
 * Calls each public method of the plug-in's four API objects in turn against a Robolectric
 * Activity and prints what each returns, so results are read off the console. Calls that open a
 * screen are checked by taking the started Intent from the application's shadow. The video Intent
 * is then used to build a real VideoActivity, showing which URI its VideoView got. The
 * advertising-ID lookup runs on a separate thread that is joined before its results are read. At
 * the end, the messages sent to Unity are read back from the log.
 */
package jp.co.braronex.cxderby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import jp.co.braronex.cxderby.activity.VideoActivity;
import jp.co.braronex.cxderby.api.KeibaAPI;
import jp.co.braronex.cxderby.api.KeibaDeviceInfo;
import jp.co.braronex.cxderby.api.KeibaGAID;
import jp.co.braronex.cxderby.api.KeibaUDID;

/**
 * The start: does what a Unity game does with the plug-in, on Robolectric as the Android host.
 * An example, not a test: it prints each result and asserts nothing.
 * mvn -q test -Dtest=UnityExample -Durl=... -Dpackage=... -DmustView=... -DisTouchToEnd=... -DisNeedController=...
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() throws InterruptedException {
		// Unity's UnityPlayer.currentActivity
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Without -Dpackage, this app's own package is used, so isPackageInstalled and
		// showInstalledAppDetails always get a real name.
		String packageName = System.getProperty("package", activity.getPackageName());
		// Used when -Durl is not given.
		String url = System.getProperty("url", "https://example.com/video.mp4");

		KeibaAPI api = KeibaAPI.getInstance(activity);
		System.out.println("sdkVersion: " + api.sdkVersion());
		System.out.println("getInternalStoragePath: " + api.getInternalStoragePath());
		System.out.println("isMountedExternalStorage: " + api.isMountedExternalStorage());
		System.out.println("isSupportExternalStorage: " + api.isSupportExternalStorage());
		System.out.println("isPackageInstalled(" + packageName + "): " + api.isPackageInstalled(packageName));
		System.out.println("isNotificationEnabled: " + api.isNotificationEnabled());
		api.showInstalledAppDetails(packageName);
		// Read right after showInstalledAppDetails and before PlayVideo, so this Intent is the
		// settings one.
		Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
		System.out.println("showInstalledAppDetails started: " + settings.getAction() + " " + settings.getData());
		// Boolean.getBoolean is true only for a system property equal to "true", ignoring case, so
		// an absent flag is false.
		api.PlayVideo(url, Boolean.getBoolean("mustView"), Boolean.getBoolean("isTouchToEnd"), Boolean.getBoolean("isNeedController"));
		Intent video = shadowOf(activity.getApplication()).getNextStartedActivity();
		System.out.println("PlayVideo started: " + video + " " + video.getExtras());
		// setup runs create, start and resume with the PlayVideo Intent, so the VideoView already
		// holds its URI below.
		VideoActivity videoActivity = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
		System.out.println("VideoView plays: " + shadowOf((VideoView) videoActivity.findViewById(R.id.myvideoview)).getVideoURIString());

		KeibaDeviceInfo deviceInfo = KeibaDeviceInfo.getInstance(activity);
		System.out.println("getImeiNumber: " + deviceInfo.getImeiNumber());
		System.out.println("getAddressMac: " + deviceInfo.getAddressMac());
		System.out.println("getPhoneName: " + deviceInfo.getPhoneName());

		KeibaUDID udid = KeibaUDID.getInstance(activity);
		System.out.println("KeibaUDID isInitialized: " + udid.isInitialized() + ", valueUDID: " + udid.valueUDID());

		// Unity calls from its own thread, not Android's main thread
		KeibaGAID gaid = KeibaGAID.getInstance(activity);
		// On the test's main thread initGAID sends the error callback instead, as KeibaGAIDTest
		// shows.
		Thread unityThread = new Thread(() -> gaid.initGAID("GameObject", "OnGAIDSuccess", "OnGAIDError"));
		unityThread.start();
		// join makes getId and isLimitAdTrackingEnabled read only after initGAID has finished.
		unityThread.join();
		System.out.println("KeibaGAID getId: " + gaid.getId() + ", isLimitAdTrackingEnabled: " + gaid.isLimitAdTrackingEnabled());

		// UnityPlayer.UnitySendMessage logs each message as gameObject.method(message) under
		// UnityPlayer.TAG, so this lists every callback sent during the run.
		for (ShadowLog.LogItem message : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			System.out.println("sent to Unity: " + message.msg);
	}
}
