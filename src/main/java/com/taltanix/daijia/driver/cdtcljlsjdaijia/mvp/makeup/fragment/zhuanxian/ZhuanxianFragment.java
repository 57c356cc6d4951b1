/*
 * Collects a zhuanxian make-up order and sends it through ZhuanxianPresenterImpl. Loading starts
 * with the routes: showRoute asks for that route's price, showVehicleTypes selects the first type,
 * and money() recomputes the shown price whenever the price, the type or the head count changes. A
 * phone of exactly 11 characters starts a passenger lookup. submit checks the form in a fixed
 * order, and when the stored passenger doesn't match the phone it asks the presenter for one by
 * company instead of sending the order. Start and end points come back from the manual locate
 * screen in onActivityResult.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanxian;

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

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianPrice;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianRoute;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.base.RxLazyFragment;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx.ZXFlowActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.ManuallyLocateActivity;

import app.adapter.BusinessTypeAdapter;
import app.base.SubscriptionManager;
import app.util3.StringUtils;
import util.ToastUtil;

import java.util.List;

/**
 * 补单 -- 专线: an order on the driver's line, as pinche (priced per seat), baoche or jihuo. An
 * unknown customer is created before the order; the created order opens its flow screen.
 */
public class ZhuanxianFragment extends RxLazyFragment implements ZhuanxianContract.ZhuanxianView {

    private Button orderTimeBtn, orderLocBtn, endLocBtn;
    private EditText orderPhone, orderContactEdit, peopleEdit;
    private TextView routeText, esMoneyText;
    private View esMoneyCon, loadingCashContainer;
    private ImageView loadingCashImg;
    private AnimationDrawable loadingAnimation;

    private ZhuanxianPresenterImpl presenter;
    private BusinessTypeAdapter typeAdapter;
    /**
     * Set by showVehicleTypes and indexed by the adapter's click position.
     */
    private List<ZCAndPTType> types;
    /**
     * Its areaId picks the price kind in money() and is sent as the order kind in submitOrder.
     */
    private ZCAndPTType selectedType;
    private ZhuanxianRoute route;
    private ZhuanxianPrice price;
    private PassengerBean passenger;
    /**
     * Null means now; submitOrder then sends the current time.
     */
    private Long fetchTime;
    private String startAddress, endAddress;
    /**
     * Zero until a point is picked in onActivityResult. An end point that is never picked is sent
     * as 0,0.
     */
    private double startLat, startLng, endLat, endLng;

    @Override
    public int getLayoutId() {
        return R.layout.order_make_up_zhuanxian_frame;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        routeText = findView(R.id.route_name);
        orderTimeBtn = findView(R.id.order_time);
        orderPhone = findView(R.id.order_phone);
        orderContactEdit = findView(R.id.order_contact);
        peopleEdit = findView(R.id.people_number);
        orderLocBtn = findView(R.id.order_location);
        endLocBtn = findView(R.id.end_location);
        esMoneyCon = findView(R.id.es_money_con);
        esMoneyText = findView(R.id.es_money_txt);
        loadingCashContainer = findView(R.id.loading_cash_container);
        loadingCashImg = findView(R.id.loading_cash);
        RecyclerView typeRecycler = findView(R.id.type_recycler);
        typeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new BusinessTypeAdapter(getActivity());
        typeRecycler.setAdapter(typeAdapter);
        // A click on a type also redraws the price. showVehicleTypes fires this same path for
        // position 0.
        typeAdapter.setOnItemClickListener(position -> {
            selectedType = types.get(position);
            showMoney();
        });

        presenter = new ZhuanxianPresenterImpl(getActivity(), this);
        // Routes load first, and showRoute then loads that route's price.
        presenter.loadRoutes();
        orderPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly 11 characters start a lookup. Any other length keeps the passenger
                // found before, and submit compares its phone.
                if (s.length() == 11) {
                    presenter.loadPassengerByPhone(s.toString());
                }
            }
        });
        peopleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The head count changes the pinche price.
                showMoney();
            }
        });
        orderTimeBtn.setOnClickListener(v -> presenter.showTimePicker(orderTimeBtn));
        // Request codes 16 and 17 tell start from end in onActivityResult.
        orderLocBtn.setOnClickListener(v -> locate(getString(R.string.choice_start_position), 16));
        endLocBtn.setOnClickListener(v -> locate(getString(R.string.please_choice_end), 17));
        findView(R.id.order_create).setOnClickListener(v -> submit());
    }

    private void locate(String hint, int requestCode) {
        Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
        intent.putExtra("hint", hint);
        startActivityForResult(intent, requestCode);
    }

    private int people() {
        String text = peopleEdit.getText().toString();
        // Empty input and anything below 1 count as one person. For example, "" gives 1, "0" gives
        // 1 and "3" gives 3.
        return StringUtils.isEmpty(text) ? 1 : Math.max(1, Integer.parseInt(text));
    }

    /** The line's price for the chosen kind; pinche is priced per seat. */
    private Double money() {
        // Null until both the route price and a type are known.
        if (price == null || selectedType == null) {
            return null;
        }
        // areaId 0 is pinche, 1 is baoche and any other value is jihuo. For example, a pincheMoney
        // of 30 with 3 people gives 90.
        return selectedType.areaId == 0 ? price.pincheMoney * people()
                : selectedType.areaId == 1 ? price.baocheMoney : price.jihuoMoney;
    }

    private void showMoney() {
        Double money = money();
        // A null price leaves the last amount and its visibility as they were.
        if (money != null) {
            esMoneyCon.setVisibility(View.VISIBLE);
            esMoneyText.setText(String.valueOf(money));
        }
    }

    private void submit() {
        String phone = orderPhone.getText().toString();
        // Checks run in this order and only the first failing one is shown. A time button still
        // showing its placeholder text means no time was picked.
        if (orderTimeBtn.getText().toString().equals(getString(R.string.order_time))) {
            ToastUtil.show(getActivity(), getString(R.string.choice_time));
        } else if (startAddress == null) {
            ToastUtil.show(getActivity(), getString(R.string.please_choice_start));
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(getActivity(), getString(R.string.input_user_phone));
        } else if (passenger != null && passenger.inBlackList) {
            ToastUtil.show(getActivity(), getString(R.string.black_list_phone));
        } else if (phone.length() < 11 || !phone.matches("[0-9]+")) {
            ToastUtil.show(getActivity(), getString(R.string.input_legal_phone));
        } else if (orderContactEdit.getText().toString().length() > 16) {
            ToastUtil.show(getActivity(), getString(R.string.max_16));
        } else if (route == null || selectedType == null) {
            ToastUtil.show(getActivity(), getString(R.string.no_zhuanxian));
        } else if (passenger == null || !phone.equals(passenger.passengerPhone)) {
            presenter.loadPassengerByCompany(phone, orderContactEdit.getText().toString());
        } else {
            submitOrder();
        }
    }

    private void submitOrder() {
        DriverInfo me = DriverApp.getInstance().getDriverInfo();
        String name = orderContactEdit.getText().toString();
        // Reached only with passenger set. The price is recomputed by money() at send time, so it
        // matches the current head count.
        presenter.submitOrder((int) selectedType.areaId, passenger.passengerId, passenger.passengerName,
                passenger.passengerPhone, me.companyId, me.companyAbbreviation, null, startAddress, startLat, startLng,
                null, endAddress, endLat, endLng, null, route.startCity, route.endCity,
                fetchTime == null ? System.currentTimeMillis() : fetchTime, null, people(), money(), null, null,
                route.id, route.name, null, null, name, passenger.passengerPhone);
    }

    @Override
    public void showEmpty() {
        ToastUtil.show(getActivity(), getString(R.string.no_zhuanxian));
    }

    @Override
    public void showLoading() {
        // The previous animation is stopped before a new drawable replaces it in the image.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        // The price row stays hidden while loading, and showMoney makes it visible again.
        esMoneyCon.setVisibility(View.GONE);
        loadingCashContainer.setVisibility(View.VISIBLE);
        loadingCashImg.setImageResource(R.drawable.b_spinner);
        loadingAnimation = (AnimationDrawable) loadingCashImg.getDrawable();
        loadingAnimation.start();
    }

    @Override
    public void hideLoading() {
        // If loading never started there is no animation, and nothing is hidden.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingCashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isLoading() {
        // True only while the current spinner's animation is running.
        return loadingAnimation != null && loadingAnimation.isRunning();
    }

    @Override
    public SubscriptionManager getSubscriptions() {
        return subscriptions;
    }

    @Override
    public void showVehicleTypes(List<ZCAndPTType> types) {
        this.types = types;
        typeAdapter.setTypes(types);
        // Goes through the click path, so selectedType is set and the price is redrawn for the
        // first type.
        typeAdapter.dispatchItemClick(0);
    }

    @Override
    public void showPrice(ZhuanxianPrice price) {
        this.price = price;
        showMoney();
    }

    /** The customer just created for the order: the order goes out now. */
    @Override
    public void showPassengerDetail(PassengerBean passengerBean) {
        showPassenger(passengerBean);
        submitOrder();
    }

    @Override
    public void showPassenger(PassengerBean passengerBean) {
        // A null passenger clears the stored one but keeps any name already typed.
        passenger = passengerBean;
        if (passengerBean != null && StringUtils.isNotEmpty(passengerBean.passengerName)) {
            orderContactEdit.setText(passengerBean.passengerName);
        }
    }

    @Override
    public void clearInput() {
        orderPhone.setText("");
        orderContactEdit.setText("");
    }

    @Override
    public void onTimeSelected(Long fetchTime) {
        this.fetchTime = fetchTime;
    }

    @Override
    public void showRoute(ZhuanxianRoute route) {
        this.route = route;
        routeText.setText(route.name);
        // Each route shown loads its own price, which replaces the old one through showPrice.
        presenter.loadPrice(route.id);
    }

    @Override
    public void onOrderCreated(Long orderId) {
        Intent intent = new Intent(getActivity(), ZXFlowActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", "zhuanxian");
        startActivity(intent);
        // The make-up screen closes, so going back from the flow screen skips it.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the two locate requests are handled.
        if (resultCode != Activity.RESULT_OK || (requestCode != 16 && requestCode != 17)) {
            return;
        }
        // The business name is used when present, otherwise the detailed address.
        String address = StringUtils.isNotEmpty(data.getStringExtra("business")) ? data.getStringExtra("business")
                : data.getStringExtra("detail");
        if (requestCode == 16) {
            // Coordinates are taken even without an address, and in that case the previous address
            // text stays.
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
    }
}
