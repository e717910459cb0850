/*
 * Shows a two-page swipeable pager whose pages each hold a video from the app's raw resources,
 * with two dot images marking the selected page. onCreateView inflates the layout, maps the dots
 * by page index, attaches the adapter and registers a page-change listener. As the pager builds
 * pages, the adapter's instantiateItem assigns the shared fields mVideoView1 and mVideoView2,
 * which the listener then reads to start the selected page's video. The first page's video starts
 * as soon as its page is built; the second starts only when its page is selected.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvivia.car.city2.R;

import java.util.HashMap;
import java.util.Map;

public class SABSFragment extends Fragment {
	/**
	 * Page indicator dots, index 0 for the first page and 1 for the second; clearPager resets both
	 * before one is marked active.
	 */
	ImageView dotView0, dotView1;

	/**
	 * Assigned by MyPagerAdapter.instantiateItem when the pager builds pages 0 and 1, and read by
	 * onPageSelected to start playback.
	 */
	VideoView mVideoView1, mVideoView2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_s_abs, container,
				false);
		//add swipe image view
		MyPagerAdapter adapter = new MyPagerAdapter();

		ViewPager myPager = (ViewPager) rootView
				.findViewById(R.id.advancePager);

		// Dot
		dotView0 = (ImageView) rootView.findViewById(R.id.imageView0);
		dotView1 = (ImageView) rootView.findViewById(R.id.imageView1);

		// Keys are "r" plus the page index, so a position maps straight to its dot, e.g. position
		// 1 gives "r1" and dotView1; final so the anonymous listener can capture it.
		final Map<String, ImageView> pagerMap = new HashMap<String, ImageView>();
		pagerMap.put("r0", dotView0);
		pagerMap.put("r1", dotView1);

		// Pages, and with them the video view fields, are created through this adapter when the
		// pager populates.
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);

		myPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				Log.i("xxx", "call onPageSelected");

				// Both dots go inactive first so only the selected page's dot ends up active.
				clearPager();
				ImageView image = pagerMap.get("r" + position);
				image.setImageResource(R.drawable.dot_popup_active);
				// There are only two pages, so any position other than 0 means the second video.
				if (position == 0){
					mVideoView1.start();
				} else {
					mVideoView2.start();
				}

			}
		});

		return rootView;
	}

	private void clearPager() {
		dotView0.setImageResource(R.drawable.dot_popup_inactive);
		dotView1.setImageResource(R.drawable.dot_popup_inactive);
	}

	/**
	 * Builds the two pages by position, inflating a separate layout for each and binding its
	 * video; each page view is added to the pager directly and doubles as its own key object.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object instantiateItem(View collection, int position) {

			LayoutInflater inflater = (LayoutInflater) collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view = null;
			switch (position) {
			case 0:
				view = inflater.inflate(R.layout.layout_image_abs_01, null);

				// video view, plays right away on the first page
				mVideoView1 = (VideoView) view.findViewById(R.id.videoview1);
				// The URI names the raw video inside the app package by its resource id.
				mVideoView1.setVideoURI(Uri.parse("android.resource://com.ralvivia.car.city2/" + R.raw.s_abs));
				mVideoView1.start();
				// Places the video's surface on top of its window so it draws over other content.
				mVideoView1.setZOrderOnTop(true);

				break;

			case 1:
				view = inflater.inflate(R.layout.layout_image_abs_02, null);

				// video view, started when the page is selected
				mVideoView2 = (VideoView) view.findViewById(R.id.videoview2);
				mVideoView2.setVideoURI(Uri.parse("android.resource://com.ralvivia.car.city2/" + R.raw.s_vsa));
				mVideoView2.setZOrderOnTop(true);

				break;

			default:
				break;
			}

			// Runs for every page built, loading the font from assets each time; a page layout
			// without textView1 yields null and is skipped.
			Typeface KITTITFont = Typeface.createFromAsset(
					getActivity().getAssets(), "fonts/pslxkittit_bold.ttf");
			TextView tv1 = (TextView) view.findViewById(R.id.textView1);
			if (tv1 != null) {
				tv1.setTypeface(KITTITFont);
			}

			((ViewPager) collection).addView(view, 0);

			// Returning the view itself lets isViewFromObject match it by identity and destroyItem
			// remove it.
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

			// No adapter state is saved, so nothing is restored for the pages.
			return null;

		}

	}

}
