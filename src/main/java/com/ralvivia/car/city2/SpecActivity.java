/*
 * Shows activity_spec and offers two ways out. The on-screen back button replaces this screen with
 * MainActivity using a fade transition. The system Back key opens a 2000 ms window, and a second
 * press inside it stops BackgroundSoundService and ends the process.
 */
package com.ralvivia.car.city2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * The spec sheet: a scrolling column of spec images. Back opens the main screen, and Back pressed
 * twice within 2000 ms quits, as on the other screens.
 */
public class SpecActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Set by the first Back press and cleared by a delayed Runnable 2000 ms later; while it is
	 * true, the next Back press quits.
	 */
	private boolean mDoubleBackToExitPressedOnce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spec);

		Button buttonBack = (Button) findViewById(R.id.button_back);
		buttonBack.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		if (mDoubleBackToExitPressedOnce) {
			// Clear app service background sound
			Intent serviceIntent = new Intent(getApplicationContext(), BackgroundSoundService.class);
			stopService(serviceIntent);

			finish();
			// System.exit ends the process, so after a second press nothing below this line runs.
			System.exit(0);
		}

		this.mDoubleBackToExitPressedOnce = true;

		Toast.makeText(this, "Press again to quit", Toast.LENGTH_SHORT).show();

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mDoubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_back) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
		}
	}
}
