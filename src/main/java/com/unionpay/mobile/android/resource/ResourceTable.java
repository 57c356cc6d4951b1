package com.unionpay.mobile.android.resource;

import android.graphics.drawable.GradientDrawable;

/**
 * Rows describing the drawables DrawableCache builds, by id: 3000 + i a shape with its own corner
 * radii (shapeTypes, colors, offsets, radii), 4000 + i a shape with one radius (firstValues =
 * shape, secondValues = color, thirdValues = radius), 2000 + i a button background over four ids
 * (pressed, focused, disabled, normal).
 */
final class ResourceTable {
  /**
   * The four arrays are read at the same index i for shape 3000 + i, so they must stay the same
   * length.
   */
  static final int[] shapeTypes = {GradientDrawable.RECTANGLE, GradientDrawable.RECTANGLE, GradientDrawable.RECTANGLE};
  static final int[] colors = {0xFF1E88E5, 0xFF1565C0, 0xFFBDBDBD};
  static final int[] offsets = {8, 8, 8};
  static final float[][] radii = {{8, 8, 8, 8}, {8, 8, 8, 8}, {8, 8, 8, 8}};

  static final int[] firstValues = {GradientDrawable.RECTANGLE};
  static final int[] secondValues = {0xFFFFFFFF};
  static final float[] thirdValues = {12};

  /**
   * One button: pressed and focused use 3001, disabled 3002, normal 3000.
   */
  static final int[][] resourceIds = {{3001, 3001, 3002, 3000}};
}
