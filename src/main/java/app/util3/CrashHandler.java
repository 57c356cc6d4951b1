/*
 * Installs itself as the process-wide handler for uncaught exceptions and keeps the previous
 * default handler. On a crash it logs the throwable and builds a text report with device data, the
 * current driver's id and status, a timestamp and the full cause chain. It prints the report to
 * standard output, may post the throwable to Bugly, and then asks the application to exit. The
 * previous handler is called only when the crash handling declines.
 */
package app.util3;

import android.content.Context;

import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.tencent.bugly.crashreport.CrashReport;

import util.DateUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Static, so it is shared by every instance and looked up only the first time an instance
     * installs itself.
     */
    private static DriverApp app;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        AppConfig config = AppConfig.getInstance();
        // Installation happens only when AppConfig reports isEnabled() as false; otherwise the
        // constructor leaves the default handler untouched.
        if (!config.isEnabled()) {
            if (app == null) app = DriverApp.getInstance();
            installHandler();
        }
    }

    private void installHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // When no default handler existed before installation, nothing is done here. Otherwise the
        // previous handler runs only if handleCrash returns false.
        if (defaultHandler != null) {
            if (!handleCrash(ex)) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    /**
     * Returns false only for a null throwable. Any exception raised while logging, reporting or
     * exiting is swallowed, so the method still returns true.
     */
    private boolean handleCrash(Throwable throwable) {
        if (throwable == null)
            return false;

        try {
            AppUtil.logException(throwable);

            String report = buildCrashReport(throwable);

            System.out.println(report);

            if (AppConfig.isLoggable() && app != null) {
                CrashReport.postCatchedException(throwable);
            }

            if (app != null) {
                app.exitApp();
            }
        } catch (Throwable ignored) {

        }

        return true;
    }

    private String buildCrashReport(Throwable ex) {
        StringBuilder builder = new StringBuilder();

        builder.append("device: ").append(AppConfig.getDeviceInfo()).append("\n");

        if (app != null && app.getDriverInfo() != null) {
            DriverInfo info = app.getDriverInfo();
            // work_status records whether the application currently has dynamic orders.
            builder.append("user: ").append(info.id).append(", ").append("status: ").append(info.status).append(", ").append("work_status: ").append(app.hasDynamicOrders()).append("\n");
        }

        builder.append("app_ver: ").append(AppConfig.getInstance().getDeviceId()).append("\n");

        builder.append("crashtime: ").append(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())).append("\n");

        builder.append("crashlog:").append("\n");

        // The top throwable is written without a prefix and each nested cause gets a "Caused by: "
        // line, following getCause() until it returns null.
        builder.append(formatStackTrace(ex, true));
        Throwable cause = ex.getCause();
        while (cause != null) {
            builder.append(formatStackTrace(cause, false));
            cause = cause.getCause();
        }
        return builder.toString();
    }

    @SuppressWarnings({"unused", "deprecation"})
    private String formatStackTrace(Throwable ex, boolean first) {
        StringBuilder builder = new StringBuilder();
        if (ex == null)
            return "";
        if (!first) builder.append("Caused by: ");
        builder.append(ex.getClass().getName()).append(": ").append(ex.getLocalizedMessage()).append("\n");
        StackTraceElement[] traceElements = ex.getStackTrace();
        // Each frame is written as class.method(file:line), so native or unknown frames show
        // whatever file name and line number the element reports.
        if (traceElements != null && traceElements.length > 0) {
            for (StackTraceElement element : traceElements) {
                builder.append("\tat: ").append(element.getClassName()).append(".").append(element.getMethodName()).append("(").append(element.getFileName()).append(":").append(element.getLineNumber()).append(")\n");
            }
        }
        return builder.toString();
    }
}
