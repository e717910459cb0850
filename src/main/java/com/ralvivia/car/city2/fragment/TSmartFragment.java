/*
 * Supplies only fragment_t_smart to FeaturePageFragment, which inflates it and sets the title
 * font.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The smart key page.
 */
public class TSmartFragment extends FeaturePageFragment {

	public TSmartFragment() {
		super(R.layout.fragment_t_smart);
	}
}
