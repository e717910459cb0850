/*
 * Checks BodyColorActivity's seven-thumbnail colour picker after setup and a 20 ms tick. Each tap
 * must show the matching car image and title and leave only that thumbnail active. The landing
 * background's animation must slide to a whole multiple of one fixed step, and the back button
 * must open MainActivity. The five arrays are parallel, one index per colour, so NAV, IDLE,
 * ACTIVE, CARS and TITLES must stay in the same order.
 */
package com.ralvivia.car.city2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BodyColorTest {

	private static final int[] NAV = { R.id.imageViewCarNav1, R.id.imageViewCarNav2, R.id.imageViewCarNav3,
			R.id.imageViewCarNav4, R.id.imageViewCarNav5, R.id.imageViewCarNav6, R.id.imageViewCarNav7 };
	private static final int[] IDLE = { R.drawable.nav_car1, R.drawable.nav_car2, R.drawable.nav_car3,
			R.drawable.nav_car4, R.drawable.nav_car5, R.drawable.nav_car6, R.drawable.nav_car7 };
	private static final int[] ACTIVE = { R.drawable.nav_car1_active, R.drawable.nav_car2_active,
			R.drawable.nav_car3_active, R.drawable.nav_car4_active, R.drawable.nav_car5_active,
			R.drawable.nav_car6_active, R.drawable.nav_car7_active };
	private static final int[] CARS = { R.drawable.colorbody_car_01, R.drawable.colorbody_car_02,
			R.drawable.colorbody_car_03, R.drawable.colorbody_car_04, R.drawable.colorbody_car_05,
			R.drawable.colorbody_car_06, R.drawable.colorbody_car_07 };
	private static final int[] TITLES = { R.string.title_body_color_car_01, R.string.title_body_color_car_02,
			R.string.title_body_color_car_03, R.string.title_body_color_car_04, R.string.title_body_color_car_05,
			R.string.title_body_color_car_06, R.string.title_body_color_car_07 };

	private BodyColorActivity body;

	@Before
	public void open() {
		Host.start();
		body = Robolectric.buildActivity(BodyColorActivity.class).setup().get();
		Host.wait(20);
	}

	/**
	 * Reads the slide's target X from the animation's private mToXValue field; a negative target
	 * moves the background left.
	 */
	private float slideTo() {
		Animation a = body.findViewById(R.id.imageViewLanding).getAnimation();
		return ReflectionHelpers.<Float>getField(a, "mToXValue");
	}

	@Test
	public void eachThumbnailShowsItsCarAndTitleAndAloneIsActive() {
		assertEquals(body.getString(TITLES[0]), ((TextView) body.findViewById(R.id.textViewCarTitle)).getText().toString());
		// Walks from the last thumbnail down to the first, so the first tap already lands away
		// from thumbnail 0, whose title the screen shows on open.
		for (int n = 6; n >= 0; n--) {
			body.findViewById(NAV[n]).performClick();
			assertEquals(CARS[n], Host.drawableOf(body.findViewById(R.id.imageViewCarShow)));
			assertEquals(body.getString(TITLES[n]), ((TextView) body.findViewById(R.id.textViewCarTitle)).getText().toString());
			for (int i = 0; i < NAV.length; i++) {
				assertEquals(i == n ? ACTIVE[i] : IDLE[i], Host.drawableOf(body.findViewById(NAV[i])));
			}
		}
	}

	@Test
	public void backgroundSlidesByTheStepTimesTheDistance() {
		body.findViewById(NAV[1]).performClick();
		// Thumbnail 1 defines the unit, since its target is minus one step. Thumbnail n must then
		// slide to minus n steps wherever the slide starts, so NAV[4] gives -4 step and then
		// NAV[2] gives -2 step.
		float step = -slideTo();
		assertTrue(step > 0);
		body.findViewById(NAV[4]).performClick();
		assertEquals(-4 * step, slideTo(), 0f);
		body.findViewById(NAV[2]).performClick();
		assertEquals(-2 * step, slideTo(), 0f);
		// Tapping the thumbnail that is already selected must leave the running animation object
		// in place and keep that thumbnail active.
		Animation current = body.findViewById(R.id.imageViewLanding).getAnimation();
		body.findViewById(NAV[2]).performClick();
		assertSame(current, body.findViewById(R.id.imageViewLanding).getAnimation());
		assertEquals(ACTIVE[2], Host.drawableOf(body.findViewById(NAV[2])));
	}

	@Test
	public void backOpensTheMainScreen() {
		body.findViewById(R.id.button_back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(body).getNextStartedActivity().getComponent().getClassName());
		assertTrue(body.isFinishing());
	}
}
