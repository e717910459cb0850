/*
 * Passes only fragment_e_e85 to FeaturePageFragment, which inflates it and styles its title.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The E85 fuel page.
 */
public class EE85Fragment extends FeaturePageFragment {

	public EE85Fragment() {
		super(R.layout.fragment_e_e85);
	}
}
