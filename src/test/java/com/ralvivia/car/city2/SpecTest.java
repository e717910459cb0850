/*
 * Checks the spec sheet's rows and its back button, then that the grade level, body color and spec
 * screens each quit on a second back press and stop the music service.
 */
package com.ralvivia.car.city2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecTest {

	@Test
	public void showsTheSpecSheetAndBackOpensTheMainScreen() {
		Host.start();
		SpecActivity spec = Robolectric.buildActivity(SpecActivity.class).setup().get();
		// The scroll view's only child holds the rows: 16 of them, with spec_dtandard_sl_header
		// first and spec_dtandard_sl_13_2 last.
		ViewGroup sheet = (ViewGroup) ((ViewGroup) spec.findViewById(R.id.scrollView1)).getChildAt(0);
		assertEquals(16, sheet.getChildCount());
		// Host.drawableOf must give each row's drawable resource id for these comparisons to hold.
		assertEquals(R.drawable.spec_dtandard_sl_header, Host.drawableOf(sheet.getChildAt(0)));
		assertEquals(R.drawable.spec_dtandard_sl_13_2, Host.drawableOf(sheet.getChildAt(15)));
		spec.findViewById(R.id.button_back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(spec).getNextStartedActivity().getComponent().getClassName());
		assertTrue(spec.isFinishing());
	}

	/** The rule that GradeLevelActivity says all screens share. */
	@Test
	public void backTwiceWithinTwoSecondsQuitsEveryScreen() {
		Host.start();
		Class<?>[] screens = { GradeLevelActivity.class, BodyColorActivity.class, SpecActivity.class };
		for (Class<?> screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
			activity.onBackPressed();
			assertEquals("Press again to quit", ShadowToast.getTextOfLatestToast());
			assertTrue(!activity.isFinishing());
			// A 1000 ms gap falls well inside the window that MainScreenTest brackets at 1999 and
			// 2000 ms.
			Host.wait(1000);
			assertTrue(Host.exits(activity::onBackPressed));
			assertTrue(activity.isFinishing());
			// Each stop is taken off the queue, so every screen in the loop must stop the service
			// itself.
			assertEquals(BackgroundSoundService.class.getName(),
					shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		}
	}
}
