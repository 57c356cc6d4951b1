/*
 * Robolectric tests that reach the messages and announcements screens through the More menu,
 * against a local server that AppRun starts. fromMore logs in, starts the More screen, clicks
 * every grid item whose label matches exactly, and then starts whatever screen the click queued.
 * The tests click list rows and check two things: the intents those clicks queue, and the server's
 * own unread count, which notRead fetches. NearbyScreensTest reuses fromMore and text, so both
 * stay package-visible.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** zhangsan reads his messages (notices) and the announcements, both opened from the More menu. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * Runs before every test here, not once per class as in several other classes of this package.
     */
    @Before
    public void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /** Logs zhangsan in, opens More and taps the item of that label; returns the screen it opens. */
    static Activity fromMore(String label) throws Exception {
        // Login comes first because the More grid depends on who is logged in; MoreActivityTest
        // shows a second account getting one item fewer.
        AppRun.login("zhangsan", "123456");
        Activity more = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class));
        GridView grid = (GridView) more.findViewById(R.id.grid_view);
        // Walks the adapter rather than the visible children and builds a fresh row view for each
        // match to click. With no matching label nothing is clicked, and the start below gets
        // whatever AppRun.next() yields when no screen was requested.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(grid.getAdapter().getItem(i))) grid.getAdapter().getView(i, null, grid).performClick();
        }
        // Under Robolectric the click only queues an intent; starting it here is what creates the
        // screen the caller inspects.
        return AppRun.start(AppRun.next());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads data.notRead straight from the server using the logged-in driver's employToken, so the
     * checks see the server's count and not what the list draws.
     */
    private static int notRead() throws Exception {
        String body = AppRun.fetch("driver/api/rest/v4/queryNotice?employToken=" + DriverApp.getInstance().getDriverInfo().employToken);
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("notRead").getAsInt();
    }

    @Test
    public void readingOneMessageOrAllLowersTheUnreadCountOnTheServer() throws Exception {
        Activity messages = fromMore("我的消息");
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.message_recyclerView);
        assertEquals(3, list.getChildCount()); // newest first; the oldest (3) is read already
        assertEquals("端午节期间订单高峰，请注意安全。", text(list.getChildAt(0), R.id.message_text));
        // Of the three rows only the two newest count as unread, so the server starts at 2.
        assertEquals(2, notRead());

        list.getChildAt(1).performClick(); // unread, with a link
        Intent web = AppRun.next();
        // A row with a link both queues the browser screen with the link in its url extra and
        // marks the row read, taking the count from 2 to 1.
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news.example/rule.html", web.getStringExtra("url"));
        assertEquals(1, notRead());
        list.getChildAt(0).performClick(); // no link: only marked read
        // A null from next() means the click queued no screen.
        assertNull(AppRun.next());
        assertEquals(0, notRead());

        // Builds the browser screen from the captured intent and cycles it through pause and
        // resume before checking that no HTML data was loaded into its web view.
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, web).setup().pause().resume().get();
        assertNull(shadowOf(page.webView).getLastLoadData()); // a pause puts nothing in the page's place
    }

    @Test
    public void readAllFromTheMenuMarksEveryMessageRead() throws Exception {
        Activity messages = fromMore("我的消息");
        // The read_all entry lives in the popup's content view, not in the activity, so it is
        // found through the latest popup window Robolectric recorded.
        messages.findViewById(R.id.read_all_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.read_all).performClick();
        // Lets the request and its callback finish before the server count is read.
        AppRun.settle();
        assertEquals(0, notRead());
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.message_recyclerView);
        // After read-all, the first row's text is drawn in the gray colour resource.
        assertEquals(messages.getResources().getColor(R.color.gray),
                ((TextView) list.getChildAt(0).findViewById(R.id.message_text)).getCurrentTextColor());
    }

    @Test
    public void announcementsAreListedAndOneWithALinkOpensInTheBrowser() throws Exception {
        // fromMore matches labels with equals, so this shorter label opens its own screen and not
        // the messages item whose label contains it.
        Activity notices = fromMore("消息");
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.notice_recyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("平台公告", text(list.getChildAt(0), R.id.message_text));
        list.getChildAt(0).performClick(); // no link: nothing opens
        assertNull(AppRun.next());
        // The second announcement carries a link, and its heading goes into the title extra along
        // with the url.
        list.getChildAt(1).performClick();
        Intent web = AppRun.next();
        assertEquals("http://news.example/safe.html", web.getStringExtra("url"));
        assertEquals("安全提示", web.getStringExtra("title"));
    }
}
