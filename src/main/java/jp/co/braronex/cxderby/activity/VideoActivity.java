/*
 * Plays a video from a URL passed in the launching intent and closes itself when playback ends,
 * and optionally on a touch. Boolean extras turn on a media controller, touch-to-close, and a
 * must-view mode in which Back is ignored and playback restarts when the activity returns.
 */
package jp.co.braronex.cxderby.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import jp.co.braronex.cxderby.R;
import jp.co.braronex.cxderby.api.KeibaAPI;

public class VideoActivity extends Activity {
	public static final String INTENT_TOUCH_KEY = "isTouchToFinish";
	public static final String INTENT_CONTROLLER_KEY = "isNeedController";
	public static final String INTENT_URL_KEY = "uriUrl";
	public static final String INTENT_MUSTVIEW_KEY = "mustView";
	private String url;
	VideoView videoView;
	boolean isTouchToFinish = false;
	boolean isNeedController = false;
	boolean mustView = false;
	/**
	 * Any boolean extra left out reads as false, so by default there is no controller, a touch
	 * does nothing and Back works.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		Log.i(KeibaAPI.TAG, "VideoActivity - onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        
        Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		url = extras.getString(INTENT_URL_KEY);
		isTouchToFinish = extras.getBoolean(INTENT_TOUCH_KEY);
		isNeedController = extras.getBoolean(INTENT_CONTROLLER_KEY);
		mustView = extras.getBoolean(INTENT_MUSTVIEW_KEY);
		
		Log.i(KeibaAPI.TAG, "VideoActivity - Url: "+ url);
        
        videoView = findViewById(R.id.myvideoview);
        Uri uri = Uri.parse(url);
        if(isNeedController) videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(uri);
		videoView.requestFocus();
		videoView.start();
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion calls onBackPressed directly rather than through onKeyDown, so the
				// activity still closes at the end even in must-view mode.
				onBackPressed();
			}
		});
		
		if (isTouchToFinish)
		{
	        videoView.setOnTouchListener(new View.OnTouchListener() {

				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Playback is stopped first, then the activity is closed; returning true
					// consumes the touch.
					videoView.stopPlayback();
					onBackPressed();
					return true;
				} 
	        });
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Returning true marks Back as handled, so in must-view mode the user cannot leave until
        // the video completes, or until a touch ends it when touch-to-close is on.
        if (mustView && keyCode == KeyEvent.KEYCODE_BACK) {
            return true; 
        }
        return super.onKeyDown(keyCode,event);
	}
	
	@Override
	protected void onResume(){
	    // In must-view mode playback is started again whenever the activity comes back to the
	    // front, so it cannot be left paused.
	    if(mustView)
		videoView.start();
	    super.onResume();
	}
}
