/*
 * Drives ManuallyLocateActivity with no server started for the class: searching for a place and
 * picking it, and changing the city through CityActivity. A pick sets the activity's result, which
 * the test reads from its shadow. The city picker's result is handed back with receiveResult, as
 * the system would do.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.ContactItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking an address on the map screen, by search and after changing the city. */
@RunWith(RobolectricTestRunner.class)
public class ManuallyLocateActivityTest {

    private static Activity open() {
        // The hint extra is the prompt the screen opens with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManuallyLocateActivity.class)
                .putExtra("hint", "请选择出发地点");
        Activity locate = Robolectric.buildActivity(ManuallyLocateActivity.class, intent).setup().get();
        AppRun.settle();
        return locate;
    }

    /** A search finds the place in the place data; picking it answers its position, address and name. */
    @Test
    public void searchAndPick() {
        Activity locate = open();
        ((EditText) locate.findViewById(R.id.location_search)).setText("火车站");
        // Settling lets the search started by the typed text finish; exactly one match is
        // expected.
        AppRun.settle();
        ListView list = (ListView) locate.findViewById(R.id.listposition);
        assertEquals(1, list.getAdapter().getCount());
        // A null view with position 0 clicks the first match.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(locate).getResultCode());
        // The result carries the place name as "business", its address as "detail" and its
        // position as "lat".
        Intent result = shadowOf(locate).getResultIntent();
        assertEquals("成都火车站", result.getStringExtra("business"));
        assertEquals("成都市金牛区二环路北二段", result.getStringExtra("detail"));
        assertEquals(30.6963, result.getDoubleExtra("lat", 0), 1e-6);
    }

    /** The city picker lists the cities under letter headers; the picked city moves the map there. */
    @Test
    public void changeCity() {
        Activity locate = open();
        locate.findViewById(R.id.city_container).performClick();
        Intent open = AppRun.next();
        Activity city = Robolectric.buildActivity(CityActivity.class, open).setup().get();
        ListView cities = (ListView) city.findViewById(R.id.city_list);
        // Row 0 is a letter header (item type 1) and row 1 is the first city under it.
        ContactItem header = (ContactItem) cities.getAdapter().getItem(0);
        ContactItem beijing = (ContactItem) cities.getAdapter().getItem(1);
        assertEquals("B", header.getSortLetter());
        assertEquals(1, header.getItemType());
        assertEquals("北京市", beijing.getName());
        // Position 1 picks the city, not the header.
        cities.performItemClick(null, 1, 1);
        assertTrue(city.isFinishing());

        // Hands CityActivity's result back to the map screen under the intent that started the
        // picker.
        shadowOf(locate).receiveResult(open, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        AppRun.settle();
        assertEquals("北京市", ((TextView) locate.findViewById(R.id.city_name)).getText().toString());
        assertEquals("已切换到北京市", ShadowToast.getTextOfLatestToast());
    }
}
