/*
 * Checks that DeviceInfo.fillDeviceInfo stores the whole device description under the single key
 * deviceInfo, as a JSON string that the test parses to read each field.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoTest {

    @Test
    public void deviceInfoGoesIntoTheMapAsOneJsonValue() throws Exception {
        HashMap<String, String> attributes = new HashMap<>();
        DeviceInfo.fillDeviceInfo(RuntimeEnvironment.getApplication(), attributes);
        JSONObject info = new JSONObject(attributes.get("deviceInfo"));
        assertEquals("Android", info.getString("os"));
        assertEquals("Android", info.getString("sdkType"));
        // The resolution is two integers joined by *, for example 480*800.
        assertTrue(info.getString("resolution").matches("\\d+\\*\\d+"));
        // The test expects the label 2G/3G for the test environment's network state.
        assertEquals("2G/3G", info.getString("networkType"));
    }
}
