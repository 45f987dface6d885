/*
 * Keeps one Unity game object name, set once by the constructor, and forwards each
 * unitySendMessage call to UnityPlayer.UnitySendMessage with that name.
 */
package jp.co.braronex.cxderby.util;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Sends messages to one Unity game object, whose name is given once.
 */
public class SendMessage {
	public static final String TAG = "SmartLog - SendMessage";
	private String gameObject;
	public SendMessage(String gameObject){
		Log.i(SendMessage.TAG, "SendMessage - Constructor called with gameObject = " + gameObject);
		this.gameObject = gameObject;
	}
	public void unitySendMessage(String methodName, String message){
		// Logs under this class's own TAG before forwarding, so a call shows in the log even if
		// the forward fails.
		Log.i(SendMessage.TAG, "SendMessage - " + gameObject + "." + methodName + "(" + message + ")");
		UnityPlayer.UnitySendMessage(gameObject, methodName, message);
	}
}
