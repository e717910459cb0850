/*
 * Supplies only fragment_s_iso to FeaturePageFragment, which inflates it and sets the title font.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The ISOFIX child seat page.
 */
public class SIsoFragment extends FeaturePageFragment {

	public SIsoFragment() {
		super(R.layout.fragment_s_iso);
	}
}
