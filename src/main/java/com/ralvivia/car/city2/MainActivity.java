/*
 * MainActivity runs a two-level button menu that swaps fragments into one content container.
 * onCreate binds the views and registers every button with this activity's onClick. It then
 * schedules MenuFragment to load after 1 s and the menu to fade in after 3 s. Each click goes
 * through onClick, which collapses the other sub-menu groups, expands a top-level group and clears
 * highlights before switching the fragment or launching InternalActivity; that activity's result
 * can replay a click through onActivityResult. Four Handler/Runnable pairs carry the delayed work,
 * and onDestroy cancels them; a background sound service is started on resume and stopped on
 * detach, low memory or a double-Back exit.
 */
package com.ralvivia.car.city2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvivia.car.city2.fragment.BExternalFragment;
import com.ralvivia.car.city2.fragment.BFragment;
import com.ralvivia.car.city2.fragment.ECVTFragment;
import com.ralvivia.car.city2.fragment.EConFragment;
import com.ralvivia.car.city2.fragment.EE85Fragment;
import com.ralvivia.car.city2.fragment.EECoFragment;
import com.ralvivia.car.city2.fragment.EFragment;
import com.ralvivia.car.city2.fragment.EPaddleShiftFragment;
import com.ralvivia.car.city2.fragment.EiVTecFragment;
import com.ralvivia.car.city2.fragment.MenuFragment;
import com.ralvivia.car.city2.fragment.SABSFragment;
import com.ralvivia.car.city2.fragment.SCameraFragment;
import com.ralvivia.car.city2.fragment.SESSFragment;
import com.ralvivia.car.city2.fragment.SFragment;
import com.ralvivia.car.city2.fragment.SGConFragment;
import com.ralvivia.car.city2.fragment.SIsoFragment;
import com.ralvivia.car.city2.fragment.SSRSFragment;
import com.ralvivia.car.city2.fragment.TAdvanceFragment;
import com.ralvivia.car.city2.fragment.TFragment;
import com.ralvivia.car.city2.fragment.TMeasureFragment;
import com.ralvivia.car.city2.fragment.TOnepushFragment;
import com.ralvivia.car.city2.fragment.TSmartFragment;
import com.ralvivia.car.city2.fragment.TTotalFragment;

/**
 * Implements View.OnClickListener so that one onClick method, dispatching on view id, serves every
 * button registered in onCreate.
 */
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements
		View.OnClickListener {

	// pressing 'Back' twice within a short time exits the app
	private boolean doubleBackToExitPressedOnce = false;

	/**
	 * Loaded in onCreate and used only by the cover runnables; onDestroy sets the fade-in one back
	 * to null.
	 */
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;

	/**
	 * The cover image is shown and hidden only through the timed chain started by the button_s_srs
	 * case.
	 */
	private ImageView imageViewCover;
	/**
	 * B, E, S and T are top-level buttons whose clicks show their group of sub-buttons; the
	 * remaining sub-buttons are shown and hidden by menuExpand/menuCollapse and marked with
	 * setActivated; mButtonBack returns to MenuFragment.
	 */
	private Button mButtonB, mButtonE, mButtonS, mButtonT, mButtonBExternal,
			mButtonBInternal, mButtonEiVtec, mButtonECVT, mButtonEE85,
			mButtonEPaddleshift, mButtonEECon, mButtonEEco, mButtonSABS,
			mButtonSSRS, mButtonSESS, mButtonSCamera, mButtonSGCon,
			mButtonSIso, mButtonTTotal, mButtonTSmart, mButtonTMeasure,
			mButtonTOnePush, mButtonTAdvance, mButtonBack;
	/**
	 * Menu container made visible with a fade by mFadeInMenuRunnable, 3000 ms after onCreate.
	 */
	private RelativeLayout mainMenuPlaceHolder;

	Animation mRightToLeft;
	Animation mLeftToRight;

	@Override
	public void onBackPressed() {
		// A second press while the flag is still set stops the sound service, finishes the
		// activity and ends the process. Example: press at 0 s sets the flag and shows the toast,
		// press at 1.5 s exits; a press at 2.5 s comes after the reset and only shows the toast
		// again.
		if(doubleBackToExitPressedOnce) {

			stopService(new Intent(
					getApplicationContext(), BackgroundSoundService.class));
			finish();

			System.exit(0);
		}
		
		this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to quit", Toast.LENGTH_SHORT).show();

        // The delayed reset defines the 2000 ms window in which the second press must arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	doubleBackToExitPressedOnce = false;                       
            }
        }, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pending runnables are removed so that no delayed fragment swap, menu fade or cover
		// animation runs against this activity after it is destroyed.
		mReplaceFragmentHandler.removeCallbacks(mReplaceFragmentRunnable);
		mFadeInMenuHandler.removeCallbacks(mFadeInMenuRunnable);
		mFadeInCover.removeCallbacks(mFadeInCoverRunnable);
		mFadeOutCover.removeCallbacks(mFadeOutCoverRunnable);
		fadeInAnimation = null;
	}

	@Override
	public void onResume() {
		// Called on every resume; starting a service that is already running only delivers another
		// start command to it, so the music is requested again each time the activity returns to
		// the foreground.
		startService(new Intent(getApplicationContext(),
				BackgroundSoundService.class));

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDetachedFromWindow() {
		// stop the background music
		stopService(new Intent(getApplicationContext(),
				BackgroundSoundService.class));

		super.onDetachedFromWindow();
	}

	@Override
	public void onLowMemory() {
		// Stops the music when the system reports low memory; it restarts on the next onResume.
		stopService(new Intent(getApplicationContext(),
				BackgroundSoundService.class));

		super.onLowMemory();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// 1888 is the request code used when the button_b_internal case launches
			// InternalActivity. If that activity returns no Intent, data is null, the lookup
			// throws and the catch block drops it, so nothing is replayed.
			if (requestCode == 1888) {
				// The extra key is read exactly as spelled here and must match the key the
				// returning activity puts.
				String preformClick = data.getStringExtra("preformClick");
				if (preformClick != null) {
					// Codes are matched ignoring case: "B", "E", "S", "T" or "BX" (the external B
					// button). Any other value does nothing. performClick goes through onClick, so
					// the group expansion and fragment swap happen just as for a real tap.
					if (preformClick.equalsIgnoreCase("B"))
						mButtonB.performClick();
					else if (preformClick.equalsIgnoreCase("E"))
						mButtonE.performClick();
					else if (preformClick.equalsIgnoreCase("S"))
						mButtonS.performClick();
					else if (preformClick.equalsIgnoreCase("T"))
						mButtonT.performClick();
					else if (preformClick.equalsIgnoreCase("BX"))
						mButtonBExternal.performClick();
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every id looked up below must exist in this layout, since each found view is used
		// without a null check.
		setContentView(R.layout.activity_main);

		fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_out);

		imageViewCover = (ImageView) findViewById(R.id.imageViewCover);

		// Get menu Sliding Animation
		mRightToLeft = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.right_to_left);

		mLeftToRight = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.left_to_right);

		// Menu container kept hidden until the delayed fade-in makes it visible.
		mainMenuPlaceHolder = (RelativeLayout) findViewById(R.id.mainMenu);

		mButtonBack = (Button) findViewById(R.id.button_back);

		mButtonB = (Button) findViewById(R.id.button_b);
		mButtonBExternal = (Button) findViewById(R.id.button_b_external);
		mButtonBInternal = (Button) findViewById(R.id.button_b_internal);

		mButtonE = (Button) findViewById(R.id.button_e);
		mButtonEiVtec = (Button) findViewById(R.id.button_e_ivtec);
		mButtonECVT = (Button) findViewById(R.id.button_e_cvt);
		mButtonEE85 = (Button) findViewById(R.id.button_e_e85);
		mButtonEPaddleshift = (Button) findViewById(R.id.button_e_paddleshift);
		mButtonEECon = (Button) findViewById(R.id.button_e_con);
		mButtonEEco = (Button) findViewById(R.id.button_e_eco);

		mButtonS = (Button) findViewById(R.id.button_s);
		mButtonSSRS = (Button) findViewById(R.id.button_s_srs);
		mButtonSABS = (Button) findViewById(R.id.button_s_abs);
		mButtonSESS = (Button) findViewById(R.id.button_s_ess);
		mButtonSCamera = (Button) findViewById(R.id.button_s_camera);
		mButtonSGCon = (Button) findViewById(R.id.button_s_gcon);
		mButtonSIso = (Button) findViewById(R.id.button_s_iso);

		mButtonT = (Button) findViewById(R.id.button_t);
		mButtonTTotal = (Button) findViewById(R.id.button_t_total);
		mButtonTSmart = (Button) findViewById(R.id.button_t_smart);
		mButtonTMeasure = (Button) findViewById(R.id.button_t_measure);
		mButtonTOnePush = (Button) findViewById(R.id.button_t_onepush);
		mButtonTAdvance = (Button) findViewById(R.id.button_t_advance);

		// All buttons, including the back and internal B buttons, share this activity as listener;
		// onClick tells them apart by getId().
		mButtonBack.setOnClickListener(this);
		mButtonB.setOnClickListener(this);

		mButtonE.setOnClickListener(this);
		mButtonS.setOnClickListener(this);
		mButtonT.setOnClickListener(this);

		mButtonBExternal.setOnClickListener(this);
		mButtonBInternal.setOnClickListener(this);

		mButtonEiVtec.setOnClickListener(this);
		mButtonECVT.setOnClickListener(this);
		mButtonEE85.setOnClickListener(this);
		mButtonEPaddleshift.setOnClickListener(this);
		mButtonEECon.setOnClickListener(this);
		mButtonEEco.setOnClickListener(this);

		mButtonSABS.setOnClickListener(this);
		mButtonSSRS.setOnClickListener(this);
		mButtonSESS.setOnClickListener(this);
		mButtonSCamera.setOnClickListener(this);
		mButtonSGCon.setOnClickListener(this);
		mButtonSIso.setOnClickListener(this);

		mButtonTTotal.setOnClickListener(this);
		mButtonTSmart.setOnClickListener(this);
		mButtonTMeasure.setOnClickListener(this);
		mButtonTOnePush.setOnClickListener(this);
		mButtonTAdvance.setOnClickListener(this);

		// show the menu fragment after a short delay
		delayedChangeFragment(1000);

		//fade in menu        
        delayedFadeInMenu(3000);

	}

	/**
	 * Created during field initialisation on the main thread, so posted runnables run on the UI
	 * thread. commitAllowingStateLoss is used because the delayed run can arrive after the
	 * activity has saved its state, when a plain commit would throw IllegalStateException.
	 */
	Handler mReplaceFragmentHandler = new Handler();
	Runnable mReplaceFragmentRunnable = new Runnable() {
		public void run() {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new MenuFragment()).commitAllowingStateLoss();

		}
	};

	/**
	 * Removing before posting keeps at most one pending swap: calls at 0 ms and 500 ms, each with
	 * 1000, give a single run at 1500 ms.
	 */
	private void delayedChangeFragment(int delayMillis) {
		mReplaceFragmentHandler.removeCallbacks(mReplaceFragmentRunnable);
		mReplaceFragmentHandler.postDelayed(mReplaceFragmentRunnable,
				delayMillis);
	}
	
	Handler mFadeInMenuHandler = new Handler();
	Runnable mFadeInMenuRunnable = new Runnable() {
		public void run() {
		    
		    // A new fade-in is loaded on each run instead of reusing fadeInAnimation, so this menu
		    // fade is independent of the cover animations.
		    Animation mFadeInAnimation = AnimationUtils.loadAnimation(
                MainActivity.this.getApplicationContext(),
                R.anim.fade_in);

            // setAnimation attaches the fade so it plays when the container is next drawn, which
            // the switch to VISIBLE triggers.
            mainMenuPlaceHolder.setAnimation(mFadeInAnimation);
            mainMenuPlaceHolder.setVisibility(View.VISIBLE);
		}
	};
	
	private void delayedFadeInMenu(int delayMillis)
	{
	    // Same cancel-then-post pattern as delayedChangeFragment, so only the latest request
	    // fires.
	    mFadeInMenuHandler.removeCallbacks(mFadeInMenuRunnable);
	    mFadeInMenuHandler.postDelayed(mFadeInMenuRunnable, delayMillis);
	}

	/**
	 * Clears the highlight on every sub-button, but not on the top-level or back buttons. onClick
	 * calls this before marking the clicked one, so at most one sub-button is activated at a time.
	 */
	private void clearMenuState() {
		// every model based menu state
		mButtonBExternal.setActivated(false);
		mButtonBInternal.setActivated(false);

		mButtonEiVtec.setActivated(false);
		mButtonECVT.setActivated(false);
		mButtonEE85.setActivated(false);
		mButtonEPaddleshift.setActivated(false);
		mButtonEECon.setActivated(false);
		mButtonEEco.setActivated(false);

		mButtonSABS.setActivated(false);
		mButtonSSRS.setActivated(false);
		mButtonSESS.setActivated(false);
		mButtonSCamera.setActivated(false);
		mButtonSGCon.setActivated(false);
		mButtonSIso.setActivated(false);

		mButtonTTotal.setActivated(false);
		mButtonTSmart.setActivated(false);
		mButtonTMeasure.setActivated(false);
		mButtonTOnePush.setActivated(false);
		mButtonTAdvance.setActivated(false);
	}

	/**
	 * Only the four top-level ids show a group; any other id falls through all branches and
	 * changes nothing.
	 */
	private void menuExpand(View v) {
		if (v.getId() == R.id.button_b) {
			mButtonBExternal.setVisibility(View.VISIBLE);
			mButtonBInternal.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.button_e) {
			mButtonEiVtec.setVisibility(View.VISIBLE);
			mButtonECVT.setVisibility(View.VISIBLE);
			mButtonEE85.setVisibility(View.VISIBLE);
			mButtonEPaddleshift.setVisibility(View.VISIBLE);
			mButtonEECon.setVisibility(View.VISIBLE);
			mButtonEEco.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.button_s) {
			mButtonSABS.setVisibility(View.VISIBLE);
			mButtonSSRS.setVisibility(View.VISIBLE);
			mButtonSESS.setVisibility(View.VISIBLE);
			mButtonSCamera.setVisibility(View.VISIBLE);
			mButtonSGCon.setVisibility(View.VISIBLE);
			mButtonSIso.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.button_t) {
			mButtonTTotal.setVisibility(View.VISIBLE);
			mButtonTSmart.setVisibility(View.VISIBLE);
			mButtonTMeasure.setVisibility(View.VISIBLE);
			mButtonTOnePush.setVisibility(View.VISIBLE);
			mButtonTAdvance.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides each group unless the clicked view belongs to it. Example: clicking button_e_cvt hides
	 * the B, S and T groups and keeps the E group; clicking button_e hides all four groups, then
	 * menuExpand shows the E group again; clicking back hides all of them.
	 */
	private void menuCollapse(View v) {
		if (v.getId() != R.id.button_b_external
				&& v.getId() != R.id.button_b_internal) {
			mButtonBExternal.setVisibility(View.GONE);
			mButtonBInternal.setVisibility(View.GONE);
		}

		if (v.getId() != R.id.button_e_con && v.getId() != R.id.button_e_cvt
				&& v.getId() != R.id.button_e_e85
				&& v.getId() != R.id.button_e_eco
				&& v.getId() != R.id.button_e_ivtec
				&& v.getId() != R.id.button_e_paddleshift) {
			mButtonEiVtec.setVisibility(View.GONE);
			mButtonECVT.setVisibility(View.GONE);
			mButtonEE85.setVisibility(View.GONE);
			mButtonEPaddleshift.setVisibility(View.GONE);
			mButtonEECon.setVisibility(View.GONE);
			mButtonEEco.setVisibility(View.GONE);
		}

		if (v.getId() != R.id.button_s_abs && v.getId() != R.id.button_s_camera
				&& v.getId() != R.id.button_s_ess
				&& v.getId() != R.id.button_s_gcon
				&& v.getId() != R.id.button_s_iso
				&& v.getId() != R.id.button_s_srs) {
			mButtonSABS.setVisibility(View.GONE);
			mButtonSSRS.setVisibility(View.GONE);
			mButtonSESS.setVisibility(View.GONE);
			mButtonSCamera.setVisibility(View.GONE);
			mButtonSGCon.setVisibility(View.GONE);
			mButtonSIso.setVisibility(View.GONE);
		}

		if (v.getId() != R.id.button_t_advance
				&& v.getId() != R.id.button_t_measure
				&& v.getId() != R.id.button_t_onepush
				&& v.getId() != R.id.button_t_smart
				&& v.getId() != R.id.button_t_total) {
			mButtonTTotal.setVisibility(View.GONE);
			mButtonTSmart.setVisibility(View.GONE);
			mButtonTMeasure.setVisibility(View.GONE);
			mButtonTOnePush.setVisibility(View.GONE);
			mButtonTAdvance.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Collapse must come before expand, or the group just opened for a top-level click would
		// be hidden again; clearMenuState must come before the switch so the case's
		// setActivated(true) is not undone.
		menuCollapse(v);
		menuExpand(v);
		clearMenuState();
		// The back button is shown after every click and hidden again only in the button_back
		// case, so it is visible whenever content other than the menu is on screen.
		mButtonBack.setVisibility(View.VISIBLE);

		switch (v.getId()) {
		case R.id.button_back:
			// Returns to the same MenuFragment that onCreate loads after its delay, with an
			// immediate commit.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new MenuFragment())
					.commit();
			mButtonBack.setVisibility(View.GONE);

			break;

		case R.id.button_b:
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new BFragment()).commit();
			break;

		case R.id.button_b_external:
			mButtonBExternal.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new BExternalFragment())
					.commit();
			break;

		// The only case that opens another activity instead of a fragment. Its result comes back
		// through onActivityResult with code 1888, and overridePendingTransition must follow
		// startActivityForResult directly to set that transition.
		case R.id.button_b_internal:
			mButtonBInternal.setActivated(true);
			Intent intent = new Intent();
			intent.setClass(this, InternalActivity.class);
			startActivityForResult(intent, 1888);
			overridePendingTransition(R.anim.activityfadein,
					R.anim.splashfadeout);

			break;

		case R.id.button_e:
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new EFragment()).commit();

			break;

		case R.id.button_e_ivtec:
			mButtonEiVtec.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new EiVTecFragment())
					.commit();

			break;

		case R.id.button_e_cvt:
			mButtonECVT.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new ECVTFragment())
					.commit();

			break;

		case R.id.button_e_e85:
			mButtonEE85.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new EE85Fragment())
					.commit();

			break;

		case R.id.button_e_paddleshift:
			mButtonEPaddleshift.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new EPaddleShiftFragment())
					.commit();

			break;

		case R.id.button_e_con:
			mButtonEECon.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new EConFragment())
					.commit();

			break;

		case R.id.button_e_eco:
			mButtonEEco.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new EECoFragment())
					.commit();

			break;

		case R.id.button_s:
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new SFragment()).commit();

			break;

		// The only case that uses the cover: it fades in 300 ms after the click, and
		// mFadeInCoverRunnable then schedules its fade-out 3000 ms later.
		case R.id.button_s_srs:
			// briefly show the cover image while the fragment is replaced
			delayedFadeInCover(300);
			mButtonSSRS.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new SSRSFragment())
					.commit();

			break;

		case R.id.button_s_abs:
			mButtonSABS.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new SABSFragment())
					.commit();

			break;

		case R.id.button_s_ess:
			mButtonSESS.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new SESSFragment())
					.commit();

			break;

		case R.id.button_s_camera:
			mButtonSCamera.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new SCameraFragment())
					.commit();

			break;

		case R.id.button_s_gcon:
			mButtonSGCon.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new SGConFragment())
					.commit();

			break;

		case R.id.button_s_iso:
			mButtonSIso.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new SIsoFragment())
					.commit();

			break;

		case R.id.button_t:
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new TFragment()).commit();

			break;

		case R.id.button_t_total:
			mButtonTTotal.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new TTotalFragment())
					.commit();

			break;

		case R.id.button_t_smart:
			mButtonTSmart.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new TSmartFragment())
					.commit();

			break;

		case R.id.button_t_measure:
			mButtonTMeasure.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new TMeasureFragment())
					.commit();

			break;

		case R.id.button_t_onepush:
			mButtonTOnePush.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new TOnepushFragment())
					.commit();

			break;

		case R.id.button_t_advance:
			mButtonTAdvance.setActivated(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new TAdvanceFragment())
					.commit();

			break;

		default:
			break;
		}
	}

	/**
	 * Cancelling first means repeated SRS clicks restart the 300 ms delay instead of stacking
	 * several fade-ins.
	 */
	private void delayedFadeInCover(int delayMillis) {
		mFadeInCover.removeCallbacks(mFadeInCoverRunnable);
		mFadeInCover.postDelayed(mFadeInCoverRunnable,
				delayMillis);
	}

	Handler mFadeInCover = new Handler();
	Runnable mFadeInCoverRunnable = new Runnable() {
		public void run() {
			try {
				imageViewCover.startAnimation(fadeInAnimation);
				imageViewCover.setVisibility(View.VISIBLE);

				// Chains the fade-out, so each shown cover is hidden again about 3 s later; a new
				// fade-in restarts this timer through delayedFadeOutCover's cancel-then-post.
				delayedFadeOutCover(3000);
			} catch (Exception e) {

			}
		}
	};

	private void delayedFadeOutCover(int delayMillis) {
		// Same cancel-then-post rule, so only the most recent fade-out request runs.
		mFadeOutCover.removeCallbacks(mFadeOutCoverRunnable);
		mFadeOutCover.postDelayed(mFadeOutCoverRunnable,
				delayMillis);
	}

	Handler mFadeOutCover = new Handler();
	Runnable mFadeOutCoverRunnable = new Runnable() {
		public void run() {
			try {
				// Ends the cover cycle started by the SRS case, using the fade-out loaded in
				// onCreate, and sets the cover to GONE so it no longer takes part in layout.
				imageViewCover.startAnimation(fadeOutAnimation);
				imageViewCover.setVisibility(View.GONE);
			} catch (Exception e) {

			}
		}
	};
}
