// Stand-in for the UnionPay payment SDK's com.unionpay.mobile.android.utils.ShapeFactory: builds the
// shape and state drawables that DrawableCache describes through ResourceTable rows.
package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ShapeFactory {

    /**
     * A shape (GradientDrawable.RECTANGLE, OVAL, ...) filled with color, its content kept offset px
     * from each edge, with the corner radii in px: top-left, top-right, bottom-right, bottom-left.
     */
    public static Drawable createShape(int shape, int color, int offset,
                                       float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        drawable.setPadding(offset, offset, offset, offset);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    /** A shape filled with color and the same corner radius (px) on every corner. */
    public static Drawable createShape(int shape, int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * A button background over four state drawables: pressed, focused, disabled, and normal for
     * every other state. A null drawable leaves its state out.
     */
    public static Drawable combineDrawables(Drawable pressed, Drawable focused, Drawable disabled, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        addState(drawable, new int[]{android.R.attr.state_pressed}, pressed);
        addState(drawable, new int[]{android.R.attr.state_focused}, focused);
        addState(drawable, new int[]{-android.R.attr.state_enabled}, disabled);
        addState(drawable, new int[0], normal);
        return drawable;
    }

    private static void addState(StateListDrawable drawable, int[] states, Drawable state) {
        if (state != null) {
            drawable.addState(states, state);
        }
    }
}
