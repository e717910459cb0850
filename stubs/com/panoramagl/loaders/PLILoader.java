/*
 * Stand-in for PanoramaGL's loader interface (see PLView): what PLView.load calls on a loader.
 */
package com.panoramagl.loaders;

import android.content.Context;

public interface PLILoader {

	void load(Context context) throws Exception;
}
