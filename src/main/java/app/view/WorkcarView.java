/*
 * Display contract for a screen listing work car items. It covers list, empty, progress and
 * message states, and moves the view to a given latitude and longitude.
 */
package app.view;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.WorkcarItemInfo;

import java.util.List;

public interface WorkcarView {
    void showItems(List<WorkcarItemInfo> items);
    void showEmpty();
    void hideEmpty();
    void showProgress();
    void refresh();
    void clear();

    void moveTo(double latitude, double longitude);

    void showMessage(String msg);
}
