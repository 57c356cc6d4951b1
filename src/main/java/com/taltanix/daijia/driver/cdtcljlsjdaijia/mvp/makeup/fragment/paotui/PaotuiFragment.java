/*
 * Form for creating an errand order: it collects start and end points, the customer phone and
 * name, a remark and a time, shows a distance and an estimated price, and submits the order.
 * initData must run first, because it builds the presenter, creates the type list adapter via
 * onRetry and then calls presenter.start; every later handler calls into that presenter. Results
 * arrive through the View2 callbacks. Picking a business type, getting a distance or picking a
 * point each leads to a new estimate request. A coordinate of 0 stands for a point not yet chosen.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.paotui;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.base.RxLazyFragment;
import com.taltanix.daijia.driver.mvp.pt.PtUpFlowActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.RemarkDialog;

import app.adapter.BusinessTypeAdapter;

import app.base.SubscriptionManager;

import app.util3.StringUtils;
import util.ToastUtil;

import java.util.List;

public class PaotuiFragment extends RxLazyFragment implements PaotuiContract.View2 {
    @BindView(R.id.order_content)
    Button orderContentBtn;
    @BindView(R.id.order_time)
    Button orderTimeBtn;
    @BindView(R.id.order_phone)
    EditText orderPhone;
    @BindView(R.id.order_contact)
    EditText orderContractEdit;
    @BindView(R.id.order_location)
    Button orderLocBtn;
    @BindView(R.id.end_location)
    Button endLocBtn;
    @BindView(R.id.mileage_txt)
    TextView mileageText;

    @BindView(R.id.es_money_con)
    LinearLayout esMoneyCon;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.es_money_txt)
    TextView esMoenyText;
    @BindView(R.id.unit)
    TextView unitText;
    @BindView(R.id.loading_cash_container)
    LinearLayout loadingCashContainer;
    @BindView(R.id.loading_cash)
    ImageView loadingCashImg;

    @BindView(R.id.order_create)
    Button orderCreateBtn;

    @BindView(R.id.sub_menu_recycler)
    RecyclerView subMenuRecycler;

    /**
     * Cached on every edit of the phone field; submitOrder sends this value rather than rereading
     * the field.
     */
    private String phone;
    private ErrandPresenter presenter;

    /**
     * Last distance and duration from showMileage. Both are reset to 0 in onPoiSelected when a
     * point is missing, and are reused for the estimate whenever the type changes.
     */
    private double mileage = 0;
    private int duration = 0;
    private AnimationDrawable loadingAnim;
    private List<ZCAndPTType> vehicleTypes;
    /**
     * Null until a type is clicked or showVehicleTypes auto-selects the first one. The estimate,
     * the end-point check and submitOrder all depend on it.
     */
    private ZCAndPTType selectedVehicleType;
    /**
     * Result of the last phone lookup, read by the blacklist check on create.
     */
    private PassengerBean passenger;
    private BusinessTypeAdapter menuAdapter;
    /**
     * Set through setOrderId and passed as the last argument of createOrder.
     */
    private Long orderId;
    private String startAddress;
    private String endAddress;
    /**
     * The route is requested only when all four coordinates are non-zero, so a real coordinate of
     * exactly 0 counts as unset.
     */
    private double endLatitude;
    private double endLongitude;

    private double latitude;
    private double longitude;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_make_up_paotui_frame;
    }

    @Override
    public void initData(Bundle bundle) {
        // onRetry must run before presenter.start: showVehicleTypes uses menuAdapter without a
        // null check.
        presenter = new ErrandPresenter(getActivity(), this);
        onRetry();
        presenter.start();
        addPhoneWatcher();
        orderTimeBtn.setOnClickListener(v -> presenter.pickTime(orderTimeBtn));
        orderLocBtn.setOnClickListener(v -> {
            Intent it = new Intent(getActivity(), ManuallyLocateActivity.class);
            it.putExtra("hint", getString(R.string.choice_start_position));
            // Request code 16 is matched as the start point in onActivityResult.
            startActivityForResult(it, 16);
        });
        orderContentBtn.setOnClickListener(v -> showRemarkDialog());
        // Seeds the start point from the last known location. With no stored "lastAddr",
        // startAddress becomes the choice_start placeholder, and create then refuses with
        // please_choice_start until a point is picked.
        BDLocation bdLocation = DriverApp.getInstance().getBaiduLocation();
        if (bdLocation != null) {
            startAddress = AppConfig.getInstance().getDecryptedString("lastAddr", getString(R.string.choice_start));
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            orderLocBtn.setText(startAddress);

        }
        endLocBtn.setOnClickListener(v -> {
            Intent it = new Intent(getActivity(), ManuallyLocateActivity.class);
            it.putExtra("hint", getString(R.string.choice_start_position));
            startActivityForResult(it, 17);
        });
        // The checks run in a fixed order, and the first failure shows a toast and stops: time,
        // start, phone present, name, remark, end point (only when the type requires an end
        // address), blacklist, phone format, name length. Only then is submitOrder called.
        orderCreateBtn.setOnClickListener(v -> {
            // The time button still showing its placeholder text means no time was picked. The
            // text is compared, since the picked time stays null for "now".
            if (orderTimeBtn.getText().toString().equals(getResources().getString(R.string.order_time))) {
                ToastUtil.show(getActivity(), getString(R.string.choice_time));
                return;
            }
            if (startAddress == null || startAddress.equals(getString(R.string.choice_start))) {
                ToastUtil.show(getActivity(), getString(R.string.please_choice_start));
                return;
            }
            if (StringUtils.isEmpty(orderPhone.getText().toString())) {
                ToastUtil.show(getActivity(), getString(R.string.input_user_phone));
                return;
            }
            if (StringUtils.isEmpty(orderContractEdit.getText().toString())) {
                ToastUtil.show(getActivity(), getString(R.string.input_user_name));
                return;
            }
            if (StringUtils.isEmpty(orderContentBtn.getText().toString()) || orderContentBtn.getText().toString().equals(getString(R.string.input_content))) {
                ToastUtil.show(getActivity(), getString(R.string.please_input_content));
                return;
            }
            if (endLocBtn.getText().toString().equals(getString(R.string.choice_end)) && selectedVehicleType != null && selectedVehicleType.endAddress) {
                ToastUtil.show(getActivity(), getString(R.string.please_choice_end));
                return;
            }
            if (passenger != null && passenger.inBlackList) {
                ToastUtil.show(getActivity(), getString(R.string.black_list_phone));
                return;
            }
            // A phone number needs at least 11 characters, all digits: a 10-digit entry or one
            // containing a dash is rejected here.
            if (StringUtils.isEmpty(orderPhone.getText().toString()) || orderPhone.getText().toString().length() < 11 || (!orderPhone.getText().toString().matches("[0-9]+"))) {
                ToastUtil.show(getActivity(), getString(R.string.input_legal_phone));
                return;
            }
            if (orderContractEdit.getText().toString().length() > 16) {
                ToastUtil.show(getActivity(), getString(R.string.max_16));
                return;
            }
            if (endLocBtn.getText().toString().equals(getString(R.string.choice_end)) && selectedVehicleType != null && selectedVehicleType.endAddress) {
                ToastUtil.show(getActivity(), getString(R.string.please_choice_end));
            } else {
                submitOrder();
            }
        });

    }

    private void submitOrder() {
        // Reached only after validation, but the type may still be null if the list never loaded.
        ZCAndPTType type = selectedVehicleType;
        if (type == null) {
            ToastUtil.show(getActivity(), getString(R.string.no_zhuanche_type));
            return;
        }
        // Coordinates go longitude before latitude, matching the order of createOrder's
        // parameters.
        presenter.createOrder(startAddress, longitude, latitude, endAddress, endLongitude, endLatitude, orderContractEdit.getText().toString(), phone, orderContentBtn.getText().toString(), selectedVehicleType.id, orderId);

    }

    private void addPhoneWatcher() {
        orderPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number is cached before the type check, so it is kept even when the toast
                // returns early. The lookup fires only at exactly 11 characters, so typing a 12th
                // does not query again.
                phone = s.toString();
                if (selectedVehicleType == null) {
                    ToastUtil.show(getActivity(), getString(R.string.no_zhuanxian));
                    return;
                }
                if (StringUtils.isNotEmpty(phone) && phone.length() == 11) {
                    presenter.checkPassenger(phone);
                }
            }
        });
    }

    @Override
    public void onRetry() {
        // Builds a fresh horizontal layout manager and adapter each time it is called, so any
        // types shown before stay hidden until showVehicleTypes sets them again.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        subMenuRecycler.setLayoutManager(lm);
        menuAdapter = new BusinessTypeAdapter(getActivity());
        subMenuRecycler.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(position -> {
            //业务类型选择
            selectedVehicleType = vehicleTypes.get(position);
            presenter.requestEstimate(mileage, duration, selectedVehicleType.areaId);
        });

    }


    @Override
    public SubscriptionManager getLifecycleProvider() {
        return subscriptions;
    }

    @Override
    public void showPassenger(PassengerBean passenger) {
        this.passenger = passenger;
        if (passenger != null) {
            orderContractEdit.setText(passenger.passengerName);
        }
    }

    @Override
    public void showEstimatedPrice(Double estimatedPrice) {
        esMoneyCon.setVisibility(View.VISIBLE);
        esMoenyText.setText(String.valueOf(estimatedPrice));
        if (endLatitude != 0 && endLongitude != 0) {
            about.setVisibility(View.VISIBLE);
            about.setText(getResources().getString(R.string.da_yue));
            unitText.setText(getResources().getString(R.string.yuan));
        } else {
            about.setVisibility(View.GONE);
            unitText.setText(getResources().getString(R.string.yuan_qi));
        }
    }

    @Override
    public void showLoading() {
        // Any previous animation is stopped before loadingAnim is replaced, and the price box is
        // hidden until showEstimatedPrice shows it again.
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
        esMoneyCon.setVisibility(View.GONE);
        loadingCashContainer.setVisibility(View.VISIBLE);
        loadingCashImg.setImageResource(R.drawable.b_spinner);
        loadingAnim = (AnimationDrawable) loadingCashImg.getDrawable();
        loadingAnim.start();
    }

    @Override
    public void hideLoading() {
        // The container is hidden only if showLoading has run at least once; the price box is not
        // restored here.
        if (loadingAnim != null) {
            loadingAnim.stop();
            loadingCashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void showMileage(Double mileage, int duration) {
        // The values are stored first, so a later type change reuses them. An estimate is
        // requested only once a type is selected.
        this.mileage = mileage;
        this.duration = duration;
        mileageText.setVisibility(View.VISIBLE);
        mileageText.setText(getString(R.string.da_yue) + mileage + getString(R.string.gongli2));
        if (selectedVehicleType == null) {
            ToastUtil.show(getActivity(), getString(R.string.no_zhuanche_type));
            return;
        }
        presenter.requestEstimate(mileage, duration, selectedVehicleType.areaId);
    }

    @Override
    public void showVehicleTypes(List<ZCAndPTType> types) {
        // dispatchItemClick(0) runs the click handler from onRetry, which selects the first type
        // and requests an estimate.
        vehicleTypes = types;
        menuAdapter.setTypes(types);
        menuAdapter.dispatchItemClick(0);

    }


    @Override
    public void onPoiSelected(PoiInfo info) {
        // The type name decides which end the POI fills; any other name changes neither point but
        // still falls through to the route or estimate step below.
        String selectedType = selectedVehicleType.typeName;
        // 接机/接站 set the start point, 送机/送站 set the end point
        if (selectedType.equals("接机") || selectedType.equals("接站")) {
            latitude = info.location.latitude;
            longitude = info.location.longitude;
            startAddress = info.name;
            orderLocBtn.setText(startAddress);
        } else if (selectedType.equals("送机") || selectedType.equals("送站")) {
            endLatitude = info.location.latitude;
            endLongitude = info.location.longitude;
            endAddress = info.name;
            endLocBtn.setText(endAddress);
        }
        // With both points known, a route is requested. Otherwise the distance is zeroed and an
        // estimate is requested for zero distance.
        if (latitude != 0 && longitude != 0 && endLatitude != 0 && endLongitude != 0) {
            presenter.requestRoute(latitude, longitude, endLatitude, endLongitude);
        } else {
            mileage = 0;
            duration = 0;
            presenter.requestEstimate(mileage, duration, selectedVehicleType.areaId);
        }
    }

    @Override
    public boolean isLoading() {
        return loadingAnim != null && loadingAnim.isRunning();
    }

    @Override
    public void openOrderFlow(Long orderId) {
        // The host activity is finished so that Back does not return to the filled-in form.
        Intent it = new Intent(getActivity(), PtUpFlowActivity.class);
        it.putExtra("orderId", orderId);
        it.putExtra("orderType", "errand");
        startActivity(it);
        getActivity().finish();
    }

    @Override
    public void showRemarkDialog() {
        RemarkDialog.Builder builder = new RemarkDialog.Builder(getActivity());
        // The dialog is pre-filled only with text the user entered, never with the input_content
        // or huowu_remark placeholders. On OK the text is copied to the button, which the create
        // check reads.
        if (!(orderContentBtn.getText().toString().equals(getString(R.string.input_content))) && !(orderContentBtn.getText().toString().equals(getString(R.string.huowu_remark)))) {
            builder.setText(orderContentBtn.getText().toString());
        }
        builder.setHint(getString(R.string.please_input_content));
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            orderContentBtn.setText(builder.getText());
        });
        RemarkDialog remarkDialog = builder.create();
        remarkDialog.setCanceledOnTouchOutside(true);
        remarkDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing. For lat and lng, a missing extra reads as 0, meaning
        // unset. The address prefers "business", then "detail", and otherwise keeps the previous
        // value.
        if (resultCode == Activity.RESULT_OK) {
            // 16: start location picked, 17: end location picked
            if (requestCode == 16) {
                latitude = data.getDoubleExtra("lat", 0);
                longitude = data.getDoubleExtra("lng", 0);
                if (StringUtils.isNotEmpty(data.getStringExtra("business"))) {
                    startAddress = data.getStringExtra("business");
                } else {
                    if (StringUtils.isNotEmpty(data.getStringExtra("detail"))) {
                        startAddress = data.getStringExtra("detail");
                    }
                }
                orderLocBtn.setText(startAddress);
                // A route is requested only when the end point has been chosen as well.
                if (endLatitude != 0 && endLongitude != 0) {
                    presenter.requestRoute(latitude, longitude, endLatitude, endLongitude);
                }

            } else if (requestCode == 17) {
                endLatitude = data.getDoubleExtra("lat", 0);
                endLongitude = data.getDoubleExtra("lng", 0);
                if (StringUtils.isNotEmpty(data.getStringExtra("business"))) {
                    endAddress = data.getStringExtra("business");
                } else {
                    if (StringUtils.isNotEmpty(data.getStringExtra("detail"))) {
                        endAddress = data.getStringExtra("detail");
                    }
                }
                endLocBtn.setText(endAddress);
                // A new end point always requests a route, even when the start coordinates are
                // still 0.
                presenter.requestRoute(latitude, longitude, endLatitude, endLongitude);

            }
        }
    }
}
