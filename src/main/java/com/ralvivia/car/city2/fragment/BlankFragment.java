/*
 * Inflates the empty fragment_blank layout without attaching it, so the fragment manager adds it
 * to the container; it keeps no state and sets no listeners.
 */
package com.ralvivia.car.city2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivia.car.city2.R;

/**
 * An empty fragment. BExternalPopupFragment's close puts it in place of the popup, which clears
 * fragment_fullscreen_content.
 */
public class BlankFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_blank, container, false);
	}
}
