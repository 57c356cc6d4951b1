package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.register;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.BaseActivity;

import app.util3.ApiClient;
import app.util3.AppUtil;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.ToastUtil;

/**
 * Driver registration (apply to drive): opened from the login screen with the last fix in the
 * extras "lat" and "lng". The company is the one the server finds for that point (getCompany);
 * the form is sent to employApply.
 */
public class RegisterActivity extends BaseActivity {

    private EditText nameView;
    private RadioGroup sexGroup;
    private EditText ageView;
    private EditText idcardView;
    private EditText mobileView;
    private EditText passwordView;
    private EditText licenseTimeView;
    private EditText recommendView;
    private double lat;
    private double lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTranslucentStatus();
        // Missing extras read as 0, so the company is then looked up for the point 0, 0.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        nameView = (EditText) findViewById(R.id.reg_name);
        sexGroup = (RadioGroup) findViewById(R.id.reg_sex);
        ageView = (EditText) findViewById(R.id.reg_age);
        idcardView = (EditText) findViewById(R.id.reg_idcard);
        mobileView = (EditText) findViewById(R.id.reg_mobile);
        passwordView = (EditText) findViewById(R.id.reg_password);
        licenseTimeView = (EditText) findViewById(R.id.reg_license_time);
        recommendView = (EditText) findViewById(R.id.reg_recommend);
        findViewById(R.id.reg_submit).setOnClickListener(v -> submit());
    }

    /** Finds the company for the fix, then sends the application to it. */
    private void submit() {
        // The progress spans both calls. Every path dismisses it except getCompany's success,
        // which leaves it up for apply.
        showProgress(false);
        ApiClient.createService(ApiService.class).getCompany("", lat, lng).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A non-200 answer is handled like a network failure and shows the generic error
                // for -100.
                if (response.code() != 200) {
                    onFailure(call, null);
                } else if (response.body().code == 0) {
                    // data holds the company id that the application is sent to.
                    apply(response.body().data.getAsLong());
                } else {
                    // A server-refused lookup shows the server's own message, and the form stays
                    // as typed.
                    dismissProgress();
                    ToastUtil.show(RegisterActivity.this, response.body().message);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                dismissProgress();
                ToastUtil.show(RegisterActivity.this, ApiClient.getErrorMessage(RegisterActivity.this, -100));
            }
        });
    }

    private void apply(long companyId) {
        // Any checked id but the female button, including none checked, sends the male string.
        String sex = getString(sexGroup.getCheckedRadioButtonId() == R.id.reg_female ? R.string.reg_female : R.string.reg_male);
        // The parts go in the order employApply declares them. udId ties the application to this
        // device.
        ApiClient.createService(ApiService.class).employApply(
                part("mobile", mobileView), part("idcard", idcardView), part("password", passwordView),
                MultipartBody.Part.createFormData("udId", AppUtil.getDeviceUdid(this)),
                MultipartBody.Part.createFormData("companyId", String.valueOf(companyId)),
                part("name", nameView), part("recommendPhone", recommendView), part("age", ageView),
                MultipartBody.Part.createFormData("sex", sex), part("initialLicenseTime", licenseTimeView))
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        dismissProgress();
                        if (response.code() != 200) {
                            onFailure(call, null);
                        } else if (response.body().code == 0) {
                            // Only on success is the screen closed. On a refused code the form
                            // stays filled for another try.
                            ToastUtil.show(RegisterActivity.this, getString(R.string.reg_success));
                            finish();
                        } else {
                            ToastUtil.show(RegisterActivity.this, response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        dismissProgress();
                        ToastUtil.show(RegisterActivity.this, ApiClient.getErrorMessage(RegisterActivity.this, -100));
                    }
                });
    }

    /**
     * Text is trimmed. An empty field is still sent, as an empty part.
     */
    private static MultipartBody.Part part(String name, EditText field) {
        return MultipartBody.Part.createFormData(name, field.getText().toString().trim());
    }
}
