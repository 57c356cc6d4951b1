/*
 * Opens four account screens as the seeded driver zhangsan against the local server and reads what
 * they show. Each test logs in first, because the screens read the driver info held by DriverApp.
 * List contents are read through column, which binds every adapter position, so rows off screen
 * are checked too. The withdraw test adds server records, pages through the history, tries refused
 * amounts, makes one withdrawal, and checks that both the form and a fresh login see the lower
 * balance.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Balance details (36), withdraw (37), QR share (40) and referrals (41), logged in as zhangsan. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /**
     * Starts a screen through AppRun.start with a plain intent and no extras.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The text of one view in every row the list holds, scrolled into view or not. */
    static List<String> column(Activity screen, int listId, int id) {
        // Each position gets a holder of its own view type, created and bound by hand and never
        // attached to the list. Only the adapter's item count matters, not layout or scroll
        // position, and the id must exist in every row type the adapter makes.
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceDetailsListTheServersRecords() throws Exception {
        AppRun.login("zhangsan", "123456");
        Activity details = open(DetailActivity.class);
        // The balance shown is the driver info's virtual field exactly as stored, with no
        // formatting.
        assertEquals(DriverApp.getInstance().getDriverInfo().virtual, text(details, R.id.rebate_number));
        assertTrue(column(details, R.id.detail_recyclerView, R.id.detail_type).containsAll(List.of("充值", "订单收入", "平台服务费")));
    }

    @Test
    public void withdrawLowersTheBalanceAndShowsInTheHistory() throws Exception {
        AppRun.login("zhangsan", "123456");
        // The balance is parsed from the string stored at login and is used below to build amounts
        // just over it.
        double balance = Double.parseDouble(DriverApp.getInstance().getDriverInfo().virtual);
        for (int i = 1; i <= 10; i++) { // ten older withdrawals beside the seeded one: two pages
            // Adds amounts 1.5 to 10.5 yuan, each an hour older than the one before (i times
            // 3600000 ms). Newest first, 1.5 is the top of these.
            server.Backend.add("withdrawals", "{\"driverId\": 101, \"money\": " + i + ".5, \"status\": 1, \"memo\": \"工商银行 尾号0001\","
                    + " \"created\": " + (System.currentTimeMillis() - i * 3600000L) + "}");
        }
        // Kept as a controller so the history can be paused and resumed around the form.
        ActivityController<TixianActivity> history = Robolectric.buildActivity(TixianActivity.class).setup();
        AppRun.settle();
        // Scrolling to the end loads the second page. Eleven rows are the ten added plus the
        // seeded one.
        LiuShuiActivityTest.scrollToEnd((RecyclerView) history.get().findViewById(R.id.tixian_recyclerView));
        assertEquals(11, column(history.get(), R.id.tixian_recyclerView, R.id.tixian_money).size());
        history.get().findViewById(R.id.tixian).performClick();
        // Paused by hand because AppRun, not this controller, starts the form, and the resume
        // below has to run as it does when the driver comes back.
        history.pause();
        Activity form = AppRun.start(AppRun.next());
        // Each pair holds an input and the toast it must produce: empty, not a number, and one
        // more than the balance. None of them may close the form.
        String[][] refused = {{"", "请输入金额"}, {"abc", "请输入正确的金额"}, {String.valueOf(balance + 1), "提现金额不能超过余额"}};
        for (String[] c : refused) {
            ((TextView) form.findViewById(R.id.tixian_money_edit)).setText(c[0]);
            form.findViewById(R.id.tixian_apply).performClick();
            AppRun.settle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
        ((TextView) form.findViewById(R.id.tixian_money_edit)).setText("100");
        form.findViewById(R.id.tixian_apply).performClick();
        AppRun.settle();
        assertTrue(form.isFinishing());
        history.resume(); // back on the history: its first page again, the new withdrawal on top
        AppRun.settle();
        List<String> money = column(history.get(), R.id.tixian_recyclerView, R.id.tixian_money);
        // After the reload only the first page of ten is shown, with the new 100 withdrawal above
        // the 1.5 and 2.5 ones.
        assertEquals(10, money.size());
        assertEquals("[100.0元, 1.5元, 2.5元]", money.subList(0, 3).toString());
        // The form now shows and checks the balance left.
        history.get().findViewById(R.id.tixian).performClick();
        form = AppRun.start(AppRun.next());
        assertEquals(String.format("%.2f", balance - 100), text(form, R.id.tixian_balance));
        ((TextView) form.findViewById(R.id.tixian_money_edit)).setText(String.valueOf(balance - 50));
        form.findViewById(R.id.tixian_apply).performClick();
        AppRun.settle();
        assertEquals("提现金额不能超过余额", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // A new login reloads the driver info from the server, which shows the deduction is held
        // there too.
        AppRun.login("zhangsan", "123456");
        assertEquals(balance - 100, Double.parseDouble(DriverApp.getInstance().getDriverInfo().virtual), 0.001);
    }

    @Test
    public void qrShareToQqShowsTheNotInstalledAnswer() throws Exception {
        AppRun.login("zhangsan", "123456");
        Activity qr = open(MyQRCodeActivity.class);
        assertNotNull(((ImageView) qr.findViewById(R.id.QR_img)).getDrawable());
        qr.findViewById(R.id.share_QQ).performClick();
        AppRun.settle();
        // Sharing to QQ ends in the failure toast in this run.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void referralsList() throws Exception {
        AppRun.login("zhangsan", "123456");
        Activity referrals = open(MyReferrerActivity.class);
        assertEquals("3", text(referrals, R.id.referrer_number));
        // The names in adapter order, read from every row.
        assertEquals("[李女士, 王先生, 李四]", column(referrals, R.id.referrer_recyclerView, R.id.referrer_name).toString());
    }
}
