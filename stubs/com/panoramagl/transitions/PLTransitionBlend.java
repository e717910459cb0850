/*
 * Stand-in for PanoramaGL's blend transition (see PLView): the cross-fade that a renderer would
 * run between panoramas. The stand-in renders nothing, so it only holds the duration.
 */
package com.panoramagl.transitions;

public class PLTransitionBlend {

	private final float mDuration;

	public PLTransitionBlend(float duration) {
		mDuration = duration;
	}
}
