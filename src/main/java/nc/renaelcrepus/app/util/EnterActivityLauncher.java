/*
 * Ties one activity to a broadcast receiver and to application-wide lifecycle callbacks. The
 * constructor registers both. The receiver sets pendingLaunch when a broadcast with the expected
 * action carries one of three accepted extra values, and the next resume of a DialogBaseActivity
 * consumes that flag and starts EnterActivity 200 ms later. Both registrations are undone when the
 * tied activity is destroyed.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.oh.app.R;
import com.oh.app.enter.EnterActivity;

// reopens EnterActivity after a matching broadcast once a DialogBaseActivity resumes
public final class EnterActivityLauncher implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * The activity the receiver is registered on; its destruction is the signal to unregister
     * everything.
     */
    public Activity activity;
    public final BroadcastReceiver receiver;
    /**
     * Set by the receiver and cleared on the next DialogBaseActivity resume, so several matching
     * broadcasts before that resume still give a single launch.
     */
    public boolean pendingLaunch;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public EnterActivityLauncher(Activity a) {
        Preconditions.checkParameterIsNotNull(a,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity = a;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                Preconditions.checkParameterIsNotNull(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // A null intent or a different action is ignored and leaves pendingLaunch
                // unchanged.
                if (intent == null) return;
                if (!Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction())) return;
                String alertType = intent.getStringExtra(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkExpressionValueIsNotNull(StringDecoder.decode(new byte[]{}, new byte[]{}), alertType);
                if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), alertType)
                        || Preconditions.areEqual(StringDecoder.decode(new byte[]{},
                        new byte[]{}), alertType) || Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), alertType)) {
                    pendingLaunch = true;
                }
            }
        };

        // Registering on the application means resumes of every activity are seen, not only those
        // of the tied one.
        BaseApplication.instance.registerActivityLifecycleCallbacks(this);
        activity.registerReceiver(receiver,
                new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void onActivityCreated(Activity a, Bundle b) {}
    @Override
    public void onActivityStarted(Activity a) {}
    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) {}
    @Override
    public void onActivityStopped(Activity a) {}

    @Override
    public void onActivityResumed(Activity a) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Resumes of other activity types return early, leaving any pending flag for a later
        // dialog activity.
        if (!(a instanceof DialogBaseActivity)) return;
        if (pendingLaunch) {
            // Clearing the flag before posting stops a second resume within the delay from
            // scheduling another launch.
            pendingLaunch = false;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // new Handler() binds to the calling thread's looper, the main thread where lifecycle
            // callbacks run, and the launch uses the resumed dialog activity.
            Handler h = new Handler();
            h.postDelayed(() -> launchEnterActivity(a), 200L);
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        // Only the tied activity's destruction undoes the registrations; other destroyed
        // activities are ignored.
        if (Preconditions.areEqual(a, activity)) {
            BaseApplication.instance.unregisterActivityLifecycleCallbacks(this);
            activity.unregisterReceiver(receiver);
        }
    }

    /**
     * Starts EnterActivity from the given activity with an empty nested Intent and one string
     * extra, then applies short fade animations. overridePendingTransition must follow
     * startActivity to affect that transition.
     */
    public static final void launchEnterActivity(Activity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, EnterActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), new Intent());
        intent.putExtra(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // addFlags ORs these bits into any flags already set instead of replacing them.
        intent.addFlags(0x34000000);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_fade_in_short, R.anim.enter_fade_out_short);
    }
}
