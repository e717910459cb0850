/*
 * Shows the grade-level landing screen. A background image is decoded off the main thread, then
 * slid sideways across the screen, and two seconds later the title and four car images fade in.
 * Tapping a car replaces this fragment with the showcase fragment opened at that car's page, and
 * the back button returns to the main activity. The image task, its delayed fade-in runnable and
 * the running slide are kept in fields so onDestroy can stop them.
 */
package com.ralvivia.car.city2.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvivia.car.city2.MainActivity;
import com.ralvivia.car.city2.R;

public class GradeLevelLandingFragment extends Fragment implements
		View.OnClickListener {

	private Button mButtonBack;
	private ImageView imageViewLanding;
	private ImageView imageViewTitle;
	private ImageView imageViewCar1;
	private ImageView imageViewCar2;
	private ImageView imageViewCar3;
	private ImageView imageViewCar4;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	/**
	 * Created in onCreateView and kept so onDestroy can cancel it and remove its pending fade-in
	 * runnable.
	 */
	private LoadLandingImage loadLandingImage;
	/**
	 * Set only once the slide starts in onPostExecute. It stays null if decoding failed or the
	 * task was cancelled first, which is why onDestroy checks it for null.
	 */
	private TranslateAnimation transAnim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded in onCreate, which runs before onCreateView, so both animations exist before the
		// image task's callbacks use them. One fade-in object is shared by every view it is
		// applied to.
		fadeInAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_out);
	}

	@Override
	public void onResume() {
		// Passing zero for both resources turns off the window animation for any activity switch
		// pending at this point.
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
		View rootView = inflater.inflate(
				R.layout.fragment_gradelevel_landing, container, false);

		// back
		mButtonBack = (Button) rootView.findViewById(R.id.button_back);
		// The fragment handles clicks for the back button and all four car images itself, choosing
		// the action by view id in onClick.
		mButtonBack.setOnClickListener(this);
		// insert images
		imageViewTitle = (ImageView) rootView
				.findViewById(R.id.imageViewTitle);
		imageViewLanding = (ImageView) rootView
				.findViewById(R.id.imageViewLanding);
		imageViewCar1 = (ImageView) rootView.findViewById(R.id.imageViewCar1);
		imageViewCar2 = (ImageView) rootView.findViewById(R.id.imageViewCar2);
		imageViewCar3 = (ImageView) rootView.findViewById(R.id.imageViewCar3);
		imageViewCar4 = (ImageView) rootView.findViewById(R.id.imageViewCar4);

		// events of image
		imageViewCar1.setOnClickListener(this);
		imageViewCar2.setOnClickListener(this);
		imageViewCar3.setOnClickListener(this);
		imageViewCar4.setOnClickListener(this);

		// The decode starts each time the view is created. The background, title and cars are made
		// visible only by the task's callbacks.
		loadLandingImage = new LoadLandingImage();
		loadLandingImage.execute();

		return rootView;
	}

	@Override
	public void onDestroy() {
		// Stops the slide if it was ever started.
		if (transAnim != null) {
			transAnim.cancel();
		}
		// Cancelling keeps onPostExecute from starting the slide. Removing the runnable keeps a
		// fade-in still waiting in the handler from touching this fragment's views after
		// destruction.
		if (loadLandingImage != null) {
			loadLandingImage.cancel(true);
			loadLandingImage.mInformationFadeInHandler
					.removeCallbacks(loadLandingImage.mInformationFadeInRunnable);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		int id = v.getId();
		switch (id) {
		case R.id.button_back:
			// Back leaves this activity entirely: MainActivity is started, this activity is
			// finished, and the fade pair replaces the default switch animation.
			Intent intent = new Intent();
			intent.setClass(getActivity(), MainActivity.class);
			getActivity().startActivity(intent);
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.activityfadein,
					R.anim.splashfadeout);
			break;

		case R.id.imageViewCar1:
			// Car images map to showcase pages 0 to 3 in order. The replace is committed without
			// addToBackStack, so the system back key does not return to this fragment.
			fragmentManager.beginTransaction()
					.replace(R.id.fragment_content, GradeLevelShowCaseFragment.newInstance(0))
					.commit();
			break;
		case R.id.imageViewCar2:
			fragmentManager.beginTransaction()
					.replace(R.id.fragment_content, GradeLevelShowCaseFragment.newInstance(1))
					.commit();
			break;
		case R.id.imageViewCar3:
			fragmentManager.beginTransaction()
					.replace(R.id.fragment_content, GradeLevelShowCaseFragment.newInstance(2))
					.commit();
			break;
		case R.id.imageViewCar4:
			fragmentManager.beginTransaction()
					.replace(R.id.fragment_content, GradeLevelShowCaseFragment.newInstance(3))
					.commit();
			break;
		default:

		}
	}

	/**
	 * Decodes the landing background on a worker thread. Then, on the main thread, it shows and
	 * slides the image and schedules the delayed fade-in of the title and cars. The handler and
	 * runnable are fields so the fragment can remove the pending post.
	 */
	class LoadLandingImage extends AsyncTask<Object, Void, Bitmap> {

		/**
		 * 於背景讀取背景圖片
		 */
		@Override
		protected Bitmap doInBackground(Object... params) {

			Bitmap background = null;
			// Checks the outer field, which holds this same task, so a cancel that arrives before
			// the decode skips it. Any decode exception is swallowed and null is returned, which
			// onPostExecute treats as nothing to show.
			if (!loadLandingImage.isCancelled()) {
				try {
					// 進行圖片的讀取和處理
					background = BitmapFactory.decodeResource(getResources(),
							R.drawable.gradelevel_colorbody_background);
				} catch (Exception ex) {

				}
			}

			return background;
		}

		/**
		 * 執行結束時，進行後續動作的執行
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			// Nothing is shown when the task was cancelled or decoding produced null. An exception
			// anywhere below is swallowed, leaving whatever steps had already run.
			if (!loadLandingImage.isCancelled() && result != null) {
				try {
					// 淡入顯示
					imageViewLanding.setAnimation(fadeInAnimation);
					// 顯示圖片
					imageViewLanding.setImageBitmap(result);
					imageViewLanding.setVisibility(View.VISIBLE);

					// 滑動的動畫
					WindowManager wm = (WindowManager) getActivity()
							.getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();

					// The displayed width is the drawable's intrinsic width times the X scale read
					// from the image matrix: 800 px at scale 1.5 gives actW 1200.
					float[] f = new float[9];
					imageViewLanding.getImageMatrix().getValues(f);

					// Extract the X scale value using its constant
					float scaleX = f[Matrix.MSCALE_X];

					// Get the drawable (could also get the bitmap behind
					// the drawable and getWidth/getHeight)
					Drawable d = imageViewLanding.getDrawable();
					int origW = d.getIntrinsicWidth();

					// Calculate the actual width
					final int actW = Math.round(origW * scaleX);
					Log.i("xxx", "actW:" + actW);

					// Slides horizontally from 0 to actW minus the screen width, with no vertical
					// move. With actW 1200 on a 1080 px wide display, the image travels 120 px to
					// the right over 2000 ms.
					TranslateAnimation trans = new TranslateAnimation(
							Animation.ABSOLUTE, 0, Animation.ABSOLUTE, actW
									- display.getWidth(), Animation.ABSOLUTE, 0,
							Animation.ABSOLUTE, 0);
					trans.setDuration(2000);
					// Fill-after keeps the image at its end offset once the slide finishes.
					trans.setFillAfter(true);
					// Kept in a field so onDestroy can cancel it.
					transAnim = trans;
					imageViewLanding.startAnimation(trans);

					// 延遲顯示資訊框的淡入動畫
					delayedInformationFadeIn(2000);

				} catch (Exception ex) {

				}
			}
		}

		/**
		 * 排程工作，淡入顯示
		 */
		Handler mInformationFadeInHandler = new Handler();
		/**
		 * The handler is built with the task on the main thread in onCreateView, so this runnable
		 * runs on the main thread and may touch views. The 2000 ms delay matches the slide's
		 * duration.
		 */
		Runnable mInformationFadeInRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// The same fade-in object is attached to the title and all four cars, so they
					// appear together.
					imageViewTitle.setAnimation(fadeInAnimation);
					imageViewTitle.setVisibility(View.VISIBLE);

					imageViewCar1.setAnimation(fadeInAnimation);
					imageViewCar1.setVisibility(View.VISIBLE);
					imageViewCar2.setAnimation(fadeInAnimation);
					imageViewCar2.setVisibility(View.VISIBLE);
					imageViewCar3.setAnimation(fadeInAnimation);
					imageViewCar3.setVisibility(View.VISIBLE);
					imageViewCar4.setAnimation(fadeInAnimation);
					imageViewCar4.setVisibility(View.VISIBLE);

				} catch (Exception ex) {

				}
			}
		};

		/**
		 * 排程工作，淡入顯示
		 * 
		 * @param delayMillis
		 *            延遲毫秒數
		 */
		private void delayedInformationFadeIn(int delayMillis) {
			// Removing first ensures at most one fade-in is pending, even if this is called again.
			mInformationFadeInHandler.removeCallbacks(mInformationFadeInRunnable);
			mInformationFadeInHandler
					.postDelayed(mInformationFadeInRunnable, delayMillis);
		}
	}
}
