/*
 * Hands only fragment_s_srs to FeaturePageFragment; this class has no code of its own for the
 * cover image.
 */
package com.ralvivia.car.city2.fragment;

import com.ralvivia.car.city2.R;

/**
 * The SRS airbag page. MainActivity shows its cover image briefly while it opens.
 */
public class SSRSFragment extends FeaturePageFragment {

	public SSRSFragment() {
		super(R.layout.fragment_s_srs);
	}
}
