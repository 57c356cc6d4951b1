/*
 * Walks the rule chooser opened from the daijia make-up form: it adds a rule through
 * FeeSetActivity, edits and deletes it, then chooses a rule and hands the result back to the form.
 * After each save the test checks the server's rule list fetched by listMyArea. The chooser only
 * shows a changed list once it has been paused and resumed. Screens are built by hand from the
 * intents the clicks start, and results are passed back with receiveResult.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia.DaijiaFragment;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia.DaijiaFragmentTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The driver's own pricing rules, chosen for a make-up order, added, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class FeeChoiceActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /**
     * Returns the raw JSON text of the driver's rules, which the assertions search by substring.
     */
    private static String rules() throws Exception {
        return AppRun.fetch("driver/api/rest/v4/listMyArea?employToken=" + DriverApp.getInstance().getDriverInfo().employToken);
    }

    /**
     * Works only for rows already laid out, because findViewHolderForAdapterPosition returns null
     * for a row that is not attached.
     */
    private static View row(Activity choice, int position) {
        RecyclerView list = (RecyclerView) choice.findViewById(R.id.calc_recycler);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens FeeSetActivity for both adding and editing; the intent passed in decides which.
     */
    private static Activity open(Intent intent) {
        Activity screen = Robolectric.buildActivity(FeeSetActivity.class, intent).setup().get();
        AppRun.settle();
        return screen;
    }

    /** A rule is added (a nameless one refused), edited, deleted; a chosen rule goes back to the daijia form and stays marked. */
    @Test
    public void manageAndChooseRules() throws Exception {
        FragmentActivity makeUp = DaijiaFragmentTest.openMakeUp("zhangsan", new Intent());
        View form = DaijiaFragmentTest.form(makeUp, DaijiaFragment.class);
        form.findViewById(R.id.change_calc).performClick();
        Intent choose = AppRun.next();
        ActivityController<FeeChoiceActivity> controller = Robolectric.buildActivity(FeeChoiceActivity.class, choose).setup();
        AppRun.settle();
        Activity choice = controller.get();
        // Two rules exist for zhangsan before any are added.
        assertEquals(2, ((RecyclerView) choice.findViewById(R.id.calc_recycler)).getAdapter().getItemCount());

        choice.findViewById(R.id.add).performClick();
        Activity set = open(AppRun.next());
        // The toast is read without settling, so the empty-name check happens at once on the
        // click.
        set.findViewById(R.id.save).performClick();
        assertEquals("请输入规则名称", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.rule_name_edit)).setText("夜间价");
        ((EditText) set.findViewById(R.id.start_time)).setText("22:00");
        ((EditText) set.findViewById(R.id.end_time)).setText("06:00");
        ((EditText) set.findViewById(R.id.slot_cost)).setText("68");
        set.findViewById(R.id.save).performClick();
        AppRun.settle();
        assertTrue(set.isFinishing());
        // rules() is also the failure message, so a failing check prints the server's list.
        // startHour 22 shows the "22:00" entry was stored as its hour.
        assertTrue(rules(), rules().contains("\"name\":\"夜间价\"") && rules().contains("\"startHour\":22"));

        // Pausing and resuming reloads the list, so the new rule appears as the third row, at
        // position 2.
        controller.pause().resume();
        AppRun.settle();
        // Clicking the row's top expands it, and the expanded area then starts the edit screen.
        row(choice, 2).findViewById(R.id.rl_top).performClick();
        AppRun.settle();
        row(choice, 2).findViewById(R.id.expandable_layout).performClick();
        Intent edit = AppRun.next();
        set = open(edit);
        ((EditText) set.findViewById(R.id.rule_name_edit)).setText("深夜价");
        set.findViewById(R.id.save).performClick();
        AppRun.settle();
        // After renaming, the old name is gone, so an edit replaces the rule instead of adding
        // another.
        assertTrue(rules(), rules().contains("\"name\":\"深夜价\"") && !rules().contains("夜间价"));
        // The same edit intent is reused to open the rule again, this time to delete it.
        set = open(edit);
        set.findViewById(R.id.delete).performClick();
        AppRun.settle();
        assertFalse(rules(), rules().contains("深夜价"));

        controller.pause().resume();
        AppRun.settle();
        // Picks the row at position 1 and confirms, which sets the chooser's result.
        row(choice, 1).findViewById(R.id.rl_top).performClick();
        choice.findViewById(R.id.sure_select).performClick();
        // The chooser's result code and intent are handed to the make-up screen under the intent
        // that started the chooser.
        shadowOf(makeUp).receiveResult(choose, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        AppRun.settle();
        assertEquals("张三的自定义价", ((TextView) form.findViewById(R.id.rule_name)).getText().toString());

        form.findViewById(R.id.change_calc).performClick(); // the chosen rule is marked when choosing again
        choice = Robolectric.buildActivity(FeeChoiceActivity.class, AppRun.next()).setup().get();
        AppRun.settle();
        // A new chooser shows the rule already on the form as checked.
        assertTrue(((RadioButton) row(choice, 1).findViewById(R.id.rd_btn)).isChecked());
    }
}
