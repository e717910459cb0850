/*
 * Drives IntroActivity through its timed stages. The splash gives way to the start button by 2 s.
 * A tap starts the engine sound and shows the city logo, the best logo follows 2 s later, then the
 * commercial 1 s after that. MainActivity opens 200 ms after the clip completes. The skip test
 * goes from 3 s straight to MainActivity, and each stage is printed so a run reads as a log.
 */
package com.ralvivia.car.city2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.ralvivia.car.city2.fragment.MenuFragment;

/**
 * Starts the app as the launcher does and runs the intro to the main menu; README's start command
 * runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private IntroActivity intro;

	@Before
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Host.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher comes from the manifest's launch intent rather than by name, so the cast to
		// IntroActivity fails if the manifest points elsewhere.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		System.out.println("Launcher activity: " + launcher.getSimpleName());
		intro = (IntroActivity) Robolectric.buildActivity(launcher, launch).setup().get();
	}

	private boolean shows(int id) {
		return intro.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void introPlaysToTheMainMenu() {
		Host.wait(2000);
		assertTrue("start button after the splash", shows(R.id.imageViewStart));
		System.out.println("2 s: splash faded out, start button shown");

		intro.findViewById(R.id.imageViewStart).performClick();
		// Read by field name, so renaming mMediaPlayer breaks this test.
		MediaPlayer engine = ReflectionHelpers.getField(intro, "mMediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(engine).getState());
		// Host.RES plus the raw id must equal the player's source, which needs the numeric ids
		// that ResourceIdsTest checks.
		assertEquals(DataSource.toDataSource(Host.RES + R.raw.sound_start_engine), shadowOf(engine).getDataSource());
		assertTrue(shows(R.id.imageViewCityLogo));
		System.out.println("tap: engine sound playing, city logo shown");

		Host.wait(2000);
		assertTrue(shows(R.id.imageViewBestLogo));
		System.out.println("+2 s: best logo shown");
		Host.wait(1000);
		VideoView tvc = (VideoView) intro.findViewById(R.id.videoViewTCV);
		assertTrue(shows(R.id.videoviewPlaceHolder));
		assertEquals(Host.RES + R.raw.pr, shadowOf(tvc).getVideoURIString());
		System.out.println("+3 s: commercial playing " + shadowOf(tvc).getVideoURIString());

		// The completion listener is called by hand with a null player; the clip never reaches its
		// end in the test on its own.
		shadowOf(tvc).getOnCompletionListener().onCompletion(null);
		// 199 ms then 1 ms bracket the 200 ms delay: nothing is started at 199 and MainActivity is
		// started at 200.
		Host.wait(199);
		assertEquals(null, shadowOf(intro).peekNextStartedActivity());
		Host.wait(1);
		Intent main = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(intro.isFinishing());
		System.out.println("clip done, +200 ms: MainActivity opened, intro finished");

		// The started intent is replayed into a new MainActivity, because the shadow only records
		// the start; after 3000 ms the menu and top menu must show.
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		Host.wait(3000);
		assertTrue(mainActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof MenuFragment);
		assertEquals(View.VISIBLE, mainActivity.findViewById(R.id.mainMenu).getVisibility());
		System.out.println("Main menu shown: MenuFragment and the top menu");
	}

	@Test
	public void skipOpensTheMainScreenAtOnce() {
		// Skip is pressed 3 s in, once the commercial stage has begun.
		Host.wait(3000);
		intro.findViewById(R.id.imageViewSkipTVC).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}
}
