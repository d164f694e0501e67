package com.oh.app;

// The build's constants (what the Android build generates): this is a release build.
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
