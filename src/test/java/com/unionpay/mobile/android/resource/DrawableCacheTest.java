/*
 * Checks that DrawableCache builds drawable 2000 as a state list of shapes, each shape with its
 * own solid colour. Enabled and pressed gives 0xFF1565C0, enabled alone gives 0xFF1E88E5, and no
 * state gives grey. Every getDrawable call returns a new instance with the same colours, and id -1
 * gives null.
 */
package com.unionpay.mobile.android.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawableCacheTest {

    @Test
    public void buttonBackgroundIsBuiltFromItsStateShapes() {
        DrawableCache cache = DrawableCache.getInstance(RuntimeEnvironment.getApplication());
        StateListDrawable button = (StateListDrawable) cache.getDrawable(2000);
        assertEquals(0xFF1565C0, color(button, android.R.attr.state_enabled, android.R.attr.state_pressed));
        assertEquals(0xFFBDBDBD, color(button));
        assertEquals(0xFF1E88E5, color(button, android.R.attr.state_enabled));
        StateListDrawable again = (StateListDrawable) cache.getDrawable(2000);
        assertNotSame(button, again);
        assertEquals(0xFF1565C0, color(again, android.R.attr.state_enabled, android.R.attr.state_pressed));
        assertNull(cache.getDrawable(-1));
        // Clears the cache, which is shared through getInstance.
        cache.clear();
    }

    /**
     * Applies the given state set and reads the default colour of the GradientDrawable the list
     * then selects. Calling it with no state picks the item for no state, here the grey one.
     */
    private static int color(StateListDrawable button, int... state) {
        button.setState(state);
        return ((GradientDrawable) button.getCurrent()).getColor().getDefaultColor();
    }
}
