/*
 * Passes only fragment_e_cvt to FeaturePageFragment, which inflates it and styles its title.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The CVT gearbox page.
 */
public class ECVTFragment extends FeaturePageFragment {

	public ECVTFragment() {
		super(R.layout.fragment_e_cvt);
	}
}
