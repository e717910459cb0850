/*
 * Shows a seven-page swipe pager with seven dot indicators, where swiping marks the dot for the
 * current page as active. onCreateView binds the pager and the dots and registers a listener. On
 * each selection the listener resets every dot and then activates the selected one through a map
 * keyed by "r" plus the position. The adapter picks one layout resource per position, inflates it,
 * applies a bundled bold font to textView1 when present, and adds the view to the pager. Each view
 * also serves as its own page key.
 */
package com.ralvivia.car.city2.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvivia.car.city2.R;

import java.util.HashMap;
import java.util.Map;

public class TTotalFragment extends Fragment {

	/**
	 * Dot indicators in pager-position order, 0 to 6. They are assigned in onCreateView and reset
	 * by clearPager.
	 */
	ImageView pageDot0;
	ImageView pageDot1;
	ImageView pageDot2;
	ImageView pageDot3;
	ImageView pageDot4;
	ImageView pageDot5;
	ImageView pageDot6;

	// constructor
	public TTotalFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// inflate view
		View rootView = inflater.inflate(R.layout.fragment_t_total, container, false);

		final PagerAdapter adapter = new MyPagerAdapter();
		final ViewPager myPager = (ViewPager) rootView.findViewById(R.id.advancePager);
		pageDot0 = (ImageView) rootView.findViewById(R.id.imageView0);
		pageDot1 = (ImageView) rootView.findViewById(R.id.imageView1);
		pageDot2 = (ImageView) rootView.findViewById(R.id.imageView2);
		pageDot3 = (ImageView) rootView.findViewById(R.id.imageView3);
		pageDot4 = (ImageView) rootView.findViewById(R.id.imageView4);
		pageDot5 = (ImageView) rootView.findViewById(R.id.imageView5);
		pageDot6 = (ImageView) rootView.findViewById(R.id.imageView6);

		// Keys r0 to r6 cover each position below getCount(). A missing key would make the
		// listener's get return null.
		final Map<String, ImageView> pagerMap = new HashMap<String, ImageView>();
		pagerMap.put("r0", pageDot0);
		pagerMap.put("r1", pageDot1);
		pagerMap.put("r2", pageDot2);
		pagerMap.put("r3", pageDot3);
		pagerMap.put("r4", pageDot4);
		pagerMap.put("r5", pageDot5);
		pagerMap.put("r6", pageDot6);

		myPager.setAdapter(adapter);
		// This runs before the listener is attached, so no dot is changed for page 0 here.
		myPager.setCurrentItem(0);
		myPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				clearPager();
				// Resetting first leaves one dot active. For example, selecting position 6 looks
				// up "r6" after all seven dots have been set inactive.
				pagerMap.get("r" + position).setImageResource(R.drawable.dot_popup_active);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		return rootView;
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// This count must match the seven dots, the map keys and the switch cases below.
			return 7;
		}

		@Override
		public Object instantiateItem(View collection, int position) {

			LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// resId stays 0 for a position without a case, and inflate cannot resolve 0. Every
			// position below getCount() needs a case.
			int resId = 0;
			switch (position) {
			case 0:
				resId = R.layout.layout_image_wheel_01;
				break;
			case 1:
				resId = R.layout.layout_image_wheel_02;
				break;
			case 2:
				resId = R.layout.layout_image_wheel_03;
				break;
			case 3:
				resId = R.layout.layout_image_wheel_04;
				break;
			case 4:
				resId = R.layout.layout_image_wheel_05;
				break;
			case 5:
				resId = R.layout.layout_image_wheel_06;
				break;
			case 6:
				resId = R.layout.layout_image_wheel_07;
				break;
			}

			// The layout is inflated with no parent, and the view is attached to the pager with
			// addView below.
			View view = inflater.inflate(resId, null);

			// The font is loaded from assets for every page built. Layouts without textView1 are
			// left unchanged.
			Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/pslxkittit_bold.ttf");
			TextView textView = (TextView) view.findViewById(R.id.textView1);
			if (textView != null) {
				textView.setTypeface(fontFace);
			}

			((ViewPager) collection).addView(view, 0);

			// The view is returned as the page key that isViewFromObject compares against.
			return view;
		}

		/**
		 * The pager calls this for pages it no longer keeps. Coming back to such a page inflates
		 * it again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Returning null means the adapter saves no state of its own.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	/**
	 * Called before the selected dot is activated, so that no earlier dot stays active.
	 */
	private void clearPager() {
		pageDot0.setImageResource(R.drawable.dot_popup_inactive);
		pageDot1.setImageResource(R.drawable.dot_popup_inactive);
		pageDot2.setImageResource(R.drawable.dot_popup_inactive);
		pageDot3.setImageResource(R.drawable.dot_popup_inactive);
		pageDot4.setImageResource(R.drawable.dot_popup_inactive);
		pageDot5.setImageResource(R.drawable.dot_popup_inactive);
		pageDot6.setImageResource(R.drawable.dot_popup_inactive);
	}
}
