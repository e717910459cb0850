/*
 * A fullscreen gallery of four pages, shown in a ViewPager, that the user moves through by swiping
 * or with the left and right arrows. Four dot images mark the selected page, and the close image
 * swaps the container to BlankFragment. mCurrentIndex is shared between the arrow handlers and
 * onPageSelected, so swipes and clicks agree on the current page. Page positions must stay within
 * 0..3, because both the adapter's layout switch and the dot map cover only those four.
 */
package com.ralvivia.car.city2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvivia.car.city2.R;

import java.util.HashMap;
import java.util.Map;

public class BExternalPopupFragment extends Fragment {

	ImageView arrowRight,arrowLeft;
	ImageView dot0,dot1,dot2,dot3;
	/**
	 * Page shown now: written by arrow clicks and by onPageSelected, read by both arrows.
	 */
	int mCurrentIndex = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_b_external_fullscreen, container, false);

		final MyPagerAdapter adapter = new MyPagerAdapter();
		final ViewPager myPager =  (ViewPager) rootView.findViewById(R.id.advancePager);
		
		ImageView closeImage = (ImageView)rootView.findViewById(R.id.imageViewButtonClose);
		
		closeImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				fragmentManager.beginTransaction()
					.replace(R.id.fragment_fullscreen_content, new BlankFragment())
					.commit();
			}
		});
		
		arrowRight = (ImageView)rootView.findViewById(R.id.imageViewButtonRight);
		arrowLeft = (ImageView)rootView.findViewById(R.id.imageViewButtonLeft);
		
		arrowLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// At the first page the index stays at 0 and the pager is not moved.
				if(mCurrentIndex == 0){ 
					mCurrentIndex = 0;
				}else{
					mCurrentIndex--;
					myPager.setCurrentItem(mCurrentIndex);
				}
			}
		});
		
		arrowRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// stop at the last page
				if(mCurrentIndex == adapter.getCount() - 1){ 
					mCurrentIndex = adapter.getCount() - 1;
				}else{
					mCurrentIndex++;
					// setCurrentItem triggers onPageSelected, which sets the same index again and
					// updates the dots.
					myPager.setCurrentItem(mCurrentIndex);
				}	
			}
		});
		
		// ======== SET DOT ActiveInactive =======================
		dot0 = (ImageView)rootView.findViewById(R.id.imageView0);
		dot1 = (ImageView)rootView.findViewById(R.id.imageView1);
		dot2 = (ImageView)rootView.findViewById(R.id.imageView2);
		dot3 = (ImageView)rootView.findViewById(R.id.imageView3);
		// Keys are "r" plus the page position, matching the lookup in onPageSelected: position 2
		// finds "r2", which is dot2.
		final Map<String, ImageView> pagerMap = new HashMap<String,ImageView>();
		pagerMap.put("r0", dot0);
		pagerMap.put("r1", dot1);
		pagerMap.put("r2", dot2);
		pagerMap.put("r3", dot3);
		
		myPager.setAdapter(adapter);
		// The page listener is attached after this call, so the first dot's look here comes from
		// the layout, not from onPageSelected.
		myPager.setCurrentItem(0);
		
		myPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			
			@Override
			public void onPageSelected(int position) {
				BExternalPopupFragment.this.mCurrentIndex = position;
				// All four dots are reset before the selected one is set, so only one dot shows as
				// active.
				clearPager();
				pagerMap.get("r"+position).setImageResource(R.drawable.dot_popup_active);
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
	
	private void clearPager(){
		dot0.setImageResource(R.drawable.dot_popup_inactive);
		dot1.setImageResource(R.drawable.dot_popup_inactive);
		dot2.setImageResource(R.drawable.dot_popup_inactive);
		dot3.setImageResource(R.drawable.dot_popup_inactive);
	}
	
	/**
	 * Inflates one layout per position and uses the inflated view itself as the page key.
	 */
	private class MyPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			LayoutInflater inflater = (LayoutInflater)collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// Stays 0 only for a position outside 0..3, which getCount() of 4 rules out.
			int resId = 0;
			switch(position){
				case 0:
					resId = R.layout.layout_image_popup_external_01;
					break;
				case 1:
					resId = R.layout.layout_image_popup_external_02;
					break;
				case 2:
					resId = R.layout.layout_image_popup_external_03;
					break;
				case 3:
					resId = R.layout.layout_image_popup_external_04;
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
			// Matches by identity, because instantiateItem returns the page view as its key.
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state of its own across saves.
			return null;
		}
		
	}
	

}
