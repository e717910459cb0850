/*
 * Robolectric tests of MainActivity: when the menu and top menu appear, what the menu and group
 * buttons open, the back button, quitting on a second back press, stopping the music service, and
 * results from the interior screen. Most tests use the activity that open() gets from Host.main().
 * Tests that must watch creation call Host.start() and build their own. Timing is checked by
 * calling Host.wait between assertions, so each assertion pins the state at one point in the
 * sequence.
 */
package com.ralvivia.car.city2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.ralvivia.car.city2.fragment.BExternalFragment;
import com.ralvivia.car.city2.fragment.BFragment;
import com.ralvivia.car.city2.fragment.EFragment;
import com.ralvivia.car.city2.fragment.MenuFragment;
import com.ralvivia.car.city2.fragment.SFragment;
import com.ralvivia.car.city2.fragment.TFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Tests that build their own activity assign it here, so shows() and nextStarted() always
	 * query the current one.
	 */
	private MainActivity main;
	private Application app;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		main = Host.main();
	}

	/**
	 * Throws a NullPointerException instead of returning false when id is not in the activity's
	 * current view tree, because findViewById then gives null.
	 */
	private boolean shows(int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Takes the next start off the shadow's queue, so two calls in a row read two different
	 * starts; with no start queued it throws.
	 */
	private String nextStarted() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuAfterOneSecondTopMenuAfterThreeAndMusicStarts() {
		Host.start();
		// Built here rather than taken from open(), so the service start and the empty container
		// are checked from creation on.
		main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(BackgroundSoundService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The container is empty at creation. The menu fragment must be there after 1000 ms, but
		// the top menu only after a further 2000 ms, 3000 in all.
		assertNull(Host.fragment(main, R.id.fragment_content));
		Host.wait(1000);
		assertTrue(Host.fragment(main, R.id.fragment_content) instanceof MenuFragment);
		assertFalse(shows(R.id.mainMenu));
		Host.wait(2000);
		assertTrue(shows(R.id.mainMenu));
		assertFalse(shows(R.id.button_back));
	}

	@Test
	public void leavingBeforeTheMenuCommitsStillShowsItOnReturn() {
		ActivityController<MainActivity> left = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
		// State is saved before the wait, so the menu's delayed commit falls after
		// saveInstanceState; the menu must still be in place once the activity restarts.
		left.pause().saveInstanceState(new Bundle()).stop();
		Host.wait(1000);
		left.restart().resume();
		assertTrue(Host.fragment(left.get(), R.id.fragment_content) instanceof MenuFragment);
	}

	@Test
	public void menuLandingSlidesInThenLogo() {
		// Relies on the activity from open() already holding a fragment in the container; if it
		// holds none, getView() throws.
		View menu = Host.fragment(main, R.id.fragment_content).getView();
		ImageView landing = (ImageView) menu.findViewById(R.id.imageViewLanding);
		assertEquals(View.VISIBLE, landing.getVisibility());
		assertTrue(landing.getAnimation() instanceof TranslateAnimation);
		Host.wait(2000);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.imageViewLogo).getVisibility());
	}

	@Test
	public void menuButtonsOpenTheirScreensAndFinish() {
		int[] buttons = { R.id.buttonGradeLevel, R.id.buttonBodyColor, R.id.buttonSpec };
		Class<?>[] screens = { GradeLevelActivity.class, BodyColorActivity.class, SpecActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// A fresh activity for each round, since every click finishes the activity it was made
			// on.
			main = Host.main();
			Host.fragment(main, R.id.fragment_content).getView().findViewById(buttons[i]).performClick();
			// The two arrays pair by index, for example buttonBodyColor with BodyColorActivity.
			assertEquals(screens[i].getName(), nextStarted());
			assertTrue(main.isFinishing());
		}
	}

	@Test
	public void groupButtonsOpenTheirLandingAndOnlyTheirSubButtons() {
		int[] groups = { R.id.button_b, R.id.button_e, R.id.button_s, R.id.button_t };
		Class<?>[] pages = { BFragment.class, EFragment.class, SFragment.class, TFragment.class };
		int[][] subs = { { R.id.button_b_external, R.id.button_b_internal },
				{ R.id.button_e_ivtec, R.id.button_e_cvt, R.id.button_e_e85, R.id.button_e_paddleshift, R.id.button_e_con, R.id.button_e_eco },
				{ R.id.button_s_srs, R.id.button_s_abs, R.id.button_s_ess, R.id.button_s_camera, R.id.button_s_gcon, R.id.button_s_iso },
				{ R.id.button_t_total, R.id.button_t_smart, R.id.button_t_measure, R.id.button_t_onepush, R.id.button_t_advance } };
		// groups, pages and subs are parallel: groups[g] must open pages[g] and make only the
		// buttons in subs[g] visible.
		for (int g = 0; g < groups.length; g++) {
			main.findViewById(groups[g]).performClick();
			Host.wait(20);
			assertTrue(pages[g].isInstance(Host.fragment(main, R.id.fragment_content)));
			assertTrue(shows(R.id.button_back));
			for (int h = 0; h < groups.length; h++) {
				for (int sub : subs[h]) {
					// g == h is true only for the clicked group's own row. For button_e (g = 1),
					// the six E buttons must show, and every B, S and T button must not.
					assertEquals(g == h, shows(sub));
				}
			}
			View page = Host.fragment(main, R.id.fragment_content).getView();
			ImageView landing = (ImageView) page.findViewById(R.id.imageViewLanding);
			// The landing is hidden right after opening and must show, with an image, by 1800 ms.
			assertEquals(View.GONE, landing.getVisibility());
			Host.wait(1800);
			assertEquals(View.VISIBLE, landing.getVisibility());
			assertTrue(landing.getDrawable() != null);
			// T fades its landing in; the others slide it, then fade the headers in.
			assertEquals(g != 3, landing.getAnimation() instanceof TranslateAnimation);
			// At 4000 ms in all, the title is gone and both headers and the logo show.
			Host.wait(2200);
			assertEquals(View.GONE, page.findViewById(R.id.imageViewTitle).getVisibility());
			for (int id : new int[] { R.id.imageViewHeader1, R.id.imageViewHeader2, R.id.imageViewLogo }) {
				assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
			}
		}
	}

	@Test
	public void backReturnsToTheMenuAndHidesItself() {
		main.findViewById(R.id.button_e).performClick();
		// Back is pressed with no wait after the group click, yet the menu must be in the
		// container 20 ms later.
		main.findViewById(R.id.button_back).performClick();
		Host.wait(20);
		assertTrue(Host.fragment(main, R.id.fragment_content) instanceof MenuFragment);
		assertFalse(shows(R.id.button_back));
	}

	@Test
	public void backTwiceWithinTwoSecondsQuits() {
		main.onBackPressed();
		assertEquals("Press again to quit", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// 1999 ms is one below the 2000 ms that the next test uses, so the two tests bracket the
		// limit: 1999 quits and 2000 does not.
		Host.wait(1999);
		assertTrue(Host.exits(main::onBackPressed));
		assertTrue(main.isFinishing());
		// Quitting must also stop the music service.
		assertEquals(BackgroundSoundService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void backTwiceTwoSecondsApartDoesNotQuit() {
		main.onBackPressed();
		Host.wait(2000);
		assertFalse(Host.exits(main::onBackPressed));
		assertFalse(main.isFinishing());
		// The press at 2000 ms counts as a new first press, so it shows the prompt a second time.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void lowMemoryAndLeavingTheWindowStopTheMusic() {
		// getNextStoppedService takes each stop off the queue, so the second assertion needs a
		// second, separate stop from leaving the window.
		main.onLowMemory();
		assertEquals(BackgroundSoundService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		main.onDetachedFromWindow();
		assertEquals(BackgroundSoundService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void interiorResultOpensItsSection() {
		// The extra values pair with pages by index: "e" must open EFragment and "BX"
		// BExternalFragment.
		String[] clicks = { "B", "e", "S", "T", "BX" };
		Class<?>[] pages = { BFragment.class, EFragment.class, SFragment.class, TFragment.class, BExternalFragment.class };
		for (int i = 0; i < clicks.length; i++) {
			main.findViewById(R.id.button_b_internal).performClick();
			Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
			shadowOf(main).receiveResult(request, 1888, new Intent().putExtra("preformClick", clicks[i]));
			Host.wait(20);
			// clicks[i] is the failure message, so a failing round names its value.
			assertTrue(clicks[i], pages[i].isInstance(Host.fragment(main, R.id.fragment_content)));
		}
	}

	@Test
	public void interiorResultWithoutDataOpensNothing() {
		main.findViewById(R.id.button_b_internal).performClick();
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		// A result with null data must leave the menu in the container.
		shadowOf(main).receiveResult(request, 1888, null);
		Host.wait(20);
		assertTrue(Host.fragment(main, R.id.fragment_content) instanceof MenuFragment);
	}
}
