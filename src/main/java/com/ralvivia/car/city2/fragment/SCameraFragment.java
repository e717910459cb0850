/*
 * Shows a placeholder image above a single video view; each of three buttons hides the image and
 * plays one of three rear-camera clips from raw resources in that shared view. Pressing another
 * button loads its clip into the same view in place of the current one.
 */
package com.ralvivia.car.city2.fragment;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvivia.car.city2.R;

public class SCameraFragment extends Fragment {

	/**
	 * Views found once in onCreateView and used by the click listeners below.
	 */
	Button btnVideo1, btnVideo2, btnVideo3;
	ImageView mImageView;
	VideoView mVideoView1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_s_camera, container,
				false);

		mImageView = (ImageView) rootView.findViewById(R.id.imageView2);
		mVideoView1 = (VideoView) rootView.findViewById(R.id.videoview1);

		btnVideo1 = (Button) rootView.findViewById(R.id.button1);
		btnVideo2 = (Button) rootView.findViewById(R.id.button2);
		btnVideo3 = (Button) rootView.findViewById(R.id.button3);

		btnVideo1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// GONE also frees the image's layout space; the three handlers repeat these same
				// steps and differ only in the clip.
				mImageView.setVisibility(View.GONE);

				// Setting a new URI on the shared view switches it to this clip, even while
				// another is playing.
				mVideoView1.setVideoURI(Uri.parse("android.resource://com.ralvivia.car.city2/" + R.raw.s_rearcamera_view_01));
				mVideoView1.start();
				mVideoView1.setVisibility(View.VISIBLE);
			}
		});

		btnVideo2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mImageView.setVisibility(View.GONE);

				mVideoView1.setVideoURI(Uri.parse("android.resource://com.ralvivia.car.city2/" + R.raw.s_rearcamera_view_02));
				mVideoView1.start();
				mVideoView1.setVisibility(View.VISIBLE);
			}
		});

		btnVideo3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mImageView.setVisibility(View.GONE);

				mVideoView1.setVideoURI(Uri.parse("android.resource://com.ralvivia.car.city2/" + R.raw.s_rearcamera_view_03));
				mVideoView1.start();
				mVideoView1.setVisibility(View.VISIBLE);
			}
		});

		// Font comes from the app's assets; textView1 is optional in this layout, so a null lookup
		// leaves the default typeface.
		Typeface KITTITFont = Typeface.createFromAsset(
				getActivity().getAssets(), "fonts/pslxkittit_bold.ttf");
		TextView tv1 = (TextView) rootView.findViewById(R.id.textView1);
		if (tv1 != null) {
			tv1.setTypeface(KITTITFont);
		}

		return rootView;
	}

}
