/*
 * Shows one car at a time in a four-page pager, with a row of four dots and a wide background
 * image that shifts sideways as the page changes. The landing fragment creates it through
 * newInstance with a starting page, and onCreateView opens the pager there. The pager's
 * page-selected callback drives moveBg, which updates the dots and animates the background.
 * currentPage, startPosition and destPosition carry the last page and the background offset from
 * one call to the next. The back button swaps in a new landing fragment.
 */
package com.ralvivia.car.city2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvivia.car.city2.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class GradeLevelShowCaseFragment extends Fragment implements View.OnClickListener{


	/**
	 * Argument key for the starting page index; newInstance writes it and onCreateView reads it.
	 */
	private static final String PAGE_NUMBER = "page_nuber";
	private Button mButtonBack;
	private ImageView imageViewLanding;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	private ImageView arrowLeft, arrowRight, r0, r1,r2 ,r3;
	/**
	 * Page the background was last moved to; moveBg compares the new page with it to choose a
	 * direction.
	 */
	private int currentPage = 0;
	ViewPager myPager;
	Map<String, ImageView> pagerMap;
	float bgCurrentPosition = 0.0f;
	/**
	 * Horizontal background offset in pixels, built up move by move. Each animation runs from the
	 * previous destination to a new one.
	 */
	float destPosition = 0.0f;
	float startPosition = 0.0f;
	int mCurrentIndex = 0;
	
	public GradeLevelShowCaseFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		fadeInAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_out);



	}

	/**
	 * Factory used by the landing fragment. The page index goes in the arguments bundle, which the
	 * framework keeps when it re-creates the fragment.
	 */
	public static GradeLevelShowCaseFragment newInstance(int sectionNumber) {
		GradeLevelShowCaseFragment fragment = new GradeLevelShowCaseFragment();
		Bundle args = new Bundle();
		args.putInt(PAGE_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onPageAttached(int page) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_gradelevel_showcase, container, false);


		imageViewLanding = (ImageView) rootView
				.findViewById(R.id.imageViewLanding);
		// add back button event
		mButtonBack = (Button) rootView.findViewById(R.id.button_back);
		mButtonBack.setOnClickListener(this);


		MyPagerAdapter adapter = new MyPagerAdapter();

		myPager = (ViewPager) rootView.findViewById(R.id.advancePager);
		r0 = (ImageView) rootView.findViewById(R.id.imageView0);
		r1 = (ImageView) rootView.findViewById(R.id.imageView1);
		r2 = (ImageView) rootView.findViewById(R.id.imageView2);
		r3 = (ImageView) rootView.findViewById(R.id.imageView3);
		
		// Keys must be "r" followed by 0 to 3, because moveBg builds the key from the page index.
		pagerMap = new HashMap<String,ImageView>();
		pagerMap.put("r0", r0);
		pagerMap.put("r1", r1);
		pagerMap.put("r2", r2);
		pagerMap.put("r3", r3);
		
		myPager.setAdapter(adapter);
		// Page changes made by swiping or by the arrows reach moveBg through onPageSelected.
		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {

			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageSelected(int position) {
				moveBg(position);
			}
		});
		// Opens on the tapped car's page; the listener above moves the dot and the background.
		myPager.setCurrentItem(getArguments().getInt(PAGE_NUMBER));

		arrowLeft = (ImageView) rootView.findViewById(R.id.imageViewButtonLeft);
		arrowLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing on the first page; otherwise it steps back one page, and the
				// listener then moves the background.
				if (currentPage != 0) {
					myPager.setCurrentItem(currentPage - 1);
				}
			}
		});

		arrowRight = (ImageView) rootView.findViewById(R.id.imageViewButtonRight);
		arrowRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps forward one page unless currentPage equals 4.
				if (currentPage != 4) {
					myPager.setCurrentItem(currentPage + 1);
				}

			}
		});

		return rootView;
	}

	/**
	 * Highlights the dot for the given page, then animates the background one pageSize step. It
	 * moves left when going to a higher page and right otherwise, including when page equals
	 * currentPage. The step is one pageSize however many pages lie between the two.
	 */
	private void moveBg(int page){
		
		clearPager();
		pagerMap.get("r"+page).setImageResource(R.drawable.dot_popup_active);
		
		// getLandingWidth returns an int, so both divisions are integer: a 1200 px image gives
		// 1200/4 = 300, then 300/3 = 100 px per step.
		float pageSize= getLandingWidth() /4/3;

		if(page > currentPage){
			//from Left to Right
			Log.i("xxx", "L to R");
			// With a 100 px step, going from page 0 to 1 animates 0 to -100, and going back to
			// page 0 animates -100 to 0.
			startPosition = destPosition;
			destPosition = startPosition- pageSize;
		}else{
			//from Right to Left
			Log.i("xxx", "R to L");
			startPosition = destPosition;
			destPosition = startPosition  + pageSize;
		}
		
		TranslateAnimation transAnim = new TranslateAnimation(Animation.ABSOLUTE, startPosition, Animation.ABSOLUTE, destPosition, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		transAnim.setDuration(500);
		transAnim.setFillAfter(true);
		// Fill enabled plus fill-after hold the image at destPosition after the 500 ms slide,
		// which is where the next move starts.
		transAnim.setFillEnabled(true);
		imageViewLanding.startAnimation(transAnim);
		Log.i("xxx","startPosition : " + startPosition);
		Log.i("xxx","destPosition : " + destPosition);
        
		// Updated last, so the direction test above compared against the previous page.
		currentPage = page;
	}
	
	/**
	 * Displayed width of the background: the intrinsic drawable width times the image matrix's X
	 * scale, so 800 px at scale 1.5 gives 1200. A drawable must already be set on the view.
	 */
	private int getLandingWidth(){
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

		return actW;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Supplies four pages, each inflated from its own layout. The returned view is itself the
	 * page's key object, which is why isViewFromObject compares identity.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		public int getCount() {
			return 4;
		}

		public Object instantiateItem(View collection, int position) {

			LayoutInflater inflater = (LayoutInflater) collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int resId = 0;
			// getCount limits positions to 0 to 3, so one case always matches.
			switch (position) {
			case 0:
				resId = R.layout.layout_image_gradelevel_showcase_01;
				break;
			case 1:
				resId = R.layout.layout_image_gradelevel_showcase_02;
				break;
			case 2:
				resId = R.layout.layout_image_gradelevel_showcase_03;
				break;
			case 3:
				resId = R.layout.layout_image_gradelevel_showcase_04;
				break;
			}
			View view = inflater.inflate(resId, null);

			((ViewPager) collection).addView(view, 0);

			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter saves no state of its own.
			return null;
		}
	}

	/**
	 * Resets all four dots to inactive, so only the dot moveBg sets next shows as active.
	 */
	private void clearPager() {
		r0.setImageResource(R.drawable.dot_popup_inactive);
		r1.setImageResource(R.drawable.dot_popup_inactive);
		r2.setImageResource(R.drawable.dot_popup_inactive);
		r3.setImageResource(R.drawable.dot_popup_inactive);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.button_back:
			// Replaces this fragment with a fresh landing fragment, whose new view reloads the
			// background and replays its intro animations.
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new GradeLevelLandingFragment())
					.commit();
			
			break;
	
		default:

		}
		
	}	

}
