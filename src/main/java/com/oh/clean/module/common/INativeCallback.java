package com.oh.clean.module.common;

// Receives each entry the native scanner (NativeUtils) finds: its path, file type, size and two times/counts.
public interface INativeCallback {
    void onProgress(String path, int type, long size, long extra1, long extra2);
}
