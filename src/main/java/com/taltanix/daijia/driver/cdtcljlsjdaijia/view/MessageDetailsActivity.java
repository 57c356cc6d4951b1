/*
 * Sets the message-details layout, binds its views and applies the translucent status bar;
 * initData is empty, so the screen shows only the static layout.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.taltanix.daijia.driver.app.R;

public class MessageDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);

        setTranslucentStatus();

        initData();
    }

    protected void initData() {

    }
}
