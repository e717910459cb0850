/*
 * Plays a timed intro: the title image fades out, the landing background is decoded off the UI
 * thread, faded in and slid sideways, and then the header and logo images fade in. onViewCreated
 * schedules two delayed runnables on handlers; the landing runnable starts a LoadLandingImage task
 * whose onPostExecute starts the slide and schedules the last fade-in. These steps share the view
 * and animation fields, and onDestroy cancels the pending runnables, the task and the slide.
 */
package com.ralvivia.car.city2.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ralvivia.car.city2.R;

public class SFragment extends Fragment {

	private ImageView imageViewTitle, imageViewLanding, imageViewHeader1,
			imageViewHeader2, imageViewLogo;
	/**
	 * Kept so onDestroy can cancel the task and remove its pending header fade-in.
	 */
	private LoadLandingImage loadLandingImage;
	/**
	 * Loaded once in onCreate and reused by every fade step; one fadeInAnimation object is set on
	 * several views.
	 */
	private Animation fadeInAnimation, fadeOutAnimation;
	/**
	 * Built in onPostExecute and kept so onDestroy can cancel it.
	 */
	private TranslateAnimation transAnim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fadeInAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_out);

	}
	
	@Override
	public void onResume() {
		// Passing 0 for both enter and exit disables the activity transition animation.
		getActivity().overridePendingTransition(0, 0);
		super.onResume();
	}

	@Override
	public void onPause() {
		getActivity().overridePendingTransition(0, 0);
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_s, container, false);

		imageViewTitle = (ImageView) rootView.findViewById(R.id.imageViewTitle);
		imageViewLanding = (ImageView) rootView
				.findViewById(R.id.imageViewLanding);
		imageViewHeader1 = (ImageView) rootView
				.findViewById(R.id.imageViewHeader1);
		imageViewHeader2 = (ImageView) rootView
				.findViewById(R.id.imageViewHeader2);
		imageViewLogo = (ImageView) rootView.findViewById(R.id.imageViewLogo);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The landing load starts at 1800 ms, 200 ms before the title fades out at 2000 ms, so
		// decoding is already under way when the title goes.
		delayedWelcomeFadeOut(2000);
		delayedLandingFadeIn(1800);
	}

	/*---------------------------------------------------------------------------------------------------------------*/

	// Welcome fade out

	Handler mWelcomeFadeOutHandler = new Handler();
	/**
	 * Assigns the fade-out and hides the title; any exception is caught and ignored.
	 */
	Runnable mWelcomeFadeOutRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				imageViewTitle.setAnimation(fadeOutAnimation);
				imageViewTitle.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		}
	};

	private void delayedWelcomeFadeOut(int delayMillis) {
		// Removing first means repeated calls leave a single pending run, timed from the latest
		// call.
		mWelcomeFadeOutHandler.removeCallbacks(mWelcomeFadeOutRunnable);
		mWelcomeFadeOutHandler.postDelayed(mWelcomeFadeOutRunnable,
				delayMillis);
	}

	/*---------------------------------------------------------------------------------------------------------------*/

	// Landing fade in

	Handler mLandingFadeInHandler = new Handler();
	Runnable mLandingFadeInRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// A new task on each run, since an AsyncTask instance can execute only once; this
				// field is what onDestroy cancels.
				loadLandingImage = new LoadLandingImage();
				loadLandingImage.execute();
			} catch (Exception e) {
			}
		}
	};

	private void delayedLandingFadeIn(int delayMillis) {
		mLandingFadeInHandler.removeCallbacks(mLandingFadeInRunnable);
		mLandingFadeInHandler.postDelayed(mLandingFadeInRunnable, delayMillis);
	}

	/*---------------------------------------------------------------------------------------------------------------*/

	@Override
	public void onDestroy() {
		// Stops the slide, cancels the task and its header fade, then drops both intro runnables
		// so none of them runs after destroy.
		if (transAnim != null)
			transAnim.cancel();
		if (loadLandingImage != null) {
			loadLandingImage.cancel(true);
			// Cancelling the task does not clear its handler, so the pending header fade is
			// removed separately.
			loadLandingImage.mInformationFadeInHandler.removeCallbacks(loadLandingImage.mInformationFadeInRunnable);
		}
		mWelcomeFadeOutHandler.removeCallbacks(mWelcomeFadeOutRunnable);
		mLandingFadeInHandler.removeCallbacks(mLandingFadeInRunnable);
		imageViewLanding.clearAnimation();
		imageViewLanding = null;
		super.onDestroy();
	}

	/*---------------------------------------------------------------------------------------------------------------*/

	class LoadLandingImage extends AsyncTask<Object, Void, Bitmap> {

		// Information fade in

		Handler mInformationFadeInHandler = new Handler();
		/**
		 * Fades in both headers and the logo together, sharing one animation object; exceptions
		 * are ignored.
		 */
		Runnable mInformationFadeInRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					imageViewHeader1.setAnimation(fadeInAnimation);
					imageViewHeader1.setVisibility(View.VISIBLE);
					imageViewHeader2.setAnimation(fadeInAnimation);
					imageViewHeader2.setVisibility(View.VISIBLE);
					imageViewLogo.setAnimation(fadeInAnimation);
					imageViewLogo.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			}
		};

		private void delayedInformationFadeIn(int delayMillis) {
			mInformationFadeInHandler.removeCallbacks(mInformationFadeInRunnable);
			mInformationFadeInHandler.postDelayed(mInformationFadeInRunnable, delayMillis);
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bitmap = null;
			// Decoding is skipped if the task in loadLandingImage was cancelled; a failed decode
			// also leaves null.
			if (!loadLandingImage.isCancelled()) {
				try {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.s_landing_bg);
				} catch (Exception e) {
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null bitmap, from cancellation or a failed decode, leaves the landing view
			// untouched.
			if (!loadLandingImage.isCancelled() && result != null) {
				try {
					imageViewLanding.setAnimation(fadeInAnimation);
					imageViewLanding.setImageBitmap(result);
					imageViewLanding.setVisibility(View.VISIBLE);

					// The display width serves as the visible span the image is slid across.
					WindowManager wm = (WindowManager) getActivity()
							.getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();

					float[] mImUnscaledMatrix = new float[9];
					imageViewLanding.getImageMatrix().getValues(
							mImUnscaledMatrix);

					// Horizontal scale the view applied to the drawable when fitting it.
					float mScaleX = mImUnscaledMatrix[Matrix.MSCALE_X];

					Drawable d = imageViewLanding.getDrawable();
					int origW = d.getIntrinsicWidth();

					// Drawn width of the image, e.g. an intrinsic width of 1000 at scale 1.5 gives
					// 1500.
					int fw = Math.round(origW * mScaleX);

					// slide the landing image across the part wider than the screen
					transAnim = new TranslateAnimation(0, fw
							- display.getWidth(), 0, 0);
					// Over 2000 ms the image moves along x by fw minus the display width, e.g.
					// 1500 - 1080 = 420 pixels; fill-after holds it at the end position.
					transAnim.setDuration(2000);
					transAnim.setFillAfter(true);
					imageViewLanding.startAnimation(transAnim);

					// Timed so the headers fade in as the 2000 ms slide ends.
					delayedInformationFadeIn(2000);
				} catch (Exception e) {
				}
			}
		}

	}
}
