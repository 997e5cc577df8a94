/*
 * Stand-in for the Nokia phone's own com.nokia.mid.sound.Sound, for running in
 * MicroEmulator. The tone player is a device: this keeps the tone data, the gain and
 * whether it is playing, and neither decodes the tones nor makes a sound.
 */
package com.nokia.mid.sound;

public class Sound {

  public static final int FORMAT_TONE = 1;

  private final byte[] data;
  private final int type;
  private int gain;
  private boolean playing;

  public Sound(byte[] data, int type) {
    this.data = data;
    this.type = type;
  }

  /**
   * Ignores loop, unlike Nokia's, which repeats the tune.
   */
  public void play(int loop) {
    playing = true;
  }

  public void stop() {
    playing = false;
  }

  public void setGain(int gain) {
    this.gain = gain;
  }
}
