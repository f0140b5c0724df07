package com.zalvelia.radioplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.common.Log;

/**
 * Streams its url with a MediaPlayer and fires a change event {state} at each step, with the
 * values of the prototype's STATE_ constants.
 */
public class RadioPlayerProxy extends KrollProxy implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener
{
	private static final String LCAT = "RadioPlayerProxy";

	// States this proxy reports, given to script as RadioPlayerProxyPrototype's STATE_ constants
	static final int STATE_BUFFERING = 0;
	static final int STATE_PAUSED = 2;
	static final int STATE_PLAYING = 3;
	static final int STATE_STARTING = 4;
	static final int STATE_STOPPED = 5;
	static final int STATE_STOPPING = 6;

	private MediaPlayer player;
	private boolean paused;

	public String getUrl()
	{
		return (String) getProperty("url");
	}

	public void setUrl(String url)
	{
		setProperty("url", url);
	}

	/**
	 * Resumes after a pause; otherwise prepares a new player for the url, which plays once it is
	 * prepared.
	 */
	public void start()
	{
		if (player != null) {
			if (paused) {
				paused = false;
				player.start();
				fireState(STATE_PLAYING);
			}
			return;
		}
		fireState(STATE_STARTING);
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		try {
			player.setDataSource(getUrl());
		} catch (IOException e) {
			Log.e(LCAT, "Unable to play " + getUrl(), e);
			release();
			return;
		}
		player.prepareAsync();
		fireState(STATE_BUFFERING);
	}

	public void play()
	{
		start();
	}

	public void onPrepared(MediaPlayer mp)
	{
		setPlayerVolume(getProperty("volume"));
		mp.start();
		fireState(STATE_PLAYING);
	}

	/**
	 * The stream ended, or failed (an error with no error listener ends here too): frees the player,
	 * so that a later start makes a new one.
	 */
	public void onCompletion(MediaPlayer mp)
	{
		release();
	}

	public void pause()
	{
		if (isPlaying()) {
			player.pause();
			paused = true;
			fireState(STATE_PAUSED);
		}
	}

	public void stop()
	{
		if (player != null) {
			fireState(STATE_STOPPING);
			player.stop();
			release();
		}
	}

	/**
	 * Frees the player; a later start makes a new one.
	 */
	public void release()
	{
		if (player != null) {
			player.release();
			player = null;
			paused = false;
			fireState(STATE_STOPPED);
		}
	}

	public void destroy()
	{
		release();
	}

	public boolean isPlaying()
	{
		return player != null && player.isPlaying();
	}

	public boolean isPaused()
	{
		return paused;
	}

	@Override
	public void onPropertyChanged(String name, Object value)
	{
		if ("volume".equals(name)) {
			setPlayerVolume(value);
		}
	}

	private void setPlayerVolume(Object volume)
	{
		if (player != null && volume instanceof Number) {
			float level = ((Number) volume).floatValue();
			player.setVolume(level, level);
		}
	}

	private void fireState(int state)
	{
		KrollDict event = new KrollDict();
		event.put("state", state);
		fireEvent("change", event);
	}
}
