/*
 * Shows a car as a sequence of still frames that the user turns by dragging a finger sideways over
 * the whole screen. The first touch fades out the two arrow hints, and each further 30-pixel drag
 * step shows the next or previous frame, wrapping at both ends. The info button replaces the
 * fullscreen container's content with BExternalPopupFragment. onTouch relies on the fade animation
 * loaded in onCreate and on the views looked up in onCreateView.
 */
package com.ralvivia.car.city2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvivia.car.city2.R;

public class BExternalFragment extends Fragment implements View.OnTouchListener {
	
	/**
	 * Baseline x of the current drag step; ACTION_DOWN sets it, and every accepted step in
	 * ACTION_MOVE moves it to the current touch point.
	 */
	private float mInitialMotionX;
	private float mActualMotionX;
	private float mLastMotionX;
	private Animation fadeOutAnimation;
	/**
	 * Index into car_array; the wrap logic in onTouch keeps it in 0..car_array.length-1.
	 */
	private int mCurrentPosition = 0;
	
	ImageView buttonArrowLeft;
	ImageView buttonArrowRight;
	private ImageView mImageCar;
	
	/**
	 * Frames in display order; onTouch reads only car_array.length, so frames can be added or
	 * removed without other changes.
	 */
	private int[] car_array = new int[] {
			R.drawable.external_01,R.drawable.external_02,R.drawable.external_03,R.drawable.external_04,R.drawable.external_05,R.drawable.external_06,R.drawable.external_07,R.drawable.external_08
			,R.drawable.external_09,R.drawable.external_10,R.drawable.external_11,R.drawable.external_12,R.drawable.external_13,R.drawable.external_14,R.drawable.external_15,R.drawable.external_16
			,R.drawable.external_17,R.drawable.external_18,R.drawable.external_19,R.drawable.external_20,R.drawable.external_21,R.drawable.external_22,R.drawable.external_23,R.drawable.external_24
			,R.drawable.external_25,R.drawable.external_26,R.drawable.external_27,R.drawable.external_28,R.drawable.external_29,R.drawable.external_30,R.drawable.external_31,R.drawable.external_32
			,R.drawable.external_33,R.drawable.external_34,R.drawable.external_35,R.drawable.external_36};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_b_external, container, false);
		// The root view takes the touches, so a drag anywhere on the fragment turns the car.
		rootView.setOnTouchListener(this);
		Button buttonShowInfo = (Button) rootView.findViewById(R.id.buttonShowInformation);
		buttonShowInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				fragmentManager.beginTransaction()
					.replace(R.id.fragment_fullscreen_content, new BExternalPopupFragment())
					.commit();	
			}
		});
		
		buttonArrowLeft = (ImageView)rootView.findViewById(R.id.imageViewRotateLeft);
		buttonArrowRight = (ImageView)rootView.findViewById(R.id.imageViewRotateRight);
		
		mImageCar = (ImageView)rootView.findViewById(R.id.imageViewShowCase);
		
		return rootView;
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true, above all for ACTION_DOWN, makes Android keep sending the following MOVE
		// and UP events to this listener.
		boolean ontouch = true;
		switch(event.getAction()){
			
			case MotionEvent.ACTION_DOWN:{
				// hide arrow 
				mInitialMotionX = event.getX();
				Log.i("xxxx", "ACTION_DOWN mInitialMotionX: " + Math.abs(mInitialMotionX));
				
				// Both arrows share one fade-out animation; nothing in this class makes them
				// visible again.
				buttonArrowLeft.setAnimation(fadeOutAnimation);
				buttonArrowLeft.setVisibility(View.GONE);
				buttonArrowRight.setAnimation(fadeOutAnimation);
				buttonArrowRight.setVisibility(View.GONE);
				break;
			}
				
			case MotionEvent.ACTION_MOVE:{
				mActualMotionX = event.getX();
				float delta = mActualMotionX - mInitialMotionX;
				float distance = Math.abs(delta);
				float SWIPE_MIN_DISTANCE = 30;
				Log.i("xxxx", "ACTION_MOVE mActualMotionX: " + distance);
				// if sliding distance is more than SWIPE_MIN_DISTANCE then change the image
				
				if(distance > SWIPE_MIN_DISTANCE){
					
					// Resetting the baseline gives one frame per 30 pixels of drag. Example:
					// moving from x=200 to x=165 gives delta -35, one step, and a new baseline of
					// 165; a further 20 pixels does nothing.
					mInitialMotionX = event.getX();
					// A leftward drag (negative delta) moves forward: from the last index 35 it
					// wraps to 0. A rightward drag moves back: from 0 it wraps to 35.
					if(delta < 0){
						if(mCurrentPosition == car_array.length - 1 ){
							mCurrentPosition = 0;
						}else{
							mCurrentPosition++;
						}
						
					}else{
						if(mCurrentPosition == 0){
							mCurrentPosition = car_array.length - 1;
						}else{
							mCurrentPosition--;
						}
					}
					
					mImageCar.setImageResource(car_array[mCurrentPosition]);
					
				}
				
				break;
				
			}
			case MotionEvent.ACTION_UP :{
				mLastMotionX = event.getX();
				Log.i("xxxx", "ACTION_UP mLastMotionX " + mLastMotionX);
				break;
			}
			default:{
				// all other case
				ontouch = false;
				break;
			}
				
	
		}
		return ontouch;
		
	}


}
