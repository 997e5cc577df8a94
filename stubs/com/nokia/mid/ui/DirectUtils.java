/*
 * Stand-in for the Nokia phone's own com.nokia.mid.ui.DirectUtils, for running in
 * MicroEmulator. The phone's direct drawing is a device feature: the game only asks for it.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

  /**
   * Ignores g, unlike Nokia's, which draws onto it.
   */
  public static DirectGraphics getDirectGraphics(Graphics g) {
    return new DirectGraphics() {
    };
  }
}
