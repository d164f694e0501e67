package com.avl.engine;

// Stand-in for the AVL antivirus engine (not served): what a scan reports, in order:
// scanStart, scanCount, then scanSingleIng/scanSingleEnd per app, then scanFinished (or scanStop when stopped).
public interface AVLScanListener {
    void scanStart();

    void scanCount(int count);

    void scanSingleIng(String appName, String pkgName, String samplePath);

    void scanSingleEnd(AVLAppInfo appInfo);

    void scanStop();

    void scanFinished();

    void onCrash();
}
