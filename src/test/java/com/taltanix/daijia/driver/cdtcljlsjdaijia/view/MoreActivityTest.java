/*
 * Checks which items the More grid lists for a driver and which screen each one starts. open logs
 * in and starts the More screen, and items reads every label from the adapter in order. The test
 * compares those labels with a fixed string, then clicks each cell and checks the queued intent
 * against a map from label to screen. Any label missing from that map must queue nothing.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.taltanix.daijia.driver.app.AppRun;
import com.taltanix.daijia.driver.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The More menu (job 44): the items the company settings and job types allow, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    private static GridView open(String account) throws Exception {
        AppRun.login(account, "123456");
        Activity more = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class));
        return (GridView) more.findViewById(R.id.grid_view);
    }

    private static List<String> items(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add((String) grid.getAdapter().getItem(i));
        }
        return out;
    }

    @Test
    public void moreMenuShowsTheAllowedItemsAndOpensTheirScreens() throws Exception {
        GridView grid = open("zhangsan");
        // Compared as one string, so both the set of labels and their order are checked.
        assertEquals("[我的消息, 操作指南, 收费标准, 帮助, 预约订单, 流水, 联系我们, 天气, 附近司机, 消息, 设置, 公里计费规则, 跑腿抢单池]",
                items(grid).toString());
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("我的消息", MessageActivity.class);
        screens.put("流水", LiuShuiActivity.class);
        screens.put("天气", WeatherActivity.class);
        screens.put("附近司机", NearDriverActivity.class);
        screens.put("消息", NoticeActivity.class);
        screens.put("公里计费规则", FeeChoiceActivity.class);
        // Clicks laid-out children by position, reading the label from the adapter at the same
        // index, so every cell must be a child of the grid.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String item = (String) grid.getAdapter().getItem(i);
            grid.getChildAt(i).performClick();
            Intent next = AppRun.next();
            Class<?> screen = screens.get(item);
            // The label is the failure message; for a label absent from the map both sides are
            // null, so the click must have queued no intent.
            assertEquals(item, screen == null ? null : screen.getName(), next == null ? null : next.getComponent().getClassName());
            // Only this target is also started, to check that its intent really builds that
            // activity.
            if (screen == LiuShuiActivity.class) {
                assertTrue(AppRun.start(next) instanceof LiuShuiActivity);
            }
        }
        // lisi drives no errands: no order pool.
        assertEquals(12, items(open("lisi")).size());
    }
}
