/*
 * Opens MainActivity once its menu has faded in, taps sub-buttons and reads the fragment placed in
 * fragment_content about 100 ms later. It checks each page's class, the buttons' activation, the
 * title font, video playback through ShadowVideoView, the pager dots and the external view's drag
 * rotation. SUB_BUTTONS and PAGES are parallel, so entry i of one must be the fragment that entry
 * i of the other opens. The timing rests on Host.wait, which moves the paused main looper forward
 * in 10 ms frames, so each wait is the time a page must have settled by.
 */
package com.ralvivia.car.city2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import com.ralvivia.car.city2.fragment.BExternalFragment;
import com.ralvivia.car.city2.fragment.BExternalPopupFragment;
import com.ralvivia.car.city2.fragment.BlankFragment;
import com.ralvivia.car.city2.fragment.ECVTFragment;
import com.ralvivia.car.city2.fragment.EConFragment;
import com.ralvivia.car.city2.fragment.EE85Fragment;
import com.ralvivia.car.city2.fragment.EECoFragment;
import com.ralvivia.car.city2.fragment.EPaddleShiftFragment;
import com.ralvivia.car.city2.fragment.EiVTecFragment;
import com.ralvivia.car.city2.fragment.SABSFragment;
import com.ralvivia.car.city2.fragment.SCameraFragment;
import com.ralvivia.car.city2.fragment.SESSFragment;
import com.ralvivia.car.city2.fragment.SGConFragment;
import com.ralvivia.car.city2.fragment.SIsoFragment;
import com.ralvivia.car.city2.fragment.SSRSFragment;
import com.ralvivia.car.city2.fragment.TAdvanceFragment;
import com.ralvivia.car.city2.fragment.TMeasureFragment;
import com.ralvivia.car.city2.fragment.TOnepushFragment;
import com.ralvivia.car.city2.fragment.TSmartFragment;
import com.ralvivia.car.city2.fragment.TTotalFragment;

/** The pages that MainActivity's B, E, S and T sub-buttons open, tapped as a user would. */
@RunWith(RobolectricTestRunner.class)
public class FeaturePagesTest {

	/**
	 * button_b_internal is left out because it starts InternalActivity rather than placing a
	 * fragment; its own test covers it.
	 */
	private static final int[] SUB_BUTTONS = { R.id.button_b_external, R.id.button_e_ivtec, R.id.button_e_cvt,
			R.id.button_e_e85, R.id.button_e_paddleshift, R.id.button_e_con, R.id.button_e_eco, R.id.button_s_srs,
			R.id.button_s_abs, R.id.button_s_ess, R.id.button_s_camera, R.id.button_s_gcon, R.id.button_s_iso,
			R.id.button_t_total, R.id.button_t_smart, R.id.button_t_measure, R.id.button_t_onepush, R.id.button_t_advance };
	private static final Class<?>[] PAGES = { BExternalFragment.class, EiVTecFragment.class, ECVTFragment.class,
			EE85Fragment.class, EPaddleShiftFragment.class, EConFragment.class, EECoFragment.class, SSRSFragment.class,
			SABSFragment.class, SESSFragment.class, SCameraFragment.class, SGConFragment.class, SIsoFragment.class,
			TTotalFragment.class, TSmartFragment.class, TMeasureFragment.class, TOnepushFragment.class,
			TAdvanceFragment.class };

	private MainActivity main;

	@Before
	public void open() {
		main = Host.main();
	}

	/**
	 * Taps the button, runs 100 ms of frames for the fragment transaction and any entry delays,
	 * then returns the view of whatever fragment now fills fragment_content.
	 */
	private View open(int button) {
		main.findViewById(button).performClick();
		Host.wait(100);
		return Host.fragment(main, R.id.fragment_content).getView();
	}

	/**
	 * A dot counts as lit when its image was created from dot_popup_active.
	 */
	private static boolean active(View page, int dot) {
		return Host.drawableOf(page.findViewById(dot)) == R.drawable.dot_popup_active;
	}

	/**
	 * The view must hold the app's android.resource URI for this clip and be in the START state,
	 * which means start was called on it.
	 */
	private static void assertPlays(View page, int videoId, int rawId) {
		ShadowVideoView video = shadowOf((VideoView) page.findViewById(videoId));
		assertEquals(Host.RES + rawId, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void eachSubButtonShowsItsPageAndAloneIsActivated() {
		for (int i = 0; i < SUB_BUTTONS.length; i++) {
			View page = open(SUB_BUTTONS[i]);
			assertTrue(PAGES[i].isInstance(Host.fragment(main, R.id.fragment_content)));
			for (int other : SUB_BUTTONS) {
				assertEquals(other == SUB_BUTTONS[i], main.findViewById(other).isActivated());
			}
			// Pages whose layout has no textView1 skip the font check, matching
			// FeaturePageFragment's null test.
			TextView title = (TextView) page.findViewById(R.id.textView1);
			if (title != null) {
				assertTrue(title.getText().length() > 0);
				assertEquals("fonts/pslxkittit_bold.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
			}
		}
	}

	@Test
	public void internalOpensTheInteriorViewForRequest1888() {
		open(R.id.button_b_internal);
		// The interior view is a separate activity started for a result; 1888 is the same number
		// InternalActivity sends back as its result code.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(InternalActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1888, started.requestCode);
		assertTrue(main.findViewById(R.id.button_b_internal).isActivated());
	}

	/**
	 * Sends one synthetic touch at x, with y fixed at 5 and both times at zero, to the page root
	 * that tracks drags.
	 */
	private static void drag(View view, int action, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
	}

	@Test
	public void draggingTheExternalViewStepsAFramePer30PxAndWraps() {
		View page = open(R.id.button_b_external);
		View car = page.findViewById(R.id.imageViewShowCase);
		View root = (View) car.getParent();
		// Touching down hides both rotate hints. After a down at x = 200, frames follow whole 30
		// px steps of the distance. At 171 the finger is 29 px left, so the frame stays
		// external_01. At 160 it is 40 px left, one step, so the frame is 02. At 200 the frame is
		// back to 01. At 240 it is 40 px right, one step back, wrapping from 01 to 36.
		drag(root, MotionEvent.ACTION_DOWN, 200);
		assertEquals(View.GONE, page.findViewById(R.id.imageViewRotateLeft).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.imageViewRotateRight).getVisibility());
		drag(root, MotionEvent.ACTION_MOVE, 171);
		assertEquals(R.drawable.external_01, Host.drawableOf(car));
		drag(root, MotionEvent.ACTION_MOVE, 160);
		assertEquals(R.drawable.external_02, Host.drawableOf(car));
		drag(root, MotionEvent.ACTION_MOVE, 200);
		assertEquals(R.drawable.external_01, Host.drawableOf(car));
		drag(root, MotionEvent.ACTION_MOVE, 240);
		assertEquals(R.drawable.external_36, Host.drawableOf(car));
		drag(root, MotionEvent.ACTION_MOVE, 200);
		assertEquals(R.drawable.external_01, Host.drawableOf(car));
		drag(root, MotionEvent.ACTION_UP, 200);
	}

	@Test
	public void infoOpensThePopupWhoseArrowsClampAndCloseLeavesABlank() {
		open(R.id.button_b_external).findViewById(R.id.buttonShowInformation).performClick();
		Host.wait(20);
		assertTrue(Host.fragment(main, R.id.fragment_fullscreen_content) instanceof BExternalPopupFragment);
		View popup = Host.fragment(main, R.id.fragment_fullscreen_content).getView();
		ViewPager pager = (ViewPager) popup.findViewById(R.id.advancePager);
		View left = popup.findViewById(R.id.imageViewButtonLeft);
		View right = popup.findViewById(R.id.imageViewButtonRight);
		// Left on the first page stays at 0, and five right taps end at index 3, so the right
		// arrow stops there instead of wrapping.
		left.performClick();
		assertEquals(0, pager.getCurrentItem());
		for (int i = 0; i < 5; i++) {
			right.performClick();
			Host.wait(20);
		}
		assertEquals(3, pager.getCurrentItem());
		assertTrue(active(popup, R.id.imageView3));
		// Setting the page directly, as a swipe does, must move the lit dot as well.
		pager.setCurrentItem(1);
		assertTrue(active(popup, R.id.imageView1));
		assertTrue(!active(popup, R.id.imageView3));
		left.performClick();
		assertEquals(0, pager.getCurrentItem());
		popup.findViewById(R.id.imageViewButtonClose).performClick();
		Host.wait(20);
		assertTrue(Host.fragment(main, R.id.fragment_fullscreen_content) instanceof BlankFragment);
	}

	@Test
	public void absAndEssPlayTheSelectedPagesVideoAndLightItsDot() {
		// Each row holds the button, the clip on page 0 and the clip on page 1. Each page keeps
		// its own VideoView, and only the selected page's video is started.
		int[][] cases = { { R.id.button_s_abs, R.raw.s_abs, R.raw.s_vsa }, { R.id.button_s_ess, R.raw.s_ess, R.raw.s_hillstart } };
		for (int[] c : cases) {
			View page = open(c[0]);
			assertPlays(page, R.id.videoview1, c[1]);
			((ViewPager) page.findViewById(R.id.advancePager)).setCurrentItem(1);
			Host.wait(20);
			assertTrue(active(page, R.id.imageView1));
			assertTrue(!active(page, R.id.imageView0));
			assertPlays(page, R.id.videoview2, c[2]);
		}
	}

	@Test
	public void advancePlaysVideosOnPagesThreeFiveAndSixOnly() {
		View page = open(R.id.button_t_advance);
		ViewPager pager = (ViewPager) page.findViewById(R.id.advancePager);
		int[] dots = { R.id.imageView0, R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
				R.id.imageView5, R.id.imageView6, R.id.imageView7 };
		// Index 1 is selected first to show that videoview3 is not started before its own page is
		// selected.
		pager.setCurrentItem(1);
		Host.wait(20);
		assertTrue(ShadowVideoView.START != shadowOf((VideoView) page.findViewById(R.id.videoview3)).getCurrentVideoState());
		// Indexed by page, with 0 meaning no video. Zero-based pages 2, 4 and 5 (pages three, five
		// and six) play t_youtube, t_siri and t_ipod in videoview3, videoview5 and videoview6.
		int[] videos = { 0, 0, R.id.videoview3, 0, R.id.videoview5, R.id.videoview6, 0, 0 };
		int[] clips = { 0, 0, R.raw.t_youtube, 0, R.raw.t_siri, R.raw.t_ipod, 0, 0 };
		for (int p = 2; p < 8; p++) {
			pager.setCurrentItem(p);
			Host.wait(20);
			assertTrue(active(page, dots[p]));
			if (videos[p] != 0) {
				assertPlays(page, videos[p], clips[p]);
			}
		}
	}

	@Test
	public void totalDotsFollowItsSevenPages() {
		View page = open(R.id.button_t_total);
		((ViewPager) page.findViewById(R.id.advancePager)).setCurrentItem(6);
		Host.wait(20);
		assertTrue(active(page, R.id.imageView6));
		assertTrue(!active(page, R.id.imageView0));
	}

	@Test
	public void cameraButtonsLoadTheirClipIntoTheOneVideoView() {
		View page = open(R.id.button_s_camera);
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3 };
		for (int i = 0; i < 3; i++) {
			page.findViewById(buttons[i]).performClick();
			assertEquals(View.GONE, page.findViewById(R.id.imageView2).getVisibility());
			assertEquals(View.VISIBLE, page.findViewById(R.id.videoview1).getVisibility());
			// Each tap must hide the still image imageView2 and show the one shared video view.
			// The clip check relies on the three rear-camera clip ids being consecutive in R.raw,
			// so button i maps to s_rearcamera_view_01 + i.
			assertPlays(page, R.id.videoview1, R.raw.s_rearcamera_view_01 + i);
		}
	}

	@Test
	public void srsShowsTheCoverBrieflyThenHidesIt() {
		// The cover lives on the main screen. It is hidden right after the 100 ms open, visible
		// 300 ms later and hidden again 3000 ms after that, so it appears after a delay and hides
		// within that span.
		open(R.id.button_s_srs);
		View cover = main.findViewById(R.id.imageViewCover);
		assertEquals(View.GONE, cover.getVisibility());
		Host.wait(300);
		assertEquals(View.VISIBLE, cover.getVisibility());
		Host.wait(3000);
		assertEquals(View.GONE, cover.getVisibility());
	}
}
