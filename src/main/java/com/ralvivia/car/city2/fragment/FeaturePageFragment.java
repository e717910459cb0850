/*
 * Lets each feature page be a subclass that passes only a layout id. onCreateView inflates that
 * layout without attaching it, then sets the bold font bundled in assets on the layout's textView1
 * when one exists.
 */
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
 * A feature page that MainActivity opens: it shows its own layout, with the title font on
 * textView1 as SCameraFragment sets it.
 */
abstract class FeaturePageFragment extends Fragment {

	/**
	 * Fixed once by the subclass constructor; each page has a public no-argument constructor that
	 * passes its own layout here.
	 */
	private final int mLayoutId;

	FeaturePageFragment(int layoutId) {
		mLayoutId = layoutId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(mLayoutId, container, false);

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
