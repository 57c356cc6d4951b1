package app.service;

/**
 * View of the order-flow screens (DJ/ZX/Pt/HY flow activities, OldMiddleWaitActivity), driven by
 * OrderTripPresenter, CharterOrderPresenter and WaitingOrderPresenter. The presenters name some
 * of the same steps differently, so a screen answers each name its presenter uses.
 */
public interface BaseView {

    // OrderTripPresenter (freight)
    void refreshWaitTime();

    void refreshTravelTime();

    /** Seconds of the running wait minute, for OldMiddleWaitActivity. */
    void showWaitSeconds(int seconds);

    void refreshLocation();

    void showNotice();

    void showAccepted();

    void showSetOff();

    void showArrived();

    void showEndAddress();

    void showOrderUpdated();

    void showTravel();

    void showWait();

    // WaitingOrderPresenter (errand)
    void onAccepted();

    void onArrived();

    void onReadyToStart();

    void onDestinationUpdated();

    void onTravelStarted();

    void onWaitStarted();

    // CharterOrderPresenter (zhuanxian)
    void setSeconds(int seconds);

    void showWaitTime();

    void showTravelTime();

    void onSubStatusReset();

    void showCompleted();

    void showWaitView();

    void hideWaitView();

    void showTravelMode();

    void showWaitMode();
}
