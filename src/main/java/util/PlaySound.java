/*
 * Logs a sound ID in hexadecimal, then plays it through the shared player.
 */
package util;

import system.CLog;
import system.sound.SoundPlayer;

public class PlaySound {

	public static final void playEffect(int soundid){
		CLog.i("play sound id = " + Integer.toHexString(soundid));
		SoundPlayer.Instance().playSoundWithMediaPlayer(soundid);
	}
}
