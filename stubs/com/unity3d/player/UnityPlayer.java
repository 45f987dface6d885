// Stand-in for Unity's UnityPlayer, the host engine, which is not rebuilt here.
// Only UnitySendMessage is kept: it logs each message under TAG instead of calling into a game.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static final String TAG = "UnityPlayer";
	public static void UnitySendMessage(String gameObject, String methodName, String message){
		Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
	}
}
