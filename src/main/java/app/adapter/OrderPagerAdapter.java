/*
 * Shows one pager page per order and keeps a single shared MapView in step with whichever page is
 * current. instantiateItem fills a page view from its order, reusing views that destroyItem parked
 * in recycledViews before inflating new ones, with each view's OrderHolder kept as its tag. Every
 * view holds two sections: errand orders show ptItem and hide otherItem, and all other orders do
 * the reverse. setPrimaryItem hands the current order to the static showOrderOnMap, which clears
 * the map and redraws its markers and camera. Because getItemPosition returns POSITION_NONE,
 * setOrders rebuilds every page.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCOrder;

import app.util3.BoundsUtils;
import util.DateUtil;
import app.util3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends PagerAdapter {
    private static final String TAG = "QDAdapter";
    private Context context;
    /**
     * Replaced wholesale by setOrders, which stores the given reference; getCount and
     * instantiateItem read it directly, so it must not be null.
     */
    private List<BaseOrder> orders;
    /**
     * Owned by the caller and shared by all pages; only setPrimaryItem changes its visibility and
     * content.
     */
    private MapView mapView;
    /** Order last drawn on the shared MapView by setPrimaryItem. */
    private BaseOrder primaryOrder;
    /**
     * Page views detached by destroyItem; instantiateItem takes from the front before inflating,
     * and each view keeps the OrderHolder set as its tag when it was first inflated.
     */
    private List<View> recycledViews =new ArrayList<>();

    public OrderPagerAdapter(Context context,MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        orders = new ArrayList<>();
    }

    public void setOrders(List<BaseOrder> orders) {
        this.orders = orders;
        // Cleared so the next setPrimaryItem redraws the map even if the current page's order is
        // the same object as before.
        primaryOrder = null;
        // Together with POSITION_NONE from getItemPosition, this destroys and recreates every
        // page, sending the old views through recycledViews.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * A reused view keeps everything set on it for an earlier order, so each branch below sets the
     * visibility of the views it toggles both ways.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        OrderHolder orderHolder;
        // No parked view, so inflate a page and look up each child once into a new holder; later
        // binds of this view skip findViewById.
        if (recycledViews.isEmpty()){
            orderHolder = new OrderHolder();
            view = View.inflate(context, R.layout.ding_dan_item,null);
            orderHolder.otherItem = (LinearLayout)view.findViewById(R.id.other_item);
            orderHolder.orderId = (TextView)view.findViewById(R.id.dingDan_Id);
            orderHolder.orderDate = (TextView)view.findViewById(R.id.dingDan_date);
            orderHolder.orderType = (TextView)view.findViewById(R.id.dingDan_type);
            orderHolder.distance = (TextView)view.findViewById(R.id.dingDan_distance);
            orderHolder.duration = (TextView)view.findViewById(R.id.dingDan_time);
            orderHolder.startAddr = (TextView)view.findViewById(R.id.dingDan_qi);
            orderHolder.endAddr = (TextView)view.findViewById(R.id.dingDan_end);
            orderHolder.remarkContainer = (LinearLayout)view.findViewById(R.id.remark_con);
            orderHolder.remark = (TextView)view.findViewById(R.id.order_remark);

            orderHolder.ptItem = (LinearLayout)view.findViewById(R.id.pt_item);
            orderHolder.ptType = (TextView)view.findViewById(R.id.pt_type);
            orderHolder.ptYuyue = (TextView)view.findViewById(R.id.pt_yuyue);
            orderHolder.ptYuyueTime = (TextView)view.findViewById(R.id.pt_yuyue_time);
            orderHolder.ptYuyueTimeContainer = (LinearLayout)view.findViewById(R.id.pt_yuyue_time_con);
            orderHolder.ptAboutText = (TextView) view.findViewById(R.id.pt_about_txt);
            orderHolder.ptDistance = (TextView)view.findViewById(R.id.pt_distance);
            orderHolder.ptDistUnit = (TextView)view.findViewById(R.id.pt_dis_unit);
            orderHolder.ptMoney = (TextView)view.findViewById(R.id.pt_money);
            orderHolder.ptMoneyExplain = (TextView)view.findViewById(R.id.pt_money_explain);
            orderHolder.ptStartQi = (TextView)view.findViewById(R.id.pt_dingDan_qi);
            orderHolder.ptStartQiDetail = (TextView)view.findViewById(R.id.pt_dingDan_qi_detail);
            orderHolder.ptEndAddr = (TextView)view.findViewById(R.id.pt_dingDan_end);
            orderHolder.ptEndDetail = (TextView)view.findViewById(R.id.pt_dingDan_end_detail);
            orderHolder.ptMemo = (TextView)view.findViewById(R.id.pt_memo);

            orderHolder.startEndDistance =(TextView)view.findViewById(R.id.start_end_dis);


            view.setTag(orderHolder);
        }else {
            // Oldest parked view first; its holder comes back through the tag.
            view=  recycledViews.remove(0);
            orderHolder = (OrderHolder)view.getTag();
        }

        // orderType must be non-null, since equals is called on it; "errand" picks the pt section
        // and any other value the other section.
        final BaseOrder order = orders.get(position);
        if (order.orderType.equals("errand")){
            orderHolder.ptItem.setVisibility(View.VISIBLE);
            orderHolder.otherItem.setVisibility(View.GONE);
            orderHolder.ptType.setText(order.detailService);
            // isYuyue chooses between two fixed labels, and only the booked case shows the time
            // row, formatted by DateUtil.formatTime.
            if (order.isYuyue){
                orderHolder.ptYuyue.setText("预约订单");
                orderHolder.ptYuyueTimeContainer.setVisibility(View.VISIBLE);
                orderHolder.ptYuyueTime.setText(DateUtil.formatTime(order.getTime(),context));
            }else {
                orderHolder.ptYuyue.setText("实时订单");
                orderHolder.ptYuyueTimeContainer.setVisibility(View.GONE);
            }
             orderHolder.ptAboutText.setText("约");
            orderHolder.ptDistance.setText(order.distance);
            orderHolder.ptDistUnit.setText("公里");
            // Concatenating with "" turns money3 into text, so setText never reads it as a
            // resource id; money3 appears again inside the breakdown on the next line, next to
            // money1, money2 and money4.
            orderHolder.ptMoney.setText(order.money3+"");
            orderHolder.ptMoneyExplain.setText("商品价格"+order.money1+"元  订单总金额"+order.money2+"元(服务费"+order.money3+"元 额外打赏"+order.money4+"元)");
            orderHolder.ptStartQi.setText(order.fromPlace);
            orderHolder.ptStartQiDetail.setText(order.ptDetailQi);
            orderHolder.ptEndAddr.setText(order.toPlace);
            orderHolder.ptEndDetail.setText(order.ptDetailEnd);
            // startEndDis gets a km suffix, so 3.5 shows as 3.5km; this holder field is set only
            // for errand orders.
            orderHolder.startEndDistance.setText(order.startEndDis + "km");
            // The memo line shows with a fixed prefix only when memo is non-empty; otherwise it is
            // removed from the layout.
            if (StringUtils.isNotEmpty(order.memo)){
                orderHolder.ptMemo.setText("需求:" + order.memo);
                orderHolder.ptMemo.setVisibility(View.VISIBLE);
            }else {
                orderHolder.ptMemo.setVisibility(View.GONE);
            }

        }else {
            orderHolder.ptItem.setVisibility(View.GONE);
            orderHolder.otherItem.setVisibility(View.VISIBLE);
            orderHolder.orderId.setText(order.getOrderNumber());
            String timeShow =DateUtil.formatTime(order.getTime(),context);
            orderHolder.orderDate.setText(timeShow);
            // The time is formatted a second time here, and a result longer than 8 characters
            // shrinks the font to 21sp: a 5-character time keeps the layout's size, while an
            // 11-character one gets 21sp.
            if (DateUtil.formatTime(order.getTime(),context).length()>8){
                orderHolder.orderDate.setTextSize(21);
            }
            // For zhuanche, a ZCOrder's label comes from bookStatus and serviceType: bookStatus 1
            // takes the yuyue_ string for the service type, and any other value takes the plain
            // one. Seven serviceType values are matched, and any other leaves the label text as it
            // was; serviceType must be non-null.
            if (order.orderType.equals("zhuanche")){
                if (order instanceof ZCOrder){
                    if (((ZCOrder) order).bookStatus== 1){
                        if (((ZCOrder) order).serviceType.equals("tangzu")){
                            orderHolder.orderType.setText(R.string.yuyue_use_car);
                        }else if (((ZCOrder) order).serviceType.equals("rizu")){
                            orderHolder.orderType.setText(context.getString(R.string.yuyue_rizu));
                        }else if (((ZCOrder) order).serviceType.equals("banrizu")){
                            orderHolder.orderType.setText(context.getString(R.string.yuyue_banrizu));
                        }else if (((ZCOrder) order).serviceType.equals("jieji")){
                            orderHolder.orderType.setText(context.getString(R.string.yuyue_jieji));
                        }else if (((ZCOrder) order).serviceType.equals("songji")){
                            orderHolder.orderType.setText(context.getString(R.string.yuyue_songji));
                        }else if (((ZCOrder) order).serviceType.equals("jiezhan")){
                            orderHolder.orderType.setText(context.getString(R.string.yuyue_jiezhan));
                        }else if (((ZCOrder) order).serviceType.equals("songzhan")){
                            orderHolder.orderType.setText(context.getString(R.string.yuyue_songzhan));
                        }
                    }else {
                        if (((ZCOrder) order).serviceType.equals("tangzu")){
                            orderHolder.orderType.setText(context.getString(R.string.tangzu));
                        }else if (((ZCOrder) order).serviceType.equals("rizu")){
                            orderHolder.orderType.setText(context.getString(R.string.rizu));
                        }else if (((ZCOrder) order).serviceType.equals("banrizu")){
                            orderHolder.orderType.setText(context.getString(R.string.banrizu));
                        }else if (((ZCOrder) order).serviceType.equals("jieji")){
                            orderHolder.orderType.setText(context.getString(R.string.jieji));
                        }else if (((ZCOrder) order).serviceType.equals("songji")){
                            orderHolder.orderType.setText(context.getString(R.string.songji));
                        }else if (((ZCOrder) order).serviceType.equals("jiezhan")){
                            orderHolder.orderType.setText(context.getString(R.string.jiezhan));
                        }else if (((ZCOrder) order).serviceType.equals("songzhan")){
                            orderHolder.orderType.setText(context.getString(R.string.songzhan));
                        }
                    }

                }else {
                    // A zhuanche order that is not a ZCOrder falls back to detailService, as
                    // zhuanxian orders do.
                    orderHolder.orderType.setText(order.detailService);
                }
            }else if (order.orderType.equals("zhuanxian")){
                orderHolder.orderType.setText(order.detailService);
            }
            else {
                // Every other order type lets the order supply its own label from the context.
                orderHolder.orderType.setText(order.getOrderType(context));
            }
            orderHolder.distance.setText(order.distance);
            orderHolder.duration.setText(order.duration);
            orderHolder.startAddr.setText(order.getStartAddr());
            orderHolder.endAddr.setText(order.getEndAddr());
            //备注可滚动
            orderHolder. remark.setMovementMethod(ScrollingMovementMethod.getInstance());
            // An empty memo hides the remark box with INVISIBLE, which keeps its space in the
            // layout, unlike the GONE used for the errand memo.
            if (StringUtils.isNotEmpty(order.memo)){
                orderHolder.remark.setText(order.memo);
                orderHolder.remarkContainer.setVisibility(View.VISIBLE);
            }else {
                orderHolder.remarkContainer.setVisibility(View.INVISIBLE);
            }
        }


        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        final BaseOrder order = orders.get(position);
        if (order == primaryOrder) {
            return;
        }
        primaryOrder = order;
        // All pages share one MapView, so the current page decides whether it is shown and what
        // it draws.
        if (order.isHide()) {
            // Orders that report isHide get no map at all; the MapView is only hidden, not
            // cleared.
            mapView.setVisibility(View.GONE);
        } else {
            mapView.showZoomControls(false);
            mapView.setVisibility(View.VISIBLE);
            // With all three flags on, the start marker is drawn and both ends join the driver's
            // position in the fitted bounds.
            showOrderOnMap(context, order, mapView, true, true, true);
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        container.removeView(view);
        // Parked for instantiateItem to reuse rather than dropped.
        recycledViews.add(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone makes notifyDataSetChanged rebuild all pages instead of
        // keeping pages bound to earlier orders.
        return POSITION_NONE;
    }

    /**
     * Drops the parked views, so the next instantiateItem inflates fresh ones.
     */
    public void clearRecycled() {
        recycledViews.clear();
    }

    /**
     * Child views of one page, looked up once at inflation; orderId through remarkContainer belong
     * to the non-errand section, and the pt fields to the errand section.
     */
    class OrderHolder {
        LinearLayout otherItem;
        TextView orderId;
        TextView orderDate;
        TextView orderType;
        TextView distance;
        TextView duration;
        TextView startAddr;
        TextView endAddr;
        TextView remark;
        LinearLayout remarkContainer;

        LinearLayout ptItem;
        TextView ptType;
        TextView ptYuyue;
        TextView ptYuyueTime;
        LinearLayout ptYuyueTimeContainer;
        TextView ptAboutText;
        TextView ptDistance;
        TextView ptDistUnit;
        TextView ptMoney;
        TextView ptMoneyExplain;
        TextView ptStartQi;
        TextView ptStartQiDetail;
        TextView ptEndAddr;
        TextView ptEndDetail;
        TextView ptMemo;

        TextView startEndDistance;

    }
    /**
     * Redraws the map for one order. It clears every overlay, draws the start marker when
     * showOrigin is set and the end marker whenever the end is usable, shows the driver's
     * location, and then animates the camera to cover the collected points. keepInBounds and
     * includeEnd only decide which ends join those points, while the driver's point always joins.
     * With no known driver location nothing is fitted, so the camera stays where it was.
     */
    public static void showOrderOnMap(Context context,BaseOrder order, MapView mapView, boolean keepInBounds, boolean includeEnd, boolean showOrigin) {
        BaiduMap bdMap = mapView.getMap();
        bdMap.clear();
        bdMap.setMyLocationEnabled(true);
        bdMap.setBuildingsEnabled(true);
        List<LatLng> points = new ArrayList<>();
        // One marker view serves both markers: fromView renders it into a bitmap at the call, so
        // its text and image can be rewritten for the end marker afterwards.
        View markerView = LayoutInflater.from(context).inflate(R.layout.start_marker,null);
        TextView addrTxt = (TextView) markerView.findViewById(R.id.addr_txt);
        ImageView markerImg = (ImageView)markerView.findViewById(R.id.marker_img);
        LatLng start = new LatLng(order.startLat, order.startLng);
        addrTxt.setText(order.fromPlace);
        markerImg.setImageResource(R.mipmap.map_qi);
        BitmapDescriptor des = BitmapDescriptorFactory.fromView(markerView);

        // zIndex 0 here and 1 for the end marker puts the end above the start where they overlap.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(start)
                .icon(des)
                .zIndex(0);
        Marker marker = null;
        if (showOrigin) {
            marker = (Marker) bdMap.addOverlay(markerOptions);
        }

        // 是否放大显示起点
        if (keepInBounds) {
            points.add(start);
        }
        // A zero latitude or longitude, or an empty toPlace, means there is no end: no end marker
        // and no end point. The end marker does not depend on showOrigin.
        if (order.endLat != 0 && order.endLng != 0 && StringUtils.isNotEmpty(order.toPlace)) {
            LatLng end = new LatLng(order.endLat, order.endLng);
            addrTxt.setText(order.toPlace);
            markerImg.setImageResource(R.mipmap.map_end);
            BitmapDescriptor endDes = BitmapDescriptorFactory.fromView(markerView);
            markerOptions = new MarkerOptions()
                    .position(end)
                    .icon(endDes)
                    .zIndex(1);
            marker = (Marker) bdMap.addOverlay(markerOptions);

            // 是否放大显示终点
            if (includeEnd) {
                points.add(end);
            }
        }

        // 显示自己的位置
        BDLocation location = DriverApp.getInstance().getBaiduLocation();
        // A null location skips both the location layer and the camera move.
        if (location != null) {
            LatLng currentPoint = new LatLng(location.getLatitude(), location.getLongitude());
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .direction(location.getDirection()).build();
            // NORMAL mode with direction enabled draws the driver icon at the fix, turned by its
            // direction, without making the camera follow it.
            MyLocationConfiguration locConfig = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true, BitmapDescriptorFactory.fromResource(R.mipmap.zhuanche_marker_icon));
            bdMap.setMyLocationData(locData);
            bdMap.setMyLocationConfigeration(locConfig);

            // The driver's point always joins the bounds, so with keepInBounds true and includeEnd
            // false the view covers only the start and the driver.
            points.add(currentPoint);

            LatLngBounds bounds = BoundsUtils.computeBounds(points);
            // When computeBounds returns null, the camera is left unchanged.
            if (bounds != null) {
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
                bdMap.animateMapStatus(mapStatusUpdate);
            }
        }
    }
}
