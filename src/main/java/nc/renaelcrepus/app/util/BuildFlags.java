package nc.renaelcrepus.app.util;

// Build-time switches (what Gradle's BuildConfig held): this build is a release build.
public final class BuildFlags {
    public static final boolean DEBUG = false;

    private BuildFlags() {
    }
}
