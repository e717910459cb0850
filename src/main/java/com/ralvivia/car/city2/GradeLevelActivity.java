/*
 * Hosts the grade-level screens. onCreate places a GradeLevelLandingFragment into the
 * fragment_content container. The back key uses a two-press exit that stops the sound service and
 * ends the process when pressed again within two seconds.
 */
package com.ralvivia.car.city2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ralvivia.car.city2.fragment.GradeLevelLandingFragment;

public class GradeLevelActivity extends FragmentActivity {
	private boolean mDoubleBackToExitPressedOnce = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_level);
		
		// Uses replace rather than add, so any fragment already in the container is swapped out.
		// This runs on every creation, including recreation with a saved state.
		getSupportFragmentManager().beginTransaction()
			.replace(R.id.fragment_content, new GradeLevelLandingFragment())
			.commit();

	}
	
	@Override
	public void onBackPressed() {
	        if (mDoubleBackToExitPressedOnce) {
	            // Clear app service background sound
	            Intent serviceIntent = new Intent(getApplicationContext() ,
	                    BackgroundSoundService. class );
	            stopService(serviceIntent);

	            finish();
	            System. exit(0);
	        }

	        this.mDoubleBackToExitPressedOnce = true ;

	        Toast.makeText(this , "Press again to quit" ,
	                Toast. LENGTH_SHORT).show();

	        new Handler().postDelayed(new Runnable() {

	                @Override
	                public void run() {
	                        mDoubleBackToExitPressedOnce=false;

	                }
	        }, 2000);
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

}
