package system.sound;

import java.util.HashMap;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import system.CLog;
import system.Platform;

/**
 * Sound through Android's players: raw-resource effects on a MediaPlayer each, asset effects on a
 * SoundPool, one looping background music on a MediaPlayer. Volumes run 0..1. A sound that cannot be
 * played is logged and skipped.
 */
public class SoundPlayer {
	private static SoundPlayer instance;

	private float musicVolume = 1f, soundVolume = 1f;
	private MediaPlayer music;
	private SoundPool soundPool;
	private final HashMap<String, Integer> soundIds = new HashMap<String, Integer>();

	public static synchronized SoundPlayer Instance() {
		if (instance == null)
			instance = new SoundPlayer();
		return instance;
	}

	private Context getContext() {
		return Platform.getApplication();
	}

	/** Plays a res/raw sound once at the sound volume. */
	public void playSoundWithMediaPlayer(int rawResId) {
		try {
			MediaPlayer mp = MediaPlayer.create(getContext(), rawResId);
			if (mp == null)
				return;
			mp.setVolume(soundVolume, soundVolume);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer p) {
					p.release();
				}
			});
			mp.start();
		} catch (Exception e) {
			CLog.e("playSoundWithMediaPlayer " + rawResId + " : " + e);
		}
	}

	/** Plays an asset sound once at the sound volume; the first call loads it. */
	public synchronized void playSound(String file) {
		try {
			if (soundPool == null) {
				soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
				soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool pool, int sampleId, int status) {
						if (status == 0)
							pool.play(sampleId, soundVolume, soundVolume, 1, 0, 1f);
					}
				});
			}
			Integer id = soundIds.get(file);
			if (id == null) {
				AssetFileDescriptor afd = getContext().getAssets().openFd(file);
				soundIds.put(file, soundPool.load(afd, 1));
				afd.close();
			} else {
				soundPool.play(id, soundVolume, soundVolume, 1, 0, 1f);
			}
		} catch (Exception e) {
			CLog.e("playSound " + file + " : " + e);
		}
	}

	/** Starts an asset as the looping background music, replacing the one playing. */
	public synchronized void playMusic(String file) {
		if (music != null) {
			music.release();
			music = null;
		}
		try {
			AssetFileDescriptor afd = getContext().getAssets().openFd(file);
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.setLooping(true);
			mp.setVolume(musicVolume, musicVolume);
			mp.prepare();
			mp.start();
			music = mp;
		} catch (Exception e) {
			CLog.e("playMusic " + file + " : " + e);
		}
	}

	public synchronized void pauseMusic() {
		if (music != null && music.isPlaying())
			music.pause();
	}

	public synchronized void resumeMusic() {
		if (music != null && !music.isPlaying())
			music.start();
	}

	public float getMusicVolume() {
		return musicVolume;
	}

	public synchronized void setMusicVolume(float v) {
		musicVolume = v;
		if (music != null)
			music.setVolume(v, v);
	}

	public float getSoundVolume() {
		return soundVolume;
	}

	public void setSoundVolume(float v) {
		soundVolume = v;
	}
}
