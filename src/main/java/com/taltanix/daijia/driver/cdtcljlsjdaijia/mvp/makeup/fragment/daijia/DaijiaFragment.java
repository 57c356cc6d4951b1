/*
 * Collects a driving order entered by hand: start and end points, time, customer phone and
 * contact, insurance boxes and pricing rule. It submits the order through DaijiaOrderPresenter,
 * which is built with this fragment as its view. Picker results come back through onActivityResult
 * and go on to updateLocation or estimateFee. The view callbacks store mileage, passenger and
 * estimate in fields that the create button reads after a chain of checks. A successful create
 * opens DJFlowActivity and closes the host activity.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.base.RxLazyFragment;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.FeeChoiceActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.FeeDetailDialog;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.SettingInfo;

import app.base.SubscriptionManager;

import app.util3.StringUtils;
import util.ToastUtil;

/**
 * 补单 -- 代驾
 */
public class DaijiaFragment extends RxLazyFragment implements DaijiaContract.DaijiaView {

  @BindView(R.id.order_time)      Button      orderTimeBtn;
  @BindView(R.id.order_phone)     EditText    orderPhone;
  @BindView(R.id.order_contact)   EditText    orderContractEdit;
  @BindView(R.id.order_location)  Button      orderLocBtn;
  @BindView(R.id.end_location)    Button      endLocBtn;
  @BindView(R.id.change_calc_con) RelativeLayout  changeCalcCon;
  @BindView(R.id.rule_name)       TextView    ruleName;
  @BindView(R.id.change_calc)     Button      changeCalc;
  @BindView(R.id.daijia_xian_con) LinearLayout    daijiaXianCon;
  @BindView(R.id.djx_check_box)   CheckBox    djxCheckBox;
  @BindView(R.id.ywx_check_box)   CheckBox    ywxCheckBox;
  @BindView(R.id.baoxian_detail)  ImageView   baoxianDetail;
  @BindView(R.id.mileage_txt)     TextView    mileageText;
  @BindView(R.id.es_money_con)    LinearLayout    esMoneyCon;
  @BindView(R.id.about)           TextView    about;
  @BindView(R.id.es_money_txt)    TextView    esMoenyText;
  @BindView(R.id.unit)            TextView    unitText;
  @BindView(R.id.loading_cash_container)
  LinearLayout loadingCashContainer;
  @BindView(R.id.loading_cash)
  ImageView loadingCashImg;
  @BindView(R.id.fee_detail)      ImageView   feeDetailimg;
  @BindView(R.id.order_create)    Button      orderCreateBtn;

  /**
   * Created in initData, and every listener there calls it.
   */
  private DaijiaOrderPresenter presenter;

  /**
   * Copied from the phone field on each text change. createOrder and estimateFee receive this
   * copy, not the field's text.
   */
  private String  passengerPhone;
  /**
   * Null means the default rule. It is sent to FeeChoiceActivity and with every fee estimate. A
   * missing or -1 ruleAreaId result is turned back into null.
   */
  private Long    ruleAreaId = null;
  /**
   * Written only by showMileage. Until then, estimates go out with mileage 0 and type 0.
   */
  private double  mileage = 0;
  private int     mileageType = 0;
  private double  startLat;
  private double  startLng;
  /**
   * Both end coordinates stay 0 until an end point is picked. showEsMoney reads 0 as "no
   * destination".
   */
  private double  endLat;
  private double  endLng;
  private String  startAddress;
  private String  endAddress;
  /**
   * Latest estimate. createOrder sends its money field, or 0.0 if no estimate has arrived.
   */
  private EsMoneyResult esMoneyResult;
  private AnimationDrawable loadingAnimation;
  /**
   * Null means the order is sent with the current time.
   */
  private Long orderTime;
  /**
   * Last lookup result. A blacklisted passenger blocks order creation.
   */
  private PassengerBean passenger;

  @Override
  public void setArguments(Bundle args) {
    super.setArguments(args);
  }

  @Override
  public int getLayoutId() {
    return R.layout.order_make_up_daijia_frame;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    presenter = new DaijiaOrderPresenter(getActivity(), this);
    addPhoneWatcher();
    // Treats the fixed 11-digit text as a grey placeholder. Focus clears it and switches the text
    // to white. Leaving the field empty puts it back in dark grey.
    orderPhone.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus && orderPhone.getText().toString().equals("11111111111")) {
        orderPhone.setText("");
        orderPhone.setTextColor(getResources().getColor(R.color.white));
      } else if (!hasFocus && StringUtils.isEmpty(orderPhone.getText().toString())){
        orderPhone.setTextColor(getResources().getColor(R.color.dark_gray));
        orderPhone.setText("11111111111");
      }
    });
    // The create check compares this button's label with the order_time string, so a time counts
    // as picked only once the label has changed.
    orderTimeBtn.setOnClickListener(v -> presenter.pickTime(orderTimeBtn));
    orderLocBtn.setOnClickListener(v -> {
      Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
      intent.putExtra("hint", getString(R.string.choice_start_position));
      // Request code 16 marks the start picker in onActivityResult, and 17 below marks the end
      // picker.
      startActivityForResult(intent, 16);
    });
    // With a location fix, the start point uses its coordinates and the stored lastAddr text. If
    // lastAddr is absent, the label becomes the choice_start prompt, which the create check still
    // rejects. With no fix, startAddress stays null and is rejected too.
    BDLocation location = DriverApp.getInstance().getBaiduLocation();
    if (location != null) {
      startAddress = AppConfig.getInstance().getDecryptedString("lastAddr",
              getString(R.string.choice_start));
      startLat = location.getLatitude();
      startLng = location.getLongitude();
      orderLocBtn.setText(startAddress);
    }
    endLocBtn.setOnClickListener(v -> {
      Intent intent = new Intent(getActivity(), ManuallyLocateActivity.class);
      intent.putExtra("hint", getString(R.string.please_choice_end));
      startActivityForResult(intent, 17);
    });
    if (SettingInfo.findOne().allowPayRule) {
      changeCalcCon.setVisibility(View.VISIBLE);
    } else {
      changeCalcCon.setVisibility(View.GONE);
    }
    changeCalc.setOnClickListener(v -> {
      Intent intent = new Intent(getActivity(), FeeChoiceActivity.class);
      intent.putExtra("fromMakeUp", true);
      // The current rule id, possibly null, goes along. The answer comes back as request 105.
      intent.putExtra("daijiaAreaId", ruleAreaId);
      startActivityForResult(intent, 105);
    });
    // Shows the insurance block when either kind is allowed. Each allowed box starts checked, and
    // each disallowed box is hidden and not checked here.
    if (SettingInfo.findOne().allowDjx || SettingInfo.findOne().allowYwx) {
      daijiaXianCon.setVisibility(View.VISIBLE);
      if (!SettingInfo.findOne().allowDjx) {
        djxCheckBox.setVisibility(View.GONE);
      } else {
        djxCheckBox.setChecked(true);
      }
      if (!SettingInfo.findOne().allowYwx) {
        ywxCheckBox.setVisibility(View.GONE);
      }else {
        ywxCheckBox.setChecked(true);
      }
    } else {
      daijiaXianCon.setVisibility(View.GONE);
    }

    baoxianDetail.setOnClickListener(v -> {
      showInsuranceDialog();
    });
    orderCreateBtn.setOnClickListener(v -> {
      // Checks run in this order and only the first failure shows a toast: time, start point,
      // phone present, blacklist, phone shape, contact length of at most 16.
      if (orderTimeBtn.getText().toString().equals(getResources().getString(R.string.order_time))) {
        ToastUtil.show(getActivity(), getString(R.string.choice_time));
      } else if (startAddress == null || startAddress.equals(getString(R.string.choice_start))) {
        ToastUtil.show(getActivity(), getString(R.string.please_choice_start));
      } else if (StringUtils.isEmpty(orderPhone.getText().toString())) {
        ToastUtil.show(getActivity(), getString(R.string.input_user_phone));
      }else if(passenger != null && passenger.inBlackList){
        ToastUtil.show(getActivity(),getString(R.string.black_list_phone));
      } else if (StringUtils.isEmpty(orderPhone.getText().toString()) || orderPhone.getText().toString().length() < 11 || !orderPhone.getText().toString().matches("[0-9]+")) {
        ToastUtil.show(getActivity(), getString(R.string.input_legal_phone));
      } else if (orderContractEdit.getText().toString().length() > 16) {
        ToastUtil.show(getActivity(),getString(R.string.max_16));
      } else {
        // Any stored DynamicOrder row blocks a new order.
        List<DynamicOrder> all = DynamicOrder.findAll();
        if (all.size()>0){
          ToastUtil.show(getActivity(),getResources().getString(R.string.order_yet));
        } else {
          // Sends the current time when none was set, and 0.0 when no estimate exists.
          presenter.createOrder(startAddress, startLng, startLat,
                  orderContractEdit.getText().toString(), passengerPhone,
                  orderTime == null ? System.currentTimeMillis() : orderTime,
                  endAddress, endLng, endLat,
                  djxCheckBox.isChecked(), ywxCheckBox.isChecked(),
                  esMoneyResult == null ? 0.0 :esMoneyResult.money, ruleAreaId);
        }
      }
    });
  }

  /**
   * At exactly 11 characters, the watcher looks up the passenger and re-estimates with the stored
   * mileage, type and rule.
   */
  private void addPhoneWatcher()
  {
    orderPhone.addTextChangedListener(new TextWatcher()
    {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count)
      {
      }

      @Override public void afterTextChanged(Editable s)
      {
        passengerPhone = s.toString();
        if (StringUtils.isNotEmpty(passengerPhone)&&passengerPhone.length() == 11) {
          presenter.queryPassenger(passengerPhone);
          presenter.estimateFee(mileage, mileageType, ruleAreaId, passengerPhone);
        }
      }
    });
  }

  /**
   * Hands out the subscriptions holder inherited from the base fragment.
   */
  @Override
  public SubscriptionManager getPresenter() {
    return subscriptions;
  }

  /**
   * A null result is stored as well, which clears an earlier blacklist hit. A non-null passenger
   * fills the contact field with their name.
   */
  @Override
  public void showPassenger(PassengerBean passenger)
  {
    this.passenger = passenger;
    if (passenger != null){
      orderContractEdit.setText(passenger.passengerName);
    }
  }

  @Override
  public void showEsMoney(EsMoneyResult esMoneyResult) {
    this.esMoneyResult = esMoneyResult;
    esMoneyCon.setVisibility(View.VISIBLE);
    esMoenyText.setText(String.valueOf(esMoneyResult.money));
    // With an end point, the figure is labelled approximate with the yuan unit. With both end
    // coordinates still 0, the about label is hidden and the unit is yuan_qi.
    if (endLat != 0 && endLng != 0) {
      about.setVisibility(View.VISIBLE);
      about.setText(getResources().getString(R.string.da_yue));
      unitText.setText(getResources().getString(R.string.yuan));
    } else {
      about.setVisibility(View.GONE);
      unitText.setText(getResources().getString(R.string.yuan_qi));
    }
    // Rebinds the icon on each estimate so that the dialog shows this result.
    feeDetailimg.setOnClickListener(v -> {
      showFeeDetailDialog(esMoneyResult);
    });
  }

  /**
   * Stops any earlier spinner before replacing it. The b_spinner drawable must be an
   * AnimationDrawable, or the cast throws.
   */
  @Override
  public void showLoading() {
    if (loadingAnimation != null) {
      loadingAnimation.stop();
    }
    esMoneyCon.setVisibility(View.GONE);
    loadingCashContainer.setVisibility(View.VISIBLE);
    loadingCashImg.setImageResource(R.drawable.b_spinner);
    loadingAnimation = (AnimationDrawable) loadingCashImg.getDrawable();
    loadingAnimation.start();
  }

  /**
   * Hides the container only if showLoading has already created an animation.
   */
  @Override
  public void hideLoading() {
    if (loadingAnimation != null) {
      loadingAnimation.stop();
      loadingCashContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void setOrderTime(Long orderTime) {
    this.orderTime = orderTime;
  }

  /**
   * Keeps distance and type so that later phone or rule changes reuse them, then re-estimates at
   * once.
   */
  @Override
  public void showMileage(Double kilometre, int oid) {
    mileage = kilometre;
    mileageType = oid;
    mileageText.setVisibility(View.VISIBLE);
    mileageText.setText(getString(R.string.da_yue) + kilometre + getString(R.string.gongli2));
    presenter.estimateFee(kilometre, oid, ruleAreaId, passengerPhone);
  }

  @Override
  public boolean isLoading() {
    return loadingAnimation != null && loadingAnimation.isRunning();
  }

  /**
   * Finishing the host activity closes this form once the order exists.
   */
  @Override
  public void onOrderCreated(Long driveId) {
    Intent intent = new Intent(getActivity(), DJFlowActivity.class);
    intent.putExtra("orderId", driveId);
    intent.putExtra("orderType", "daijia");
    startActivity(intent);
    getActivity().finish();
  }

  /**
   * Cancelled results change nothing. Both pickers read lat and lng, defaulting to 0.0, and prefer
   * business over detail; if both are empty, the previous address stays. Either pick sends all
   * four coordinates to updateLocation.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 16) {
        startLat = data.getDoubleExtra("lat", 0.0);
        startLng = data.getDoubleExtra("lng", 0.0);
        if (StringUtils.isNotEmpty(data.getStringExtra("business"))) {
          startAddress = data.getStringExtra("business");
        } else if (StringUtils.isNotEmpty(data.getStringExtra("detail"))) {
          startAddress = data.getStringExtra("detail");
        }
        orderLocBtn.setText(startAddress);
        presenter.updateLocation(startLat, startLng, endLat, endLng);
      } else if (requestCode == 17) {
        endLat = data.getDoubleExtra("lat", 0.0);
        endLng = data.getDoubleExtra("lng", 0.0);
        if (StringUtils.isNotEmpty(data.getStringExtra("business"))) {
          endAddress = data.getStringExtra("business");
        } else if (StringUtils.isNotEmpty(data.getStringExtra("detail"))) {
          endAddress = data.getStringExtra("detail");
        }
        endLocBtn.setText(endAddress);
        presenter.updateLocation(startLat, startLng, endLat, endLng);
      } else if(requestCode == 105){
        // The -1 default covers a missing extra. Both that case and an explicit -1 fall back to
        // the default rule, and either path re-estimates.
        ruleAreaId = data.getLongExtra("ruleAreaId", -1L);
        if (ruleAreaId == -1L){
          ruleAreaId = null;
          ruleName.setText(getString(R.string.rule_name_default));
        } else {
          ruleName.setText(data.getStringExtra("ruleName"));
        }
        presenter.estimateFee(mileage, mileageType, ruleAreaId, passengerPhone);
      }
    }
  }

  /**
   * Hides the text and heading of each insurance kind that the settings disallow, as initData does
   * for the checkboxes.
   */
  private void showInsuranceDialog() {
    FeeDetailDialog dialog = new FeeDetailDialog(getActivity());
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.baoxian_detail_layout, null);
    ImageButton closeBtn = (ImageButton) view.findViewById(R.id.close_dialog);
    TextView daijiaxianText = (TextView) view.findViewById(R.id.daijiaxian_detail);
    TextView yiwaixianText = (TextView) view.findViewById(R.id.yiwaixian_detail);
    TextView djxSm = (TextView) view.findViewById(R.id.djx_sm);
    TextView ywxSm = (TextView) view.findViewById(R.id.ywx_sm);
    daijiaxianText.setText(SettingInfo.findOne().djxContent);
    yiwaixianText.setText(SettingInfo.findOne().ywxContent);
    if (!SettingInfo.findOne().allowYwx) {
      yiwaixianText.setVisibility(View.GONE);
      ywxSm.setVisibility(View.GONE);
    }
    if (!SettingInfo.findOne().allowDjx) {
      daijiaxianText.setVisibility(View.GONE);
      djxSm.setVisibility(View.GONE);
    }
    closeBtn.setOnClickListener(v -> dialog.dismiss());
    dialog.setContentView(view);
    dialog.show();
  }

  /**
   * Without an estimate, the three price views keep the layout's own text.
   */
  private void showFeeDetailDialog(EsMoneyResult esMoneyResult) {
    FeeDetailDialog dialog = new FeeDetailDialog(getActivity());
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.shoufei_detail_layout, null);
    ImageButton closeBtn = (ImageButton) view.findViewById(R.id.close_dialog);
    TextView daigoufeiText = (TextView) view.findViewById(R.id.qb_fee);
    TextView lichengfeiText = (TextView) view.findViewById(R.id.lc_fee);
    TextView loucengfeiText = (TextView) view.findViewById(R.id.travle_time_fee);
    if (esMoneyResult != null) {
      daigoufeiText.setText("¥ " + esMoneyResult.startPrice);
      lichengfeiText.setText("¥ " + esMoneyResult.mileagePrice);
      loucengfeiText.setText("¥ " + esMoneyResult.travelTimePrice);
    }
    closeBtn.setOnClickListener(v -> dialog.dismiss());
    dialog.setContentView(view);
    dialog.show();
  }
}
