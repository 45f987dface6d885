/*
 * Checks VideoActivity's behaviour for each PlayVideo flag by starting it the way the game does:
 * PlayVideo on a plain Activity, then VideoActivity built from the Intent that call started. Tests
 * look at videoView through Robolectric's ShadowVideoView and judge closing by isFinishing.
 * mustView blocks the back key, isTouchToEnd lets a touch close and stop the video, and
 * isNeedController attaches a MediaController. The video's end closes the screen whatever the
 * flags.
 */
package jp.co.braronex.cxderby.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import jp.co.braronex.cxderby.api.KeibaAPI;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
	private static final String URL = "https://example.com/race.mp4";

	/** Does what Unity and Android do together: PlayVideo from the game's Activity, then the started screen. */
	private ActivityController<VideoActivity> play(boolean mustView, boolean isTouchToEnd, boolean isNeedController) {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		KeibaAPI.getInstance(game).PlayVideo(URL, mustView, isTouchToEnd, isNeedController);
		Intent started = shadowOf(game.getApplication()).getNextStartedActivity();
		// Fails early if PlayVideo started some other Activity, before any flag is looked at.
		assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
		// Returns the controller rather than the activity, so a test can drive pause and resume.
		return Robolectric.buildActivity(VideoActivity.class, started).setup();
	}

	/**
	 * Sends a full press, down then up, so the test covers whichever of the two events
	 * VideoActivity acts on.
	 */
	private void pressBack(VideoActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void playVideoPlaysTheUrlWithAControllerWhenAsked() {
		VideoActivity activity = play(false, false, true).get();
		ShadowVideoView video = shadowOf(activity.videoView);
		assertEquals(URL, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// VideoView keeps its controller in the private field mMediaController, read by
		// reflection. It is set only when isNeedController is true, as the fresh screen in the
		// next line checks.
		assertNotNull(ReflectionHelpers.getField(activity.videoView, "mMediaController"));
		assertNull(ReflectionHelpers.getField(play(false, false, false).get().videoView, "mMediaController"));
	}

	@Test
	public void theVideosEndClosesEvenAMandatoryVideo() {
		VideoActivity activity = play(true, false, false).get();
		// Calls the listener VideoActivity registered, as when playback ends. With mustView true
		// this shows that the video's end closes the screen even though the back key cannot.
		shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyClosesUnlessMustView() {
		VideoActivity mandatory = play(true, false, false).get();
		pressBack(mandatory);
		assertFalse(mandatory.isFinishing());
		VideoActivity optional = play(false, false, false).get();
		pressBack(optional);
		assertTrue(optional.isFinishing());
	}

	@Test
	public void touchClosesOnlyWhenTouchToEnd() {
		// A single press at x 1, y 1 with no meta state, reused for both screens below.
		MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
		VideoActivity untouchable = play(false, false, false).get();
		untouchable.videoView.dispatchTouchEvent(touch);
		assertFalse(untouchable.isFinishing());
		// mustView is also true here, showing that a touch closes the screen even when back is
		// blocked.
		VideoActivity touchable = play(true, true, false).get();
		touchable.videoView.dispatchTouchEvent(touch);
		assertTrue(touchable.isFinishing());
		// Closing by touch also stops playback, not just the screen.
		assertEquals(ShadowVideoView.STOP, shadowOf(touchable.videoView).getCurrentVideoState());
	}

	@Test
	public void aMandatoryVideoStartsAgainOnResume() {
		ActivityController<VideoActivity> controller = play(true, false, false);
		// The view is paused first, so START after resume can only come from the activity
		// restarting it.
		controller.get().videoView.pause();
		controller.pause().resume();
		assertEquals(ShadowVideoView.START, shadowOf(controller.get().videoView).getCurrentVideoState());
	}
}
