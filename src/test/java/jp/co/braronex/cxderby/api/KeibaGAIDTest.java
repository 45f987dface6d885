/*
 * Checks how KeibaGAID reports the advertising-ID lookup back to Unity. Off the main thread it
 * sends the success callback with an empty message and then gives the ID. On the main thread it
 * sends the error callback carrying the exception's message.
 */
package jp.co.braronex.cxderby.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class KeibaGAIDTest {
	private final KeibaGAID gaid = KeibaGAID.getInstance(Robolectric.buildActivity(Activity.class).setup().get());

	/**
	 * The last log under UnityPlayer.TAG is the latest message sent. This throws
	 * IndexOutOfBoundsException if none was sent.
	 */
	private String lastUnityMessage() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void initGaidFromUnitysThreadSendsSuccessThenGivesTheId() throws InterruptedException {
		Thread unity = new Thread(() -> gaid.initGAID("Game", "OnSuccess", "OnError"));
		unity.start();
		unity.join();
		assertEquals("Game.OnSuccess()", lastUnityMessage());
		// UUID.fromString throws on anything that is not a UUID, so this line asserts the ID's
		// format.
		UUID.fromString(gaid.getId());
		assertFalse(gaid.isLimitAdTrackingEnabled());
	}

	@Test
	public void initGaidOnTheMainThreadSendsTheError() {
		gaid.initGAID("Game", "OnSuccess", "OnError");
		assertEquals("Game.OnError(Calling this from your main thread can lead to deadlock)", lastUnityMessage());
	}
}
