/*
 * Declares the three roles of the home-order screen: MainView and OrderView receive results to
 * display, and OrderModel exposes server calls as RxJava Observables. MainView hands out a
 * SubscriptionManager, the shared place where subscriptions to those Observables can be registered
 * and later cancelled together through clear.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HomeResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NoticeResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PayRecord;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PaymentResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoicePageResult;

import app.base.SubscriptionManager;
import rx.Observable;

import java.util.List;

public interface OrderContract {

    interface MainView {

        /**
         * Returns the SubscriptionManager whose clear cancels every subscription added to it.
         */
        SubscriptionManager getSubscriptions();

        void showProgress();

        void hideProgress();

        void showMessage(String msg);

        void onRefresh();

        void onFinish();

        void onDriverInfoUpdated();

        void onLogout();

        void onSwitchTab();

        void onRetry();

        void onLocationChanged(BDLocation location);

        void hideKeyboard();

        void showDriverInfo(DriverInfo driverInfo);

        void showStatus(int status);

        void showTitle(String title);

        void showNearDrivers(List<NearDriver> nearDrivers);

        void showPopup(View anchor, int x, int y);

        void showOrderList(List<BaseOrder> baseOrderList);

        void showNotice(int count, NoticeResult result);

        void showVoiceOrder(VoiceOrder voiceOrder);

        void showPayRecords(List<PayRecord> records, double total, double balance);

    }

    interface OrderView {

        void showLoading();

        void hideLoading();

        void showError();

        void showEmpty();

        void showSuccess();

        void showOrder(BaseOrder baseOrder);

        /**
         * Takes boxed Doubles, unlike drawRoute and moveMapTo, so a caller can pass null for a
         * missing position.
         */
        void showLocation(Double driverLat, Double driverLng);

        void drawRoute(double passengerLat, double passengerLng);

        void onOrderLoaded(long createDate);

        void onOrderCancelled(long createDate);

        /**
         * Takes longitude before latitude, the reverse of drawRoute and showLocation, so keep this
         * order when calling.
         */
        void moveMapTo(double longitude, double latitude);

        void refresh();

        void loadImage(ImageView view, String path);

        void dismiss();

        boolean isActive();

        void onResume();

        void onPause();

        void onStop();
    }

    /**
     * Every method returns an Observable; OrderModelImpl builds each one from a single ApiClient
     * driverApi call and delivers its value on the Android main thread.
     */
    interface OrderModel {

        /**
         * Latitude comes before longitude here; OrderModelImpl forwards them to queryNearDrivers
         * in the reverse order.
         */
        Observable<List<NearDriver>> getNearDrivers(String city, Double latitude, Double longitude);

        Observable<DriverInfo> getDriverInfo(String pass);

        Observable<HomeResult> getHomeInfo(String pass);

        Observable<PaymentResult> getPaymentResult(String pass);

        Observable<VoicePageResult> getVoiceOrderPage(int pageIndex, int pageSize, Long driverId);

        /**
         * OrderModelImpl unboxes orderId, so passing null throws NullPointerException as soon as
         * the method is called.
         */
        Observable<List<VoiceOrder>> getVoiceOrders(Long orderId);

        Observable<NoticeResult2> getNotices(String pass, int pageIndex, int pageSize);

        /**
         * adCode and time are doubles, and OrderModelImpl sends them to the server through the
         * loginRecord endpoint.
         */
        Observable<Object> updateLocation(String pass, String info, double adCode, double time);
    }

}
