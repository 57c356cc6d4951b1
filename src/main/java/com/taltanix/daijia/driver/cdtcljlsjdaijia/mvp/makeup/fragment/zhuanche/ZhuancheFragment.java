/*
 * Builds the zhuanche make-up form and keeps its values in fields: start and end points, phone,
 * passenger, chosen type, route minutes and kilometres, and the latest fare estimate. Edits start
 * server work through ZhuanchePresenter: a full 11-character phone triggers a passenger lookup,
 * and a new start or end point passes all four coordinates to the presenter. The presenter reports
 * back through the View methods, and each new type list or mileage re-runs the estimate. submit
 * checks the form in a fixed order and creates the order only when every check passes.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanche;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.base.RxLazyFragment;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.WorkActivity;

import app.adapter.ZcTypeAdapter;
import app.base.SubscriptionManager;
import app.util3.StringUtils;
import util.ToastUtil;

import java.util.List;

/**
 * 补单 -- 专车. With the argument "voiceOrder" (an accepted voice order) the customer's phone is
 * filled in from it and the order carries the voice order's id and recording. There is no zhuanche
 * flow screen: a created order joins the order list of the home screen.
 */
public class ZhuancheFragment extends RxLazyFragment implements ZhuancheContract.View {

    private Button orderTimeBtn, orderLocBtn, endLocBtn;
    private EditText orderPhone, orderContactEdit;
    private TextView mileageText, about, esMoneyText, unitText;
    private View esMoneyCon, loadingCashContainer;
    private ImageView loadingCashImg;
    private AnimationDrawable loadingAnimation;

    private ZhuanchePresenter presenter;
    private ZcTypeAdapter typeAdapter;
    private VoiceOrder voiceOrder;
    private PassengerBean passenger;
    private EsMoneyResult esMoneyResult;
    private Long orderTime;
    private String passengerPhone;
    private String startAddress, endAddress;
    private double startLat, startLng, endLat, endLng;
    private double mileage;
    private int minutes;

    @Override
    public int getLayoutId() {
        return R.layout.order_make_up_zhuanche_frame;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderTimeBtn = findView(R.id.order_time);
        orderPhone = findView(R.id.order_phone);
        orderContactEdit = findView(R.id.order_contact);
        orderLocBtn = findView(R.id.order_location);
        endLocBtn = findView(R.id.end_location);
        mileageText = findView(R.id.mileage_txt);
        esMoneyCon = findView(R.id.es_money_con);
        about = findView(R.id.about);
        esMoneyText = findView(R.id.es_money_txt);
        unitText = findView(R.id.unit);
        loadingCashContainer = findView(R.id.loading_cash_container);
        loadingCashImg = findView(R.id.loading_cash);
        RecyclerView typeRecycler = findView(R.id.type_recycler);
        typeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new ZcTypeAdapter(getActivity());
        // A change of car type re-runs the fare estimate.
        typeAdapter.setOnTypeChanged(this::estimate);
        typeRecycler.setAdapter(typeAdapter);

        presenter = new ZhuanchePresenter(getActivity(), this);
        // Types load before the phone watcher and voice-order phone are set up; estimate skips its
        // call while no type is selected.
        presenter.loadTypes();
        orderPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passengerPhone = s.toString();
                // Lookup and estimate run only at exactly 11 characters, but passengerPhone
                // follows every edit, so later estimates use the current text.
                if (passengerPhone.length() == 11) {
                    presenter.queryPassenger(passengerPhone);
                    estimate();
                }
            }
        });
        // Without a location fix the start stays null and submit asks for a start point.
        BDLocation location = DriverApp.getInstance().getBaiduLocation();
        if (location != null) {
            // The fallback is the "choose start" text, which submit treats the same as no start
            // chosen.
            startAddress = AppConfig.getInstance().getDecryptedString("lastAddr", getString(R.string.choice_start));
            startLat = location.getLatitude();
            startLng = location.getLongitude();
            orderLocBtn.setText(startAddress);
        }
        orderTimeBtn.setOnClickListener(v -> presenter.pickTime(orderTimeBtn));
        // Request codes 16 (start) and 17 (end) are told apart in onActivityResult.
        orderLocBtn.setOnClickListener(v -> locate(getString(R.string.choice_start_position), 16));
        endLocBtn.setOnClickListener(v -> locate(getString(R.string.please_choice_end), 17));
        findView(R.id.order_create).setOnClickListener(v -> submit());

        voiceOrder = getArguments() == null ? null : (VoiceOrder) getArguments().getSerializable("voiceOrder");
        if (voiceOrder != null) {
            // setText fires the watcher, so an 11-digit phone from the voice order starts the
            // passenger lookup at once.
            orderPhone.setText(voiceOrder.passengerPhone);
        }
    }

    private void locate(String hint, int requestCode) {
        Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
        intent.putExtra("hint", hint);
        startActivityForResult(intent, requestCode);
    }

    /** The first type the driver marked; the first in the list is marked when the types arrive. */
    private ZCAndPTType selectedType() {
        // Returns null when the list is empty or no type is marked.
        for (ZCAndPTType type : typeAdapter.getTypeList()) {
            if (type.isSelected) {
                return type;
            }
        }
        return null;
    }

    private void estimate() {
        ZCAndPTType type = selectedType();
        if (type != null) {
            // minutes and mileage stay 0 until showMileage has run, so early estimates use no
            // route.
            presenter.estimateFee(type, minutes, mileage, passengerPhone);
        }
    }

    private void submit() {
        String phone = orderPhone.getText().toString();
        String name = orderContactEdit.getText().toString();
        ZCAndPTType type = selectedType();
        // The time check compares the button's label with the placeholder, so the time counts as
        // chosen once the label changes.
        if (orderTimeBtn.getText().toString().equals(getString(R.string.order_time))) {
            ToastUtil.show(getActivity(), getString(R.string.choice_time));
        } else if (startAddress == null || startAddress.equals(getString(R.string.choice_start))) {
            ToastUtil.show(getActivity(), getString(R.string.please_choice_start));
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(getActivity(), getString(R.string.input_user_phone));
        } else if (passenger != null && passenger.inBlackList) {
            ToastUtil.show(getActivity(), getString(R.string.black_list_phone));
        } else if (phone.length() < 11 || !phone.matches("[0-9]+")) {
            ToastUtil.show(getActivity(), getString(R.string.input_legal_phone));
        } else if (name.length() > 16) {
            ToastUtil.show(getActivity(), getString(R.string.max_16));
        } else if (type == null) {
            ToastUtil.show(getActivity(), getString(R.string.no_zhuanche_type));
        } else {
            // With no chosen time the order is for now, and with no estimate the budget is 0.0.
            presenter.createOrder(passenger, phone, name, orderTime == null ? System.currentTimeMillis() : orderTime,
                    startAddress, startLat, startLng, endAddress, endLat, endLng, type,
                    esMoneyResult == null ? 0.0 : esMoneyResult.money, minutes, mileage, esMoneyResult,
                    voiceOrder == null ? null : voiceOrder.id, voiceOrder == null ? null : voiceOrder.httppath);
        }
    }

    @Override
    public SubscriptionManager getSubscriptions() {
        return subscriptions;
    }

    @Override
    public void showTypes(List<ZCAndPTType> types) {
        // An empty list shows a toast but is still set; the following estimate then finds no type
        // and does nothing.
        if (types.isEmpty()) {
            ToastUtil.show(getActivity(), getString(R.string.no_zhuanche_type));
        } else {
            types.get(0).isSelected = true;
        }
        typeAdapter.setTypeList(types);
        estimate();
    }

    @Override
    public void showPassenger(PassengerBean passenger) {
        this.passenger = passenger;
        // A null passenger keeps whatever contact name was typed.
        if (passenger != null) {
            orderContactEdit.setText(passenger.passengerName);
        }
    }

    @Override
    public void showEsMoney(EsMoneyResult result) {
        esMoneyResult = result;
        esMoneyCon.setVisibility(View.VISIBLE);
        esMoneyText.setText(String.valueOf(result.money));
        // An end point counts only when both coordinates are non-zero; with no end chosen the
        // "about" label is hidden and the starting-price unit is used.
        boolean toEnd = endLat != 0 && endLng != 0;
        about.setVisibility(toEnd ? View.VISIBLE : View.GONE);
        about.setText(getString(R.string.da_yue));
        unitText.setText(getString(toEnd ? R.string.yuan : R.string.yuan_qi));
    }

    @Override
    public void showMileage(Double kilometre, int minutes) {
        mileage = kilometre;
        this.minutes = minutes;
        mileageText.setVisibility(View.VISIBLE);
        mileageText.setText(getString(R.string.da_yue) + kilometre + getString(R.string.gongli2));
        estimate();
    }

    @Override
    public void setOrderTime(Long orderTime) {
        this.orderTime = orderTime;
    }

    @Override
    public void showLoading() {
        // Any earlier animation is stopped before the spinner drawable is set again, and the old
        // estimate is hidden while loading.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        esMoneyCon.setVisibility(View.GONE);
        loadingCashContainer.setVisibility(View.VISIBLE);
        loadingCashImg.setImageResource(R.drawable.b_spinner);
        loadingAnimation = (AnimationDrawable) loadingCashImg.getDrawable();
        loadingAnimation.start();
    }

    @Override
    public void hideLoading() {
        // The container is hidden only if an animation was ever started.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingCashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isLoading() {
        return loadingAnimation != null && loadingAnimation.isRunning();
    }

    @Override
    public void onOrderCreated(Long orderId) {
        // The new id is not used; the home screen is brought forward, screens above it are
        // cleared, and this activity closes.
        Intent intent = new Intent(getActivity(), WorkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes change nothing.
        if (resultCode != Activity.RESULT_OK || (requestCode != 16 && requestCode != 17)) {
            return;
        }
        // The business name is preferred over the detailed address.
        String address = StringUtils.isNotEmpty(data.getStringExtra("business")) ? data.getStringExtra("business")
                : data.getStringExtra("detail");
        if (requestCode == 16) {
            // Missing coordinates become 0.0; an empty address keeps the previous text while the
            // coordinates are replaced.
            startLat = data.getDoubleExtra("lat", 0.0);
            startLng = data.getDoubleExtra("lng", 0.0);
            startAddress = StringUtils.isNotEmpty(address) ? address : startAddress;
            orderLocBtn.setText(startAddress);
        } else {
            endLat = data.getDoubleExtra("lat", 0.0);
            endLng = data.getDoubleExtra("lng", 0.0);
            endAddress = StringUtils.isNotEmpty(address) ? address : endAddress;
            endLocBtn.setText(endAddress);
        }
        // All four coordinates are sent even when only one end changed; an end not yet chosen is
        // passed as 0.
        presenter.updateLocation(startLat, startLng, endLat, endLng);
    }
}
