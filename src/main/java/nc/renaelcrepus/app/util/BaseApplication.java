/*
 * Keeps process-wide static references to the application and its base context, and runs startup
 * work in onCreate. attachBaseContext sets the references, so they exist before onCreate. The
 * startup path sets a per-process WebView data directory, hands the application context to
 * MmkvStore, and initializes startup tracking and the app initializer. Foreground tracking starts
 * only in the process named after the package. The static getters return these fields or the
 * current process name.
 */
package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.webkit.WebView;

import com.oh.app.OptApplication;

@SuppressLint("StaticFieldLeak")
public abstract class BaseApplication extends Application {

    public static Context appContext;
    // the same context under the name other callers use
    public static Context context;
    public static BaseApplication instance;
    public static BaseApplication application;

    /**
     * Any code that reads the static fields from onCreate onward sees them set; before this call
     * all four are null.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = base;
        context = base;
        instance = this;
        application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast requires every subclass to be an OptApplication; any other subclass fails here
        // with ClassCastException.
        boolean isMainProcess = ((OptApplication) this).isMainProcess();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (isMainProcess) {
            return;
        }

        Trace.beginSection(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // From API 28 a WebView data directory may not be shared between processes, so each
        // process whose name differs from the package name gets its own suffix.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = ProcessNameUtil.getProcessName();
            if (!TextUtils.equals(getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // throw null raises a NullPointerException, so startup stops here when MmkvStore.FACTORY
        // is unset.
        if (MmkvStore.FACTORY == null) {
            throw null;
        }
        Checks.requireNonNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        MmkvStore.appContext = getApplicationContext();
        AppStartupTracker.ensureInitialized();
        AppInitializer.instance.invoke();
        if (TextUtils.equals(ProcessNameUtil.getProcessName(), getPackageName())) {
            AppForegroundTracker.getInstance();
        }
        // Must pair with the beginSection above on the same thread.
        Trace.endSection();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getProcessName() {
        return ProcessNameUtil.getProcessName();
    }

    public static String currentProcessName() {
        return ProcessNameUtil.getProcessName();
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
