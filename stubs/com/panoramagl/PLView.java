/*
 * Stand-in for PanoramaGL's PLView, an OpenGL panorama renderer that no package registry serves.
 * It holds only what InternalActivity calls: it builds the panorama's own view and has a loader
 * read the panorama's data. Nothing is rendered.
 */
package com.panoramagl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.panoramagl.loaders.PLILoader;
import com.panoramagl.transitions.PLTransitionBlend;

public class PLView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The panorama's own view, which a subclass may wrap before it becomes the content view.
		setContentView(onContentViewCreated(new View(this)));
	}

	protected View onContentViewCreated(View contentView) {
		return contentView;
	}

	/**
	 * Has the loader read the panorama; throws when its data can't be read. The transition only
	 * shapes the rendering, which this stand-in does not do.
	 */
	public void load(PLILoader loader, boolean showProgressBar, PLTransitionBlend transition) throws Exception {
		// showProgressBar is ignored here; PanoramaGL shows a progress bar while loading when it
		// is true.
		loader.load(this);
	}
}
