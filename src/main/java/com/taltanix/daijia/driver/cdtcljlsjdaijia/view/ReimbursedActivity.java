/*
 * The order id, order type and employ token are read from the starting intent only when submit
 * runs. The amount must parse as a number, and the memo is sent as typed. A reply code of 0 closes
 * the screen with a success toast. Another code, a status other than 200 or a failed call is shown
 * as a toast, and the form stays filled for another try.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;

import app.util3.ApiClient;
import app.util3.StringUtils;
import util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reimbursement (baoxiao) form for one finished order: amount and memo, sent with the order id and
 * business key the statement screen passes.
 */
public class ReimbursedActivity extends BaseActivity {

    private EditText moneyEdit;
    private EditText memoEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimbursed);
        setTranslucentStatus();
        moneyEdit = (EditText) findViewById(R.id.baoxiao_money);
        memoEdit = (EditText) findViewById(R.id.baoxiao_memo);
        findViewById(R.id.baoxiao_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String text = moneyEdit.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            ToastUtil.show(this, getString(R.string.input_amount));
            return;
        }
        double money;
        try {
            // "7" and "7.50" both parse; "7,50" does not and shows the amount error.
            money = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            ToastUtil.show(this, getString(R.string.input_right_amount));
            return;
        }
        // An intent without "orderId" sends 0.
        ApiClient.createService(ApiService.class).BaoXiao(getIntent().getStringExtra("employToken"),
                getIntent().getLongExtra("orderId", 0), getIntent().getStringExtra("orderType"), money,
                memoEdit.getText().toString()).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // Any status other than 200 falls back to the generic message for code -100, as a
                // failed call does.
                if (response.code() != 200) {
                    onFailure(null, null);
                } else if (response.body().code == 0) {
                    ToastUtil.show(ReimbursedActivity.this, getString(R.string.succeed));
                    finish();
                } else {
                    ToastUtil.show(ReimbursedActivity.this, ApiClient.getErrorMessage(ReimbursedActivity.this, response.body().code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(ReimbursedActivity.this, ApiClient.getErrorMessage(ReimbursedActivity.this, -100));
            }
        });
    }
}
