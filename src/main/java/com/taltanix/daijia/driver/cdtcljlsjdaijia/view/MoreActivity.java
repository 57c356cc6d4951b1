/*
 * Builds the label list for the "more" grid and hands it to MoreAdapter. Some entries appear only
 * when a server setting allows them, and one also depends on the driver's job type. Labels are
 * added in display order, so an optional entry that is left out shifts the positions of every
 * later one.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.SettingInfo;

import app.adapter.MoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity {

    @BindView(R.id.grid_view)
    GridView gridView;

    private MoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);

        setTranslucentStatus();

        initData();

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.more_message));
        items.add(getString(R.string.more_operation));
        items.add(getString(R.string.more_fees));
        items.add(getString(R.string.more_help));
        items.add(getString(R.string.yuyue_order));
        // Each optional entry calls SettingInfo.findOne() again rather than reusing a single
        // result.
        if (SettingInfo.findOne().insurancesShow) {
            items.add(getString(R.string.more_flow));  //流水
        }
        items.add(getString(R.string.more_contact2));
        items.add(getString(R.string.more_weather));
        items.add(getString(R.string.near_driver));
        items.add(getString(R.string.notice_title)); //消息
        items.add(getString(R.string.more_setting));
        if (SettingInfo.findOne().allowPayRule) {
            items.add(getString(R.string.cus_calc)); //公里计费规则
        }
        // Both conditions are needed: the driver's job type string must contain "paotui" and the
        // ptOrderPool setting must be on.
        if (DriverApp.getInstance().getDriverInfo().driverJobType.contains("paotui") && SettingInfo.findOne().ptOrderPool) {
            items.add(getString(R.string.pt_order_pool)); //跑腿抢单池
        }
        adapter = new MoreAdapter(MoreActivity.this);
        adapter.setItems(items);
        gridView.setAdapter(adapter);

    }

    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the grid each time the screen starts again; the label list itself is built only
        // in onCreate.
        adapter.notifyDataSetChanged();
    }
}
