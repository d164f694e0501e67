/*
 * Shows a dialog-style antivirus screen whose close button dismisses it and whose scan button
 * opens AntiVirusScanActivity and then dismisses it. onCreate reads a source string from the
 * launching intent into the source field. Both click handlers and onDestroy compare that field
 * against two decoded values to pick whether Tracker or EventTracker receives a log call. A source
 * matching neither value sends no log call.
 */
package com.oh.app.modules.antivirus.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.EventTracker;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Tracker;

public final class AntivirusContentActivity extends DialogBaseActivity {
    /**
     * Empty until onCreate copies the intent extra in, and kept non-null so the comparisons in the
     * handlers and in onDestroy always have a value to test.
     */
    public String source = "";

    /**
     * Finishes the activity before logging; finish only schedules the close and clears no fields,
     * so reading source afterwards still sees the value set in onCreate.
     */
    public static final void onCloseClicked(AntivirusContentActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
        String source = activity.source;
        if (Preconditions.isEqual(source,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Tracker.INSTANCE.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.isEqual(source,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventTracker.INSTANCE.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Starts the scan screen from this activity's context while it is still current, then finishes
     * it; the same two-way source check then picks the tracker.
     */
    public static final void onScanClicked(AntivirusContentActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, AntiVirusScanActivity.class));
        activity.finish();
        String source = activity.source;
        if (Preconditions.isEqual(source,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Tracker.INSTANCE.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.isEqual(source,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventTracker.INSTANCE.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.content_for_activity_antivirus_magnifier_style);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        View rootView = findViewById(R.id.root_view);
        StatusBarTint.Companion companion1 = StatusBarTint.Companion;
        // Push content below the transparent status bar
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, rootView.getPaddingBottom());
        String stringExtra = getIntent()
                .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra becomes the empty string instead of null.
        source = stringExtra == null ? "" : stringExtra;
        // The listeners pass this activity to the static handlers, which take it as an explicit
        // parameter.
        findViewById(R.id.close_image_view).setOnClickListener(view -> onCloseClicked(this, view));
        findViewById(R.id.button).setOnClickListener(view -> onScanClicked(this, view));
    }

    @Override
    public void onDestroy() {
        // Runs on every teardown, including after either button has finished the activity, so a
        // click produces its own log call followed by this one for the same source.
        super.onDestroy();
        String source = this.source;
        if (Preconditions.isEqual(source,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Tracker.INSTANCE.requireName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.isEqual(source,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventTracker.INSTANCE.requireName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
