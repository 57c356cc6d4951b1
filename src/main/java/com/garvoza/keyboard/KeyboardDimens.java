package com.garvoza.keyboard;

/**
 * Dimension constants for the keyboard layout.
 */
public class KeyboardDimens {

  /** Keyboard height as a fraction of the screen height */
  public static final float KEYBOARD_HEIGHT_RATIO = 0.391f;

  /** Top bar height as a fraction of the screen height */
  public static final float TOP_BAR_HEIGHT_RATIO = 0.053f;
}
