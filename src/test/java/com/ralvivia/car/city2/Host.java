/*
 * Holds the shared test fixtures. start sets up Robolectric's media, frame and AsyncTask behaviour
 * and must run before any activity or service is built, and main builds MainActivity on top of it.
 * wait moves the paused main looper forward, and exits traps System.exit through a temporary
 * SecurityManager so quit paths can be checked.
 */
package com.ralvivia.car.city2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/** What the device does for the app in a test: its media, its clock, and its exit. */
final class Host {

	/**
	 * Prefix of the resource URIs given to MediaPlayer and VideoView; appending a raw id gives
	 * that clip's URI.
	 */
	static final String RES = "android.resource://com.ralvivia.car.city2/";

	private Host() {
	}

	/**
	 * The device knows every raw clip and sound as one second long; AsyncTasks run at once; frames
	 * follow the clock, so animations no longer push it forward.
	 */
	static void start() {
		ShadowChoreographer.setPaused(true);
		// Walks every R.raw field by reflection, so a newly added clip is registered without being
		// listed; getInt(null) reads each static id.
		for (Field f : R.raw.class.getFields()) {
			try {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RES + f.getInt(null)),
						new ShadowMediaPlayer.MediaInfo(1000, 0));
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** MainActivity as it stands once its menu has faded in. */
	static MainActivity main() {
		start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		wait(3000);
		return main;
	}

	static Fragment fragment(FragmentActivity activity, int containerId) {
		return activity.getSupportFragmentManager().findFragmentById(containerId);
	}

	static int drawableOf(View imageView) {
		return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
	}

	/** Lets the clock run, a frame at a time, as it does on a device. */
	static void wait(int millis) {
		// Steps 10 ms at a time with a shorter last step, so wait(25) idles for 10, 10 and 5 ms,
		// then runs whatever is due at that moment.
		for (int left = millis; left > 0; left -= 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, left)));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static final class Exit extends SecurityException {
	}

	/** Runs the action and tells whether it called System.exit, which is stopped there. */
	static boolean exits(Runnable action) {
		SecurityManager previous = System.getSecurityManager();
		// checkPermission allows everything, so putting the previous manager back in the finally
		// block is not refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit();
			}
		});
		try {
			action.run();
			return false;
		} catch (Exit e) {
			return true;
		} finally {
			System.setSecurityManager(previous);
		}
	}
}
