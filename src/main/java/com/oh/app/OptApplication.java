/*
 * Prepares the class loader, then does setup that depends on which process is starting.
 * attachBaseContext installs secondary dex files when the VM cannot load them itself, turning any
 * failure into a RuntimeException that stops startup. onCreate installs crash handling in
 * processes whose name matches none of the three checked by isMainProcess, then compares the
 * process name with the package name: the process named exactly by the package runs FlowAction and
 * registers dialogs, tracker listeners and cards, while a process named by the package plus a
 * suffix runs ServiceFlowAction and touches three monitor singletons.
 */
package com.oh.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;

import nc.renaelcrepus.app.util.AntivirusCard;
import nc.renaelcrepus.app.util.AntivirusPromoDialog;
import nc.renaelcrepus.app.util.AppLockTipDialog;
import nc.renaelcrepus.app.util.BackgroundMonitor;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.CallAssistantDialog;
import nc.renaelcrepus.app.util.CardRegistry;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.CrashHandler;
import nc.renaelcrepus.app.util.DialogRegistry;
import nc.renaelcrepus.app.util.FlowAction;
import nc.renaelcrepus.app.util.MultiDexInstaller;
import nc.renaelcrepus.app.util.ProcessNameUtil;
import nc.renaelcrepus.app.util.PromotionCard;
import nc.renaelcrepus.app.util.ScreenStateMonitor;
import nc.renaelcrepus.app.util.ServiceFlowAction;
import nc.renaelcrepus.app.util.ShortcutHelper;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.TaskRunner;
import nc.renaelcrepus.app.util.Tracker;
import nc.renaelcrepus.app.util.WidgetUpdater;

public final class OptApplication extends BaseApplication {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Only done when the VM lacks built-in multidex support; the install reads the APK path
        // and data directory from ApplicationInfo.
        if (!MultiDexInstaller.vmMultidexCapable) {
            ApplicationInfo applicationInfo = null;
            try {
                // A RuntimeException from getApplicationInfo is swallowed, leaving applicationInfo
                // null so the install is skipped instead of failing.
                try {
                    applicationInfo = base.getApplicationInfo();
                } catch (RuntimeException unused) {
                }
                if (applicationInfo != null) {
                    MultiDexInstaller.doInstallation(base, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes", "", true);
                }
            } catch (Exception e) {
                // Other failures, including from the install, are rethrown with only their
                // message, e.g. a cause message of x becomes "MultiDex installation failed (x).",
                // and the cause itself is not attached.
                StringBuilder message = Strings.builder("MultiDex installation failed (");
                message.append(e.getMessage());
                message.append(").");
                throw new RuntimeException(message.toString());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!isMainProcess()) {
            // CrashHandler.INSTANCE must already exist; throwing null raises a
            // NullPointerException.
            if (CrashHandler.INSTANCE == null) {
                throw null;
            }
            CrashHandler.rethrowOnError = false;
            CrashHandler crashHandler = CrashHandler.INSTANCE;
            if (crashHandler == null) {
                throw null;
            }
            // postAtFrontOfQueue puts the crash handler's loop ahead of any message already
            // waiting on the main looper.
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> CrashHandler.runLooper(crashHandler));
            // The previous default handler is captured first, so the new one can hand it to
            // dispatchUncaught along with each failing thread and throwable.
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> CrashHandler.dispatchUncaught(defaultHandler,
                    thread, throwable));
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
        // Exact comparison with the package name, so only the process with no suffix takes this
        // branch.
        if (TextUtils.equals(ProcessNameUtil.getProcessName(), getPackageName())) {
            new TaskRunner().run(FlowAction.INSTANCE);
            ShortcutHelper.publishShortcuts();
            // Each dialog type is registered here and separate new instances of the same types,
            // plus both card types, go to Tracker, so the registry and the tracker hold different
            // objects.
            DialogRegistry.INSTANCE.register(new CallAssistantDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            DialogRegistry.INSTANCE.register(new AppLockTipDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            DialogRegistry.INSTANCE.register(new AntivirusPromoDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            Tracker.INSTANCE.addListener(new CallAssistantDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            Tracker.INSTANCE.addListener(new AppLockTipDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            Tracker.INSTANCE.addListener(new AntivirusPromoDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            Tracker.INSTANCE.addListener(new PromotionCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
            Tracker.INSTANCE.addListener(new AntivirusCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // CardRegistry gets a third set of card instances, distinct from those given to
            // Tracker.
            CardRegistry.INSTANCE.add(new PromotionCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
            CardRegistry.INSTANCE.add(new AntivirusCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (TextUtils.equals(ProcessNameUtil.getProcessName(), Checks.joinWith(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            new TaskRunner().run(ServiceFlowAction.INSTANCE);
            // Referencing the singletons runs their static initialization in this process.
            ScreenStateMonitor screenStateMonitor = ScreenStateMonitor.INSTANCE;
            WidgetUpdater widgetUpdater = WidgetUpdater.instance;
            BackgroundMonitor backgroundMonitor = BackgroundMonitor.INSTANCE;
        }
    }

    // Matches the current process name against three names derived from the package name.
    public final boolean isMainProcess() {
        // Comparisons short-circuit: the second runs only if the first fails and the third only if
        // neither matched, so the result is true when any one of the three names equals the
        // process name.
        boolean matched;
        String processName = ProcessNameUtil.getProcessName();
        if (Checks.stringsEqual(processName, Checks.joinWith(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            matched = true;
        } else {
            matched = Checks.stringsEqual(processName, Checks.joinWith(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        if (matched) {
            return true;
        }
        return Checks.stringsEqual(processName, Checks.joinWith(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
