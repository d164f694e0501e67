/*
 * Copies one antivirus engine verdict from AVLAppInfo into final public fields. Each string goes
 * through orEmpty, so a null from the engine becomes "" and readers need no null checks. toString
 * gives the package name with the virus name in parentheses.
 */
package com.example.libsecurity;

import com.avl.engine.AVLAppInfo;

// A threat found by the antivirus engine, copied out of the engine's verdict.
public final class OHAVLAppInfo {
    public final String packageName;
    public final String appName;
    public final String apkPath;
    public final int dangerLevel;
    public final String virusName;
    public final String virusDescription;

    public OHAVLAppInfo(AVLAppInfo info) {
        this.packageName = orEmpty(info.getPackageName());
        this.appName = orEmpty(info.getAppName());
        this.apkPath = orEmpty(info.getPath());
        this.dangerLevel = info.getDangerLevel();
        this.virusName = orEmpty(info.getVirusName());
        this.virusDescription = orEmpty(info.getVirusDescription());
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        return packageName + "(" + virusName + ")";
    }
}
