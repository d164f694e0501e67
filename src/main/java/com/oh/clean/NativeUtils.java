package com.oh.clean;

import com.oh.clean.module.common.INativeCallback;

import nc.renaelcrepus.app.util.StringDecoder;

public final class NativeUtils {
    public static final NativeUtils INSTANCE = new NativeUtils();

    public final native long nativeCreateScanSpace(String path, int ignoreHidden);
    public final native long nativeCreateScanApk(String path, int ignoreHidden);
    public final native long nativeCreateScanAppCache(String appName, int cacheType);
    public final native long nativeCreateScanJunkFile(String path, int junkType);
    public final native void nativeCancelScanSpace(long handle);
    public final native void nativeCancelScanApk(long handle);
    public final native void nativeCancelScanAppCache(long handle);
    public final native void nativeCancelScanJunkFile(long handle);
    public final native void nativeStartScanSpace(long handle, INativeCallback callback);
    public final native void nativeStartScanApk(long handle, INativeCallback callback);
    public final native void nativeStartScanAppCache(long handle, INativeCallback callback);
    public final native void nativeStartScanJunkFile(long handle, INativeCallback callback);
    public final native long nativeGetFileSize(String path);

    public final native long nativeGetDirSize(String path);

    private NativeUtils() {
    }

    static {
        System.loadLibrary(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
