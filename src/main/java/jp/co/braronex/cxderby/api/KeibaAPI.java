/*
 * Gives a caller holding an Activity a set of device helpers: launching the video player activity,
 * checking whether a package is installed and enabled, probing for an SD card, opening the system
 * app-details screen, reading whether notifications are allowed, and reporting the SDK level. The
 * storage checks depend on each other: isSupportExternalStorage scans a fixed list of candidate
 * paths and stores the hit in pathExternalStorage, which isMountedExternalStorage then reads, so
 * that field only means something after the scan has run.
 */
package jp.co.braronex.cxderby.api;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import jp.co.braronex.cxderby.activity.VideoActivity;

public class KeibaAPI {
	public static final String TAG = "SmartLog - KeibaAPI";
	private Activity activity;
	/**
	 * Set by isSupportExternalStorage; stays empty until then, and also when no candidate path can
	 * be listed.
	 */
	String pathExternalStorage = "";
	private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
	private static final String APP_PKG_NAME_22 = "pkg";
	private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";
	private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
	private static final String SCHEME = "package";
	private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
	private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
	public KeibaAPI(Activity currentActivity){
		Log.i(KeibaAPI.TAG, "KeibaAPI - Constructor called with currentActivity = " + currentActivity);
        activity = currentActivity;
    }
	public static KeibaAPI getInstance(Activity currentActivity){
		Log.i(KeibaAPI.TAG, "KeibaAPI - getInstance");
		return new KeibaAPI(currentActivity);
	}
	
	public void PlayVideo (String url, boolean mustView, boolean isTouchToEnd, boolean isNeedController){
		Log.i(KeibaAPI.TAG, "KeibaAPI - PlayVideo: " + url);
		Intent intent = new Intent(activity.getApplicationContext(), VideoActivity.class);
		// The intent is started from the application rather than the activity, which needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The extra keys are VideoActivity's own constants, so both sides agree on the names.
		intent.putExtra(VideoActivity.INTENT_URL_KEY, url);
		intent.putExtra(VideoActivity.INTENT_TOUCH_KEY, isTouchToEnd);
		intent.putExtra(VideoActivity.INTENT_MUSTVIEW_KEY, mustView);
		intent.putExtra(VideoActivity.INTENT_CONTROLLER_KEY,isNeedController);
		activity.getApplication().startActivity(intent);
	}
	/*
	 * isPackageInstalled: Kiem tra ung dung installed tren may hay chua?
	 * INPUT: Package Name ung dung can kiem tra
	 * OUTPUT: true neu ung dung da duoc cai dat.
	 */
	public boolean isPackageInstalled(String packagename)
	{
	    PackageManager packageManager = activity.getPackageManager();
	    boolean isInstalled;
	    try {
	        ApplicationInfo info = packageManager.getApplicationInfo(packagename, 0);
	        // A package that is installed but disabled counts as not installed.
	        isInstalled = info.enabled;
	    } catch (PackageManager.NameNotFoundException e) {
	        isInstalled = false;
	    }
	    return isInstalled;
	}
	
	/*
	 * isMountedExternalStorage: Check xem vi tri chua application no external stogare co tontai hay chua?
	 */
	public boolean isMountedExternalStorage()
	{
		boolean mExternalStorageAvailable = false;
		boolean result = false;
	    String state = Environment.getExternalStorageState();
	    if (state.equals(Environment.MEDIA_MOUNTED) && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
	    {
	        mExternalStorageAvailable = true;
	    } else {
	        mExternalStorageAvailable = false;
	    }
	    
	    // Three outcomes: a writable, removable primary storage is enough; otherwise a candidate
	    // SD path must exist and hold at least one entry; anything else is false. For example, an
	    // empty /storage/sdcard1 directory makes isSupportExternalStorage true but gives false
	    // here, since its count is 0.
	    if (mExternalStorageAvailable && Environment.isExternalStorageRemovable())
	    {
	    	result = true;
	    }
	    else if(isSupportExternalStorage())
	    {
	    	// pathExternalStorage is current here because isSupportExternalStorage has just run in
	    	// the else-if condition.
	    	if(GetFileCount(pathExternalStorage) > 0)
	    		result = true;
	    	else
	    		result = false;
	    }
	    else
	    {
	    	result = false;
	    }
	    
	    return result;
	}
	
	/*
	 * isSupportExternalStorage: Check thiet bi co sd card insert slot hay khong
	 */
	public boolean isSupportExternalStorage()
	{
		boolean result = false;
		String path = PathExternalStorage();
		pathExternalStorage = path;
		// Zero counts as support: an existing but empty directory still means the slot is present,
		// and only -1 (not found or unreadable) gives false.
		if (GetFileCount(path) >= 0)
		{
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}
	
	/*
	 * getInternalStoragePath: get path noi chua internal stogare
	 */
	public String getInternalStoragePath()
	{
		return activity.getFilesDir().getAbsolutePath();
	}
	
	/*
	 * PathExternalStorage: Tim bằng cách lấy toàn bộ tên thư mục tại các path sau /storage /mnt /removable 
	 * removable /sdcard1 extsdcard /external_sd /microsd emmc /ext_sd /sdext /sdext1 /sdext2 /sdext3 /sdext4
	 */
	private String PathExternalStorage()
	{
		String result = "";
		List<String> listOfFoldersToSearch = Arrays.asList("/storage/", "/mnt/", "/removable/");
		// Each root is tried with every name in list order, 33 paths in all, and the first that
		// can be listed wins; for example /storage/sdcard1 is tried before /mnt/sdcard1. If none
		// lists, the result stays empty, which GetFileCount then treats as -1.
		List<String> listOf2DepthFolders = Arrays.asList("sdcard1", "extsdcard", "external_sd", "microsd", "emmc", "ext_sd", "sdext", "sdext1", "sdext2", "sdext3", "sdext4");
		outerloop:
		for (String Path : listOfFoldersToSearch)
		{
			for(String Path2 : listOf2DepthFolders)
			{
				if(GetFileCount(Path + Path2) >= 0)
				{
					result = Path + Path2;
					break outerloop;
				}
			}
		}
		return result;
	}
	
	/*
	 * GetFileCount: lay so file trong thu muc path
	 * path: duong dan thu muc
	 */
	private int GetFileCount(String path)
	{
		int result = -1;
		// An empty path skips the file system and yields -1 straight away.
		if(!path.equals(""))
		{
			try{
				File file = new File(path); 
				File files[] = file.listFiles();
				// listFiles returns null for a path that is missing, not a directory or not
				// readable; the resulting NullPointerException is caught below and turned into -1.
				result = files.length;
			}catch (Exception e) { 
				result = -1;
			} 
		}
		
		return result;
	}
	
	/*
	 * showInstalledAppDetails: Show App Details
	 */
	public void showInstalledAppDetails(String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        // API level 9 and up use the public details action with a package: URI; older levels
        // target the Settings component directly, where level 8 expects the extra key "pkg" and
        // lower levels expect the longer key.
        if (apiLevel >= 9) {	//above 2.3.x
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            final Uri uri = Uri.fromParts(SCHEME, packageName, null);
            intent.setData(uri);
        } else { // 2.2.x 
            final String appPkgName = (apiLevel == 8 ? APP_PKG_NAME_22
                    : APP_PKG_NAME_21);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName(APP_DETAILS_PACKAGE_NAME,
                    APP_DETAILS_CLASS_NAME);
            intent.putExtra(appPkgName, packageName);
        }
        // NEW_TASK is required because the launch goes through the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        activity.getApplicationContext().startActivity(intent);
    }
	
	public boolean isNotificationEnabled(){
		AppOpsManager mAppOps = (AppOpsManager) activity.getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = activity.getApplicationContext().getApplicationInfo();
		String packageName = activity.getApplicationContext().getPackageName();
		boolean isNotifEnable = false;
		int uid = appInfo.uid;
		Class<?> appOpsClass = null;
		try {
		    // checkOpNoThrow and OP_POST_NOTIFICATION are hidden, so they are reached via reflection
		    appOpsClass = Class.forName(AppOpsManager.class.getName());
		    // The method takes an op code, a uid and a package name, and returns a mode that is
		    // compared against MODE_ALLOWED.
		    Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
		    Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
		    // The field is static, so the argument passed to get is ignored.
		    int value = (int)opPostNotificationValue.get(Integer.class);
		    isNotifEnable = ((int)checkOpNoThrowMethod.invoke(mAppOps,value, uid, packageName) == AppOpsManager.MODE_ALLOWED);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return isNotifEnable;
	}
	
	public int sdkVersion()
	{
		return Build.VERSION.SDK_INT;
	}
}
