/*
 * Supplies only fragment_t_onepush to FeaturePageFragment, which inflates it and sets the title
 * font.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The one-push start page.
 */
public class TOnepushFragment extends FeaturePageFragment {

	public TOnepushFragment() {
		super(R.layout.fragment_t_onepush);
	}
}
