/*
 * Shows an eight-page swipe pager with a row of eight dot indicators, where swiping marks the dot
 * for the current page as active. onCreateView connects the pager, its adapter and the dots, and
 * registers a page-change listener. On each selection the listener resets every dot to inactive
 * and then activates the selected one. The adapter inflates one layout per position and applies a
 * bundled bold font to textView1 when the layout has one. For positions 2, 4 and 5 it also binds a
 * VideoView to a raw resource and stores it in a field, which the listener reads to start that
 * video when its page is selected.
 */
package com.ralvivia.car.city2.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.widget.VideoView;

import com.ralvivia.car.city2.R;

import java.util.HashMap;
import java.util.Map;

public class TAdvanceFragment extends Fragment {

	/**
	 * Dot indicators in pager-position order, 0 to 7. They are assigned in onCreateView and reset
	 * by clearPager.
	 */
	ImageView pageDot0;
	ImageView pageDot1;
	ImageView pageDot2;
	ImageView pageDot3;
	ImageView pageDot4;
	ImageView pageDot5;
	ImageView pageDot6;
	ImageView pageDot7;

	/**
	 * Assigned by instantiateItem when the pages at positions 2, 4 and 5 are built, and read by
	 * the page-change listener. The digit follows the one-based layout number, so mVideoView3
	 * belongs to position 2.
	 */
	VideoView mVideoView3;
	VideoView mVideoView5;
	VideoView mVideoView6;

	// constructor
	public TAdvanceFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// inflate view
		View rootView = inflater.inflate(R.layout.fragment_t_advance, container, false);

		final PagerAdapter adapter = new MyPagerAdapter();
		final ViewPager myPager = (ViewPager) rootView.findViewById(R.id.advancePager);
		pageDot0 = (ImageView) rootView.findViewById(R.id.imageView0);
		pageDot1 = (ImageView) rootView.findViewById(R.id.imageView1);
		pageDot2 = (ImageView) rootView.findViewById(R.id.imageView2);
		pageDot3 = (ImageView) rootView.findViewById(R.id.imageView3);
		pageDot4 = (ImageView) rootView.findViewById(R.id.imageView4);
		pageDot5 = (ImageView) rootView.findViewById(R.id.imageView5);
		pageDot6 = (ImageView) rootView.findViewById(R.id.imageView6);
		pageDot7 = (ImageView) rootView.findViewById(R.id.imageView7);

		// Keys are "r" plus the page position, so the listener finds a dot by string
		// concatenation. Each position from 0 to 7 has a key.
		final Map<String, ImageView> pagerMap = new HashMap<String, ImageView>();
		pagerMap.put("r0", pageDot0);
		pagerMap.put("r1", pageDot1);
		pagerMap.put("r2", pageDot2);
		pagerMap.put("r3", pageDot3);
		pagerMap.put("r4", pageDot4);
		pagerMap.put("r5", pageDot5);
		pagerMap.put("r6", pageDot6);
		pagerMap.put("r7", pageDot7);

		myPager.setAdapter(adapter);
		// This runs before the listener is attached, so onPageSelected is not called for page 0
		// here. The dots keep whatever state the layout gives them until the first page change.
		myPager.setCurrentItem(0);
		myPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Resetting all dots before activating one leaves exactly one dot active. For
				// example, moving from page 3 to page 4 sets all eight inactive, then looks up
				// "r4" and activates it.
				clearPager();
				pagerMap.get("r" + position).setImageResource(R.drawable.dot_popup_active);
				// Only positions 2, 4 and 5 hold videos. Any other position changes only the dots.
				if (position == 2) {
					mVideoView3.start();
				} else if (position == 4) {
					mVideoView5.start();
				} else if (position == 5) {
					mVideoView6.start();
				}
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
			// This count must match the eight dots and map keys. If it rises without a new dot and
			// key, pagerMap.get returns null for the new position.
			return 8;
		}

		@Override
		public Object instantiateItem(View collection, int position) {

			LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = null;

			switch (position) {
			case 0:
				// The layout is inflated with no parent, and the view is attached to the pager
				// further down with addView.
				view = inflater.inflate(R.layout.layout_image_advance_01, null);
				break;
			case 1:
				view = inflater.inflate(R.layout.layout_image_advance_02, null);
				break;
			case 2:
				view = inflater.inflate(R.layout.layout_image_advance_03, null);
				mVideoView3 = (VideoView) view.findViewById(R.id.videoview3);

				// The URI combines the app package with the raw resource's integer id.
				// setZOrderOnTop places the video surface above the window so it draws over the
				// page.
				mVideoView3.setVideoURI(Uri.parse("android.resource://com.ralvivia.car.city2/" + R.raw.t_youtube));
				mVideoView3.setZOrderOnTop(true);
				break;
			case 3:
				view = inflater.inflate(R.layout.layout_image_advance_04, null);
				break;
			case 4:
				view = inflater.inflate(R.layout.layout_image_advance_05, null);
				mVideoView5 = (VideoView) view.findViewById(R.id.videoview5);

				mVideoView5.setVideoURI(Uri.parse("android.resource://com.ralvivia.car.city2/" + R.raw.t_siri));
				mVideoView5.setZOrderOnTop(true);
				break;
			case 5:
				view = inflater.inflate(R.layout.layout_image_advance_06, null);
				mVideoView6 = (VideoView) view.findViewById(R.id.videoview6);

				mVideoView6.setVideoURI(Uri.parse("android.resource://com.ralvivia.car.city2/" + R.raw.t_ipod));
				mVideoView6.setZOrderOnTop(true);
				break;
			case 6:
				view = inflater.inflate(R.layout.layout_image_advance_07, null);
				break;
			case 7:
				view = inflater.inflate(R.layout.layout_image_advance_08, null);
				break;
			}

			// The font is loaded from assets again for every page built. Layouts without textView1
			// skip it.
			Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/pslxkittit_bold.ttf");
			TextView textView = (TextView) view.findViewById(R.id.textView1);
			if (textView != null) {
				textView.setTypeface(fontFace);
			}

			((ViewPager) collection).addView(view, 0);

			// The view itself is returned as the page key, which is what isViewFromObject compares
			// against.
			return view;
		}

		/**
		 * The pager calls this for pages it no longer keeps. Returning to such a page runs
		 * instantiateItem again, and for a video page that reassigns the video field.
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
		pageDot7.setImageResource(R.drawable.dot_popup_inactive);
	}
}
