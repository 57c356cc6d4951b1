/*
 * Drives the freight-order form. It asks the model for a price estimate, shows a day/hour/minute
 * picker, plans a driving route with the Baidu RoutePlanSearch, creates the order and then fetches
 * and stores it locally. Server calls are subscribed through MySubscriber and added to
 * view.bindLifecycle(). Route planning is asynchronous: planRoute only starts the search, and
 * onGetDrivingRouteResult, on this object registered as listener in the constructor, hides loading
 * and reports distance and time. Submission is two calls in a row: submitOrder gets the new id,
 * then loadOrder fetches that order, saves it and tells the view.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.huoyun;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.JingInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.NoErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.TimePickerDialog;

import app.util3.AppUtil;

import app.util3.Log2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HuoyunPresenter implements OnGetRoutePlanResultListener, HuoyunContract.Presenter{

  private HuoyunContract.View2 view;

  private HuoyunContract.Model model;

  private RoutePlanSearch routeSearch;

  private Context context;




  /**
   * Registers this object as the route listener right after creating the search, before any
   * planRoute call can produce a result.
   */
  public HuoyunPresenter(Context context, HuoyunContract.View2 view) {
      this.context = context;
      this.view = view;
      this.model = new HuoyunModel(context);
      this.routeSearch = RoutePlanSearch.newInstance();
      this.routeSearch.setOnGetRoutePlanResultListener(this);
  }

  @Override
    public void queryEsMoney(double s, int isNow){

      // Loading is shown only when isAttached() returns false; both the success and error paths
      // call hideLoading().
      if (!view.isAttached()){
          view.showLoading();
      }

      view.bindLifecycle().add(model.getEsMoney(s, isNow)
              .subscribe(new MySubscriber(context, false, false, new HaveErrSubscriberListener() {

                  public void handleEsMoney(EsMoneyResult result) {
                      view.hideLoading();
                      view.showEsMoney(result);
                  }

                  @Override
                  public void onNext(Object o) {
                      handleEsMoney((EsMoneyResult) o);
                  }



                  @Override
                  public void onError(int code) {
                      view.hideLoading();

                  }
              })));
  }





  @Override
  public void showTimePicker(TextView holder) {

      TimePickerDialog.Builder builder = new TimePickerDialog.Builder(context);
      builder.setTitle(context.getString(R.string.choice_time));
      builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
      // The holder text is set from formatTime before time is computed, so the label changes even
      // when the value passed to the view is null.
      builder.setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
          String selectedDay = builder.getSelectedDay();
          String selectedHour = builder.getSelectedHour();
          String selectedMinute = builder.getSelectedMinute();

          holder.setText(formatTime(selectedDay, selectedHour, selectedMinute));
          dialog.dismiss();

          // The now option is recognised by comparing the hour text with the now string resource;
          // it yields null, which the view receives as the selected time.
          Long time = selectedHour.equals(context.getString(R.string.now))?null:AppUtil.parseTimeMillis(selectedDay,selectedHour,selectedMinute);

          view.showSelectedTime(time);

      });

      builder.create().show();
  }

    @Override
    public void planRoute(JingInfo startPlace, JingInfo endPlace, List<JingInfo> wayPlaces) {

        // Without both ends nothing starts and loading is not shown.
        if (startPlace == null || endPlace == null)
            return;

        view.showLoading();
        PlanNode stNode = PlanNode.withLocation(new LatLng(startPlace.lat, startPlace.lng));
        PlanNode enNode = PlanNode.withLocation(new LatLng(endPlace.lat, endPlace.lng));

        List<PlanNode> pass = new ArrayList<>();
        if (wayPlaces != null && wayPlaces.size() > 0) {
            for (JingInfo jingInfo : wayPlaces) {
                // A waypoint whose latitude or longitude is exactly 0 counts as not set and is
                // skipped, so a list of only such points plans a direct route.
                if (jingInfo.lat == 0 || jingInfo.lng == 0)
                    continue;
                pass.add(PlanNode.withLocation(new LatLng(jingInfo.lat, jingInfo.lng)));
            }
        }

        if (pass.size() > 0) {
            routeSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(stNode)
                    .to(enNode)
                    .passBy(pass));
        } else {
            routeSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(stNode)
                    .to(enNode));
        }

    }

    @Override
    public void loadOrder(Long orderId) {
        // Runs after submitOrder succeeds; its MySubscriber is built with true, true where the
        // other two calls pass false, false.
        view.bindLifecycle().add(model.getOrder(orderId)
                .subscribe(new MySubscriber(context, true, true, new NoErrSubscriberListener() {

                    @Override
                    public void onNext(Object o) {
                        handleOrder((HYOrder)o);
                    }

                    public void handleOrder(HYOrder hyOrder) {
                        // Deleting the local row for orderId before saveOrder() makes a repeat
                        // load replace the stored order.
                        HYOrder.deleteById(orderId);
                        hyOrder.saveOrder();
                        // A new freight entry copies shouldCash only for a fixed-price order and
                        // is marked isCheck 1; an existing one is reset to subStatus 0 with
                        // isCheck 1.
                        if (!DynamicOrder.isExits(hyOrder.orderId, "freight")) {
                            DynamicOrder dynamicOrder = new DynamicOrder();
                            dynamicOrder.orderId = hyOrder.orderId;
                            dynamicOrder.orderType = "freight";
                            if (hyOrder.fixPrice) {
                                dynamicOrder.shouldCash = hyOrder.shouldCash;
                            }

                            dynamicOrder.isCheck = 1;
                            dynamicOrder.saveOrder();
                        } else {
                            DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(hyOrder.orderId, "freight");
                            dynamicOrder.subStatus = 0;
                            dynamicOrder.isCheck = 1;
                            dynamicOrder.updateSubStatusAndCheck();
                        }

                        // Reports the id that was requested, not hyOrder.orderId.
                        view.onOrderCreated(orderId);
                    }
                })));
    }



    @Override
    public void submitOrder(String b_start_addr, Double startLatitude, Double startLongitude,
                            Long orderTime, String b_start_name, String b_start_phone,
                            String b_end_addr, Boolean isNeedRecepit, Boolean isNeedCash,
                            Boolean isHandle, Double endLatitude,
                            Double endLongitude, String os) {
        // No showLoading() call is made here; on error loading is hidden, and on success loadOrder
        // follows with the returned id.
        view.bindLifecycle().add(model.createOrder(b_start_addr,startLatitude, startLongitude,
                orderTime, b_start_name, b_start_phone,
                b_end_addr, isNeedRecepit, isNeedCash,
                isHandle, endLatitude,
                endLongitude, os)
                .subscribe(new MySubscriber(context, false, false, new HaveErrSubscriberListener() {
                    public void handleOrderId(Long orderId) {

                        Log2.debug("orderId" , orderId+"");

                        loadOrder(orderId);


                    }

                    @Override
                    public void onNext(Object o) {
                        handleOrderId((Long)o);
                    }

                    @Override
                    public void onError(int code) {
                        view.hideLoading();
                    }
                }))) ;
    }





    @Override
  public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

  }

  @Override
  public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

  }

  @Override
  public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
      // Loading is hidden first, so a failed or empty search, which returns without calling the
      // view, still ends the loading state.
      view.hideLoading();
      if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR || drivingRouteResult.getRouteLines() == null || drivingRouteResult.getRouteLines().size() == 0) {
          return;
      }

      // Only the first route line is used.
      DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
      double distance = routeLine.getDistance(); // m
      int duration = routeLine.getDuration(); // s
      // Rounds to one decimal, e.g. 12345 m gives 12.3 km, always with a dot decimal separator.
      double ds = Double.parseDouble(new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(distance / 1000)); // km
      // Integer division truncates: 754 s gives 12 minutes, and anything under 60 s gives 0.
      int dm = duration / 60;

      view.showRouteInfo(ds, dm);
  }

  @Override
  public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

  }

  /**
   * Returns the now text alone when the hour is now; otherwise joins day, hour and minute with no
   * separator and appends the fen string resource.
   */
  private String formatTime(String selectedDay, String selectedHour, String selectedMinute) {
    return selectedHour.equals(context.getString(R.string.now))?context.getString(R.string.now):(selectedDay+ selectedHour + selectedMinute +context.getString(R.string.fen));
  }
}
