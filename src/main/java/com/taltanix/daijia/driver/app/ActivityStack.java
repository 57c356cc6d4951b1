package com.taltanix.daijia.driver.app;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Registry of the live screens. BaseActivity pushes every screen; groups of them are closed
 * after an order is transferred or cancelled, when the work car is lost or gained, on token
 * expiry and on exit.
 */
public class ActivityStack {

    /** Order-flow screens, by simple class name. */
    private static final List<String> ORDER_ACTIVITIES = Arrays.asList("DJFlowActivity", "ZXFlowActivity",
            "PtUpFlowActivity", "HYFlowActivity", "OldMiddleWaitActivity", "TurnOrderActivity", "SettleActivity");

    private static final String WAITING_DRIVER_ACTIVITY = "WaitingDriverActivity";

    private static ActivityStack instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * A lazy singleton; synchronized so two threads cannot create two registries.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * A screen pushed twice is kept once.
     */
    public synchronized void push(Activity activity) {
        for (Activity a : live()) {
            if (a == activity) {
                return;
            }
        }
        // A weak reference, so the registry never keeps a destroyed screen in memory.
        activities.add(new WeakReference<>(activity));
    }

    /** The live screens, dropping finished or collected ones. */
    private List<Activity> live() {
        List<Activity> result = new ArrayList<>();
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing()) {
                // Finished screens are pruned here, so the finish calls below do not need to
                // remove them.
                it.remove();
            } else {
                result.add(a);
            }
        }
        return result;
    }

    public synchronized void finishAll() {
        for (Activity a : live()) {
            a.finish();
        }
        // Cleared after finishing, so screens that have finished but are not yet collected are not
        // finished again.
        activities.clear();
    }

    /**
     * context is not used; exit only finishes all screens.
     */
    public void exit(Context context) {
        finishAll();
    }

    public synchronized void finishOrderActivities() {
        for (Activity a : live()) {
            // Matched by exact simple name, so a renamed class or a subclass is not closed.
            if (ORDER_ACTIVITIES.contains(a.getClass().getSimpleName())) {
                a.finish();
            }
        }
    }

    public synchronized void finishWaitingDriverActivities() {
        for (Activity a : live()) {
            if (WAITING_DRIVER_ACTIVITY.equals(a.getClass().getSimpleName())) {
                a.finish();
            }
        }
    }

    /** Screens of the work-car booking, which the code names WorkCar...Activity. */
    public synchronized void finishWorkCarActivities() {
        for (Activity a : live()) {
            // Matched case-insensitively on part of the name, so any class with "workcar" in its
            // name is closed.
            if (a.getClass().getSimpleName().toLowerCase().contains("workcar")) {
                a.finish();
            }
        }
    }
}
