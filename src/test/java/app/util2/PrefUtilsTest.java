/*
 * Round-trip test of the long values PrefUtils stores, run in Robolectric's application, whose
 * preferences start empty in each test.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefUtilsTest {

    @Test
    public void storedLongIsReadBackAndMissingKeyGivesZero() {
        Context context = RuntimeEnvironment.getApplication();
        // The key is read before any write, so an absent key must give 0 rather than throw.
        assertEquals(0L, PrefUtils.getLong(context, "lastUpdateTime"));
        PrefUtils.putLong(context, "lastUpdateTime", 1700000000000L);
        // The value is above the int range, so it comes back whole only if it is kept as a long.
        assertEquals(1700000000000L, PrefUtils.getLong(context, "lastUpdateTime"));
    }
}
