/*
 * Stand-in for the Nokia phone's own com.nokia.mid.sound.SoundListener, for running in
 * MicroEmulator.
 */
package com.nokia.mid.sound;

public interface SoundListener {

  void soundStateChanged(Sound sound, int event);
}
