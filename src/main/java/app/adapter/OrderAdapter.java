/*
 * Binds a list of orders to RecyclerView rows, each showing a type label, a relative booking time,
 * from and to places, an order number, a price and up to three action buttons. For each row,
 * onBindViewHolder looks up the order's DynamicOrder by id and type, refreshes it through
 * DynamicOrderHelper for some sub-statuses, and then picks button labels, visibility and the price
 * source from its subStatus. The same subStatus drives ButtonClickListener, which each bind
 * creates fresh and attaches to all three buttons. Clicks go to a new OrderPresenter built from
 * the adapter's TimerCallback and the row position. The online flag, set through setOnline,
 * decides at click time whether the third button acts.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.presenter.OrderPresenter;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.SettleActivity;

import app.view.TimerCallback;
import app.util3.AppUtil;
import app.util3.DynamicOrderHelper;
import app.util3.Log2;
import app.util3.OrderFeeCalculator;
import app.util3.StringUtils;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {

    /**
     * Backing list. setOrders replaces it with the caller's list itself, so getOrders returns that
     * same list and getItemCount reads its size. It starts empty so the adapter reports zero rows
     * before any orders arrive.
     */
    private List<BaseOrder> orders;
    /**
     * Passed unchanged into every ButtonClickListener, which wraps it in an OrderPresenter
     * together with the row position.
     */
    private TimerCallback presenter;
    private Context context;
    /**
     * Holds only the listener made by the latest bind. Each row's buttons keep their own instance,
     * so this field is overwritten on every onBindViewHolder call.
     */
    private ButtonClickListener buttonListener;
    /**
     * False until setOnline is called. It is read when the third button is clicked, not when a row
     * is bound.
     */
    private boolean online;
    /**
     * Used only for the navigation dialog; context serves strings, toasts and starting
     * SettleActivity.
     */
    private Activity activity;

    /**
     * Receives the adapter position of a tapped row, which is the position captured when that row
     * was bound.
     */
    public interface ItemClickListener {
        void onClick(int position);
    }

    /**
     * Null until setItemClickListener is called. Row taps call it without a null check, so it must
     * be set before rows can be tapped.
     */
    private ItemClickListener itemClickListener = null;

    /**
     * Keeps the context, timer callback and activity for later binds; no rows appear until
     * setOrders supplies data.
     */
    public OrderAdapter(Context c, TimerCallback presenter, Activity act) {
        this.context = c;
        this.presenter = presenter;
        this.activity = act;

        orders = new ArrayList<>();
    }

    public void setItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * Triggers a full rebind of every row. The list is stored, not copied, so the caller's later
     * changes to it show only after another notify.
     */
    public void setOrders(List<BaseOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public List<BaseOrder> getOrders(){
        return orders;
    }

    /**
     * Every row uses one layout regardless of viewType. Each child view is looked up once here and
     * cached in the holder, so onBindViewHolder can set it directly.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(context, R.layout.work_order_item, null);

        OrderHolder orderHolder = new OrderHolder(view);

        orderHolder.typeText = view.findViewById(R.id.work_item_type);
        orderHolder.timeText = view.findViewById(R.id.work_item_time);
        orderHolder.firstBtn = view.findViewById(R.id.first_btn);
        orderHolder.secondBtn = view.findViewById(R.id.second_btn);
        orderHolder.rootView = view.findViewById(R.id.root_view);
        orderHolder.fromText = view.findViewById(R.id.from_place);
        orderHolder.toText = view.findViewById(R.id.to_place);
        orderHolder.numberText = view.findViewById(R.id.order_number);
        orderHolder.priceText = view.findViewById(R.id.es_money);
        orderHolder.estimateText = view.findViewById(R.id.yugu);
        orderHolder.thirdBtn = view.findViewById(R.id.third_btn);

        return orderHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OrderHolder orderHolder = (OrderHolder) holder;

        final BaseOrder baseOrder = orders.get(position);
        // Looks up the live state by the order's id and type. That state, not baseOrder.status,
        // decides every branch below.
        DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(baseOrder.orderId, baseOrder.orderType);

        // Rows whose order has no matching DynamicOrder are skipped, so this call sets none of
        // their views.
        if (dynamicOrder != null) {

            //按子状态刷新订单数据
            if (dynamicOrder.subStatus == 2 || dynamicOrder.subStatus == 5) {
                // Sub-statuses 2 and 5 go through updateTravel and 3 through updateWait. The
                // returned object replaces the local reference, so the button setup, the price and
                // the listener below all use the refreshed order.
                dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder, false);
            } else if (dynamicOrder.subStatus == 3) {
                dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder, false);
            }

            // For zhuanche orders the label comes from the ZCOrder's serviceType, using the yuyue_
            // strings when bookStatus is 1. A serviceType matching none of the seven values leaves
            // the label as the holder last had it.
            if (baseOrder.orderType.equals("zhuanche")) {
                ZCOrder zcOrder = ZCOrder.findByID(baseOrder.orderId);
                if (zcOrder.bookStatus == 1) {
                    if (zcOrder.serviceType.equals("tangzu")) {
                        orderHolder.typeText.setText(R.string.yuyue_use_car);
                    } else if (zcOrder.serviceType.equals("rizu")) {
                        orderHolder.typeText.setText(context.getString(R.string.yuyue_rizu));
                    } else if (zcOrder.serviceType.equals("banrizu")) {
                        orderHolder.typeText.setText(context.getString(R.string.yuyue_banrizu));
                    } else if (zcOrder.serviceType.equals("jieji")) {
                        orderHolder.typeText.setText(context.getString(R.string.yuyue_jieji));
                    } else if (zcOrder.serviceType.equals("songji")) {
                        orderHolder.typeText.setText(context.getString(R.string.yuyue_songji));
                    } else if (zcOrder.serviceType.equals("jiezhan")) {
                        orderHolder.typeText.setText(context.getString(R.string.yuyue_jiezhan));
                    } else if (zcOrder.serviceType.equals("songzhan")) {
                        orderHolder.typeText.setText(context.getString(R.string.yuyue_songzhan));
                    }
                } else {
                    if (zcOrder.serviceType.equals("tangzu")) {
                        orderHolder.typeText.setText(context.getString(R.string.tangzu));
                    } else if (zcOrder.serviceType.equals("rizu")) {
                        orderHolder.typeText.setText(context.getString(R.string.rizu));
                    } else if (zcOrder.serviceType.equals("banrizu")) {
                        orderHolder.typeText.setText(context.getString(R.string.banrizu));
                    } else if (zcOrder.serviceType.equals("jieji")) {
                        orderHolder.typeText.setText(context.getString(R.string.jieji));
                    } else if (zcOrder.serviceType.equals("songji")) {
                        orderHolder.typeText.setText(context.getString(R.string.songji));
                    } else if (zcOrder.serviceType.equals("jiezhan")) {
                        orderHolder.typeText.setText(context.getString(R.string.jiezhan));
                    } else if (zcOrder.serviceType.equals("songzhan")) {
                        orderHolder.typeText.setText(context.getString(R.string.songzhan));
                    }
                }

            } else if (baseOrder.orderType.equals("zhuanxian")) {

                // The label text comes from the ZXOrder itself.
                ZXOrder zxOrder = ZXOrder.findByID(baseOrder.orderId);
                orderHolder.typeText.setText(zxOrder.getZxOrderType(context));

            } else if (baseOrder.orderType.equals("errand")) {
                // A non-immediate errand order gets a fixed prefix before its errandType; an
                // immediate one shows errandType alone.
                PTOrder ptord = PTOrder.findByID(baseOrder.orderId);

                if (!ptord.ifNow) { //预约单
                    orderHolder.typeText.setText("预约-" + ptord.errandType);
                } else { //实时单
                    orderHolder.typeText.setText(ptord.errandType);
                }
            } else {
                // Any other order type asks the base order for its own label.
                orderHolder.typeText.setText(baseOrder.getOrderType(context));
            }

            // A new listener per bind captures this row's refreshed DynamicOrder, base order and
            // position. One instance serves all three buttons and tells them apart by view id.
            buttonListener = new ButtonClickListener(dynamicOrder, presenter, context, activity, baseOrder, position);
            orderHolder.firstBtn.setOnClickListener(buttonListener);
            orderHolder.secondBtn.setOnClickListener(buttonListener);
            orderHolder.thirdBtn.setOnClickListener(buttonListener);

            // Each sub-status branch sets visibility, text and size for the buttons explicitly
            // because holders are recycled and would otherwise keep another row's settings. For
            // example, -1 shows two 18sp buttons labelled jie_dan and judan and hides the third.
            if (dynamicOrder.subStatus == -1) {
                orderHolder.firstBtn.setVisibility(View.VISIBLE);
                orderHolder.secondBtn.setVisibility(View.VISIBLE);
                orderHolder.thirdBtn.setVisibility(View.GONE);
                orderHolder.estimateText.setVisibility(View.VISIBLE);

                orderHolder.firstBtn.setText(context.getString(R.string.jie_dan));
                orderHolder.secondBtn.setText(context.getString(R.string.judan));

                orderHolder.firstBtn.setTextSize(18);
                orderHolder.secondBtn.setTextSize(18);
                orderHolder.thirdBtn.setTextSize(18);

            } else if (dynamicOrder.subStatus == 0) {
                orderHolder.firstBtn.setVisibility(View.VISIBLE);
                orderHolder.secondBtn.setVisibility(View.VISIBLE);
                orderHolder.thirdBtn.setVisibility(View.VISIBLE);
                orderHolder.estimateText.setVisibility(View.VISIBLE);

                // Sub-status 0 here and 1 below share the phone and navigation buttons. They
                // differ only in the third label, to_appoint versus arrive_appoint.
                orderHolder.firstBtn.setText(context.getString(R.string.phone));
                orderHolder.secondBtn.setText(context.getString(R.string.daohang));
                orderHolder.thirdBtn.setText(context.getString(R.string.to_appoint));

                orderHolder.firstBtn.setTextSize(18);
                orderHolder.secondBtn.setTextSize(18);
                orderHolder.thirdBtn.setTextSize(14);

            } else if (dynamicOrder.subStatus == 1) {
                orderHolder.firstBtn.setVisibility(View.VISIBLE);
                orderHolder.secondBtn.setVisibility(View.VISIBLE);
                orderHolder.thirdBtn.setVisibility(View.VISIBLE);
                orderHolder.estimateText.setVisibility(View.VISIBLE);

                orderHolder.firstBtn.setText(context.getString(R.string.phone));
                orderHolder.secondBtn.setText(context.getString(R.string.daohang));
                orderHolder.thirdBtn.setText(context.getString(R.string.arrive_appoint));

                orderHolder.firstBtn.setTextSize(18);
                orderHolder.secondBtn.setTextSize(18);
                orderHolder.thirdBtn.setTextSize(14);

            } else if (dynamicOrder.subStatus == 2) {
                orderHolder.firstBtn.setVisibility(View.VISIBLE);
                orderHolder.secondBtn.setVisibility(View.VISIBLE);
                orderHolder.thirdBtn.setVisibility(View.VISIBLE);
                // From sub-status 2 on, the estimate label is INVISIBLE rather than GONE, so it
                // still takes up its space in the layout.
                orderHolder.estimateText.setVisibility(View.INVISIBLE);

                orderHolder.firstBtn.setText(context.getString(R.string.phone));
                orderHolder.secondBtn.setText(context.getString(R.string.daohang));
                orderHolder.thirdBtn.setText(context.getString(R.string.click_go_n));

                orderHolder.firstBtn.setTextSize(18);
                orderHolder.secondBtn.setTextSize(18);
                orderHolder.thirdBtn.setTextSize(14);

            } else if (dynamicOrder.subStatus == 3) {
                orderHolder.firstBtn.setVisibility(View.VISIBLE);
                orderHolder.secondBtn.setVisibility(View.VISIBLE);
                orderHolder.thirdBtn.setVisibility(View.VISIBLE);
                orderHolder.estimateText.setVisibility(View.INVISIBLE);

                // In sub-status 3 the button order changes: waiting first, navigation second,
                // settlement third.
                orderHolder.firstBtn.setText(context.getString(R.string.click_wait_n));
                orderHolder.secondBtn.setText(context.getString(R.string.daohang));
                orderHolder.thirdBtn.setText(context.getString(R.string.jiesuan));

                // Freight orders replace the third label with the next waypoint. With four
                // waypoints, size - 2 is 2: pointNo 0 shows arrive_way_point_2 followed by 1,
                // pointNo 1 shows it followed by 2, and pointNo 2 or more shows arrive_end.
                if (dynamicOrder.orderType.equals("freight")) {
                    List<WayPoint> wayPoints = WayPoint.findByOrderId(baseOrder.orderId);
                    if (dynamicOrder.pointNo < wayPoints.size() - 2) {
                        orderHolder.thirdBtn.setText(context.getResources().getString(R.string.arrive_way_point_2) + (dynamicOrder.pointNo + 1));
                    } else {
                        orderHolder.thirdBtn.setText(context.getResources().getString(R.string.arrive_end));
                    }
                }

                orderHolder.firstBtn.setTextSize(14);
                orderHolder.secondBtn.setTextSize(18);
                orderHolder.thirdBtn.setTextSize(14);

            } else if (dynamicOrder.subStatus == 4 || dynamicOrder.subStatus == 6) {
                // Sub-statuses 4 and 6 leave only the first button, labelled not_zhifu; its click
                // opens SettleActivity.
                orderHolder.firstBtn.setVisibility(View.VISIBLE);
                orderHolder.secondBtn.setVisibility(View.GONE);
                orderHolder.thirdBtn.setVisibility(View.GONE);
                orderHolder.estimateText.setVisibility(View.INVISIBLE);

                orderHolder.firstBtn.setText(context.getString(R.string.not_zhifu));

                orderHolder.firstBtn.setTextSize(14);
                orderHolder.secondBtn.setTextSize(18);
                orderHolder.thirdBtn.setTextSize(18);

            } else if (dynamicOrder.subStatus == 5) {
                orderHolder.firstBtn.setVisibility(View.VISIBLE);
                orderHolder.secondBtn.setVisibility(View.VISIBLE);
                orderHolder.thirdBtn.setVisibility(View.VISIBLE);
                orderHolder.estimateText.setVisibility(View.INVISIBLE);

                orderHolder.firstBtn.setText(context.getString(R.string.click_go_n));
                orderHolder.secondBtn.setText(context.getString(R.string.daohang));
                orderHolder.thirdBtn.setText(context.getString(R.string.jiesuan));

                // With four waypoints the last index is 3. Only pointNo 3 shows the third
                // (jiesuan) button and hides the first; any other pointNo keeps the first
                // (click_go_n) button and hides the third.
                if (baseOrder.orderType.equals("freight")) {
                    List<WayPoint> wayPoints = WayPoint.findByOrderId(baseOrder.orderId);
                    if (dynamicOrder.pointNo == wayPoints.size() - 1) {
                        //说明是最后一个点
                        orderHolder.thirdBtn.setVisibility(View.VISIBLE);
                        orderHolder.firstBtn.setVisibility(View.GONE);
                    } else {
                        //说明不是最后一个点
                        orderHolder.thirdBtn.setVisibility(View.GONE);
                        orderHolder.firstBtn.setVisibility(View.VISIBLE);
                    }
                }

                orderHolder.firstBtn.setTextSize(14);
                orderHolder.secondBtn.setTextSize(18);
                orderHolder.thirdBtn.setTextSize(18);

            } else if (dynamicOrder.subStatus == 7) {
                // Sub-status 7 shows the estimate and orders the buttons go, wait, phone. The wait
                // button moves the order to sub-status 2 only once isExpired accepts the booking
                // time.
                orderHolder.firstBtn.setVisibility(View.VISIBLE);
                orderHolder.secondBtn.setVisibility(View.VISIBLE);
                orderHolder.thirdBtn.setVisibility(View.VISIBLE);
                orderHolder.estimateText.setVisibility(View.VISIBLE);

                orderHolder.firstBtn.setText(context.getString(R.string.click_go_n));
                orderHolder.secondBtn.setText(context.getString(R.string.click_wait_n));
                orderHolder.thirdBtn.setText(context.getString(R.string.phone));

                orderHolder.firstBtn.setTextSize(14);
                orderHolder.secondBtn.setTextSize(14);
                orderHolder.thirdBtn.setTextSize(18);

            } else {
                // Sub-statuses not listed above hide all three buttons but leave the estimate
                // label's visibility as it was.
                orderHolder.firstBtn.setVisibility(View.GONE);
                orderHolder.secondBtn.setVisibility(View.GONE);
                orderHolder.thirdBtn.setVisibility(View.GONE);
            }

            // Full booking timestamp; only the HH:mm part after its single space is displayed.
            String format = AppUtil.DateFormatter.format(baseOrder.time, "yyyy-MM-dd HH:mm");//预约时间
            String today = AppUtil.DateFormatter.format(System.currentTimeMillis(), "yyyy-MM-dd");
            String showTime;

            // Subtracting one day (86,400,000 ms) or two days (172,800,000 ms, still inside int
            // range) from the booking time and comparing that date with today shows whether the
            // booking falls tomorrow or the day after. Example: a booking at 09:30 the day after
            // today, minus 24 hours, lands on today's date, so the row shows the tomorrow string.
            String tomorrow = AppUtil.DateFormatter.format(baseOrder.time - (1000 * 60 * 60 * 24), "yyyy-MM-dd");
            String after2day = AppUtil.DateFormatter.format(baseOrder.time - (1000 * 60 * 60 * 48), "yyyy-MM-dd");
            String bookingDay = AppUtil.DateFormatter.format(baseOrder.time, "yyyy-MM-dd");

            // The tomorrow and day-after checks run before the same-day check. Any other day falls
            // back to an MM-dd date.
            if (tomorrow.equals(today)) {
                showTime = context.getString(R.string.tomorrow);
            } else if (after2day.equals(today)) {
                showTime = context.getString(R.string.bermorgen);
            } else if (bookingDay.equals(today)) {
                showTime = context.getString(R.string.today);
            } else {
                showTime = AppUtil.DateFormatter.format(baseOrder.time, "MM-dd");
            }

            // Example: a booking today at 14:05 formats as a date, a space and 14:05, so split("
            // ")[1] gives 14:05 and the row shows the today string, a space and 14:05.
            String result = showTime + " " + format.split(" ")[1];
            orderHolder.timeText.setText(result);

            orderHolder.timeText.setTextSize(16);

            // The tap reports the position passed to this bind, not a position looked up at click
            // time.
            orderHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(position);
                }
            });

            orderHolder.fromText.setText(baseOrder.fromPlace);
            // The destination line is hidden when toPlace is empty, so those orders show only the
            // origin.
            if (StringUtils.isNotEmpty(baseOrder.toPlace)) {
                orderHolder.toText.setText(baseOrder.toPlace);
                orderHolder.toText.setVisibility(View.VISIBLE);
            } else {
                orderHolder.toText.setVisibility(View.GONE);
            }

            // Fixed-price ZCOrders show a fixed label and choose the price by sub-status. They
            // show makePrice at -1, 0, 1 and 7, a fee OrderFeeCalculator computes from the order
            // id and type at 2 to 5, and postPaid at 6. Any other sub-status sets no price text.
            if (baseOrder instanceof ZCOrder && ((ZCOrder) baseOrder).isMakePrice == 1) {
                ZCOrder zcOrder = (ZCOrder) baseOrder;
                orderHolder.estimateText.setText("定价");
                switch (dynamicOrder.subStatus) {
                    case -1:
                    case 0:
                    case 1:
                    case 7:
                        orderHolder.priceText.setText(String.valueOf(zcOrder.makePrice));
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        OrderFeeCalculator calculator = new OrderFeeCalculator(dynamicOrder.orderId, dynamicOrder.orderType);
                        double orderFee = calculator.orderFee;
                        orderHolder.priceText.setText(String.valueOf(orderFee));
                        break;
                    case 6:
                        orderHolder.priceText.setText(String.valueOf(dynamicOrder.postPaid));
                        break;
                }
            } else {
                // Other orders show the estimate label. Sub-statuses 2 to 5 show the computed fee,
                // 6 shows postPaid, and the rest show budgetPay.
                orderHolder.estimateText.setText("预估");
                if (dynamicOrder.subStatus == 2 || dynamicOrder.subStatus == 3 ||
                        dynamicOrder.subStatus == 5 || dynamicOrder.subStatus == 4) {
                    OrderFeeCalculator calculator = new OrderFeeCalculator(dynamicOrder.orderId, dynamicOrder.orderType);
                    double orderFee = calculator.orderFee;
                    orderHolder.priceText.setText(String.valueOf(orderFee));
                } else if (dynamicOrder.subStatus == 6) {
                    orderHolder.priceText.setText(String.valueOf(dynamicOrder.postPaid));
                } else {
                    orderHolder.priceText.setText(String.valueOf(baseOrder.budgetPay));
                }
            }

            orderHolder.numberText.setText(baseOrder.orderNumber);

            // Logs the base order's status, which the bind itself never reads.
            Log2.debug("dynamicOrder", "dynamicOrder.status-->" + baseOrder.status);
        }

    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Listeners read this field when the third button is clicked, so the new value takes effect on
     * the next click.
     */
    public void setOnline(boolean online) {
        this.online = online;
        notifyDataSetChanged();
    }

    /**
     * Inner, non-static class, so the third-button branch can read the adapter's online field. A
     * click is routed first by the button's view id and then by the sub-status of the DynamicOrder
     * captured at bind time; a combination with no branch does nothing.
     */
    public class ButtonClickListener implements View.OnClickListener {

        private DynamicOrder order;
        private OrderPresenter presenter;
        private Context context;
        private Activity activity;
        private BaseOrder baseOrder;

        /**
         * Each listener owns a new OrderPresenter wrapping the shared TimerCallback and this row's
         * position; the position parameter is used only there.
         */
        public ButtonClickListener(DynamicOrder order, TimerCallback presenter, Context context, Activity activity, BaseOrder baseOrder, int position) {
            this.order = order;
            this.presenter = new OrderPresenter(presenter, position);
            this.context = context;
            this.activity = activity;
            this.baseOrder = baseOrder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Actions match the labels bound for each sub-status. For example, at 3 the button
                // shows click_wait_n and sets sub-status 5, while at 5 and 7 it shows click_go_n
                // and calls startService.
                case R.id.first_btn:
                    if (order.subStatus == -1) {
                        presenter.confirmOrder(context, order.orderId, baseOrder.orderType);
                    } else if (order.subStatus == 0 || order.subStatus == 1 || order.subStatus == 2) {
                        presenter.showMessage(context, baseOrder.passengerPhone);
                    } else if (order.subStatus == 3) {
                        presenter.setOrderSubStatus(order, 5);
                    } else if (order.subStatus == 5 || order.subStatus == 7) {
                        presenter.startService(context, order, baseOrder.orderType);
                    } else if (order.subStatus == 4 || order.subStatus == 6) { //确认支付
                        // The settlement screen gets the order id and the dynamic order's type as
                        // extras named orderId and orderType.
                        Intent intent = new Intent(context, SettleActivity.class);
                        intent.putExtra("orderId", order.orderId);
                        intent.putExtra("orderType", order.orderType);
                        context.startActivity(intent);
                    }
                    break;
                // At -1 the second button uses confirmOrderWithDialog. At 0, 1, 2, 3 and 5 it
                // opens the navigation dialog, which needs the activity rather than the context.
                case R.id.second_btn:
                    if (order.subStatus == -1) {
                        presenter.confirmOrderWithDialog(context, order.orderId, baseOrder.orderType);
                    } else if (order.subStatus == 0 || order.subStatus == 1 || order.subStatus == 2 || order.subStatus == 3 || order.subStatus == 5) {
                        presenter.showNavigationDialog(activity, order, baseOrder);
                    } else if (order.subStatus == 7) {
                        // Only a booking time that isExpired accepts moves the order from 7 to 2;
                        // otherwise the not_time_cant_wait string is shown as a toast.
                        if (presenter.isExpired(baseOrder.time)) {
                            presenter.setOrderSubStatus(order, 2);
                        } else {
                            ToastUtil.show(context, context.getResources().getString(R.string.not_time_cant_wait));
                        }
                    }
                    break;
                case R.id.third_btn:
                    // The third button's actions run only while the driver is online. Offline,
                    // only a toast is shown.
                    if (!online) {
                        ToastUtil.show(context, "请先上线再执行该操作");
                    } else {
                        // Online actions follow the third label bound for each sub-status: 0 calls
                        // markOrderReady, 1 arriveAtPlace, 2 startService, 3 and 5 lead to
                        // settlement, and 7 shows the passenger phone.
                        if (order.subStatus == 0) {
                            presenter.markOrderReady(order);
                        } else if (order.subStatus == 1) {
                            presenter.arriveAtPlace(context, order, order.orderType);
                        } else if (order.subStatus == 2) { //开始服务
                            presenter.startService(context, order, baseOrder.orderType);
                        } else if (order.subStatus == 3 || order.subStatus == 5) { //结算
                            // Freight orders at sub-status 3 call reachNextWayPoint instead of
                            // settling, matching the waypoint label bound for that state; at 5
                            // they show the settle dialog like other orders.
                            if (order.orderType.equals("freight")) {
                                if (order.subStatus == 3) {
                                    presenter.reachNextWayPoint(context, baseOrder.orderId);
                                } else {
                                    presenter.showSettleDialog(context, order, baseOrder.orderType);
                                }
                            } else {
                                presenter.showSettleDialog(context, order, baseOrder.orderType);
                            }
                        } else if (order.subStatus == 7) {
                            presenter.showMessage(context, baseOrder.passengerPhone);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Caches the row's child views. The constructor leaves every field null, and
     * onCreateViewHolder fills them right after construction.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView timeText;
        TextView typeText;
        TextView fromText;
        TextView toText;
        TextView numberText;
        TextView priceText;
        TextView estimateText;
        Button firstBtn;
        Button secondBtn;
        Button thirdBtn;

        public OrderHolder(View itemView) {
            super(itemView);
        }
    }

}
