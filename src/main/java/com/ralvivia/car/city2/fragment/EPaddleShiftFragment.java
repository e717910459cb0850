/*
 * Supplies only fragment_e_paddleshift to FeaturePageFragment, which does the inflating and sets
 * the title font.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The paddle shift page.
 */
public class EPaddleShiftFragment extends FeaturePageFragment {

	public EPaddleShiftFragment() {
		super(R.layout.fragment_e_paddleshift);
	}
}
