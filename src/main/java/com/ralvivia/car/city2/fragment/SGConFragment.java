/*
 * Passes only fragment_s_gcon to FeaturePageFragment, which inflates it and styles its title.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The G-CON body page.
 */
public class SGConFragment extends FeaturePageFragment {

	public SGConFragment() {
		super(R.layout.fragment_s_gcon);
	}
}
