/*
 * Runs a timed splash sequence once the view exists. onViewCreated schedules two handler tasks:
 * one hides the title image at 2000 ms, and the other starts a background bitmap decode at 1800
 * ms. When decoding finishes, onPostExecute shows the landing image and fades in both header
 * images and the logo. The runnables and the task share the view fields set in onCreateView and
 * the animations loaded in onCreate. onDestroy cancels the task and both pending runnables before
 * it releases the landing view.
 */
package com.ralvivia.car.city2.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralvivia.car.city2.R;

public class TFragment extends Fragment {

	private ImageView imageViewTitle;
	private ImageView imageViewLanding;

	private ImageView imageViewHeader1;
	private ImageView imageViewHeader2;
	private ImageView imageViewLogo;

	/**
	 * Loaded once in onCreate. The single fade-in instance is shared by the landing image, both
	 * headers and the logo.
	 */
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;

	/**
	 * The handler is created during field initialisation, so it posts to the looper of the thread
	 * that constructs the fragment.
	 */
	Handler mWelcomeFadeOutHandler = new Handler();
	Runnable mWelcomeFadeOutRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// setAnimation attaches the fade-out without starting it, and the view is set to
				// GONE in the same step.
				imageViewTitle.setAnimation(fadeOutAnimation);
				imageViewTitle.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		}
	};

	Handler mLandingFadeInHandler = new Handler();
	Runnable mLandingFadeInRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// A new task is created on each run, because an AsyncTask instance can execute
				// only once. The field keeps it so the task's own callbacks and onDestroy can
				// check or cancel it.
				loadLandingImage = new LoadLandingImage();
				loadLandingImage.execute();
			} catch (Exception e) {
			}
		}
	};

	private LoadLandingImage loadLandingImage;

	// constructor
	public TFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
	}

	@Override
	public void onResume() {
		// Passing 0, 0 turns off the activity transition animation.
		getActivity().overridePendingTransition(0, 0);
		super.onResume();
	}

	@Override
	public void onPause() {
		getActivity().overridePendingTransition(0, 0);
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// inflate view
		View rootView = inflater.inflate(R.layout.fragment_t, container, false);

		imageViewTitle = (ImageView) rootView.findViewById(R.id.imageViewTitle);
		imageViewLanding = (ImageView) rootView.findViewById(R.id.imageViewLanding);

		imageViewHeader1 = (ImageView) rootView.findViewById(R.id.imageViewHeader1);
		imageViewHeader2 = (ImageView) rootView.findViewById(R.id.imageViewHeader2);
		imageViewLogo = (ImageView) rootView.findViewById(R.id.imageViewLogo);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The landing decode begins at 1800 ms, 200 ms before the title is hidden at 2000 ms, so
		// the two steps overlap.
		delayedWelcomeFadeOut(2000);
		delayedLandingFadeIn(1800);
	}

	private void delayedWelcomeFadeOut(int delayMillis) {
		// Removing before posting leaves at most one pending copy if this is called again.
		mWelcomeFadeOutHandler.removeCallbacks(mWelcomeFadeOutRunnable);
		mWelcomeFadeOutHandler.postDelayed(mWelcomeFadeOutRunnable, delayMillis);
	}

	private void delayedLandingFadeIn(int delayMillis) {
		mLandingFadeInHandler.removeCallbacks(mLandingFadeInRunnable);
		mLandingFadeInHandler.postDelayed(mLandingFadeInRunnable, delayMillis);
	}

	@Override
	public void onDestroy() {
		// The field is still null if the 1800 ms runnable has not run yet.
		if (loadLandingImage != null) {
			loadLandingImage.cancel(true);
		}
		mWelcomeFadeOutHandler.removeCallbacks(mWelcomeFadeOutRunnable);
		mLandingFadeInHandler.removeCallbacks(mLandingFadeInRunnable);

		imageViewLanding.clearAnimation();
		imageViewLanding = null;

		super.onDestroy();
	}

	class LoadLandingImage extends AsyncTask<Object, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bitmap = null;
			// This checks the task through the field. It is the same object as the running task,
			// because the runnable stores it before calling execute.
			if (!loadLandingImage.isCancelled()) {
				try {
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.t_landing_bg);
				} catch (Exception e) {
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// The bitmap is null if the task was cancelled before decoding or if the decode threw.
			if (!loadLandingImage.isCancelled() && bitmap != null) {
				try {
					imageViewLanding.setAnimation(fadeInAnimation);
					imageViewLanding.setImageBitmap(bitmap);
					imageViewLanding.setVisibility(View.VISIBLE);
					imageViewHeader1.startAnimation(fadeInAnimation);
					imageViewHeader1.setVisibility(View.VISIBLE);
					imageViewHeader2.startAnimation(fadeInAnimation);
					imageViewHeader2.setVisibility(View.VISIBLE);
					imageViewLogo.startAnimation(fadeInAnimation);
					imageViewLogo.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			}
		}
	}

}
