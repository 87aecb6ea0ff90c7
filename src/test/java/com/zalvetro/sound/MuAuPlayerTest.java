package com.zalvetro.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import fighter.King.ace.fighter.Host;
import fighter.King.ace.fighter.MainActivity;
import fighter.King.ace.fighter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MuAuPlayerTest {
	static void assertPlaying(int music) {
		assertTrue(MuAuPlayer.mup.isPlaying());
		assertTrue(MuAuPlayer.mup.isLooping());
		assertEquals(music, shadowOf(MuAuPlayer.mup).getSourceResId());
	}

	@Test
	public void musicAndEffectsFollowTheGameAndItsLifecycle() {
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

		game.pause();
		assertNull(MuAuPlayer.mup);
		assertNull(MuAuPlayer.aup);
		game.resume();
		assertPlaying(R.raw.music_1);
		MuAuPlayer.aupStart(20, false);
		assertTrue(shadowOf(MuAuPlayer.aup).wasResourcePlayed(R.raw.sound_20));
		game.pause().stop().destroy();
	}
}
