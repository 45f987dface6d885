/*
 * Checks KeibaAPI's device queries against states set up through Robolectric shadows: installed
 * packages, external storage state, the files directory, the started settings Intent and the
 * notification app-op. JUnit builds a new test object for each test, so each test gets a fresh
 * Activity from the field initialisers. Every state is set before the call that reads it.
 */
package jp.co.braronex.cxderby.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeibaAPITest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final KeibaAPI api = KeibaAPI.getInstance(activity);

	/**
	 * Registers the package with the shadow PackageManager, carrying its enabled flag on
	 * ApplicationInfo, so tests can tell installed-but-disabled apart from installed.
	 */
	private void install(String name, boolean enabled) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.enabled = enabled;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void isPackageInstalledOnlyForAnEnabledPackage() {
		install("com.example.enabled", true);
		install("com.example.disabled", false);
		assertTrue(api.isPackageInstalled("com.example.enabled"));
		// A disabled package counts as not installed, the same as a missing one.
		assertFalse(api.isPackageInstalled("com.example.disabled"));
		assertFalse(api.isPackageInstalled("com.example.missing"));
	}

	@Test
	public void externalStorageWhenRemovablePrimaryIsMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Both a mounted state and a removable primary directory are set before true is expected.
		ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
		assertTrue(api.isMountedExternalStorage());
	}

	@Test
	public void noExternalStorageWithoutAMountOrCard() {
		// With MEDIA_REMOVED, both the mount check and the support check are expected to be false.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(api.isMountedExternalStorage());
		assertFalse(api.isSupportExternalStorage());
	}

	@Test
	public void internalStoragePathAndSdkVersion() {
		assertEquals(activity.getFilesDir().getAbsolutePath(), api.getInternalStoragePath());
		// Expected to equal the SDK level the Robolectric runner emulates here, 35.
		assertEquals(35, api.sdkVersion());
	}

	@Test
	public void showInstalledAppDetailsOpensTheSettingsPage() {
		api.showInstalledAppDetails("com.example.game");
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		// The data URI is the package name behind the "package:" scheme.
		assertEquals(Uri.parse("package:com.example.game"), intent.getData());
	}

	@Test
	public void isNotificationEnabledFollowsTheAppOp() {
		// With no mode set for the app-op, notifications count as enabled.
		assertTrue(api.isNotificationEnabled());
		AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
		// Setting MODE_IGNORED for this app's uid and package on the post-notification op is what
		// turns the result false.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_POST_NOTIFICATION, activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_IGNORED);
		assertFalse(api.isNotificationEnabled());
	}
}
