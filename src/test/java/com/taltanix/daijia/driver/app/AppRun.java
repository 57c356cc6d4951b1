package com.taltanix.daijia.driver.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.LocService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as Android would: the stand-in backend on loopback (reached through
 * the driver.server setting), then an activity started by its intent, following the activities it
 * starts in turn. Used by the start command and the tests.
 */
public final class AppRun {

    /**
     * Set by startServer. fetch and the driver.server setting read it, so it is only meaningful
     * between startServer and stopServer.
     */
    public static int port;

    /** Screens created during the tests, with the application of the test that made them. */
    private static final java.util.Map<Activity, android.app.Application> OPEN = new java.util.HashMap<>();
    /**
     * This is the application whose callbacks already fill OPEN. A callback is registered only
     * when the application changes, so each test's application gets exactly one.
     */
    private static android.app.Application watched;

    /**
     * Destroys the screens an earlier test left open, as Android does once they are finished, so their
     * timers stop posting into this test; then watches the screens of this test.
     */
    static void closeEarlierScreens() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Iterates over a copy because entries are removed here, and onDestroy can remove them
        // again through the lifecycle callback.
        for (java.util.Map.Entry<Activity, android.app.Application> e : new ArrayList<>(OPEN.entrySet())) {
            // Screens of the current test's application stay open. Only those left by earlier
            // applications are destroyed.
            if (e.getValue() != app) {
                OPEN.remove(e.getKey());
                try {
                    // Calls onDestroy directly because the controller that built the screen is not
                    // kept here.
                    org.robolectric.util.ReflectionHelpers.callInstanceMethod(e.getKey(), "onDestroy");
                } catch (Throwable ignored) {
                    // Already torn down with its test.
                }
            }
        }
        if (watched != app) {
            watched = app;
            app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, android.os.Bundle b) { OPEN.put(a, app); }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
                public void onActivityDestroyed(Activity a) { OPEN.remove(a); }
            });
        }
    }

    /** Starts the stand-in backend on a free loopback port and points the app at it. */
    public static void startServer() throws Exception {
        // Port 0 lets the backend pick a free port. The returned port is the one in use.
        port = server.Backend.start(0);
        // The Rx clients (api.ApiClient) are made once a process; each run here stands for a new process.
        java.lang.reflect.Field clients = api.ApiClient.class.getDeclaredField("instance");
        clients.setAccessible(true);
        // Clearing the static makes the next client be built against the address set below.
        clients.set(null, null);
        System.setProperty("driver.server", "http://127.0.0.1:" + port + "/");
    }

    public static void stopServer() {
        server.Backend.stop();
    }

    /** The location service as the app started it; Android keeps one running and hands it each start. */
    private static org.robolectric.android.controller.ServiceController<LocService> locService;
    private static android.app.Application locServiceApp;
    /**
     * Compared by identity, so each start intent is handed on once, even when two starts carry
     * alike intents.
     */
    private static final java.util.Set<Intent> handedOn =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    public static LocService locService() {
        return locService == null ? null : locService.get();
    }

    /** Hands each LocService start the app made to the running service, creating it first when none runs. */
    private static void runLocService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (locServiceApp != app) { // a new test stands for a new process: the earlier service is gone
            try {
                if (locService != null) locService.destroy();
            } catch (Throwable ignored) {
                // Already torn down with its test.
            }
            locService = null;
            locServiceApp = app;
            // Intents seen under the earlier application belong to its process, so they are
            // forgotten with it.
            handedOn.clear();
        }
        // getAllStartedServices lists every start so far, not only new ones. handedOn filters out
        // those already handled.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            android.content.pm.ResolveInfo target = app.getPackageManager().resolveService(intent, 0);
            // add runs first, so intents for other services are also marked and are not resolved
            // again next round.
            if (!handedOn.add(intent) || target == null || !LocService.class.getName().equals(target.serviceInfo.name)) {
                continue;
            }
            // A service that stopped itself is destroyed, and the next start builds a new one, as
            // Android would.
            if (locService != null && shadowOf(locService.get()).isStoppedBySelf()) {
                locService.destroy();
                locService = null;
            }
            if (locService == null) {
                locService = Robolectric.buildService(LocService.class, intent).create();
            }
            // The start id is the count of starts seen in this test, so it rises 1, 2, 3 across
            // starts.
            locService.withIntent(intent).startCommand(0, handedOn.size());
        }
    }

    /** Lets posted work, the app's service starts and replies from the backend arrive, a few rounds. */
    public static void settle() {
        // Thirty rounds with a 30 ms sleep each wait at least about 0.9 s. This gives backend
        // replies, which arrive off the main thread, time to be posted.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            runLocService();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and skips the final idle.
                return;
            }
        }
        // Runs what arrived during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity of the intent, then each activity started after it; returns the one in front. */
    public static Activity start(Intent intent) throws Exception {
        closeEarlierScreens();
        List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
        Activity front = null;
        while (intent != null) {
            // The intent must name its component explicitly; an implicit intent fails here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            settle();
            // A screen that finished during setup does not become the front. If every screen
            // finished, front stays null.
            if (!controller.get().isFinishing()) {
                front = controller.get();
            }
            // next consumes each started intent, so the loop ends once the chain of started
            // activities is exhausted.
            intent = next();
        }
        return front;
    }

    /** The next activity intent the app started, if any. */
    public static Intent next() {
        settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one is dismissed.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        // Texts are joined by newlines in view order. Callers compare the first line.
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden or empty text views are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** Draws the window in front (the dialog if one shows, else the activity) into a PNG. */
    public static void screenshot(Activity activity, File file) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        // Uses at least 1×1 because createBitmap rejects a zero size, which a view not yet laid
        // out has.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static String report(Activity front) {
        return "screen: " + (front == null ? "(none: the app closed)" : front.getClass().getName())
                + "\ndialog: " + dialogText()
                + "\ntoast: " + ShadowToast.getTextOfLatestToast();
    }

    /** Opens the login screen and logs in as a driver would; returns the screen in front after it. */
    public static Activity login(String account, String password) throws Exception {
        // The settings the launcher stores before it hands on to the login screen.
        settings();
        // Built directly rather than through start, so the fields can be filled before the click.
        Activity login = Robolectric.buildActivity(
                com.taltanix.daijia.driver.cdtcljlsjdaijia.view.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_et_account)).setText(account);
        ((TextView) login.findViewById(R.id.login_et_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        Intent intent = next();
        // If nothing was started, the login did not go through, and the login screen stays in
        // front with its toast.
        return intent == null ? login : start(intent);
    }

    /** What the backend answers now on a GET of the path (with query), e.g. an order's findOne. */
    public static String fetch(String path) throws Exception {
        // Reads the backend directly, not through the app, so tests can compare the server's state
        // with the screen.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + port + "/" + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Stores the company settings as the launcher does before the login screen (MainPresenter.refreshState). */
    public static void settings() {
        // Called here too, because settings can be the first step of a test.
        closeEarlierScreens();
        new com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.main.MainModel(RuntimeEnvironment.getApplication())
                .fetchSetting(null).subscribe(info -> info.save());
        settle();
    }

    /** Loads the driver's current orders into the local tables as the work screen's list does (WorkPresenter). */
    public static void loadOrders() {
        // This view ignores every call; only the orders the presenter stores matter here.
        app.view.WorkPresenterView view = (app.view.WorkPresenterView) java.lang.reflect.Proxy.newProxyInstance(
                AppRun.class.getClassLoader(), new Class<?>[]{app.view.WorkPresenterView.class}, (proxy, method, args) -> null);
        new com.taltanix.daijia.driver.cdtcljlsjdaijia.presenter.WorkPresenter(view, DriverApp.getInstance())
                .loadOrders(DriverApp.getInstance().getDriverInfo().employToken);
        settle();
    }

    /**
     * Returns the manifest's launcher activity intent, the same one the device launcher sends.
     */
    public static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }
}
