/*
 * Asks the user to grant the special permissions in ModeList.modes and then leaves for a target
 * screen. The close button, back press and the matched options item all go through exitToTarget,
 * which either hands a parceled target intent to ShortcutActionHandler or opens MainActivity with
 * a boolean extra, then finishes. The open button collects the modes not yet granted and requests
 * them one at a time, chaining each request through a RequestNextCallback that shares one
 * iterator. onResume re-checks every mode and exits by itself once none remains ungranted.
 */
package com.oh.app.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ItemModel;
import nc.renaelcrepus.app.util.ModeList;
import nc.renaelcrepus.app.util.SpecialPermissionManager;
import nc.renaelcrepus.app.util.RequestNextCallback;
import nc.renaelcrepus.app.util.ShortcutActionHandler;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class PermissionAcquireActivity extends DialogBaseActivity {

    public ViewGroup rootView;
    public View closeView;
    public View openButton;

    public Intent targetIntent;
    /**
     * Each item's status is refreshed from its category on every resume.
     */
    public ArrayList<ItemModel> pendingRequests = new ArrayList<>();

    public final void exitToTarget() {
        // finish sets isFinishing, so a second call, e.g. from onResume and a back press close
        // together, returns here and navigates only once.
        if (isFinishing()) {
            return;
        }
        Intent pendingIntent = targetIntent;
        if (pendingIntent != null) {
            ShortcutActionHandler.handleIntent(this, pendingIntent);
            finish();
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
        } else {
            // Without a target intent, MainActivity is opened with a boolean extra set true.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitToTarget();
    }

    public static final void onCloseClick(PermissionAcquireActivity activity, View view) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.exitToTarget();
        // The close event is tracked after the exit has been started.
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onOpenClick(PermissionAcquireActivity activity, View view) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Collects the modes whose status is anything other than GRANTED, kept in ModeList order.
        ArrayList arrayList = new ArrayList<>();
        for (SpecialPermissionManager.Permission next : ModeList.modes) {
            SpecialPermissionManager permissionRequester2 = SpecialPermissionManager.INSTANCE;
            Checks.requireNotNull(next, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (SpecialPermissionManager.checkPermission(permissionRequester2, activity, next, null, 4) != SpecialPermissionManager.Status.GRANTED) {
                arrayList.add(next);
            }
        }
        Iterator requests = arrayList.iterator();
        Checks.requireNotNull(requests, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the first missing permission is requested here; RequestNextCallback holds the same
        // iterator and requests later ones. With nothing missing, the click does nothing.
        if (requests.hasNext()) {
            SpecialPermissionManager.INSTANCE.requestPermission(activity, (SpecialPermissionManager.Permission) requests.next(), new RequestNextCallback(requests, activity));
        }
    }

    /**
     * Calls next without checking hasNext, so callers must check first; a null activity throws
     * NullPointerException.
     */
    public static final void requestNext(PermissionAcquireActivity activity, Iterator requests) {
        if (activity == null) {
            throw null;
        }
        SpecialPermissionManager.INSTANCE.requestPermission(activity, (SpecialPermissionManager.Permission) requests.next(), new RequestNextCallback(requests, activity));
    }

    public static final void launch(PermissionAcquireActivity activity) {
        if (activity == null) {
            throw null;
        }
        Intent intent = new Intent(activity, PermissionAcquireActivity.class);
        intent.addFlags(603979776);
        activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item whose id equals this fixed value triggers an exit; for every item the
        // superclass handler still runs and its result is returned.
        if (Strings.getItemId(new byte[]{}, new byte[]{}, item) == 16908332) {
            exitToTarget();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_acquire);

        View findViewById = findViewById(R.id.root_view);
        Checks.requireNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootView = (ViewGroup) findViewById;
        View findViewById2 = findViewById(R.id.close_view);
        Checks.requireNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.closeView = findViewById2;
        View findViewById3 = findViewById(R.id.open_button);
        Checks.requireNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.openButton = findViewById3;
        // Optional: when the extra is absent the field stays null and exitToTarget falls back to
        // MainActivity.
        this.targetIntent = (Intent) getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.setStatusBarShadow();
        ViewGroup viewGroup = this.rootView;
        if (viewGroup == null) {
            Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Top padding equal to the status bar height keeps the content below the now transparent
        // status bar.
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        View view = this.closeView;
        if (view == null) {
            Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clicked) {
                PermissionAcquireActivity.onCloseClick(PermissionAcquireActivity.this, clicked);
            }
        });
        View view2 = this.openButton;
        if (view2 == null) {
            Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clicked) {
                PermissionAcquireActivity.onOpenClick(PermissionAcquireActivity.this, clicked);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed before any check below so each status reflects the current grants.
        SpecialPermissionManager.INSTANCE.refresh();
        Iterator<ItemModel> it = this.pendingRequests.iterator();
        while (it.hasNext()) {
            ItemModel item = it.next();
            item.setStatus(SpecialPermissionManager.checkPermission(SpecialPermissionManager.INSTANCE, this, item.category, null, 4));
        }
        // Rebuilds the ungranted list the same way onOpenClick does.
        Iterable<SpecialPermissionManager.Permission> arrayList = ModeList.modes;
        ArrayList arrayList2 = new ArrayList<>();
        for (SpecialPermissionManager.Permission mode : arrayList) {
            boolean matches = true;
            if (SpecialPermissionManager.checkPermission(SpecialPermissionManager.INSTANCE, this, mode, null, 4) == SpecialPermissionManager.Status.GRANTED) {
                matches = false;
            }
            if (matches) {
                arrayList2.add(mode);
            }
        }
        // When every mode is granted, including when ModeList.modes is empty, a toast shows and
        // the screen exits; since this runs on each resume, the screen never stays open once
        // nothing is missing.
        if (arrayList2.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), 0).show();
            exitToTarget();
        }
    }
}
