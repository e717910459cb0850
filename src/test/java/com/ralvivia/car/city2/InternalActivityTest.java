/*
 * Builds InternalActivity after Host.start and checks four behaviours. The first is the panorama
 * view added at the bottom of the overlay, and the second is the show-case popup with its pager,
 * arrows and dots. The third is the section buttons, which finish with result code 1888 and a
 * preformClick extra, and the fourth is the internal and back buttons. Each check reads state
 * right after its clicks, with short Host.wait calls where the pager needs frames.
 */
package com.ralvivia.car.city2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InternalActivityTest {

	private InternalActivity internal;

	@Before
	public void open() {
		Host.start();
		internal = Robolectric.buildActivity(InternalActivity.class).setup().get();
		Host.wait(20);
	}

	private boolean active(int dot) {
		return Host.drawableOf(internal.findViewById(dot)) == R.drawable.dot_popup_active;
	}

	@Test
	public void panoramaLoadsFromJsonCubicUnderTheOverlay() {
		assertNull(ShadowToast.getLatestToast());
		// The panorama has no id, so it is found as the first child of the overlay holding
		// buttonShowInformation and must fill the display. No toast may have been shown while it
		// loaded.
		ViewGroup overlay = (ViewGroup) internal.findViewById(R.id.buttonShowInformation).getParent();
		View panorama = overlay.getChildAt(0);
		DisplayMetrics display = internal.getResources().getDisplayMetrics();
		assertEquals(View.NO_ID, panorama.getId());
		assertEquals(display.widthPixels, panorama.getLayoutParams().width);
		assertEquals(display.heightPixels, panorama.getLayoutParams().height);
		assertEquals(View.GONE, internal.findViewById(R.id.imageViewButtonShowCase).getVisibility());
		assertEquals(View.VISIBLE, internal.findViewById(R.id.button_t_advance).getVisibility());
	}

	@Test
	public void showCaseOpensWithArrowsClampedAndDotsFollowingThenCloses() {
		internal.findViewById(R.id.buttonShowInformation).performClick();
		View showCase = internal.findViewById(R.id.imageViewButtonShowCase);
		assertEquals(View.VISIBLE, showCase.getVisibility());
		Host.wait(20);
		ViewPager pager = (ViewPager) internal.findViewById(R.id.advancePager);
		View left = internal.findViewById(R.id.imageViewButtonLeft);
		View right = internal.findViewById(R.id.imageViewButtonRight);
		// The arrows clamp: left on page 0 stays at 0, and six right taps stop at index 4.
		left.performClick();
		assertEquals(0, pager.getCurrentItem());
		for (int i = 0; i < 6; i++) {
			right.performClick();
			Host.wait(20);
		}
		assertEquals(4, pager.getCurrentItem());
		assertTrue(active(R.id.imageView4));
		// Setting the page directly must move the lit dot from 4 to 2, and the right arrow then
		// moves on from 2 to 3.
		pager.setCurrentItem(2);
		assertTrue(active(R.id.imageView2));
		assertTrue(!active(R.id.imageView4));
		right.performClick();
		assertEquals(3, pager.getCurrentItem());
		internal.findViewById(R.id.imageViewButtonClose).performClick();
		assertEquals(View.GONE, showCase.getVisibility());
	}

	@Test
	public void sectionButtonsReturnResult1888WithTheirSection() {
		int[] buttons = { R.id.button_b, R.id.button_e, R.id.button_s, R.id.button_t, R.id.button_b_external, R.id.button_e_cvt };
		// Parallel to buttons, this holds the extra expected from each button; it is null for
		// button_e_cvt, which still finishes with 1888.
		String[] clicks = { "B", "E", "S", "T", "BX", null };
		for (int i = 0; i < buttons.length; i++) {
			// Rebuilds the activity each round, because every one of these buttons finishes the
			// activity it was tapped in.
			open();
			internal.findViewById(buttons[i]).performClick();
			assertEquals(1888, shadowOf(internal).getResultCode());
			assertEquals(clicks[i], shadowOf(internal).getResultIntent().getStringExtra("preformClick"));
			assertTrue(internal.isFinishing());
		}
	}

	@Test
	public void internalButtonStaysAndBackOpensTheMainScreen() {
		internal.findViewById(R.id.button_b_internal).performClick();
		// Unlike the section buttons, button_b_internal leaves the activity open.
		assertTrue(!internal.isFinishing());
		internal.findViewById(R.id.button_back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(internal).getNextStartedActivity().getComponent().getClassName());
		assertTrue(internal.isFinishing());
	}
}
