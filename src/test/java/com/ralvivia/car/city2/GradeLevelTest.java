/*
 * Runs GradeLevelActivity, whose fragment_content holds either a landing fragment or a show-case
 * fragment, and checks the round trip between them. It covers the landing's intro timing, each car
 * opening the show case at its own pager page with one lit dot, and the background slide on each
 * page change. It also checks that back returns to a rebuilt landing and from there to
 * MainActivity. CARS and DOTS share one index, the page number.
 */
package com.ralvivia.car.city2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.ralvivia.car.city2.fragment.GradeLevelLandingFragment;
import com.ralvivia.car.city2.fragment.GradeLevelShowCaseFragment;

@RunWith(RobolectricTestRunner.class)
public class GradeLevelTest {

	private static final int[] CARS = { R.id.imageViewCar1, R.id.imageViewCar2, R.id.imageViewCar3, R.id.imageViewCar4 };
	private static final int[] DOTS = { R.id.imageView0, R.id.imageView1, R.id.imageView2, R.id.imageView3 };

	private GradeLevelActivity grade;

	@Before
	public void open() {
		Host.start();
		grade = Robolectric.buildActivity(GradeLevelActivity.class).setup().get();
		Host.wait(20);
	}

	private View page() {
		return Host.fragment(grade, R.id.fragment_content).getView();
	}

	/**
	 * Taps car n on the current landing, lets 20 ms pass for the fragment replace, and returns the
	 * new page's view.
	 */
	private View showCase(int car) {
		page().findViewById(CARS[car]).performClick();
		Host.wait(20);
		return page();
	}

	/** The landing background's slide, as [from, to]. */
	private float[] slide(View page) {
		Animation a = page.findViewById(R.id.imageViewLanding).getAnimation();
		return new float[] { ReflectionHelpers.getField(a, "mFromXValue"), ReflectionHelpers.getField(a, "mToXValue") };
	}

	/**
	 * Returns the index of the one dot drawn from dot_popup_active, or -1 if none is lit; a second
	 * lit dot fails the assertion at once.
	 */
	private int activeDot(View page) {
		int active = -1;
		for (int i = 0; i < DOTS.length; i++) {
			if (Host.drawableOf(page.findViewById(DOTS[i])) == R.drawable.dot_popup_active) {
				assertEquals(-1, active);
				active = i;
			}
		}
		return active;
	}

	@Test
	public void landingSlidesInThenTitleAndFourCarsFadeIn() {
		View landing = page();
		assertTrue(Host.fragment(grade, R.id.fragment_content) instanceof GradeLevelLandingFragment);
		assertEquals(View.VISIBLE, landing.findViewById(R.id.imageViewLanding).getVisibility());
		assertTrue(landing.findViewById(R.id.imageViewLanding).getAnimation() instanceof TranslateAnimation);
		assertEquals(View.GONE, landing.findViewById(R.id.imageViewTitle).getVisibility());
		// The title and cars start hidden while the background slides in, and must all be visible
		// by 2000 ms.
		Host.wait(2000);
		assertEquals(View.VISIBLE, landing.findViewById(R.id.imageViewTitle).getVisibility());
		for (int car : CARS) {
			assertEquals(View.VISIBLE, landing.findViewById(car).getVisibility());
		}
	}

	@Test
	public void eachCarOpensTheShowCaseOnItsPage() {
		for (int car = 0; car < CARS.length; car++) {
			View page = showCase(car);
			assertTrue(Host.fragment(grade, R.id.fragment_content) instanceof GradeLevelShowCaseFragment);
			assertEquals(car, ((ViewPager) page.findViewById(R.id.advancePager)).getCurrentItem());
			assertEquals(car, activeDot(page));
			page.findViewById(R.id.button_back).performClick();
			Host.wait(20);
		}
	}

	@Test
	public void arrowsAndSwipesMoveTheDotAndSlideTheBackgroundOneStep() {
		View page = showCase(0);
		ViewPager pager = (ViewPager) page.findViewById(R.id.advancePager);
		// Left on page 0 does not move the pager, and since no page changed, the background gets
		// no animation.
		page.findViewById(R.id.imageViewButtonLeft).performClick();
		Host.wait(20);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(null, page.findViewById(R.id.imageViewLanding).getAnimation());

		page.findViewById(R.id.imageViewButtonRight).performClick();
		Host.wait(20);
		assertEquals(1, activeDot(page));
		float[] first = slide(page);
		// Going from page 0 to page 1 slides from 0 to minus one step, so from minus to gives a
		// positive step; a slide from 0 to -s gives s.
		float step = first[0] - first[1];
		assertEquals(0f, first[0], 0f);
		assertTrue(step > 0);

		pager.setCurrentItem(2);
		Host.wait(20);
		assertEquals(2, activeDot(page));
		// Page p's slide ends at minus p steps, so jumping from page 1 to page 2 ends at -2 step,
		// and the left arrow back to page 1 ends at -step.
		assertEquals(-2 * step, slide(page)[1], 0f);

		page.findViewById(R.id.imageViewButtonLeft).performClick();
		Host.wait(20);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, activeDot(page));
		assertEquals(-step, slide(page)[1], 0f);
	}

	@Test
	public void showCaseBackReturnsToAFreshLandingWhoseBackOpensTheMainScreen() {
		View page = showCase(1);
		page.findViewById(R.id.button_back).performClick();
		Host.wait(20);
		assertTrue(Host.fragment(grade, R.id.fragment_content) instanceof GradeLevelLandingFragment);
		// A fresh landing replays its intro, so the title is hidden again right after returning.
		assertEquals(View.GONE, page().findViewById(R.id.imageViewTitle).getVisibility());
		page().findViewById(R.id.button_back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(grade).getNextStartedActivity().getComponent().getClassName());
		assertTrue(grade.isFinishing());
	}
}
