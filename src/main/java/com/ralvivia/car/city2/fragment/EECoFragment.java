/*
 * Passes only fragment_e_eco to FeaturePageFragment, which inflates it and styles its title.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The ECO assist page.
 */
public class EECoFragment extends FeaturePageFragment {

	public EECoFragment() {
		super(R.layout.fragment_e_eco);
	}
}
