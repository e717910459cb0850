/*
 * Supplies only fragment_e_ivtec to FeaturePageFragment, which inflates it and sets the title
 * font.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The i-VTEC engine page.
 */
public class EiVTecFragment extends FeaturePageFragment {

	public EiVTecFragment() {
		super(R.layout.fragment_e_ivtec);
	}
}
