/*
 * Drives MuAuPlayer through one game session under Robolectric. Launch starts looping music, sound
 * can be switched off and on, and tracks and effects change. Pausing the activity must release
 * both players, and resuming must restore the last track. Pool shadows SoundPool so that its stop,
 * pause and release calls are recorded in order.
 */
package com.zalvetro.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fighter.King.ace.fighter.Host;
import fighter.King.ace.fighter.MainActivity;
import fighter.King.ace.fighter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MuAuPlayerTest.Pool.class)
public class MuAuPlayerTest {
	/** Records what is stopped, paused and released; each effect plays as stream 1. */
	@Implements(SoundPool.class)
	public static class Pool extends ShadowSoundPool {
		/**
		 * Static, so calls from every SoundPool land in one list.
		 */
		static List<String> calls = new ArrayList<>();
		@Implementation protected void pause(int stream) { calls.add("pause " + stream); }
		@Implementation protected void stop(int stream) { calls.add("stop " + stream); }
		@Implementation protected void release() { calls.add("release"); }
	}

	static void assertPlaying(int music) {
		assertTrue(MuAuPlayer.mup.isPlaying());
		assertTrue(MuAuPlayer.mup.isLooping());
		assertEquals(music, shadowOf(MuAuPlayer.mup).getSourceResId());
	}

	@Test
	public void musicAndEffectsFollowTheGameAndItsLifecycle() {
		// No billing store is installed, since only sound is under test.
		ActivityController<MainActivity> game = Host.launch(null);
		assertPlaying(R.raw.music_0);
		MuAuPlayer.makeSound(false);
		assertNull(MuAuPlayer.mup);
		MuAuPlayer.makeSound(true);
		assertPlaying(R.raw.music_0);
		MuAuPlayer.mupStart(1);
		assertPlaying(R.raw.music_1);
		MuAuPlayer.aupStart(7, false);
		assertTrue(shadowOf(MuAuPlayer.aup).wasResourcePlayed(R.raw.sound_7));
		MuAuPlayer.aupStop(7);

		// Kept in a local because the pause below is expected to null MuAuPlayer.mup; pausing it
		// by hand first covers the release of an already paused player.
		MediaPlayer music = MuAuPlayer.mup;
		music.pause();
		game.pause();
		// END is the state a MediaPlayer reaches once released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		// The order is exact, with the pool's release coming after its stream calls.
		assertEquals(Arrays.asList("pause 1", "stop 1", "stop 1", "release"), Pool.calls);
		assertNull(MuAuPlayer.mup);
		assertNull(MuAuPlayer.aup);
		// Resume brings back the last track, music_1, not the launch track.
		game.resume();
		assertPlaying(R.raw.music_1);
		// A new effect plays after resume, so aup has been rebuilt.
		MuAuPlayer.aupStart(20, false);
		assertTrue(shadowOf(MuAuPlayer.aup).wasResourcePlayed(R.raw.sound_20));
		game.pause().stop().destroy();
	}
}
