/*
 * Drives BackgroundSoundService through Robolectric's create, two start commands and destroy. It
 * reads the private player by reflection to check three things: the first start plays the raw
 * loop, a second start reuses the same player still playing, and destroy takes the player to the
 * END state.
 */
package com.ralvivia.car.city2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSoundServiceTest {

	@Test
	public void playsTheBackgroundLoopWhileStartedAndReleasesItWhenStopped() {
		// Host.start registers a duration for every raw clip with ShadowMediaPlayer, so the player
		// created from sound_background has media info to play.
		Host.start();
		ServiceController<BackgroundSoundService> service = Robolectric.buildService(BackgroundSoundService.class)
				.create().startCommand(0, 1);
		MediaPlayer player = ReflectionHelpers.getField(service.get(), "mMediaPlayer");
		ShadowMediaPlayer shadow = shadowOf(player);
		assertEquals(DataSource.toDataSource(Host.RES + R.raw.sound_background), shadow.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
		assertTrue(player.isLooping());

		// MainActivity starts it again on every resume: the same player keeps playing.
		service.startCommand(0, 2);
		assertEquals(player, ReflectionHelpers.getField(service.get(), "mMediaPlayer"));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());

		service.destroy();
		// END is the state the shadow player reaches after release.
		assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
	}
}
