/*
 * Builds a list of AppInfo entries for other apps and kills their processes. From API 24 it lists
 * installed non-system apps, because no process scan is done there. Below API 24 it groups running
 * processes by package and adds up their memory. The package of this app, empty names and
 * IgnoreListManager.ignoredPackages are always left out, and killProcesses takes entries from this
 * list.
 */
package nc.renaelcrepus.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.oh.memory.process.models.AndroidAppProcess;
import com.oh.memory.process.models.Statm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ProcessCleaner {
    public static final String defaultValue = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static List<AppInfo> getRunningApps() {
        Context context = BaseApplication.appContext;
        // On this path no pids or memory are filled in and the priority is 0, so killProcesses can
        // only act on the package name.
        if (Build.VERSION.SDK_INT >= 24) {
            ArrayList arrayList = new ArrayList();
            List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(128);
            for (ApplicationInfo applicationInfo : installedApplications) {
                if (!TextUtils.equals(applicationInfo.packageName, context.getPackageName()) && !TextUtils.isEmpty(applicationInfo.packageName)
                        && !IgnoreListManager.ignoredPackages.contains(applicationInfo.packageName)) {
                    // Keeps an app only if its flags share no bit with the mask 2097153.
                    if ((applicationInfo.flags & 2097153) == 0) {
                        arrayList.add(new AppInfo(applicationInfo.packageName, 0));
                    }
                }
            }
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList();
        // Processes of the same package are merged into one AppInfo, and the priority of the first
        // process seen is kept.
        for (AndroidAppProcess androidAppProcess : ProcessScanner.listRunningProcesses()) {
            try {
                String packageName = androidAppProcess.getPackageName();
                if (!TextUtils.equals(packageName, BaseApplication.appContext.getPackageName()) && !IgnoreListManager.ignoredPackages.contains(packageName)) {
                    PackageManager packageManager = BaseApplication.appContext.getPackageManager();
                    boolean z = false;
                    try {
                        // If the lookup throws NameNotFoundException, z stays false and the
                        // package is treated as non-system.
                        z = (packageManager.getApplicationInfo(packageName, 128).flags & 1) != 0;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (z) {
                        continue;
                    } else {
                        AppInfo appInfo = null;
                        // Linear search of the list built so far, so the cost grows with the
                        // number of packages times the number of processes.
                        Iterator it = arrayList2.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            AppInfo appInfo2 = (AppInfo) it.next();
                            if (TextUtils.equals(packageName, appInfo2.packageName)) {
                                appInfo = appInfo2;
                                break;
                            }
                        }
                        if (appInfo == null) {
                            appInfo = new AppInfo(packageName, androidAppProcess.priority);
                            arrayList2.add(appInfo);
                        }
                        appInfo.pids.add(Integer.valueOf(androidAppProcess.pid));
                        Statm statm = new Statm(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(androidAppProcess.pid)));
                        // Field 1 of the statm data is multiplied by 1024, so a value of 250 adds
                        // 256000 to memory. If parsing fails here, the entry already holds this
                        // pid but not its memory.
                        appInfo.memory += Long.parseLong(statm.fields[1]) * 1024;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String formatFileSize = Formatter.formatFileSize(BaseApplication.appContext, Long.parseLong(statm.fields[1]) * 1024);
                    }
                } else {
                    continue;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                String str2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + e2;
            }
        }
        return arrayList2;
    }

    /**
     * Tries three steps, each in its own try block so one failure does not stop the next:
     * killBackgroundProcesses, then a reflective call that takes the package name, then
     * killProcess for each stored pid above 0. If the ActivityManager is missing, the method
     * returns before any of the steps.
     */
    public static void killProcesses(AppInfo appInfo) {
        Context context = BaseApplication.appContext;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ActivityManager.class);
        if (activityManager == null) {
            return;
        }
        try {
            activityManager.killBackgroundProcesses(appInfo.packageName);
        } catch (Exception e) {
            e.printStackTrace();
            String str2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + appInfo.packageName + StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }
        try {
            Method declaredMethod = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(activityManager, appInfo.packageName);
        } catch (Exception e2) {
            e2.printStackTrace();
            String str4 = StringDecoder.decode(new byte[]{}, new byte[]{}) + appInfo.packageName + StringDecoder.decode(new byte[]{}, new byte[]{}) + e2;
        }
        for (Integer num : appInfo.pids) {
            // Non-positive pids are skipped.
            if (num.intValue() <= 0) {
                continue;
            }
            try {
                android.os.Process.killProcess(num.intValue());
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}
