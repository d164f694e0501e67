/*
 * Shows a dialog-style screen that offers to set up special permissions before the done page is
 * shown. The OK button requests BACKGROUND_START_ACTIVITY and then SYSTEM_ALERT_WINDOW in that
 * order. It queues a PromoteItem for the first one that returns GRANTED, and tryShowNext shows it
 * through SpecialPermissionManager and starts a one-second timer. When the user comes back,
 * onResume runs pendingAction, which shows the next queued item or ends the flow. Every way out
 * goes through finishWithParam, which opens the done page with the stored DoneParam and source,
 * while cancelTimers stops every item timer and empties the queue.
 */
package com.oh.app.modules.donepage.promote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.Timer;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.SpecialPermissionManager;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.PromoteItem;
import nc.renaelcrepus.app.util.PromoteListener;
import nc.renaelcrepus.app.util.PromoteTimerTask;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;

public final class DonePagePromoteActivity extends DialogBaseActivity {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Queue consumed from the front by tryShowNext; onOkButtonClick adds at most one item per
     * click because its loop breaks after the first add.
     */
    public final ArrayList<PromoteItem> promoteItems = new ArrayList<>();
    /**
     * Runs on every onResume while set; it is set only after the OK flow has shown an item, and
     * onDestroy clears it.
     */
    public Runnable pendingAction;
    public DonePageUtils.DoneParam doneParam;
    public String source;

    /**
     * Starts as an empty string so finishWithParam never passes a null source, even before
     * onCreate reads the extra.
     */
    public DonePagePromoteActivity() {
        String str = "";
        this.source = str;
    }

    /**
     * Relaunches this activity class from an existing instance; a null argument throws a
     * NullPointerException from throw null.
     */
    public static final void bringToFront(DonePagePromoteActivity activity) {
        if (activity == null) {
            throw null;
        }
        Intent intent = new Intent(activity, DonePagePromoteActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_done_page_promote_smart_lock);
        // A missing extra falls back to a default DoneParam, so doneParam is non-null after
        // onCreate and finishWithParam can launch the done page.
        DonePageUtils.DoneParam param = (DonePageUtils.DoneParam) getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (param == null) {
            param = new DonePageUtils.DoneParam();
        }
        this.doneParam = param;
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String str = "";
        if (stringExtra == null) {
            stringExtra = str;
        }
        this.source = stringExtra;
        StatusBarTint from = StatusBarTint.Companion.with(this);
        from.makeStatusBarTransparent();
        from.setStatusBarShadow();
        View findViewById = findViewById(R.id.rootView);
        Preconditions.checkValueNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The status bar was made transparent above, so the root view is padded down by its height
        // to keep content below it.
        findViewById.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        View findViewById2 = findViewById(R.id.closeImageView);
        Preconditions.checkValueNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Closing skips the permission flow and goes straight to the done page.
        findViewById2.setOnClickListener(view -> onCloseClick(this, view));
        View findViewById3 = findViewById(R.id.animationView);
        Preconditions.checkValueNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById3;
        lottieAnimationView.setAnimation(R.raw.lottie_scan); // missing art: a placeholder animation
        lottieAnimationView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieAnimationView.playAnimation();
        View findViewById4 = findViewById(R.id.okButton);
        Preconditions.checkValueNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FlashButton flashButton = (FlashButton) findViewById4;
        flashButton.startShine();
        flashButton.setOnClickListener(view -> onOkButtonClick(this, view));
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Back does nothing here, so the screen is left only through the close or OK paths.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before the timers are cancelled so no queued retry can run against a destroyed
        // activity.
        this.pendingAction = null;
        cancelTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the user returns from a permission screen opened by tryShowNext, this re-enters
        // the flow through retryShow.
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Hands doneParam and source to the done page and closes this screen; the failure branch is
     * reachable only if doneParam is still null, which cannot happen once onCreate has run.
     */
    public final void finishWithParam() {
        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
        DonePageUtils.DoneParam doneParam2 = this.doneParam;
        if (doneParam2 != null) {
            donePageUtils.launchDonePage(this, doneParam2, this.source);
            finish();
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Each item's timer is cancelled and nulled before the list is cleared, so no PromoteTimerTask
     * keeps ticking for a dropped item.
     */
    public final void cancelTimers() {
        for (PromoteItem timer : this.promoteItems) {
            Timer timer2 = timer.timer;
            if (timer2 != null) {
                timer2.cancel();
            }
            timer.timer = null;
        }
        this.promoteItems.clear();
    }

    /**
     * Returns false on an empty queue; otherwise it removes the head item, shows its permission
     * screen and reports true.
     */
    public final boolean tryShowNext() {
        if (this.promoteItems.isEmpty()) {
            return false;
        }
        Object remove = this.promoteItems.remove(0);
        Preconditions.checkValueNotNull(remove, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PromoteItem promoteItem = (PromoteItem) remove;
        Preconditions.checkMatches(StringDecoder.decode(new byte[]{}, new byte[]{}), promoteItem.type);
        SpecialPermissionManager.INSTANCE.show(this, promoteItem.type, null);
        // A timer is started only if the item has none, with elapsed reset to 0 and ticks every
        // 1000 ms after a 1000 ms delay.
        if (promoteItem.timer == null) {
            promoteItem.elapsed = 0;
            Timer timer = new Timer();
            promoteItem.timer = timer;
            timer.schedule(new PromoteTimerTask(promoteItem), 1000L, 1000L);
        }
        return true;
    }

    public static final void onCloseClick(DonePagePromoteActivity donePagePromoteActivity, View view) {
        Preconditions.checkParameterNotNull(donePagePromoteActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        donePagePromoteActivity.finishWithParam();
    }

    public static final void onOkButtonClick(DonePagePromoteActivity donePagePromoteActivity, View view) {
        // Equals the length of permissionTypes below, so the loop visits both entries.
        int count = 2;
        Preconditions.checkParameterNotNull(donePagePromoteActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Any earlier queue and timers are dropped so a repeated OK tap starts from an empty list.
        donePagePromoteActivity.cancelTimers();
        SpecialPermissionManager.Permission[] permissionTypes = {SpecialPermissionManager.Permission.BACKGROUND_START_ACTIVITY, SpecialPermissionManager.Permission.SYSTEM_ALERT_WINDOW};
        boolean hasItems = false;
        int index = 0;
        while (true) {
            if (index >= count) {
                break;
            }
            SpecialPermissionManager.Permission permissionType = permissionTypes[index];
            index++;
            SpecialPermissionManager.RequestResult result = SpecialPermissionManager.request$default(SpecialPermissionManager.INSTANCE, donePagePromoteActivity, permissionType, null, 4);
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + permissionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + result;
            // Example: if BACKGROUND_START_ACTIVITY returns GRANTED, it is queued and
            // SYSTEM_ALERT_WINDOW is never requested; otherwise the loop tries SYSTEM_ALERT_WINDOW
            // next.
            if (result == SpecialPermissionManager.RequestResult.GRANTED) {
                donePagePromoteActivity.promoteItems.add(new PromoteItem(permissionType, new PromoteListener(donePagePromoteActivity, permissionType)));
                break;
            }
        }
        if (true ^ donePagePromoteActivity.promoteItems.isEmpty()) {
            hasItems = true;
        }
        // With nothing queued, or if showing fails, the user gets a toast and goes straight to the
        // done page.
        if (!hasItems || !donePagePromoteActivity.tryShowNext()) {
            Toast.makeText(donePagePromoteActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), 0).show();
            donePagePromoteActivity.finishWithParam();
            return;
        }
        // An item is on screen, so the next onResume calls retryShow.
        donePagePromoteActivity.pendingAction = () -> retryShow(donePagePromoteActivity);
    }

    /**
     * If the queue is empty by the time the user returns, this shows the toast and finishes to the
     * done page.
     */
    public static final void retryShow(DonePagePromoteActivity donePagePromoteActivity) {
        Preconditions.checkParameterNotNull(donePagePromoteActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!donePagePromoteActivity.tryShowNext()) {
            Toast.makeText(donePagePromoteActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), 0).show();
            donePagePromoteActivity.finishWithParam();
        }
    }
}
