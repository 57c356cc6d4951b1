package app.view;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NoticeResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PayRecord;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;

import java.util.List;

/**
 * View of WorkPresenter (the work screen).
 */
public interface WorkPresenterView {
    /**
     * A Baidu location fix for the work screen.
     */
    void onLocationChanged(BDLocation location);

    void showNearDrivers(List<NearDriver> nearDrivers);

    void onUrlBytesLoaded(byte[] bytes);

    void onDriverInfoUpdated();

    void hideLoading();

    void stopRefreshing();

    void showOrders(List<BaseOrder> orders);

    /**
     * Today's records, with today's and yesterday's totals.
     */
    void showPayments(List<PayRecord> todayRecords, double todayTotal, double yesterdayTotal);

    void showVoiceOrderCount(int count);

    /** null when there is no voice order to show. */
    void showVoiceOrder(VoiceOrder order);

    /**
     * notRead is the unread count; notice is the notice to show.
     */
    void showNotices(int notRead, NoticeResult notice);

    void onNoticesFailed();
}
