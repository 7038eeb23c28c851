// SKELETON (engine.md §2): bodies to be written
package system.sound;
public class SoundPlayer {
  public static SoundPlayer Instance() { return null; }
  public void playSoundWithMediaPlayer(int rawResId) {}
  public void playSound(String file) {}
  public void playMusic(String file) {}
  public void pauseMusic() {}
  public void resumeMusic() {}
  public float getMusicVolume() { return 0; }
  public void setMusicVolume(float v) {}
  public float getSoundVolume() { return 0; }
  public void setSoundVolume(float v) {}
}
