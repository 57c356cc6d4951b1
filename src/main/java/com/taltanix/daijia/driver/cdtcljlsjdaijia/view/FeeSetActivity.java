/*
 * onCreate builds the rule from the "jsonStr" extra or creates a new one. It fills the shared
 * fields from the rule's first time window and adds one row per window through addSlot. save reads
 * row i back into window i, copies the shared mileage and waiting fields into every window,
 * serialises the whole rule with Gson and hands the save or update call to send. The delete button
 * also goes through send. The screen closes only when the server answers with code 0.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CalcRuleBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;

import app.util3.ApiClient;
import app.util3.StringUtils;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Creates or edits one of the driver's fee rules. With the extra "jsonStr" (a CalcRuleBean as JSON)
 * the rule is edited or deleted, otherwise a new one is made. Each time window has its own start,
 * end and starting price; the mileage and waiting terms are the same for every window.
 */
public class FeeSetActivity extends BaseActivity {

    private CalcRuleBean rule;
    private EditText nameEdit, qblcEdit, djglUnitEdit, djglCostEdit, mfdhsjEdit, dhsjUnitEdit, dhsjCostEdit;
    private LinearLayout slotCon;
    /**
     * The rows are kept in the same order as rule.chargeStartTimes, so index i in one list matches
     * index i in the other. addSlot is the only place rows are added, and the add button appends
     * the window to the rule first.
     */
    private final List<View> slotViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_set);
        setTranslucentStatus();
        nameEdit = (EditText) findViewById(R.id.rule_name_edit);
        qblcEdit = (EditText) findViewById(R.id.qblc_edit);
        djglUnitEdit = (EditText) findViewById(R.id.djgl_unit_edit);
        djglCostEdit = (EditText) findViewById(R.id.djgl_cost_edit);
        mfdhsjEdit = (EditText) findViewById(R.id.mfdhsj_edit);
        dhsjUnitEdit = (EditText) findViewById(R.id.dhsj_unit_edit);
        dhsjCostEdit = (EditText) findViewById(R.id.dhsj_cost_edit);
        slotCon = (LinearLayout) findViewById(R.id.slot_con);

        String json = getIntent().getStringExtra("jsonStr");
        boolean editing = json != null;
        rule = editing ? new Gson().fromJson(json, CalcRuleBean.class) : new CalcRuleBean();
        // At least one window is needed because the shared fields are read from the first window
        // and shown as its values.
        if (rule.chargeStartTimes == null || rule.chargeStartTimes.isEmpty()) {
            rule.chargeStartTimes = new ArrayList<>();
            rule.chargeStartTimes.add(new PriceInfo());
        }
        ((TextView) findViewById(R.id.title)).setText(editing ? R.string.edit_rule : R.string.add_rule);
        // Delete is offered only when editing, so deleteMyArea is called only with the id of a
        // rule loaded from JSON.
        findViewById(R.id.delete).setVisibility(editing ? View.VISIBLE : View.GONE);
        nameEdit.setText(rule.name);
        PriceInfo first = rule.chargeStartTimes.get(0);
        qblcEdit.setText(String.valueOf(first.qblc));
        djglUnitEdit.setText(String.valueOf(first.djglUnit));
        djglCostEdit.setText(String.valueOf(first.djglCost));
        mfdhsjEdit.setText(String.valueOf(first.mfdhsj));
        dhsjUnitEdit.setText(String.valueOf(first.dhsjUnit));
        dhsjCostEdit.setText(String.valueOf(first.dhsjCost));
        for (PriceInfo info : rule.chargeStartTimes) {
            addSlot(info);
        }

        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.add_slot).setOnClickListener(v -> {
            PriceInfo info = new PriceInfo();
            // The new window is added to the rule before its row, which keeps both lists the same
            // length for save.
            rule.chargeStartTimes.add(info);
            addSlot(info);
        });
        findViewById(R.id.save).setOnClickListener(v -> save(editing));
        findViewById(R.id.delete).setOnClickListener(v -> send(ApiClient.createService(ApiService.class)
                .deleteMyArea(rule.id, DriverApp.getInstance().getDriverInfo().employToken)));
    }

    private void addSlot(PriceInfo info) {
        View row = getLayoutInflater().inflate(R.layout.fee_set_slot, slotCon, false);
        ((EditText) row.findViewById(R.id.start_time)).setText(String.format("%02d:%02d", info.startHour, info.startMinute));
        ((EditText) row.findViewById(R.id.end_time)).setText(String.format("%02d:%02d", info.endHour, info.endMinute));
        ((EditText) row.findViewById(R.id.slot_cost)).setText(String.valueOf(info.cost));
        slotCon.addView(row);
        slotViews.add(row);
    }

    private void save(boolean editing) {
        if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.show(this, getString(R.string.input_rule_name));
            return;
        }
        // Each window is written in place. If a later row fails, the earlier windows stay changed
        // in memory, but nothing is sent.
        for (int i = 0; i < slotViews.size(); i++) {
            View row = slotViews.get(i);
            int[] start = parseTime(((EditText) row.findViewById(R.id.start_time)).getText().toString());
            int[] end = parseTime(((EditText) row.findViewById(R.id.end_time)).getText().toString());
            if (start == null || end == null) {
                ToastUtil.show(this, getString(R.string.time_format));
                return;
            }
            PriceInfo info = rule.chargeStartTimes.get(i);
            info.startHour = start[0];
            info.startMinute = start[1];
            info.endHour = end[0];
            info.endMinute = end[1];
            try {
                info.cost = number((EditText) row.findViewById(R.id.slot_cost));
                // The shared fields are parsed again for each window and written into every
                // window, so all windows carry the same mileage and waiting terms after a save.
                info.qblc = number(qblcEdit);
                info.djglUnit = number(djglUnitEdit);
                info.djglCost = number(djglCostEdit);
                // Whole-minute fields are truncated by the cast: "2.7" becomes 2.
                info.mfdhsj = (int) number(mfdhsjEdit);
                info.dhsjUnit = (int) number(dhsjUnitEdit);
                info.dhsjCost = number(dhsjCostEdit);
            } catch (NumberFormatException e) {
                ToastUtil.show(this, getString(R.string.input_right_amount));
                return;
            }
        }
        rule.name = nameEdit.getText().toString().trim();
        String area = new Gson().toJson(rule);
        String token = DriverApp.getInstance().getDriverInfo().employToken;
        ApiService apiService = ApiClient.createService(ApiService.class);
        // editing picks updateMyArea over saveMyArea; both calls take the rule as JSON together
        // with the driver's token.
        send(editing ? apiService.updateMyArea(area, token) : apiService.saveMyArea(area, token));
    }

    /** "H:mm" into {hour, minute}; null when it is not a time of day. */
    private static int[] parseTime(String text) {
        // "8:05" gives {8, 5}. "24:00" and "8:60" are out of range and "8:05:00" has three parts,
        // so all three give null. Text without a colon fails on parts[1], and the catch returns
        // null.
        String[] parts = text.trim().split(":");
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            return parts.length == 2 && hour >= 0 && hour < 24 && minute >= 0 && minute < 60 ? new int[]{hour, minute} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double number(EditText edit) {
        String text = edit.getText().toString().trim();
        // An empty field counts as 0; any other text must parse as a double, or
        // NumberFormatException reaches the caller.
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** Sends the save, update or delete; the screen closes once the server has taken it. */
    private void send(Call<NormalBody> call) {
        // The progress shown here is dismissed on every path of the callback.
        showProgress(false);
        call.enqueue(new retrofit2.Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                dismissProgress();
                NormalBody body = response.body();
                // A missing body or a status other than 200 is shown as the generic message for
                // code -100.
                if (response.code() != 200 || body == null) {
                    onFailure(call, null);
                } else if (body.code == 0) {
                    ToastUtil.show(FeeSetActivity.this, getString(R.string.succeed));
                    finish();
                } else {
                    ToastUtil.show(FeeSetActivity.this, ApiClient.getErrorMessage(FeeSetActivity.this, body.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                dismissProgress();
                ToastUtil.show(FeeSetActivity.this, ApiClient.getErrorMessage(FeeSetActivity.this, -100));
            }
        });
    }
}
