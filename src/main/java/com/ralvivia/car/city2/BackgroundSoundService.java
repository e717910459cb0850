/*
 * Keeps one looping MediaPlayer for as long as the service stays started. onStartCommand creates
 * the player on first use and starts it, and onDestroy stops it, releases it and nulls it, so the
 * next start builds a new player.
 */
package com.ralvivia.car.city2;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays raw sound_background in a loop while the service is started. Screens start it on resume
 * and stop it when the app quits; stopping releases the player.
 */
public class BackgroundSoundService extends Service {

	/**
	 * Null before the first start and after onDestroy; at all other times it is the single player
	 * that every start command reuses.
	 */
	private MediaPlayer mMediaPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start reaches this same instance, so the music carries on instead of
		// starting a second player.
		if (mMediaPlayer == null) {
			mMediaPlayer = MediaPlayer.create(this, R.raw.sound_background);
			mMediaPlayer.setLooping(true);
		}
		mMediaPlayer.start();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}
}
