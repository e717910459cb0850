/*
 * Supplies only fragment_t_measure to FeaturePageFragment, which inflates it and sets the title
 * font.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The measurements page.
 */
public class TMeasureFragment extends FeaturePageFragment {

	public TMeasureFragment() {
		super(R.layout.fragment_t_measure);
	}
}
