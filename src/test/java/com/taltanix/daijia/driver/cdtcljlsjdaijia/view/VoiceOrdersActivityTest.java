/*
 * Tests the voice order list, grabbing an order, and the screen a grab leads to. open logs in and
 * starts the list, and grab clicks the first row's grab button and starts the screen that click
 * queued. voice reads a voice order's server record by id, so each step can be checked against the
 * backend. The server is started before every test, and the third test grabs twice, the second
 * grab getting the open order that is left.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.MakeUpActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** zhangsan grabs a voice order of his company, then cancels it or makes an order of it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceOrdersActivityTest {

    @Before
    public void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    static JsonObject voice(long id) {
        // Unlike SettleActivityTest.record, this expects every row to carry an id: get returns
        // null for a missing key, and getAsLong on it throws.
        for (JsonElement e : JsonParser.parseString(server.Backend.records("voiceOrders")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static RecyclerView open() throws Exception {
        AppRun.login("zhangsan", "123456");
        Activity list = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), VoiceOrdersActivity.class));
        return (RecyclerView) list.findViewById(R.id.voice_recyclerView);
    }

    /** Grabs the newest open order (302) from the list and opens the screen it leads to. */
    private static Activity grab() throws Exception {
        // Row 0 is the newest open order; once it is taken, the next open order becomes row 0 of a
        // freshly opened list.
        open().getChildAt(0).findViewById(R.id.voice_item_grab).performClick();
        return AppRun.start(AppRun.next());
    }

    @Test
    public void theCompanysOpenVoiceOrdersAreListedAndTheGrabbedOneIsTakenOnTheServer() throws Exception {
        RecyclerView list = open();
        assertEquals(2, list.getChildCount()); // 302 and 301; 303 is taken, 304 is another company's
        list.getChildAt(0).findViewById(R.id.voice_item_grab).performClick();
        Activity accepted = AppRun.start(AppRun.next());
        assertTrue(accepted instanceof VoiceAcceptedActivity);
        // The accepted screen gets the VoiceOrder in its voiceOrder extra. On the server the order
        // is now state 1 with driverId 101.
        assertEquals(302L, ((VoiceOrder) accepted.getIntent().getSerializableExtra("voiceOrder")).id.longValue());
        assertEquals(1, voice(302).get("state").getAsInt());
        assertEquals(101, voice(302).get("driverId").getAsInt());
    }

    @Test
    public void anOrderAnotherDriverTookFirstIsRefused() throws Exception {
        RecyclerView list = open();
        // The endpoint is called for driver 102 after the list has loaded, so the list still shows
        // 302 as open.
        AppRun.fetch("driver/api/rest/v4/jiedan?driverId=102&voiceId=302"); // lisi was quicker
        list.getChildAt(0).findViewById(R.id.voice_item_grab).performClick();
        // The refused grab queues no screen and leaves the order with driver 102.
        assertNull(AppRun.next());
        assertEquals("该语音订单已被接走", ShadowToast.getTextOfLatestToast());
        assertEquals(102, voice(302).get("driverId").getAsInt());
    }

    @Test
    public void theGrabbedOrderIsCancelledThroughTheMenuOrMadeIntoAnOrder() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer reports 60 s of media, so the first recording is still playing at the
        // second tap; each player's shadow is collected in creation order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity accepted = grab();
        for (int tap = 0; tap < 2; tap++) { // a second tap while the recording plays: one plays
            accepted.findViewById(R.id.big_play_icon).performClick();
            AppRun.settle();
        }
        // Two players were created; the first has reached END and only the second is playing.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        // The cancel entry sits in the popup's content view. After it runs, the order is state 2
        // on the server and the screen finishes.
        accepted.findViewById(R.id.accepted_window).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.xiao_dan).performClick();
        AppRun.settle();
        assertEquals(2, voice(302).get("state").getAsInt());
        assertTrue(accepted.isFinishing());

        accepted = grab(); // 301 is the open one left
        // create_order queues the MakeUpActivity screen with order 301 in its extra, while the
        // server keeps 301 at state 1.
        accepted.findViewById(R.id.create_order).performClick();
        Intent makeUp = AppRun.next();
        assertEquals(MakeUpActivity.class.getName(), makeUp.getComponent().getClassName());
        assertEquals(301L, ((VoiceOrder) makeUp.getSerializableExtra("voiceOrder")).id.longValue());
        assertEquals(1, voice(301).get("state").getAsInt());
    }
}
