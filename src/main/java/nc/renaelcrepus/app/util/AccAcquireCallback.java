/*
 * Relays events from an accessibility-acquiring flow back to its activity, posting the UI work
 * onto the activity's handler. A progress event closes the activity's page through dismissPage. A
 * result event restarts the activity through restartActivity, which first advances or flags the
 * on-screen guide, and then records an analytics event. The cancel, complete and error callbacks
 * touch neither the activity nor its guide.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;

import com.oh.app.modules.accacquire.AccAcquireActivity;

public final class AccAcquireCallback implements AccAcquirer.Listener {
    /**
     * The activity whose handler, state and guide view every posted task works on.
     */
    public final AccAcquireActivity activity;

    public AccAcquireCallback(AccAcquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onComplete() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onError(int rootCode, boolean hasAccessibility, String genericError) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onProgress(int progress) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(progress));
        // Posting runs the dismissal on the activity handler's thread rather than on the thread
        // that delivered the callback.
        this.activity.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                AccAcquireCallback.dismissPage(activity);
            }
        });
    }

    @Override
    public void onResult(int failedScripts, int givenUpScripts) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The restart only runs once the handler processes it, so it never runs inside this call,
        // and the tracking below happens without waiting for it.
        this.activity.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                AccAcquireCallback.restartActivity(activity);
            }
        });
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (failedScripts > 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * The null check throws on a null activity before its state is touched, and only then is the
     * state finished.
     */
    public static final void dismissPage(AccAcquireActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.state.finish();
    }

    /**
     * Updates the guide if one is showing, then launches a fresh AccAcquireActivity with the given
     * flags and has the current one return to its caller.
     */
    public static final void restartActivity(AccAcquireActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        AccessGuideView accessGuideView = activity.state.guideView;
        if (accessGuideView != null) {
            // On the last guide step advance after a short delay, otherwise mark the step for replay
            if (accessGuideView.currentStep == accessGuideView.items.size() - 1) {
                // With 3 guide items, currentStep 2 is the last step, so the next step fires after
                // 500 ms on the guide view's own message queue.
                accessGuideView.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        AccessGuideView.triggerNextStep(accessGuideView);
                    }
                }, 500L);
            } else {
                // Earlier steps are not advanced here; they only set replayPending on the guide
                // view.
                accessGuideView.replayPending = true;
            }
        }
        Intent intent = new Intent(activity, AccAcquireActivity.class);
        intent.addFlags(872415232);
        activity.startActivity(intent);
        activity.returnToCaller();
    }
}
