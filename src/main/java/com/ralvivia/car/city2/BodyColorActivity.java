/*
 * Shows a body-colour picker with seven car thumbnails. Tapping one swaps the large car image and
 * title, highlights that thumbnail, and slides a wide background image sideways in proportion to
 * how far the selection moved. The slide state lives in currentPage and destPosition, which moveBg
 * reads and updates on each change, so every animation starts where the previous one ended. A back
 * button returns to MainActivity, and the system back key must be pressed twice within two seconds
 * to stop the background sound service and end the process.
 */
package com.ralvivia.car.city2;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class BodyColorActivity extends FragmentActivity implements View.OnClickListener {
	private Button mButtonBack;
	private ImageView imageViewCarNav1;
	private ImageView imageViewCarNav2;
	private ImageView imageViewCarNav3;
	private ImageView imageViewCarNav4;
	private ImageView imageViewCarNav5;
	private ImageView imageViewCarNav6;
	private ImageView imageViewCarNav7;
	private ImageView imageViewCarShow;
	private ImageView imageViewLanding;
	private TextView textViewCarTitle;

	float bgCurrentPosition = 0;
	/**
	 * Running horizontal offset of the landing image in pixels, where negative values move it
	 * left. Only moveBg changes it, so it accumulates across selections for the life of the
	 * activity.
	 */
	float destPosition = 0;
	/**
	 * Offset where the latest slide animation begins, which is always the previous destPosition.
	 */
	float startPosition = 0;
	int mCurrentIndex = 0;
	/**
	 * Index 0 to 6 of the selected thumbnail. It starts at 0 to match the first car's title set in
	 * onCreate.
	 */
	private int currentPage = 0;
	/**
	 * Set by the first back press and cleared by a delayed task two seconds later. A second press
	 * while it is true exits.
	 */
	private boolean mDoubleBackToExitPressedOnce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_color);
		imageViewLanding = (ImageView) findViewById(R.id.imageViewLanding);

		mButtonBack = (Button) findViewById(R.id.button_back);
		mButtonBack.setOnClickListener(this);

		imageViewCarShow = (ImageView) findViewById(R.id.imageViewCarShow);
		textViewCarTitle = (TextView) findViewById(R.id.textViewCarTitle);
		Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/pslxkittit_bold.ttf");
		if (textViewCarTitle != null) {
			textViewCarTitle.setTypeface(fontFace);
		}
		textViewCarTitle.setText(getResources().getString(R.string.title_body_color_car_01));

		imageViewCarNav1 = (ImageView) findViewById(R.id.imageViewCarNav1);
		imageViewCarNav2 = (ImageView) findViewById(R.id.imageViewCarNav2);
		imageViewCarNav3 = (ImageView) findViewById(R.id.imageViewCarNav3);
		imageViewCarNav4 = (ImageView) findViewById(R.id.imageViewCarNav4);
		imageViewCarNav5 = (ImageView) findViewById(R.id.imageViewCarNav5);
		imageViewCarNav6 = (ImageView) findViewById(R.id.imageViewCarNav6);
		imageViewCarNav7 = (ImageView) findViewById(R.id.imageViewCarNav7);

		// All seven thumbnails share onClick, which tells them apart by view id.
		imageViewCarNav1.setOnClickListener(this);
		imageViewCarNav2.setOnClickListener(this);
		imageViewCarNav3.setOnClickListener(this);
		imageViewCarNav4.setOnClickListener(this);
		imageViewCarNav5.setOnClickListener(this);
		imageViewCarNav6.setOnClickListener(this);
		imageViewCarNav7.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		// On a second press inside the window, stop the sound service, finish, then end the whole
		// process. System.exit does not return, so the steps below run only on a first press.
		if (mDoubleBackToExitPressedOnce) {
			// Clear app service background sound
			Intent serviceIntent = new Intent(getApplicationContext(), BackgroundSoundService.class);
			stopService(serviceIntent);

			finish();
			System.exit(0);
		}

		this.mDoubleBackToExitPressedOnce = true;

		Toast.makeText(this, "Press again to quit", Toast.LENGTH_SHORT).show();

		// Closes the two-second window in which a second press exits.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mDoubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}

	/**
	 * Returns the on-screen width of the landing drawable: its intrinsic width times the x scale
	 * from the view's image matrix, rounded. For example, 1400 intrinsic pixels at scale 1.5 give
	 * 2100. It needs a drawable set and a matrix that reflects the current layout.
	 */
	private int getLandingWidth() {
		float[] values = new float[9];
		imageViewLanding.getImageMatrix().getValues(values);
		float scaleX = values[Matrix.MSCALE_X];

		final Drawable d = imageViewLanding.getDrawable();
		final int origW = d.getIntrinsicWidth();
		final int actW = Math.round(origW * scaleX);
		Log.i("xxx", "actW:" + actW);
		return actW;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void resetStateButton() {
		imageViewCarNav1.setImageResource(R.drawable.nav_car1);
		imageViewCarNav2.setImageResource(R.drawable.nav_car2);
		imageViewCarNav3.setImageResource(R.drawable.nav_car3);
		imageViewCarNav4.setImageResource(R.drawable.nav_car4);
		imageViewCarNav5.setImageResource(R.drawable.nav_car5);
		imageViewCarNav6.setImageResource(R.drawable.nav_car6);
		imageViewCarNav7.setImageResource(R.drawable.nav_car7);
	}

	private void moveBg(int page) {
		if (page != currentPage) {
			// Clearing every thumbnail here lets the caller mark only the new one active
			// afterwards.
			resetStateButton();
			// one third of a seventh of the image width, in whole pixels
			float unit = getLandingWidth() / 7 / 3;
			// A higher index slides the image left by unit per step, and a lower one slides it
			// right. With unit 100, going from page 0 to 3 takes destPosition from 0 to -300, and
			// going back to page 1 then gives -300 + 200 = -100.
			if (page > currentPage) {
				startPosition = destPosition;
				destPosition = destPosition + -(unit * (page - currentPage));
			} else {
				startPosition = destPosition;
				destPosition = destPosition + (unit * (currentPage - page));
			}

			// Animates from the old offset to the new one. Fill-after keeps the image drawn at the
			// end offset, because a view animation does not change the view's layout position.
			TranslateAnimation transAnim = new TranslateAnimation(startPosition, destPosition, 0, 0);

			transAnim.setDuration(500);
			transAnim.setFillAfter(true);
			transAnim.setFillEnabled(true);
			imageViewLanding.startAnimation(transAnim);
			// Recorded after the offsets, so the step counts above use the previous page.
			currentPage = page;
		}
	}

	@Override
	public void onClick(View v) {
		// Each thumbnail case calls moveBg before setting its own active icon, because moveBg
		// resets all icons when the page changes. Reselecting the current thumbnail skips the
		// reset and simply sets the same images again.
		switch (v.getId()) {
		case R.id.imageViewCarNav1:
			moveBg(0);
			imageViewCarNav1.setImageResource(R.drawable.nav_car1_active);
			imageViewCarShow.setImageResource(R.drawable.colorbody_car_01);
			textViewCarTitle.setText(getResources().getString(R.string.title_body_color_car_01));
			break;
		case R.id.imageViewCarNav2:
			moveBg(1);
			imageViewCarNav2.setImageResource(R.drawable.nav_car2_active);
			imageViewCarShow.setImageResource(R.drawable.colorbody_car_02);
			textViewCarTitle.setText(getResources().getString(R.string.title_body_color_car_02));
			break;
		case R.id.imageViewCarNav3:
			moveBg(2);
			imageViewCarNav3.setImageResource(R.drawable.nav_car3_active);
			imageViewCarShow.setImageResource(R.drawable.colorbody_car_03);
			textViewCarTitle.setText(getResources().getString(R.string.title_body_color_car_03));
			break;
		case R.id.imageViewCarNav4:
			moveBg(3);
			imageViewCarNav4.setImageResource(R.drawable.nav_car4_active);
			imageViewCarShow.setImageResource(R.drawable.colorbody_car_04);
			textViewCarTitle.setText(getResources().getString(R.string.title_body_color_car_04));
			break;
		case R.id.imageViewCarNav5:
			moveBg(4);
			imageViewCarNav5.setImageResource(R.drawable.nav_car5_active);
			imageViewCarShow.setImageResource(R.drawable.colorbody_car_05);
			textViewCarTitle.setText(getResources().getString(R.string.title_body_color_car_05));
			break;
		case R.id.imageViewCarNav6:
			moveBg(5);
			imageViewCarNav6.setImageResource(R.drawable.nav_car6_active);
			imageViewCarShow.setImageResource(R.drawable.colorbody_car_06);
			textViewCarTitle.setText(getResources().getString(R.string.title_body_color_car_06));
			break;
		case R.id.imageViewCarNav7:
			moveBg(6);
			imageViewCarNav7.setImageResource(R.drawable.nav_car7_active);
			imageViewCarShow.setImageResource(R.drawable.colorbody_car_07);
			textViewCarTitle.setText(getResources().getString(R.string.title_body_color_car_07));
			break;
		case R.id.button_back:
			// Returns to MainActivity, closes this screen, and applies a fade transition in place
			// of the default one.
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
			break;
		}
	}
}
