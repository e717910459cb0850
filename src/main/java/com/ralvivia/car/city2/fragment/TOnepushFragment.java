package com.ralvivia.car.city2.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvivia.car.city2.R;

/**
 * The one-push start page.
 */
public class TOnepushFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_t_onepush, container,
				false);

		// The font is applied only if this layout has a textView1.
		Typeface KITTITFont = Typeface.createFromAsset(
				getActivity().getAssets(), "fonts/pslxkittit_bold.ttf");
		TextView tv1 = (TextView) rootView.findViewById(R.id.textView1);
		if (tv1 != null) {
			tv1.setTypeface(KITTITFont);
		}

		return rootView;
	}

}
