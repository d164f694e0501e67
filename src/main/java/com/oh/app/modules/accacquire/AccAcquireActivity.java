package com.oh.app.modules.accacquire;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import nc.renaelcrepus.app.util.AccAcquireCallback;
import nc.renaelcrepus.app.util.AccessGuideController;
import nc.renaelcrepus.app.util.AccessGuideView;
import nc.renaelcrepus.app.util.AccessPollCallback;
import nc.renaelcrepus.app.util.AccessPollTask;
import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.CheckPermissionsTask;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.GuideOverlay;
import nc.renaelcrepus.app.util.HandlerFactory;
import nc.renaelcrepus.app.util.IntentLauncher;
import nc.renaelcrepus.app.util.PendingRequestTask;
import nc.renaelcrepus.app.util.PermissionRequester;
import nc.renaelcrepus.app.util.PermissionUtils;
import nc.renaelcrepus.app.util.RequestTask;
import nc.renaelcrepus.app.util.StartupTaskAction;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.TaskExecutor;
import nc.renaelcrepus.app.util.TaskHolder;
import nc.renaelcrepus.app.util.AccessPollTimer;

public final class AccAcquireActivity extends DialogBaseActivity {
    public static final String EXTRA_RETURN_INTENT = StringDecoder.stringReveal(new byte[]{}, new byte[]{});
    public Runnable pendingAction;
    public Intent returnIntent;

    public final AccessPollTimer poller = new AccessPollTimer(this);
    public final Handler handler = new Handler();
    public final AccessGuideController state = new AccessGuideController();

    public static final void launch(AccAcquireActivity activity) {
        Intent intent = new Intent(activity, AccAcquireActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_acquire);
        returnIntent = getIntent().getParcelableExtra(EXTRA_RETURN_INTENT);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        View rootView = findViewById(R.id.root_view);
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        findViewById(R.id.close_view).setOnClickListener(view -> onCloseClick(AccAcquireActivity.this, view));
        findViewById(R.id.open_button).setOnClickListener(view -> onOpenClick(AccAcquireActivity.this, view));

        Analytics.logEvent(StringDecoder.stringReveal(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        AccessPollTimer poller = this.poller;
        Timer timer = poller.timer;
        if (timer != null) {
            timer.cancel();
        }
        poller.timer = null;
        if (pendingAction != null) {
            pendingAction.run();
        }
        pendingAction = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccessPollTimer poller = this.poller;
        Timer timer = poller.timer;
        if (timer != null) {
            timer.cancel();
        }
        poller.timer = null;
    }


    @Override
    public void onBackPressed() {
        AccessGuideView guideView = state.guideView;
        // Back is ignored while the guide is showing and has been viewed
        if (guideView == null || !guideView.getHasViewed()) {
            returnToCaller();
        }
    }

    public static final String EXTRA_SOURCE_KEY = StringDecoder.stringReveal(new byte[]{}, new byte[]{});


    public static final void startAcquisition(AccAcquireActivity activity, List<String> accList) {
        PermissionRequester accManager = PermissionRequester.INSTANCE;
        AccAcquireCallback callback = new AccAcquireCallback(activity);
        accManager.handler = HandlerFactory.create(null);
        // A request already in progress gets the new one queued on its handler
        if (!accManager.running.compareAndSet(false, true)) {
            accManager.handler.post(new PendingRequestTask(accManager, callback, accList));
        } else {
            TaskHolder holder = new TaskHolder();
            holder.task = new RequestTask(accManager, callback, accList, holder);
            TaskExecutor.INSTANCE.getExecutor().execute(holder.task);
        }

        activity.state.action = StartupTaskAction.INSTANCE;
        activity.state.show();
        Analytics.logEvent(StringDecoder.stringReveal(new byte[]{}, new byte[]{}));
    }

    public static final void onAccessResult(AccAcquireActivity activity, List<String> accList) {

        if (!accList.isEmpty()) {
            AccessGuideView.durationFactor = accList.size() + 1;
            activity.handler.post(() -> startAcquisition(activity, accList));
        }
    }

    public static final void onOpenClick(AccAcquireActivity activity, View view) {
        if (ArrayUtils.isAccessGranted()) {
            activity.requestAccess();
        } else {
            activity.pendingAction = () -> recheckAccess(activity);
            AccessPollTimer poller = activity.poller;
            AccessPollCallback pollCallback = new AccessPollCallback(activity);
            // Show the guide and poll every 300 ms until access is granted
            if (poller.timer == null) {
                GuideOverlay.INSTANCE.show(poller.activity, GuideOverlay.Type.ACCESS, null);
                poller.timer = new Timer();
                poller.timer.schedule(new AccessPollTask(poller, pollCallback), 300L, 300L);
            }
        }
        Analytics.logEvent(StringDecoder.stringReveal(new byte[]{}, new byte[]{}));
    }

    public static final void recheckAccess(AccAcquireActivity activity) {
        if (ArrayUtils.isAccessGranted()) {
            activity.requestAccess();
        }
    }

    public static final void onCloseClick(AccAcquireActivity activity, View view) {
        activity.returnToCaller();
        Analytics.logEvent(StringDecoder.stringReveal(new byte[]{}, new byte[]{}));
    }


    public final void requestAccess() {
        ArrayList<String> insList = ArrayUtils.asList(new String[]{});

        if (PermissionUtils.checkPermission(StringDecoder.stringReveal(new byte[]{}, new byte[]{})) == 0) {
            insList.remove(StringDecoder.stringReveal(new byte[]{}, new byte[]{}));
        }

        PermissionRequester manager = PermissionRequester.INSTANCE;
        PermissionRequester.Listener listener = list -> onAccessResult(this, list);
        TaskExecutor.INSTANCE.getExecutor().execute(new CheckPermissionsTask(manager, listener, insList));
    }

    public final void returnToCaller() {
        if (isFinishing()) {
            return;
        }
        Intent intent = returnIntent;
        if (intent != null) {
            IntentLauncher.launch(this, intent);
            finish();
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra(StringDecoder.stringReveal(new byte[]{}, new byte[]{}), true);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            finish();
        }
    }


}
