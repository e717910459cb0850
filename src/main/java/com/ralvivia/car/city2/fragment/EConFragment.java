/*
 * Passes only fragment_e_con to FeaturePageFragment, which inflates it and styles its title.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The ECON mode page.
 */
public class EConFragment extends FeaturePageFragment {

	public EConFragment() {
		super(R.layout.fragment_e_con);
	}
}
