/*
 * Robolectric test of the load-more footer. It inflates the footer's own layout, wraps it in a
 * BaseViewHolder, then sets a status and calls convert. After each convert it checks that only the
 * view of that status is visible.
 */
package app.loadmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.base.BaseViewHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickViewLoadMoreViewTest {

    @Test
    public void footerShowsOnlyTheViewOfItsStatus() {
        QuickViewLoadMoreView footer = new QuickViewLoadMoreView();
        // The layout is inflated with a null parent, so it stands alone, and the holder finds the
        // three state views by id inside it.
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(footer.getLayoutId(), null);
        BaseViewHolder holder = new BaseViewHolder(view);
        footer.setLoadMoreStatus(BaseLoadMoreView.STATUS_FAIL);
        footer.convert(holder);
        assertEquals(View.GONE, view.findViewById(R.id.load_more_loading_view).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.load_more_load_fail_view).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.load_more_load_end_view).getVisibility());
        // The same holder is converted a second time, so the views shown or hidden for the failure
        // state must be switched again for the end state.
        footer.setLoadMoreStatus(BaseLoadMoreView.STATUS_END);
        footer.convert(holder);
        assertEquals(View.GONE, view.findViewById(R.id.load_more_load_fail_view).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.load_more_load_end_view).getVisibility());
        // The footer is expected not to be in its load-end-gone mode by default, which fits the
        // visible end view checked above.
        assertFalse(footer.isLoadEndGone());
    }
}
