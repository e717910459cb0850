/*
 * Presents two swipeable video pages with a dot pair showing which page is current. onCreateView
 * wires the dots into a map, sets the adapter and listens for page changes. The adapter's
 * instantiateItem builds each page and stores its VideoView in mVideoView1 or mVideoView2;
 * onPageSelected later uses those same fields to start playback. Page 0's video plays the moment
 * its page is built, while page 1's waits until that page is selected.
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

public class SESSFragment extends Fragment {
	/**
	 * Indicator dots for pages 0 and 1; clearPager resets both to inactive before the selected one
	 * is lit.
	 */
	ImageView dotView0, dotView1;

	/**
	 * Filled in by the adapter as pages are built and read by onPageSelected to start the matching
	 * video.
	 */
	VideoView mVideoView1, mVideoView2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_s_ess, container,
				false);

		MyPagerAdapter adapter = new MyPagerAdapter();

		ViewPager myPager = (ViewPager) rootView
				.findViewById(R.id.advancePager);

		// Dot
		dotView0 = (ImageView) rootView.findViewById(R.id.imageView0);
		dotView1 = (ImageView) rootView.findViewById(R.id.imageView1);

		// Keyed by "r" plus the page position, e.g. position 0 looks up "r0" and gets dotView0;
		// final so the listener below can use it.
		final Map<String, ImageView> pagerMap = new HashMap<String, ImageView>();
		pagerMap.put("r0", dotView0);
		pagerMap.put("r1", dotView1);

		// The adapter supplies the pages, and so assigns the video fields, once the pager
		// populates.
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

				// Resetting both dots first leaves exactly the selected page's dot active.
				clearPager();
				ImageView image = pagerMap.get("r" + position);
				image.setImageResource(R.drawable.dot_popup_active);
				// With only two pages, every position other than 0 starts the second video.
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
	 * Creates the two pages by position from separate layouts, binds each page's video, and uses
	 * the page view itself as the key object added to and removed from the pager.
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
				view = inflater.inflate(R.layout.layout_image_ess_01, null);

				// video view, plays right away on the first page
				mVideoView1 = (VideoView) view.findViewById(R.id.videoview1);
				// Resource URI built from the package and the raw video's id.
				mVideoView1.setVideoURI(Uri.parse("android.resource://com.ralvivia.car.city2/" + R.raw.s_ess));
				mVideoView1.start();
				// Puts the video's surface on top of its window so it draws over the rest of the
				// page.
				mVideoView1.setZOrderOnTop(true);

				break;

			case 1:
				view = inflater.inflate(R.layout.layout_image_ess_02, null);

				// video view, started when the page is selected
				mVideoView2 = (VideoView) view.findViewById(R.id.videoview2);
				mVideoView2.setVideoURI(Uri.parse("android.resource://com.ralvivia.car.city2/" + R.raw.s_hillstart));
				mVideoView2.setZOrderOnTop(true);

				break;

			default:
				break;
			}

			// Done for every page with a fresh font load from assets; if the page has no textView1
			// the lookup returns null and styling is skipped.
			Typeface KITTITFont = Typeface.createFromAsset(
					getActivity().getAssets(), "fonts/pslxkittit_bold.ttf");
			TextView tv1 = (TextView) view.findViewById(R.id.textView1);
			if (tv1 != null) {
				tv1.setTypeface(KITTITFont);
			}

			((ViewPager) collection).addView(view, 0);

			// The view is its own key, which is what isViewFromObject compares by identity and
			// destroyItem removes.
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

			// Returning null saves no adapter state, so no page state is restored.
			return null;

		}

	}
}
