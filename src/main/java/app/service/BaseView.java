package app.service;

/**
 * View of the order-flow screens (DJ/ZX/Pt/HY flow activities, OldMiddleWaitActivity), driven by
 * OrderTripPresenter, CharterOrderPresenter and WaitingOrderPresenter. The presenters name some
 * of the same steps differently, so a screen answers each name its presenter uses; a step a screen
 * does not show stays a no-op.
 */
public interface BaseView {

    // OrderTripPresenter (freight)
    default void refreshWaitTime() {
    }

    /**
     * Every step defaults to a no-op, so a new step here needs no change in screens that do not
     * show it.
     */
    default void refreshTravelTime() {

    }

    /** Seconds of the running wait minute, for OldMiddleWaitActivity. */
    default void showWaitSeconds(int seconds) {
    }

    /**
     * Steps for freight orders.
     */
    default void refreshLocation() {

    }

    default void showNotice() {

    }

    default void showAccepted() {

    }

    default void showSetOff() {

    }

    default void showArrived() {

    }

    default void showEndAddress() {

    }

    default void showOrderUpdated() {

    }

    default void showTravel() {

    }

    default void showWait() {

    }

    // WaitingOrderPresenter (errand)
    default void onAccepted() {
    }

    default void onArrived() {

    }

    default void onReadyToStart() {

    }

    default void onDestinationUpdated() {

    }

    default void onTravelStarted() {

    }

    default void onWaitStarted() {

    }

    // CharterOrderPresenter (zhuanxian)
    default void setSeconds(int seconds) {
    }

    default void showWaitTime() {

    }

    default void showTravelTime() {

    }

    /**
     * A screen must override each name its presenter calls, or that step does nothing.
     */
    default void onSubStatusReset() {

    }

    default void showCompleted() {

    }

    default void showWaitView() {

    }

    default void hideWaitView() {

    }

    default void showTravelMode() {

    }

    default void showWaitMode() {

    }
}
