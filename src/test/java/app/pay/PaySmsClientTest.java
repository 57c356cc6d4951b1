/*
 * Drives PaySmsClient end to end against a local server that is started once for the whole class.
 * Each test sends an SMS code request for a trade and lets pending work settle. It then inspects
 * the messages the client posted, the latest toast and the payment dialog. server.SmsPay.paid
 * decides whether the trade is answered as paid; it is reset after every test, so the unpaid
 * answer is the default.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.taltanix.daijia.driver.app.AppRun;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pay.model.BaseResponse;
import pay.model.OrderRequest;

/** The SMS payment client against the billing stand-in (a route of the backend stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySmsClientTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    @After
    public void unpaidAgain() {
        server.SmsPay.paid = false;
    }

    /**
     * Collects copies of handled messages. Message.obtain(msg) is needed because the looper
     * recycles a message after dispatch, which clears the original's fields.
     */
    private final List<Message> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            results.add(Message.obtain(msg));
        }
    };

    /**
     * Steps shared by both tests: the credentials are set before sendSmsCode, and settle runs
     * before the caller asserts. The second test expects trade T2 to come back with order number
     * PT2.
     */
    private PaySmsClient pay(Activity activity, String trade) {
        PaySmsClient client = PaySmsClient.getInstance(activity);
        client.setAppCredentials("app1", "key1");
        client.sendSmsCode(activity, "PC1", "13800000000", handler, trade);
        AppRun.settle();
        return client;
    }

    @Test
    public void billingServiceAnswersUnpaid() {
        // The unpaid case expects exactly one message: what 294, carrying a BaseResponse with
        // res_code 402. It also expects the failure toast and a payment dialog that is no longer
        // showing.
        pay(Robolectric.setupActivity(Activity.class), "T1");
        assertEquals(1, results.size());
        assertEquals(294, results.get(0).what);
        assertEquals(402, ((BaseResponse) results.get(0).obj).getRes_code());
        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void codeButtonCountsDownThenPaysWhenTheTestSetsPaid() {
        // This is set before pay(), so the server answers this trade as paid when the payment is
        // confirmed.
        server.SmsPay.paid = true;
        PayCallback callback = pay(Robolectric.setupActivity(Activity.class), "T2").callback;
        Button code = callback.codeButton;
        // Straight after sending, the code button shows a countdown in seconds and stays disabled.
        assertTrue(code.getText().toString().matches("\\d+秒"));
        assertFalse(code.isEnabled());

        // The real timer is cancelled so the test can drive the ticks itself. A CountdownTask
        // started at 2 shows 1 after its first run. After its second run it shows the re-request
        // text and enables the button again.
        callback.countdownTimer.cancel();
        CountdownTask tick = new CountdownTask(callback, 2);
        tick.run();
        AppRun.settle();
        assertEquals("1秒", code.getText().toString());
        tick.run();
        AppRun.settle();
        assertEquals("重新获取", code.getText().toString());
        assertTrue(code.isEnabled());

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(dialog, "")).setText("123456");
        find(dialog, "确认支付").performClick();
        AppRun.settle();
        // The success message is the first entry in results, so sending the code posted nothing to
        // the handler. Its what is 0x124 and its object is the OrderRequest.
        assertEquals(0x124, results.get(0).what);
        assertEquals("PT2", ((OrderRequest) results.get(0).obj).getOrder_no());
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
    }

    /** The button with the text, or (text "") the code field. */
    private static View find(View view, String text) {
        // Depth-first search of the view tree that returns the first match. An empty text matches
        // any EditText; any other text matches a Button with exactly that text.
        if (text.isEmpty() ? view instanceof EditText
                : view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when nothing in this subtree matches, so the caller moves on to the next
        // child.
        return null;
    }
}
