// Small working replacement for the OpenUDID library, which no registry serves.
// sync keeps one random ID per app in its SharedPreferences, made the first time it is asked for.
package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenUDID_manager {
	private static final String PREFS_NAME = "openudid_prefs";
	private static final String PREF_KEY = "openudid";
	private static String openUDID;
	public static synchronized void sync(Context context){
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String id = prefs.getString(PREF_KEY, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(PREF_KEY, id).commit();
		}
		openUDID = id;
	}
	public static boolean isInitialized(){
		return openUDID != null;
	}
	public static String getOpenUDID(){
		return openUDID;
	}
}
