/*
 * Drives the com.zalvelia.radioplayer module from script against Robolectric's shadow MediaPlayer
 * and checks the state events, the playing and paused flags, the volume and the URL each player
 * gets. Both stream URLs are registered with a one-hour duration and a 500 ms preparation delay.
 * Each MediaPlayer created is kept in players in creation order, so a test can inspect the one
 * that a start made. Preparation completes only when prepare advances the main looper clock.
 */
package com.zalvelia.radioplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.quaridex.marbella.AppTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class RadioPlayerTest extends AppTestBase {

	private static final String LIVE = "http://127.0.0.1:8000/live";
	private static final String OTHER = "http://127.0.0.1:8000/other";
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void streams() {
		// MediaInfo takes a duration of 3600000 ms and a preparation delay of 500 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE), new ShadowMediaPlayer.MediaInfo(3600000, 500));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OTHER), new ShadowMediaPlayer.MediaInfo(3600000, 500));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Listeners record the names of the prototype's constants for the states they see
		js("var radio = require('com.zalvelia.radioplayer');"
			+ "var player = radio.createRadioPlayer({url: '" + LIVE + "'}), names = {};"
			+ "['BUFFERING', 'PAUSED', 'PLAYING', 'STARTING', 'STOPPED', 'STOPPING'].forEach(function (n) {"
			+ "  names[player['STATE_' + n]] = n; });"
			+ "player.addEventListener('change', function (e) { events.push(names[e.state]); });");
	}

	private static void prepare() {
		// One second covers the 500 ms preparation delay, so a pending prepare completes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void scriptPlaysPausesResumesStopsAndSwitchesUrl() {
		js("player.start()");
		// Right after start the player is not yet playing; STARTING and BUFFERING have already
		// fired.
		assertEquals("[false,[\"STARTING\",\"BUFFERING\"]]", json("[player.playing, events]"));
		prepare();
		assertEquals("[true,false]", json("[player.playing, player.isPaused()]"));
		js("player.volume = 0.5");
		assertEquals(0.5f, shadowOf(players.get(0)).getLeftVolume(), 0);

		js("player.pause()");
		assertEquals("[false,true]", json("[player.isPlaying(), player.paused]"));
		js("player.play()");
		assertEquals("[true,false]", json("[player.playing, player.paused]"));
		js("player.stop()");
		assertEquals("false", json("player.playing"));

		js("player.setUrl('" + OTHER + "'); player.setVolume(0.25); player.start()");
		prepare();
		assertEquals("[true,\"" + OTHER + "\",\"" + OTHER + "\"]", json("[player.playing, player.getUrl(), player.url]"));
		// Starting after setUrl created a second MediaPlayer rather than reusing the first.
		assertEquals(2, players.size());
		assertEquals(DataSource.toDataSource(OTHER), shadowOf(players.get(1)).getDataSource());
		// The volume set before start reaches the new player; the left channel was checked on the
		// first player, and the right one is checked here.
		assertEquals(0.25f, shadowOf(players.get(1)).getRightVolume(), 0);
		assertEquals("[\"STARTING\",\"BUFFERING\",\"PLAYING\",\"PAUSED\",\"PLAYING\",\"STOPPING\",\"STOPPED\","
			+ "\"STARTING\",\"BUFFERING\",\"PLAYING\"]", json("events"));
		assertEquals("[\"hello world\",\"hello world\"]", json("[radio.example(), radio.exampleProp]"));
	}

	@Test
	public void aStreamThatDropsReportsStoppedAndStartsAgain() {
		ShadowMediaPlayer.MediaInfo dropping = new ShadowMediaPlayer.MediaInfo(3600000, 500);
		// Registering again for LIVE replaces its info with one that raises an IO error at 1000 ms
		// of playback.
		dropping.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE), dropping);
		js("player.start()");
		prepare();
		// The first prepare ends preparation at 500 ms and plays 500 ms more; the second brings
		// the offset to 1500 ms, past the 1000 ms error.
		prepare();
		// The error reports STOPPED directly, with no STOPPING before it.
		assertEquals("[false,[\"STARTING\",\"BUFFERING\",\"PLAYING\",\"STOPPED\"]]", json("[player.playing, events]"));
		js("player.start()");
		prepare();
		assertEquals("true", json("player.playing"));
	}
}
