package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.JingInfo;

import app.util3.PhoneUtil;
import app.util3.StringUtils;
import util.ToastUtil;

/**
 * Fills in one point of a freight order (start, end or a waypoint, extra "pos"): the address picked
 * on the map, the contact and the phone there. The point comes and goes back as extra "jingInfo".
 */
public class FreightFillMsg extends BaseActivity {
    private static final int REQUEST_LOCATE = 1;
    private static final int REQUEST_CONTACT = 2;

    private JingInfo jingInfo;
    private Button addrBtn;
    private EditText contactEdit;
    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freight_fill_msg);
        // With no point passed in, a blank one is filled in.
        jingInfo = (JingInfo) getIntent().getSerializableExtra("jingInfo");
        if (jingInfo == null) {
            jingInfo = new JingInfo();
        }
        String pos = getIntent().getStringExtra("pos");
        // Any pos other than "start" or "end" is a waypoint. The same text is the title, the map's
        // hint, and the address button's label until a place is picked.
        String hint = getString("start".equals(pos) ? R.string.choice_start : "end".equals(pos) ? R.string.choice_end : R.string.input_jing);
        ((TextView) findViewById(R.id.fill_title)).setText(hint);
        addrBtn = (Button) findViewById(R.id.fill_addr);
        contactEdit = (EditText) findViewById(R.id.fill_contact);
        phoneEdit = (EditText) findViewById(R.id.fill_phone);
        addrBtn.setText(StringUtils.isNotEmpty(jingInfo.address) ? jingInfo.address : hint);
        contactEdit.setText(jingInfo.contacts);
        phoneEdit.setText(jingInfo.phone);

        findViewById(R.id.fill_back).setOnClickListener(v -> finish());
        addrBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this, ManuallyLocateActivity.class);
            intent.putExtra("hint", hint);
            startActivityForResult(intent, REQUEST_LOCATE);
        });
        findViewById(R.id.fill_contact_book).setOnClickListener(v -> PhoneUtil.pickContactFromActivity(this, REQUEST_CONTACT));
        findViewById(R.id.fill_ok).setOnClickListener(v -> {
            // A point without a place cannot be routed; contact and phone are checked by the order form.
            // No place is 0 or the location SDK's 4.9E-324 (a start from an unknown position).
            if (StringUtils.isEmpty(jingInfo.address) || Math.abs(jingInfo.lat) < 1e-9 || Math.abs(jingInfo.lng) < 1e-9) {
                ToastUtil.show(this, getString(R.string.please_choice_addr));
                return;
            }
            // Contact and phone are read only on OK. Backing out returns no point, and the result
            // stays RESULT_CANCELED.
            jingInfo.contacts = contactEdit.getText().toString().trim();
            jingInfo.phone = phoneEdit.getText().toString().trim();
            Intent data = new Intent();
            data.putExtra("jingInfo", jingInfo);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the point as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_LOCATE) {
            // A missing lat or lng reads 0, which the OK check then refuses.
            jingInfo.lat = data.getDoubleExtra("lat", 0);
            jingInfo.lng = data.getDoubleExtra("lng", 0);
            // The place name reads better than the street address, as on the errand form.
            jingInfo.address = StringUtils.isNotEmpty(data.getStringExtra("business")) ? data.getStringExtra("business") : data.getStringExtra("detail");
            addrBtn.setText(jingInfo.address);
        } else if (requestCode == REQUEST_CONTACT) {
            // A contact that cannot be read leaves both fields unchanged.
            PhoneUtil.ContactInfo contact = PhoneUtil.getContactFromResult(this, resultCode, data);
            if (contact != null) {
                contactEdit.setText(contact.name);
                phoneEdit.setText(contact.phone);
            }
        }
    }
}
