/*
 * Checks how MultiTypeDelegate maps item types to layouts. An anonymous subclass assigns each row
 * a type, and registerLayoutIds binds the layouts by position. getLayoutId then resolves the type
 * that getItemViewType returns.
 */
package app.multitype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.taltanix.daijia.driver.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiTypeDelegateTest {

    @Test
    public void itemTypeChoosesItsLayoutAndModesDoNotMix() {
        MultiTypeDelegate<String> delegate = new MultiTypeDelegate<String>() {
            @Override
            protected int getItemType(String item) {
                // Rows starting with # are type 1; every other row is type 0.
                return item.startsWith("#") ? 1 : 0;
            }
        };
        // Positional registration gives type 0 the detail_item layout and type 1 the fee_item
        // layout.
        delegate.registerLayoutIds(R.layout.detail_item, R.layout.fee_item);
        List<String> rows = Arrays.asList("row", "#head", null);
        assertEquals(R.layout.detail_item, delegate.getLayoutId(delegate.getItemViewType(rows, 0)));
        assertEquals(R.layout.fee_item, delegate.getLayoutId(delegate.getItemViewType(rows, 1)));
        // The null row must never reach getItemType, where startsWith would throw on null; the
        // test expects -404 as its layout.
        assertEquals(-404, delegate.getLayoutId(delegate.getItemViewType(rows, 2)));
        try {
            // After positional registration, a keyed registration is expected to throw with the
            // exact message checked below.
            delegate.registerLayoutId(2, R.layout.detail_item);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Don't mess two register mode", e.getMessage());
        }
    }
}
