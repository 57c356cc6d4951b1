/*
 * Drives the zhuanche form of the make-up screen with the daijia test's helpers in two ways:
 * chosen from the business bar, and opened with a voice order as an extra. Both tests end in
 * create, which expects the home screen rather than a flow screen. It therefore finds the new
 * order's id among the phone's local DynamicOrder records before fetching the order from the
 * server. Extra car types are added to the backend before the screen opens, so the fare can be
 * compared across two types.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanche;

import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia.DaijiaFragmentTest.form;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia.DaijiaFragmentTest.openMakeUp;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia.DaijiaFragmentTest.pick;
import static com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia.DaijiaFragmentTest.pickTimeNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A driver makes up a zhuanche order, from the business switcher or from an accepted voice order. */
@RunWith(RobolectricTestRunner.class)
public class ZhuancheFragmentTest {

    /**
     * The server is started before each test and stopped once after the class.
     */
    @Before
    public void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    /** Creates the order; the home screen opens and the server holds the order the local record names. */
    private static String create(FragmentActivity makeUp, View form) throws Exception {
        // Creating hands over to the home screen, so the order id is not taken from the intent.
        form.findViewById(R.id.order_create).performClick();
        Intent home = AppRun.next();
        assertEquals("com.taltanix.daijia.driver.cdtcljlsjdaijia.view.WorkActivity", home.getComponent().getClassName());
        assertTrue(makeUp.isFinishing());
        // The largest orderId among local zhuanche records is taken as the new order, so records 5
        // and 9 give 9; with no record, id stays 0 and order 0 is fetched.
        long id = 0;
        for (DynamicOrder d : DynamicOrder.findAll()) {
            if ("zhuanche".equals(d.orderType)) id = Math.max(id, d.orderId);
        }
        return AppRun.fetch("api/orders/v4up/findByOrderIdV4up?orderId=" + id);
    }

    /** An unknown customer is created through the passenger API before the order, priced by the car type switched to. */
    @Test
    public void createZhuancheOrder() throws Exception {
        // Both rows are added before the screen opens so the type list can include them; they
        // share the number 72, car type 82 and the name the created order is checked for.
        server.Backend.add("carTypes", "{\"typeId\": 72, \"typeName\": \"商务型\", \"carTypeId\": 82, \"priceId\": 21, \"companyId\": 1}");
        server.Backend.add("zhuancheTypes", "{\"id\": 72, \"typeName\": \"商务型\", \"areaId\": 21, \"carTypeId\": 82, \"companyId\": 1}");
        FragmentActivity makeUp = openMakeUp("zhangsan", new Intent());
        makeUp.findViewById(R.id.business_zhuanche).performClick();
        AppRun.settle();
        View form = form(makeUp, ZhuancheFragment.class);
        pickTimeNow(form);
        form.findViewById(R.id.order_create).performClick();
        // With a time but no start, the start refusal shows.
        assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());
        pick(makeUp, form.findViewById(R.id.order_location), "宽窄巷子", 30.669400, 104.053700);
        pick(makeUp, form.findViewById(R.id.end_location), "成都东站", 30.629700, 104.141300);
        form.findViewById(R.id.order_create).performClick();
        // With start and end picked, the phone is the next field refused.
        assertEquals("请输入客户电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.order_phone)).setText("13912345678");
        ((EditText) form.findViewById(R.id.order_contact)).setText("周先生");
        AppRun.settle();
        // The fare for the type first selected is kept so the test can show that switching types
        // changes it.
        String first = ((TextView) form.findViewById(R.id.es_money_txt)).getText().toString();
        RecyclerView types = form.findViewById(R.id.type_recycler);
        // The first row is clicked and then the second; after settling, the fare must differ from
        // the first value read.
        types.getChildAt(0).performClick();
        types.getChildAt(1).performClick();
        AppRun.settle();
        String fare = ((TextView) form.findViewById(R.id.es_money_txt)).getText().toString();
        assertNotEquals(first, fare);

        String order = create(makeUp, form);
        assertTrue(order, order.contains("\"fromPlace\":\"宽窄巷子\"") && order.contains("\"toPlace\":\"成都东站\"")
                && order.contains("\"passengerName\":\"周先生\"") && order.contains("\"carTypeName\":\"商务型\"")
                && order.contains("\"budgetPay\":" + fare) && order.contains("\"fromSource\":\"司机补单\"")
                && order.contains("\"serviceType\":\"tangzu\"")); // a type the home list knows
        // Querying the passenger API by phone must return the typed name, so creating the order
        // also registered the customer.
        assertTrue(AppRun.fetch("api/passengers/v4/findone?phone=13912345678").contains("周先生"));
    }

    /** From an accepted voice order: only zhuanche, its customer's phone filled in (blacklisted: refused), the order linked to it. */
    @Test
    public void createFromVoiceOrder() throws Exception {
        // Only the id, the phone and the recording path are set; the path points at the local test
        // server's port.
        VoiceOrder voice = new VoiceOrder();
        voice.id = 303L;
        voice.passengerPhone = "13900000003";
        voice.httppath = "http://127.0.0.1:" + AppRun.port + "/voice/303.wav";
        FragmentActivity makeUp = openMakeUp("zhangsan", new Intent().putExtra("voiceOrder", voice));
        // When opened with a voice order, the business bar is hidden and only the zhuanche form is
        // used.
        assertEquals(View.GONE, makeUp.findViewById(R.id.business_con).getVisibility());
        View form = form(makeUp, ZhuancheFragment.class);
        // The voice order's phone is filled into the form on opening.
        assertEquals("13900000003", ((TextView) form.findViewById(R.id.order_phone)).getText().toString());
        pickTimeNow(form);
        pick(makeUp, form.findViewById(R.id.order_location), "天府广场", 30.657420, 104.065840);
        form.findViewById(R.id.order_create).performClick();
        // After a time and start are given, this number is refused at create as blacklisted; no
        // end is picked, and the later create still succeeds without one.
        assertEquals("该号码已被列入黑名单", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.order_phone)).setText("13900000001");
        // Settling after the new phone is typed lets the form fill that known customer's name,
        // which the order must carry.
        AppRun.settle();
        String order = create(makeUp, form);
        // The order links back to voice order 303.
        assertTrue(order, order.contains("\"voiceId\":303") && order.contains("\"passengerName\":\"王先生\""));
    }
}
