/*
 * Shows the main menu. A background image is decoded off the main thread, faded in and slid
 * sideways, and two seconds later the logo fades in. Each of three buttons starts a different
 * activity, finishes the current one and swaps in a fade transition. The image task and its
 * delayed logo fade-in runnable are kept so onDestroy can stop them.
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

import com.ralvivia.car.city2.BodyColorActivity;
import com.ralvivia.car.city2.GradeLevelActivity;
import com.ralvivia.car.city2.R;
import com.ralvivia.car.city2.SpecActivity;

public class MenuFragment extends Fragment {

	private ImageView imageViewLanding;
	private ImageView imageViewLogo;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	/**
	 * Created in onCreateView and kept so onDestroy can cancel it and clear its pending runnable.
	 */
	private LoadLandingImage loadLandingImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fadeInAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_out);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_menu, container,
				false);

		// insert images
		imageViewLanding = (ImageView) rootView
				.findViewById(R.id.imageViewLanding);
		imageViewLogo = (ImageView) rootView.findViewById(R.id.imageViewLogo);

		Button buttonGradeLevel = (Button) rootView
				.findViewById(R.id.buttonGradeLevel);

		// Each of the three buttons starts its screen, then finishes this activity, and the fade
		// pair given to overridePendingTransition replaces the default switch animation.
		buttonGradeLevel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), GradeLevelActivity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.activityfadein,
						R.anim.splashfadeout);

			}
		});

		Button buttonBodyColor = (Button) rootView
				.findViewById(R.id.buttonBodyColor);
		buttonBodyColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(getActivity(), BodyColorActivity.class);
				getActivity().startActivity(i);
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.activityfadein,
						R.anim.splashfadeout);

			}
		});

		Button buttonSpec = (Button) rootView
				.findViewById(R.id.buttonSpec);

		buttonSpec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(getActivity(), SpecActivity.class);
				getActivity().startActivity(i);
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.activityfadein,
						R.anim.splashfadeout);

			}
		});

		// The decode starts each time the view is created.
		loadLandingImage = new LoadLandingImage();
		loadLandingImage.execute();

		return rootView;
	}

	@Override
	public void onDestroy() {

		// Cancelling keeps onPostExecute from showing the image. Removing the runnable keeps a
		// pending logo fade-in from running after destruction.
		if (loadLandingImage != null) {
			loadLandingImage.cancel(true);
			loadLandingImage.mInformationFadeInHandler
					.removeCallbacks(loadLandingImage.mInformationFadeInRunnable);
		}
		super.onDestroy();
	}

	/**
	 * Decodes the menu background on a worker thread. Then, on the main thread, it shows and
	 * slides the image and schedules the logo fade-in.
	 */
	class LoadLandingImage extends AsyncTask<Object, Void, Bitmap> {

		/**
		 * 於背景讀取背景圖片
		 */
		@Override
		protected Bitmap doInBackground(Object... params) {

			Bitmap background = null;
			// Checks cancellation through the outer field, which holds this same task. A decode
			// exception is swallowed and yields null.
			if (!loadLandingImage.isCancelled()) {
				try {
					// 進行圖片的讀取和處理
					background = BitmapFactory.decodeResource(getResources(),
							R.drawable.menu_landing_bg);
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
			// A cancelled task or a null bitmap shows nothing. Any exception below is swallowed,
			// leaving whatever steps had already run.
			if (!loadLandingImage.isCancelled() && result != null) {
				try {
					// 淡入顯示
					imageViewLanding.startAnimation(fadeInAnimation);
					imageViewLanding.setVisibility(View.VISIBLE);
					// 顯示圖片
					imageViewLanding.setImageBitmap(result);

					// 滑動的動畫
					WindowManager wm = (WindowManager) getActivity()
							.getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();

					// actW is the displayed width: the intrinsic width times the image matrix's X
					// scale, so 800 px at scale 1.5 gives 1200.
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

					
					// The offset is negated, so the image slides left by the amount it is wider
					// than the display. With actW 1200 on a 1080 px display, it ends at -120 px
					// after 2000 ms.
					TranslateAnimation trans = new TranslateAnimation(
												Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -(actW
														- display.getWidth()), Animation.ABSOLUTE, 0,
														Animation.ABSOLUTE, 0);
					trans.setDuration(2000);
					// Fill-after holds the image at its end offset.
					trans.setFillAfter(true);
					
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
		 * The handler is built with the task on the main thread in onCreateView, so this runs on
		 * the main thread. It is posted 2000 ms after the slide starts, matching the slide's
		 * duration.
		 */
		Runnable mInformationFadeInRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					imageViewLogo.setAnimation(fadeInAnimation);
					imageViewLogo.setVisibility(View.VISIBLE);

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
			// Removing before posting keeps at most one logo fade-in pending.
			mInformationFadeInHandler
					.removeCallbacks(mInformationFadeInRunnable);
			mInformationFadeInHandler
					.postDelayed(mInformationFadeInRunnable, delayMillis);
		}
	}

}
