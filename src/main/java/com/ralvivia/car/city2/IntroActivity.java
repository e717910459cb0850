/*
 * Runs an intro sequence before opening MainActivity: a splash image, then a start button, then
 * two logos and a bundled video clip, each step hiding the views of the one before. Steps are
 * chained through one Handler and Runnable pair per step, posted with delays from onCreate, from
 * the start button's click and from the clip's completion listener. The runnables share the view
 * and animation fields, which onDestroy nulls only after removing every pending runnable. The clip
 * ending, or the skip button, leads to startMainPage, which opens MainActivity and finishes this
 * activity.
 */
package com.ralvivia.car.city2;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class IntroActivity extends FragmentActivity implements
		View.OnClickListener {

	// Delayed functions
	Handler mDelayStartMainPage = new Handler();
	/**
	 * Each Handler is built in a field initializer while the activity is constructed, so it binds
	 * to the main thread's Looper and its runnable may touch views; an exception from
	 * startMainPage is discarded here and the intro simply stays open.
	 */
	Runnable mDelayStartMainPageRunnable = new Runnable() {
		@Override
		public void run() {

			try {
				startMainPage();
			} catch (Exception e) {

			}

		}
	};

	/**
	 * Posted 2000 ms after onCreate; it replaces the splash image with the start button, giving
	 * the start button its image only at this point.
	 */
	Handler mFadeOutSplashScreen = new Handler();
	Runnable mFadeOutSplashScreenRunnable = new Runnable() {
		@Override
		public void run() {

			try {
				// A second run finds imageViewSplash already null and throws; the catch swallows
				// that, as with every runnable here.
				imageViewSplash.setAnimation(fadeOutAnimation);
				imageViewSplash.setVisibility(View.GONE);

				imageViewSplash.setImageDrawable(null);

				imageViewSplash = null;

				imageViewStart.setImageResource(R.drawable.start);
				imageViewStart.startAnimation(fadeInAnimation);
				imageViewStart.setVisibility(View.VISIBLE);
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Replaces the city logo, which the start click faded in, with the second logo.
	 */
	Handler mFadeOutCityLogoAndThenFadeInBestLogo = new Handler();
	Runnable mFadeOutCityLogoAndThenFadeInBestLogoRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				imageViewCity.setAnimation(fadeOutAnimation);
				imageViewCity.setVisibility(View.GONE);
				imageViewBest.startAnimation(fadeInAnimation);
				imageViewBest.setVisibility(View.VISIBLE);
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Ends the logo sequence by fading out the second logo, showing the clip's container and
	 * starting playback.
	 */
	Handler mFadeInMainIntent = new Handler();
	Runnable mFadeInMainIntentRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				imageViewBest.startAnimation(fadeOutAnimation);
				imageViewBest.setVisibility(View.GONE);
				showTVC(true);
				playVideoTVC(true);
			} catch (Exception e) {

			}
		}
	};

	// Private variables
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	private VideoView mVideoView;

	private ImageView imageViewSkip;
	private ImageView imageViewSplash;
	private ImageView imageViewStart;
	private ImageView imageViewCity;
	private ImageView imageViewBest;
	private ImageView imageViewBackground;

	/**
	 * showTVC toggles this container rather than the VideoView itself, so the clip stays hidden
	 * from onCreate until the logos are done.
	 */
	private RelativeLayout mVideoViewPlaceHolder;
	/**
	 * Holds the engine sound from a start click until it completes; stop then releases it and
	 * resets the field to null.
	 */
	private MediaPlayer mMediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);

		// Both animations are loaded once and reused by every fade step through setAnimation and
		// startAnimation.
		fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);

		mVideoViewPlaceHolder = (RelativeLayout) findViewById(R.id.videoviewPlaceHolder);

		imageViewSkip = (ImageView) findViewById(R.id.imageViewSkipTVC);
		imageViewCity = (ImageView) findViewById(R.id.imageViewCityLogo);
		imageViewBest = (ImageView) findViewById(R.id.imageViewBestLogo);
		imageViewSplash = (ImageView) findViewById(R.id.imageViewSplash);
		imageViewStart = (ImageView) findViewById(R.id.imageViewStart);
		imageViewBackground = (ImageView) findViewById(R.id.imageViewBackground);
		
		imageViewStart.setOnClickListener(this);
		imageViewSkip.setOnClickListener(this);

		// The clip is prepared here but hidden by the next call until the logo sequence shows it.
		mVideoView = initTVC();

		showTVC(false);

		delayedFadeOutSplashScreen(2000);
	}

	private void showTVC(Boolean show) {

		if (show) {
			mVideoViewPlaceHolder.setVisibility(View.VISIBLE);
		} else {
			mVideoViewPlaceHolder.setVisibility(View.GONE);
		}

	}

	/**
	 * Only onDestroy passes false, which calls stopPlayback; the only true caller is the runnable
	 * that starts the clip.
	 */
	private void playVideoTVC(Boolean play) {
		if (play) {
			mVideoView.start();
		} else {
			mVideoView.stopPlayback();
		}
	}

	private VideoView initTVC() {
		VideoView videoView = (VideoView) findViewById(R.id.videoViewTCV);
		// Builds an android.resource URI from the package name and the raw resource id, so the
		// clip is read from the app's own resources; the package name written here must match the
		// app's for the URI to resolve.
		String uriPath = "android.resource://com.ralvivia.car.city2/" + R.raw.pr;
		Uri uri = Uri.parse(uriPath);
		videoView.setVideoURI(uri);
		videoView.requestFocus();

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// When the clip ends, playback is stopped and MainActivity follows 200 ms later
				// rather than at once.
				mVideoView.stopPlayback();

				delayedStartMainPage(200);
			}
		});

		return videoView;
	}

	/**
	 * Removing before posting keeps at most one pending run of this runnable, so a second schedule
	 * moves the start instead of opening MainActivity twice; the other delayed methods follow the
	 * same pattern.
	 */
	private void delayedStartMainPage(int delayMillis) {
		mDelayStartMainPage
				.removeCallbacks(mDelayStartMainPageRunnable);
		mDelayStartMainPage.postDelayed(mDelayStartMainPageRunnable,
				delayMillis);
	}

	/**
	 * Finishing the activity means Back from MainActivity does not return to the intro;
	 * overridePendingTransition takes effect because it is called right after startActivity and
	 * finish.
	 */
	private void startMainPage() {
		Intent intent = new Intent();
		intent.setClass(IntroActivity.this, MainActivity.class);

		startActivity(intent);

		this.finish();

		// Fade in the main page and fade out the splash
		overridePendingTransition(R.anim.activityfadein,
				R.anim.splashfadeout);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void delayedFadeOutSplashScreen(int delayMillis) {
		mFadeOutSplashScreen.removeCallbacks(mFadeOutSplashScreenRunnable);
		mFadeOutSplashScreen.postDelayed(mFadeOutSplashScreenRunnable,
				delayMillis);
	}

	private void delayedFadeOutCityLogoAndThenFadeInBestLogo(int delayMillis) {
		mFadeOutCityLogoAndThenFadeInBestLogo
				.removeCallbacks(mFadeOutCityLogoAndThenFadeInBestLogoRunnable);
		mFadeOutCityLogoAndThenFadeInBestLogo.postDelayed(
				mFadeOutCityLogoAndThenFadeInBestLogoRunnable, delayMillis);
	}

	private void delayedFadeInMainIntent(int delayMillis) {
		mFadeInMainIntent.removeCallbacks(mFadeInMainIntentRunnable);
		mFadeInMainIntent.postDelayed(mFadeInMainIntentRunnable, delayMillis);
	}

	/**
	 * A second call finds the field null and does nothing.
	 */
	public void stop() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageViewStart) {

			// A new player is created on each start click and stored in the shared field; its
			// completion listener releases it through stop.
			mMediaPlayer = MediaPlayer.create(this,
					R.raw.sound_start_engine);
			mMediaPlayer.start();
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {
							stop();
						}
					});

			// fade out start button
			imageViewStart.setAnimation(fadeOutAnimation);
			imageViewStart.setVisibility(View.GONE);
			imageViewStart.setImageDrawable(null);

			// fade in city logo and then fade in best logo
			imageViewCity.startAnimation(fadeInAnimation);
			imageViewCity.setVisibility(View.VISIBLE);

			// Timings run from this click: at 2000 ms the second logo replaces the city logo, and
			// at 3000 ms it fades out and the clip starts, so it shows for about 1000 ms.
			this.delayedFadeOutCityLogoAndThenFadeInBestLogo(2000);

			// start TV commercial video clip
			this.delayedFadeInMainIntent(3000);

		} else if (v.getId() == R.id.imageViewSkipTVC) {
			// Skipping goes to the main page at once; a start pending from the clip's end is dropped.
			mDelayStartMainPage.removeCallbacks(mDelayStartMainPageRunnable);
			startMainPage();
		}
	}

	/**
	 * Every pending runnable is removed before the fields it uses are nulled, so none can run
	 * afterwards against null views or animations.
	 */
	@Override
	protected void onDestroy() {

		// Release references
		mDelayStartMainPage.removeCallbacks(mDelayStartMainPageRunnable);
		mFadeOutSplashScreen.removeCallbacks(mFadeOutSplashScreenRunnable);
		mFadeOutCityLogoAndThenFadeInBestLogo.removeCallbacks(mFadeOutCityLogoAndThenFadeInBestLogoRunnable);
		mFadeInMainIntent.removeCallbacks(mFadeInMainIntentRunnable);
		fadeInAnimation = null;
		fadeOutAnimation = null;

		imageViewSplash = null;
		imageViewStart = null;
		imageViewCity = null;
		imageViewBest = null;
		imageViewBackground = null;

		// Stops the clip's playback before the reference is dropped; the null check covers a
		// destroy that happens before initTVC has run.
		if (mVideoView != null) {
			playVideoTVC(false);
			mVideoView = null;
		}

		super.onDestroy();

	}

}
