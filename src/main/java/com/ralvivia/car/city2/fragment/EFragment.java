/*
 * Runs a timed landing sequence. The title fades out after 2000 ms. At 1800 ms a background task
 * decodes the landing bitmap, and on the UI thread it fades that bitmap in and pans it sideways
 * over 2000 ms. After another 2000 ms the headers and logo appear. Steps are chained through
 * Handler posts and one AsyncTask. onDestroy cancels the pan, the task and every pending runnable.
 * Apart from the drawable, the flow matches BFragment, but the pan runs the other way.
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

public class EFragment extends Fragment  {
	
	private ImageView	imageViewTitle;
	private ImageView	imageViewLanding;
	private ImageView	imageViewHeader1;
	private ImageView	imageViewHeader2;
	private ImageView	imageViewLogo;
	/**
	 * Pan animation created in onPostExecute; onDestroy cancels it if it exists.
	 */
	private TranslateAnimation transAnim;
	/**
	 * Current decode task; its cancelled flag is checked both before decoding and before touching
	 * views.
	 */
	private LoadLandingImage loadLandingImage;

	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
	}
	
	@Override
	public void onResume() {
		// Asks the activity to skip the animation for its pending transition.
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
		View rootView = inflater.inflate(R.layout.fragment_e, container, false);
		
		// === VIEW INSTANCIATE ===
		
		imageViewTitle = (ImageView)rootView.findViewById(R.id.imageViewTitle);
		imageViewLanding = (ImageView)rootView.findViewById(R.id.imageViewLanding);
		
		imageViewHeader1 = (ImageView)rootView.findViewById(R.id.imageViewHeader1);
		imageViewHeader2 = (ImageView)rootView.findViewById(R.id.imageViewHeader2);
		imageViewLogo = (ImageView)rootView.findViewById(R.id.imageViewLogo);
		
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// at this method, all view are loaded ..
		
		delayedWelcomeFadeOut(2000);
		// The landing task is posted 200 ms before the title fade, so the decode can overlap the
		// end of the title display.
		delayedLandingFadeIn(1800);
	}
	
	/**
	 * Handler() with no arguments uses the looper of the constructing thread.
	 */
	Handler mWelcomeFadeOutHandler = new Handler();
	
	Runnable mWelcomeFadeOutRunnable = new Runnable() {
		public void run()
		{
			// onDestroy removes the posted runnables; any exception is still swallowed.
			try{
				imageViewTitle.setAnimation(fadeOutAnimation);
				imageViewTitle.setVisibility(View.GONE);
			}catch(Exception e){
				// fragment destroy..
			}
		}
	};
	
	private void delayedWelcomeFadeOut(int millis) {
		// Removing first keeps at most one pending fade-out, however often this is called.
		mWelcomeFadeOutHandler.removeCallbacks(mWelcomeFadeOutRunnable);
		mWelcomeFadeOutHandler.postDelayed(mWelcomeFadeOutRunnable, millis);
    }
	
	Handler mLandingFadeInHandler = new Handler();
	
	Runnable mLandingFadeInRunnable = new Runnable() {
		public void run()
		{
			try{
				loadLandingImage = new LoadLandingImage();
                loadLandingImage.execute();
			}catch(Exception e){
				// fragment destroy..
			}
		}
	};
	
	private void delayedLandingFadeIn(int millis) {
		mLandingFadeInHandler.removeCallbacks(mLandingFadeInRunnable);
		mLandingFadeInHandler.postDelayed(mLandingFadeInRunnable, millis);
    }

	@Override
	public void onDestroy() {
		if(transAnim!=null){
			transAnim.cancel();
		}
		if(loadLandingImage!=null){
			// Cancelling with interrupt ensures onPostExecute will not run; the information
			// runnable is cleared through the task's handler, which owns it.
			loadLandingImage.cancel(true);
			loadLandingImage.mInformationFadeInHandler.removeCallbacks(loadLandingImage.mInformationFadeInRunnable);
		}
		mWelcomeFadeOutHandler.removeCallbacks(mWelcomeFadeOutRunnable);
		mLandingFadeInHandler.removeCallbacks(mLandingFadeInRunnable);
		imageViewLanding.clearAnimation();
		// Releases the landing view after its animation is cleared.
		imageViewLanding = null;
		super.onDestroy();
	}
	
	class LoadLandingImage extends AsyncTask<Object, Void, Bitmap>{

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap resultBitmap = null;
			// Checks the fragment field set to this task just before execute, so a task cancelled
			// before it runs skips the decode.
			if(!loadLandingImage.isCancelled()){
				try {
					// Exceptions here are swallowed, which leaves the result null so that
					// onPostExecute skips its work.
					resultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.e_landing_bg);
				} catch (Exception e) { }
			}
			return resultBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// UI-thread step; it needs a non-cancelled task and a decoded bitmap.
			if(!loadLandingImage.isCancelled() && result!=null){
				try {
					imageViewLanding.setAnimation(fadeInAnimation);
					imageViewLanding.setImageBitmap(result);
					imageViewLanding.setVisibility(View.VISIBLE);
					
					WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();
					
					Matrix matrix = imageViewLanding.getImageMatrix();

					float[] matrixValues = new float[9];
					matrix.getValues(matrixValues);
					// Get the scaling factor for X from matrix values:
					float scaleX = matrixValues[Matrix.MSCALE_X];

					// Get the actual resource size
					Drawable drawable = imageViewLanding.getDrawable();
					int imageWidth = drawable.getIntrinsicWidth();

					// Calculate the visual size of the image
					int scaledImageWidth = Math.round(imageWidth * scaleX);
					
					int screenWidth = display.getWidth();
					// Ends at screen width minus scaled width, the opposite sign from BFragment.
					// Example: 1000 pixels at scale 1.5 is 1500; on a 1080-pixel screen the image
					// slides 420 pixels left, bringing its right edge to the screen edge.
					transAnim = new TranslateAnimation(0,screenWidth-scaledImageWidth,0,0);
					transAnim.setDuration(2000);
					// Holds the final offset after the 2000 ms run ends.
					transAnim.setFillAfter(true);
					imageViewLanding.startAnimation(transAnim);
					
					// The headers and logo appear once the pan has finished.
					delayedInformationFadeIn(2000);
				} catch (Exception e) {
					// fragment destroy
				}
				
			}
		
		}
		
		/**
		 * Per-task handler; onDestroy removes its runnable through the loadLandingImage reference.
		 */
		Handler mInformationFadeInHandler = new Handler();
		Runnable mInformationFadeInRunnable = new Runnable() {
			public void run()
			{
				try{
					// All three views share one fade-in animation instance, also used for the
					// landing image.
					imageViewHeader1.setAnimation(fadeInAnimation);
					imageViewHeader1.setVisibility(View.VISIBLE);
					imageViewHeader2.setAnimation(fadeInAnimation);
					imageViewHeader2.setVisibility(View.VISIBLE);
					imageViewLogo.setAnimation(fadeInAnimation);
					imageViewLogo.setVisibility(View.VISIBLE);
				}catch(Exception e){
					// fragment destroy..
				}
			}
		};
		
		private void delayedInformationFadeIn(int millis) {
			mInformationFadeInHandler.removeCallbacks(mInformationFadeInRunnable);
			mInformationFadeInHandler.postDelayed(mInformationFadeInRunnable, millis);
	    }
	}
	
}
