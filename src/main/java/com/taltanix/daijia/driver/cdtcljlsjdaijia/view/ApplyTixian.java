/*
 * Lets the driver withdraw part of the balance to a bank account. onCreate takes the driver's
 * profile from DriverApp, shows its balance and fills the bank, card and holder fields from that
 * profile. The apply button runs apply, which checks the amount against the same balance and sends
 * it with the three fields as edited. On success the balance held in the profile is lowered
 * locally and the screen closes. A server error code or a failed call is shown as a toast and the
 * screen stays open.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;

import app.util3.ApiClient;
import app.util3.StringUtils;
import util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Withdrawal (tixian) application: an amount up to the balance, paid to the bank account of the
 * driver's profile (editable here).
 */
public class ApplyTixian extends BaseActivity {

    private EditText moneyEdit;
    private EditText bankEdit;
    private EditText cardEdit;
    private EditText masterEdit;
    /**
     * The profile shared through DriverApp. Its virtual field holds the balance as a numeric
     * string, which is shown here and rewritten after a success.
     */
    private DriverInfo driverInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tixian);
        setTranslucentStatus();
        driverInfo = DriverApp.getInstance().getDriverInfo();
        ((TextView) findViewById(R.id.tixian_balance)).setText(driverInfo.virtual);
        moneyEdit = (EditText) findViewById(R.id.tixian_money_edit);
        bankEdit = (EditText) findViewById(R.id.tixian_bank);
        cardEdit = (EditText) findViewById(R.id.tixian_card);
        masterEdit = (EditText) findViewById(R.id.tixian_master);
        bankEdit.setText(driverInfo.bankName);
        cardEdit.setText(driverInfo.bankNo);
        masterEdit.setText(driverInfo.skrName);
        findViewById(R.id.tixian_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    private void apply() {
        String text = moneyEdit.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            ToastUtil.show(this, getString(R.string.input_amount));
            return;
        }
        double money;
        try {
            money = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            ToastUtil.show(this, getString(R.string.input_right_amount));
            return;
        }
        // The amount may equal the balance but not exceed it. virtual must parse as a number here,
        // and it still does after a success because it is rewritten in the same format.
        if (money > Double.parseDouble(driverInfo.virtual)) {
            ToastUtil.show(this, getString(R.string.over_balance));
            return;
        }
        // The edited bank, card and holder texts go only into the request; the profile keeps its
        // own values for them.
        ApiClient.createService(ApiService.class).applyEnchashment(driverInfo.employToken, money,
                bankEdit.getText().toString(), cardEdit.getText().toString(), masterEdit.getText().toString())
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        // Any HTTP status other than 200 is shown as the generic message for code
                        // -100, the same as a failed call.
                        if (response.code() != 200) {
                            onFailure(null, null);
                        } else if (response.body().code == 0) {
                            // The balance is lowered locally instead of being reloaded, and kept
                            // to two decimals: "120.50" less 20 gives "100.50".
                            driverInfo.virtual = String.format("%.2f", Double.parseDouble(driverInfo.virtual) - money);
                            driverInfo.updateBasic();
                            ToastUtil.show(ApplyTixian.this, getString(R.string.succeed));
                            finish();
                        } else {
                            ToastUtil.show(ApplyTixian.this, ApiClient.getErrorMessage(ApplyTixian.this, response.body().code));
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        ToastUtil.show(ApplyTixian.this, ApiClient.getErrorMessage(ApplyTixian.this, -100));
                    }
                });
    }
}
