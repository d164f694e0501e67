/*
 * Bridges the scan engine's listener to an IScanCallback, counting scanned and flagged apps and
 * logging each event. scanStart resets only the scanned count and the start time. Each
 * scanSingleEnd adds to the scanned count, and when the danger level is above 0 also to the virus
 * count and the infected list. scanStop and scanFinished log a summary and then notify the
 * callback; only a finish passes the infected list. A null callback skips every forward.
 */
package nc.renaelcrepus.app.util;

import com.avl.engine.AVLAppInfo;
import com.avl.engine.AVLScanListener;
import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;

public final class ScanListenerAdapter implements AVLScanListener {
    public final IScanCallback callback;
    /**
     * Filled in scan order; onScanFinished receives this same list object.
     */
    public final ArrayList<OHAVLAppInfo> infectedApps;
    public int scannedCount;
    public long startTime;
    public int virusCount;

    public ScanListenerAdapter(IScanCallback callback) {
        this.callback = callback;
        this.infectedApps = new ArrayList<>();
    }

    @Override
    public void onCrash() {
        IScanCallback listener = this.callback;
        if (listener != null) {
            listener.onCrash();
        }
    }

    @Override
    public void scanCount(int count) {
        // Only logs the count; nothing is stored.
        Preconditions.logDebug("=== scanCount() === count = ", count);
    }

    /**
     * Forwards each app to onSuspiciousApp as it starts scanning, before its result is known.
     */
    @Override
    public void scanSingleIng(String appName, String pkgName, String samplePath) {
        Preconditions.checkNotNullParameter(appName, "appName");
        Preconditions.checkNotNullParameter(pkgName, "pkgName");
        Preconditions.checkNotNullParameter(samplePath, "samplePath");
        KeyValueText addKV = new KeyValueText();
        addKV.setTitle("scanSingleIng");

        addKV.put("appName", appName);
        addKV.put("pkgName", pkgName);
        addKV.put("FilePath", samplePath);
        Preconditions.logDebug("scanSingleIng(): ", addKV);
        IScanCallback listener = this.callback;
        if (listener != null) {
            listener.onSuspiciousApp(appName, pkgName, samplePath);
        }
    }

    @Override
    public void scanSingleEnd(AVLAppInfo secAppInfo) {
        Preconditions.checkNotNullParameter(secAppInfo, "secAppInfo");
        KeyValueText addKV = new KeyValueText();
        addKV.setTitle("scanSingleEnd");

        addKV.put("DangerLevel", secAppInfo.getDangerLevel());
        String virusName = secAppInfo.getVirusName();
        // Null fields are logged as the text "null" so that the log stays complete.
        if (virusName == null) {
            virusName = "null";
        }
        addKV.put("VirusName", virusName);
        String virusDes = secAppInfo.getVirusDescription();
        if (virusDes == null) {
            virusDes = "null";
        }
        addKV.put("VirusDes", virusDes);
        String pkgName = secAppInfo.getPackageName();
        if (pkgName == null) {
            pkgName = "null";
        }
        addKV.put("PackageName", pkgName);
        String appName = secAppInfo.getAppName();
        if (appName == null) {
            appName = "null";
        }
        addKV.put("AppName", appName);
        String path = secAppInfo.getPath();
        if (path == null) {
            path = "null";
        }
        addKV.put("FilePath", path);
        Preconditions.logDebug("scanSingleEnd() txtResult = ", addKV);
        // A level above 0 counts as infected and is stored wrapped in OHAVLAppInfo.
        if (secAppInfo.getDangerLevel() > 0) {
            this.virusCount++;
            this.infectedApps.add(new OHAVLAppInfo(secAppInfo));
        }
        this.scannedCount++;
    }

    @Override
    public void scanStart() {
        this.scannedCount = 0;
        this.startTime = System.currentTimeMillis();
        IScanCallback listener = this.callback;
        if (listener != null) {
            listener.onScanStarted();
        }
    }

    @Override
    public void scanStop() {
        logScanSummary(false);
        IScanCallback listener = this.callback;
        if (listener != null) {
            listener.onScanCancelled();
        }
    }

    @Override
    public void scanFinished() {
        logScanSummary(true);
        IScanCallback listener = this.callback;
        if (listener != null) {
            listener.onScanFinished(this.infectedApps);
        }
    }

    /**
     * The average uses integer division, 0 when nothing was scanned: 1050 ms over 4 apps gives
     * 262.
     */
    public final void logScanSummary(boolean finished) {
        long elapsedTime = System.currentTimeMillis() - this.startTime;
        int count = this.scannedCount;
        long avg = ((long) count) > 0 ? elapsedTime / ((long) count) : 0;
        KeyValueText txtResult = new KeyValueText();
        txtResult.setTitle(finished ? "ScanFinished" : "ScanStop");

        txtResult.put("time(ms)", elapsedTime);
        txtResult.put("VirusCount/mScanAllCount", this.virusCount + "/" + this.scannedCount);
        txtResult.put("avg_time(ms)", avg);
        Preconditions.logDebug(finished ? "scanFinished: " : "scanStop: ", txtResult);
    }
}
