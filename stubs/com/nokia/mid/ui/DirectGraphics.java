/*
 * Stand-in for the Nokia phone's own com.nokia.mid.ui.DirectGraphics, for running in
 * MicroEmulator: the type that DirectUtils hands out; the game calls none of its members.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {
}
