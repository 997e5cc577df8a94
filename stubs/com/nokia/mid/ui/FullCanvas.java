/*
 * Stand-in for the Nokia phone's own com.nokia.mid.ui.FullCanvas, for running in
 * MicroEmulator: a Canvas that takes the whole screen, so the soft keys reach keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's, addCommand here does not throw.
 */
public abstract class FullCanvas extends Canvas {

  public static final int KEY_SOFTKEY1 = -6;

  protected FullCanvas() {
    setFullScreenMode(true);
  }
}
