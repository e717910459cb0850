/*
 * Presents a panorama loaded from a raw JSON resource, with overlay controls drawn above it.
 * onContentViewCreated wraps the panorama view into the activity_internal layout, and onCreate
 * wires up the overlay. An info button opens a showcase frame holding a five-page pager with arrow
 * buttons and dot indicators. The category buttons close this screen and hand back a result naming
 * the tapped button. mCurrentIndex is shared by the arrow handlers and the pager's page listener,
 * so both ways of paging stay in step.
 */
package com.ralvivia.car.city2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.panoramagl.PLView;
import com.panoramagl.loaders.PLILoader;
import com.panoramagl.loaders.PLJSONLoader;
import com.panoramagl.transitions.PLTransitionBlend;

import java.util.HashMap;
import java.util.Map;

public class InternalActivity extends PLView implements View.OnClickListener {
	private Button mButtonBack;
	private Button mButtonB;
	private ImageView mButtonClose;
	private Button mButtonBExternal;
	private Button mButtonBInternal;
	private Button mButtonE;
	private Button mButtonEiVtec;
	private Button mButtonECVT;
	private Button mButtonEE85;
	private Button mButtonEPaddleshift;
	private Button mButtonEECon;
	private Button mButtonEEco;
	private Button mButtonS;
	private Button mButtonSSRS;
	private Button mButtonSABS;
	private Button mButtonSESS;
	private Button mButtonSCamera;
	private Button mButtonSGCon;
	private Button mButtonSIso;
	private Button mButtonT;
	private Button mButtonTTotal;
	private Button mButtonTSmart;
	private Button mButtonTMeasure;
	private Button mButtonTOnePush;
	private Button mButtonTAdvance;
	/**
	 * Dot indicators for the showcase pager; pageDot0 to pageDot4 track its five pages.
	 */
	ImageView pageDot0;
	ImageView pageDot1;
	ImageView pageDot2;
	ImageView pageDot3;
	ImageView pageDot4;
	ImageView pageDot5;
	ImageView pageDot6;
	ImageView pageDot7;
	ImageView arrowLeft;
	ImageView arrowRight;

	/**
	 * Page the showcase pager is on. The arrow handlers step it and onPageSelected overwrites it
	 * after a swipe, so the arrows continue from a swiped page.
	 */
	int mCurrentIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button buttonShowInfo = (Button) findViewById(R.id.buttonShowInformation);
		buttonShowInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The frame is looked up on each click rather than kept in a field. Making it
				// visible opens the overlay, and the close image sets it back to GONE so it takes
				// no layout space.
				FrameLayout showCaseFrame = (FrameLayout) findViewById(R.id.imageViewButtonShowCase);
				showCaseFrame.setVisibility(View.VISIBLE);
			}
		});

		mButtonClose = (ImageView) findViewById(R.id.imageViewButtonClose);
		mButtonClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FrameLayout showCaseFrame = (FrameLayout) findViewById(R.id.imageViewButtonShowCase);
				showCaseFrame.setVisibility(View.GONE);
			}
		});

		MyPagerAdapter adapter = new MyPagerAdapter();
		final ViewPager myPager = (ViewPager) findViewById(R.id.advancePager);

		arrowLeft = (ImageView) findViewById(R.id.imageViewButtonLeft);
		arrowLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// At the first page the left arrow does nothing. Otherwise it steps back and moves
				// the pager, and that change also reaches onPageSelected.
				if (mCurrentIndex == 0) {
					mCurrentIndex = 0;
				} else {
					mCurrentIndex--;
					myPager.setCurrentItem(mCurrentIndex);
				}

			}
		});

		arrowRight = (ImageView) findViewById(R.id.imageViewButtonRight);
		arrowRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// the pager has 5 pages, so 4 is the last index
				if (mCurrentIndex == 4) {
					mCurrentIndex = 4;
				} else {
					mCurrentIndex++;
					myPager.setCurrentItem(mCurrentIndex);
				}

			}
		});

		pageDot0 = (ImageView) findViewById(R.id.imageView0);
		pageDot1 = (ImageView) findViewById(R.id.imageView1);
		pageDot2 = (ImageView) findViewById(R.id.imageView2);
		pageDot3 = (ImageView) findViewById(R.id.imageView3);
		pageDot4 = (ImageView) findViewById(R.id.imageView4);
		// Maps "r" plus a page position to its dot, so onPageSelected finds the dot for position 3
		// under the key "r3".
		final Map<String, ImageView> pagerMap = new HashMap<String, ImageView>();
		pagerMap.put("r0", pageDot0);
		pagerMap.put("r1", pageDot1);
		pagerMap.put("r2", pageDot2);
		pagerMap.put("r3", pageDot3);
		pagerMap.put("r4", pageDot4);
		myPager.setAdapter(adapter);
		// Starting at page 0 matches the initial value of mCurrentIndex.
		myPager.setCurrentItem(0);
		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mCurrentIndex = position;
				// All five dots are reset first so that only the selected one shows as active.
				clearPager();
				String rValue = "r" + position;
				pagerMap.get(rValue).setImageResource(
						R.drawable.dot_popup_active);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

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

		// Every button, sub-buttons included, routes through this activity's onClick, which
		// decides by view id.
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

	}

	/**
	 * Builds the screen around the panorama. It inflates activity_internal and sizes the panorama
	 * view to the full display in pixels. It then inserts that view at child index 0 so the
	 * layout's other children draw on top of it. Finally it starts loading the panorama and passes
	 * the combined layout, not the bare panorama view, to the superclass.
	 */
	@Override
	protected View onContentViewCreated(View contentView) {
		ViewGroup mainView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.activity_internal, null);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int h = displaymetrics.heightPixels;
		int w = displaymetrics.widthPixels;
		contentView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
		mainView.addView(contentView, 0);
		loadPanoramaFromJSON();
		return super.onContentViewCreated(mainView);
	}

	/**
	 * Shows the panorama described by res/raw/json_cubic with a two-second blend transition. Any
	 * Throwable from creating or loading it is caught and shown as a toast with its text, so the
	 * activity stays open.
	 */
	private void loadPanoramaFromJSON() {
		try {
			// Load .json photo from resource 'res'
			PLILoader loader = new PLJSONLoader("res://raw/json_cubic");

			if (loader != null)
				load(loader, true, new PLTransitionBlend(2.0f));
		} catch (Throwable e) {
			Toast.makeText(getApplicationContext(), "Error: " + e,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Runs for every tapped button before the id checks below.
		mButtonBack.setVisibility(Button.VISIBLE);
		// Back opens MainActivity. Its id is not button_b_internal, so it also passes the next
		// check, which sets a result and calls finish again.
		if (v.getId() == R.id.button_back) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
		}

		// Every id except button_b_internal closes the screen with result code 1888. Only the five
		// buttons below add a preformClick extra naming the button: B, E, S, T or BX. The other
		// sub-buttons and back return the result with no extra. A tap on button_b_internal only
		// makes the back button visible.
		if (v.getId() != R.id.button_b_internal) {
			Intent resultIntent = new Intent();

			if (v.getId() == R.id.button_b) {
				resultIntent.putExtra("preformClick", "B");
			} else if (v.getId() == R.id.button_e) {
				resultIntent.putExtra("preformClick", "E");
			} else if (v.getId() == R.id.button_s) {
				resultIntent.putExtra("preformClick", "S");
			} else if (v.getId() == R.id.button_t) {
				resultIntent.putExtra("preformClick", "T");
			} else if (v.getId() == R.id.button_b_external) {
				resultIntent.putExtra("preformClick", "BX");
			}
			setResult(1888, resultIntent);
			finish();
			overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
		}
	}

	/**
	 * Sets the five dots to the inactive image, and onPageSelected then marks one as active.
	 */
	private void clearPager() {
		pageDot0.setImageResource(R.drawable.dot_popup_inactive);
		pageDot1.setImageResource(R.drawable.dot_popup_inactive);
		pageDot2.setImageResource(R.drawable.dot_popup_inactive);
		pageDot3.setImageResource(R.drawable.dot_popup_inactive);
		pageDot4.setImageResource(R.drawable.dot_popup_inactive);
	}

	/**
	 * Supplies the five showcase pages. Each page's view is its own key, which isViewFromObject
	 * compares by identity and destroyItem removes from the pager.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		public int getCount() {
			return 5;
		}

		/**
		 * Inflates the layout for the position, with 0 to 4 giving layout_image_popup_internal_03
		 * to _07, and adds it to the pager at index 0. The inflater comes from the pager's
		 * context.
		 */
		public Object instantiateItem(View collection, int position) {
			LayoutInflater inflater = (LayoutInflater) collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int resId = 0;
			switch (position) {
			case 0:
				resId = R.layout.layout_image_popup_internal_03;
				break;
			case 1:
				resId = R.layout.layout_image_popup_internal_04;
				break;
			case 2:
				resId = R.layout.layout_image_popup_internal_05;
				break;
			case 3:
				resId = R.layout.layout_image_popup_internal_06;
				break;
			case 4:
				resId = R.layout.layout_image_popup_internal_07;
				break;
			}

			View view = inflater.inflate(resId, null);

			((ViewPager) collection).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}
}
