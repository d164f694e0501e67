package com.avl.engine;

// Stand-in for the AVL antivirus engine (not served): the verdict the engine gives for one installed app.
public class AVLAppInfo {
    private final String packageName;
    private final String appName;
    private final String path;
    private final int dangerLevel;
    private final String virusName;
    private final String virusDescription;

    public AVLAppInfo(String packageName, String appName, String path, int dangerLevel, String virusName, String virusDescription) {
        this.packageName = packageName;
        this.appName = appName;
        this.path = path;
        this.dangerLevel = dangerLevel;
        this.virusName = virusName;
        this.virusDescription = virusDescription;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPath() {
        return path;
    }

    // 0: clean, above 0: a threat
    public int getDangerLevel() {
        return dangerLevel;
    }

    public String getVirusName() {
        return virusName;
    }

    public String getVirusDescription() {
        return virusDescription;
    }
}
