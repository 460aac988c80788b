/*
 * Tests SoundEffect against Robolectric's ShadowMediaPlayer: after load the slot's player is
 * prepared, play, looping, volume and pause reach the MediaPlayer, and play is ignored within 30
 * ms of the previous play or while WarsU.stopped is set.
 */
package jp.ralrerel.warsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;


@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {
	private SoundEffect sound;

	@Before
	public void setUp() {
		// stopped is static and the second test sets it, so each test starts with it cleared.
		WarsU.stopped = false;
		// ShadowMediaPlayer needs media info for a data source before it can prepare it; this
		// gives every source empty info.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Robolectric.buildActivity(WarsU.class).setup();
		sound = SoundEffect.forSlot(1);
		sound.load(ImageLoader.loadImageId("Main.mld"));
	}

	@Test
	public void playsLoopsSetsVolumeAndPauses() {
		ShadowMediaPlayer player = shadowOf(sound.player);
		assertEquals(ShadowMediaPlayer.State.PREPARED, player.getState());
		sound.play();
		sound.setLooping(true);
		sound.setVolume(50);
		assertTrue(sound.player.isPlaying());
		assertTrue(sound.player.isLooping());
		assertEquals(0.25f, player.getLeftVolume(), 0);
		sound.pause();
		assertFalse(sound.player.isPlaying());
	}

	@Test
	public void noReplayWithin30msNorWhileStopped() throws Exception {
		sound.play();
		sound.player.pause();
		// The player was paused directly, so only the 30 ms rule can keep this second play from
		// restarting it.
		sound.play();
		assertFalse(sound.player.isPlaying());
		// After 30 ms the same call is allowed again.
		Thread.sleep(30);
		sound.play();
		assertTrue(sound.player.isPlaying());

		sound.pause();
		WarsU.stopped = true;
		sound.play();
		assertFalse(sound.player.isPlaying());
	}
}
