/*
 * Drives the screen for composing a freight ("huoyun") order with a start point, an end point, up
 * to ten via points, optional services, a remark and a fee estimate. The start point is seeded
 * from the app's last Baidu location. Each stop is edited in FreightFillMsg, and the result is
 * told apart by request code (102 start, 103 end, 104 via). Every accepted result calls
 * presenter.planRoute. The presenter then calls showRouteInfo, which asks for an estimate, and
 * showEsMoney stores that estimate for submission. On submit the fragment checks the stops,
 * serializes start, valid via points and end to JSON, and passes everything to
 * presenter.submitOrder. When onOrderCreated is called, it opens the order flow screen and
 * finishes the host activity.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.huoyun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.JingInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.base.RxLazyFragment;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.order.HYFlowActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.FreightFillMsg;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.FeeDetailDialog;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.RemarkDialog;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.RemarkDialog;
import com.google.gson.Gson;

import adapter.JingAdapter;

import app.base.SubscriptionManager;

import app.util3.StringUtils;
import util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HuoyunFragment extends RxLazyFragment implements HuoyunContract.View2 {
    @BindView(R.id.order_time)
    Button orderTimeBtn;
    @BindView(R.id.freight_order_content)
    Button remarkButton;
    @BindView(R.id.order_create)
    Button orderCreateBtn;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.es_money_txt)
    TextView esMoenyText;
    @BindView(R.id.unit)
    TextView unitText;
    @BindView(R.id.es_money_con)
    LinearLayout esMoneyCon;
    @BindView(R.id.loading_cash)
    ImageView loadingCashImg;
    @BindView(R.id.loading_cash_container)
    LinearLayout loadingCashContainer;
    @BindView(R.id.fee_detail)
    ImageView feeDetailimg;
    @BindView(R.id.mileage_txt)
    TextView mileageText;
    @BindView(R.id.b_start_name)
    TextView b_start_name;
    @BindView(R.id.b_start_addr)
    TextView b_start_addr;
    @BindView(R.id.b_start_phone)
    TextView b_start_phone;
    @BindView(R.id.b_end_name)
    TextView b_end_name;
    @BindView(R.id.b_end_addr)
    TextView b_end_addr;
    @BindView(R.id.b_end_phone)
    TextView b_end_phone;
    @BindView(R.id.b_start_container)
    RelativeLayout startPlaceLayout;
    @BindView(R.id.b_end_container)
    RelativeLayout endPlaceLayout;
    @BindView(R.id.need_move)
    RelativeLayout need_move;
    @BindView(R.id.need_receipt)
    RelativeLayout need_receipt;
    @BindView(R.id.huikuan_money)
    TextView huikuan_money;
    @BindView(R.id.need_return_money)
    RelativeLayout need_return_money;
    @BindView(R.id.move_jiao)
    ImageView moveJiao;
    @BindView(R.id.huidan_jiao)
    ImageView huidanJiao;
    @BindView(R.id.huikuan_jiao)
    ImageView huikuanJiao;
    @BindView(R.id.jing_recycler)
    RecyclerView jing_recycler;
    @BindView(R.id.add_jing)
    Button add_jing;

    private HuoyunPresenter presenter;
    /**
     * A null value means no time was picked, and submission then uses the current time.
     */
    private Long orderTime;
    private AnimationDrawable loadingAnimation;

    /**
     * Stays non-null after initData. It only gets address and coordinates when a location is
     * available, and can become null again if FreightFillMsg returns no jingInfo.
     */
    private JingInfo startJing;//起点
    /**
     * Null until the user returns from the end-point screen. Submission rejects a null end.
     */
    private JingInfo endJing;//终点
    /**
     * Via points in display order, capped at 10 by the add button. Entries whose lat or lng is
     * still 0 are left out of the submitted route. setupJingRecycler replaces this list with a
     * fresh one.
     */
    private List<JingInfo> jings = new ArrayList<>();
    private double mileage = 0;
    private int routeMinutes = 0;
    /**
     * Index of the via point being edited. It is set when FreightFillMsg is launched with code 104
     * and read when that result comes back.
     */
    private int jingPosition;
    /**
     * Stays null until the first estimate arrives, in which case the order is submitted with an
     * estimate of 0.
     */
    private EsMoneyResult esMoneyResult;
    private boolean needMove = false;//是否需要搬运
    private boolean needReceipt = false;//是否需要回单
    private boolean needReturnMoney = false;//是否需要回款
    /**
     * Reset to 0 when the return-money option is switched off. It is set only when the entered
     * amount parses as a number.
     */
    private double returnAmount = 0;//回款金额
    private JingAdapter jingAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.order_make_up_huoyun_frame;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter must exist before any listener below can call it.
        presenter = new HuoyunPresenter(getActivity(), this);
        startJing = new JingInfo();
        // If no location is known yet, the start point has no address or coordinates, and
        // submission is refused until the user fills it in.
        BDLocation bdLocation = DriverApp.getInstance().getBaiduLocation();
        if (bdLocation != null) {
            startJing.address = bdLocation.getStreet();
            startJing.lat = bdLocation.getLatitude();
            startJing.lng = bdLocation.getLongitude();
            b_start_addr.setText(bdLocation.getStreet());
        }
        // Must run before add_jing's listener can fire, because that listener uses jingAdapter.
        setupJingRecycler();
        remarkButton.setOnClickListener(v -> showError());

        orderTimeBtn.setOnClickListener(v -> presenter.showTimePicker(orderTimeBtn));
        // Each service tile toggles its flag and swaps between the gray and orange outline,
        // showing its corner mark only while selected.
        need_move.setOnClickListener(v -> {
            if (needMove) {
                needMove = false;
                need_move.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_gray_stoke));
                moveJiao.setVisibility(View.GONE);
            } else {
                needMove = true;
                need_move.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_orange_stoke));
                moveJiao.setVisibility(View.VISIBLE);
            }
        });
        need_receipt.setOnClickListener(v -> {
            if (needReceipt) {
                needReceipt = false;
                need_receipt.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_gray_stoke));
                huidanJiao.setVisibility(View.GONE);
            } else {
                needReceipt = true;
                need_receipt.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_orange_stoke));
                huidanJiao.setVisibility(View.VISIBLE);
            }
        });
        need_return_money.setOnClickListener(v -> {
            if (needReturnMoney) {
                need_return_money.setBackgroundResource(R.drawable.corner_gray_stoke);
                needReturnMoney = false;
                returnAmount = 0;
                huikuan_money.setVisibility(View.GONE);
                huikuanJiao.setVisibility(View.GONE);
            } else {
                // Turning return money on needs a parsed amount. Closing the dialog without a
                // valid number leaves the option off and the tile gray.
                RemarkDialog.Builder builder = new RemarkDialog.Builder(getActivity());
                builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                    String s = builder.getText();
                    // Empty or non-numeric input is ignored and leaves the option off.
                    // The amount label huikuan_money is not shown in this branch.
                    try {
                        returnAmount = Double.parseDouble(s);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    need_return_money.setBackgroundResource(R.drawable.corner_orange_stoke);
                    needReturnMoney = true;
                    huikuanJiao.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                });
                builder.setHint(getResources().getString(R.string.input_amount));
                RemarkDialog dialog = builder.create();
                ((android.widget.EditText) dialog.findViewById(R.id.edit_money)).setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });

        add_jing.setOnClickListener(v -> {
            // Adds a blank via point with zero coordinates. With 10 already present, only the
            // limit toast is shown.
            if (jings.size() < 10) {
                JingInfo info = new JingInfo();
                jings.add(info);
                jingAdapter.setJings(jings);
            } else {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.most_10_jing));
            }
        });


        startPlaceLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FreightFillMsg.class);
            // Request code 102 marks the start point in onActivityResult. The current value is
            // passed in so the editor opens pre-filled.
            intent.putExtra("jingInfo", (Serializable) startJing);
            intent.putExtra("pos", "start");
            startActivityForResult(intent, 102);
        });
        endPlaceLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FreightFillMsg.class);
            // endJing can still be null here on the first edit.
            intent.putExtra("jingInfo", (Serializable) endJing);
            intent.putExtra("pos", "end");
            startActivityForResult(intent, 103);
        });
        orderCreateBtn.setOnClickListener(v -> {
            // Only drivers with a freight car type name may submit.
            if (StringUtils.isEmpty(DriverApp.getInstance().getDriverInfo().carTypeName_freight)) {
                ToastUtil.showToast(getActivity(), R.string.no_huoyun_car);
                return;
            }
            // The start is checked before the end. Each needs both an address and a phone, and a
            // failure shows the toast for whichever stop is incomplete.
            if (startJing != null && StringUtils.isNotEmpty(startJing.address) && StringUtils.isNotEmpty(startJing.phone)) {
                if (endJing != null && StringUtils.isNotEmpty(endJing.address) && StringUtils.isNotEmpty(endJing.phone)) {
                    String about = "";
                    // If the button still shows the placeholder text, no remark was entered, so an
                    // empty remark is sent.
                    if (!remarkButton.getText().toString().equals(getResources().getString(R.string.input_remark_freight))) {
                        about = remarkButton.getText().toString();
                    }
                    // The route order is start, then via points with non-zero coordinates, then
                    // end. For example, three via points with one left blank give a route of four
                    // stops.
                    List<JingInfo> jingToServer = new ArrayList();
                    jingToServer.add(startJing);
                    for (JingInfo info : jings) {
                        if (info.lat != 0 && info.lng != 0) {
                            jingToServer.add(info);
                        }
                    }
                    jingToServer.add(endJing);
                    String route = new Gson().toJson(jingToServer);
                    double estimateMoney = esMoneyResult == null ? 0 : esMoneyResult.money;
                    presenter.submitOrder(startJing.address, startJing.lat, startJing.lng, orderTime == null ? System.currentTimeMillis() : orderTime,
                            startJing.phone, startJing.contacts, about, needMove, needReceipt, needReturnMoney, returnAmount, estimateMoney, route);
                } else {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.end_must_addr_phone));
                }
            } else {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.start_must_addr_phone));
            }
        });

    }

    //配置路径点
    private void setupJingRecycler() {
        // Builds a new list and hands it to the adapter. Later edits change this list, then call
        // setJings or notifyItemChanged.
        jingAdapter = new JingAdapter(getActivity());
        jings = new ArrayList();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        jing_recycler.setLayoutManager(mLayoutManager);
        jing_recycler.setAdapter(jingAdapter);
        jingAdapter.setJings(jings);

        jingAdapter.setOnItemClickListener((position, jingInfo) -> {
            Intent intent = new Intent(getActivity(), FreightFillMsg.class);
            intent.putExtra("jingInfo", (Serializable) jingInfo);
            intent.putExtra("pos", "jing");
            startActivityForResult(intent, 104);
            // Recorded here so the result handler for code 104 knows which entry to replace.
            jingPosition = position;

        });

        // Removes the entry at the tapped position and refreshes the adapter with the shortened
        // list.
        jingAdapter.setOnChachaClickListener(position -> {
            jings.remove(position);
            jingAdapter.setJings(jings);
        });
    }

    @Override
    public SubscriptionManager bindLifecycle() {
        return subscriptions;
    }

    @Override
    public void showEsMoney(EsMoneyResult result) {
        // Kept so the submitted order carries this estimate.
        esMoneyResult = result;
        esMoneyCon.setVisibility(View.VISIBLE);
        esMoenyText.setText(String.valueOf(result.money));
        // With no end point, the figure is shown with the yuan_qi unit and the da_yue label is
        // hidden. Once an end exists, the label is shown and the plain yuan unit is used.
        if (endJing == null) {
            about.setVisibility(View.GONE);
            unitText.setText(getResources().getString(R.string.yuan_qi));
        } else {
            about.setVisibility(View.VISIBLE);
            about.setText(getResources().getString(R.string.da_yue));
            unitText.setText(getResources().getString(R.string.yuan));
        }
        // Rebound on every estimate, so the detail dialog always shows the latest result.
        feeDetailimg.setOnClickListener(v -> {
            showFeeDetail(result);
        });
    }

    @Override
    public void showLoading() {
        // Stops any previous spinner before a new one starts, and hides the old estimate while
        // loading.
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
        // The container is hidden only if a spinner was started at least once.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingCashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRouteInfo(Double distance, int minutes) {
        // Stores the route figures, shows the distance text, and immediately asks the presenter
        // for a fee estimate for this route.
        mileage = distance;
        routeMinutes = minutes;
        mileageText.setVisibility(View.VISIBLE);
        mileageText.setText(getString(R.string.da_yue) + distance + getString(R.string.gongli2));
        presenter.queryEsMoney(distance, minutes);
    }

    @Override
    public boolean isAttached() {
        // Returns true only while the loading spinner exists and is running.
        return loadingAnimation != null && loadingAnimation.isRunning();
    }

    @Override
    public void showSelectedTime(Long timeMillis) {
        orderTime = timeMillis;
    }

    @Override
    public void onOrderCreated(Long orderId) {
        Intent intent = new Intent(getActivity(), HYFlowActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", "freight");
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits are ignored, so the previous stop data and route stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                startJing = (JingInfo) data.getSerializableExtra("jingInfo");
                if (startJing != null) {
                    b_start_addr.setText(startJing.address);
                    // The start phone is always written, while the end phone's view is hidden when
                    // the phone is empty.
                    b_start_phone.setText(startJing.phone);
                    if (StringUtils.isNotEmpty(startJing.contacts)) {
                        b_start_name.setVisibility(View.VISIBLE);
                        b_start_name.setText(startJing.contacts);
                    } else {
                        b_start_name.setVisibility(View.GONE);
                    }
                    // Replanning uses the current start, end and via points. endJing may still be
                    // null at this point.
                    presenter.planRoute(startJing, endJing, jings);
                }
            } else if (requestCode == 104) {
                JingInfo info = (JingInfo) data.getSerializableExtra("jingInfo");
                // Replaces the edited entry in place and redraws only that row.
                jings.set(jingPosition, info);
                jingAdapter.notifyItemChanged(jingPosition);
                presenter.planRoute(startJing, endJing, jings);
            } else if (requestCode == 103) {
                endJing = (JingInfo) data.getSerializableExtra("jingInfo");
                if (endJing != null) {
                    b_end_addr.setText(endJing.address);
                    if (StringUtils.isNotEmpty(endJing.phone)) {
                        b_end_phone.setVisibility(View.VISIBLE);
                        b_end_phone.setText(endJing.phone);
                    } else {
                        b_end_phone.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(endJing.contacts)) {
                        b_end_name.setVisibility(View.VISIBLE);
                        b_end_name.setText(endJing.contacts);
                    } else {
                        b_end_name.setVisibility(View.GONE);
                    }
                    presenter.planRoute(startJing, endJing, jings);
                }
            }

        }
    }

    @Override
    public void showError() {
        RemarkDialog.Builder builder = new RemarkDialog.Builder(getActivity());
        // Pre-fills the dialog with the current remark, unless the button still shows the
        // placeholder.
        if (!remarkButton.getText().toString().equals(getString(R.string.input_remark_freight))) {
            builder.setText(remarkButton.getText().toString());
        }
        builder.setHint(getString(R.string.please_input_content));
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            // Whatever was typed, even empty text, replaces the button label.
            remarkButton.setText(builder.getText());
        });
        RemarkDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showFeeDetail(EsMoneyResult result) {
        FeeDetailDialog dialog = new FeeDetailDialog(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.shoufei_detail_layout, null);
        ImageButton close = (ImageButton) rootView.findViewById(R.id.close_dialog);
        TextView qb_fee = (TextView) rootView.findViewById(R.id.qb_fee);
        TextView lc_fee = (TextView) rootView.findViewById(R.id.lc_fee);
        TextView travel_time_fee = (TextView) rootView.findViewById(R.id.travle_time_fee);
        // Without a result, the three fee fields keep the inflated layout's defaults.
        if (result != null) {
            qb_fee.setText("¥ " + result.startPrice);
            lc_fee.setText("¥ " + result.mileagePrice);
            travel_time_fee.setText("¥ " + result.travelTimePrice);
        }

        close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(rootView);
        dialog.show();
    }
}
