package nc.renaelcrepus.app.util;

import com.oh.app.permission.PermissionRequestActivity;

import java.util.Iterator;
import java.util.Locale;

public final class PermissionStepListener implements PermissionRequester2.Callback {

    public final Iterator<PermissionRequester2.Permission> steps;
    public final PermissionRequestActivity activity;

    public PermissionStepListener(Iterator<? extends PermissionRequester2.Permission> iterator,
                           PermissionRequestActivity activity) {
        this.steps = (Iterator<PermissionRequester2.Permission>) iterator;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(PermissionRequester2.Permission step) {
        Checks.checkNotNull(step, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        String event = step.name().toLowerCase(Locale.getDefault());
        Checks.checkNotNullValue(event,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));

        Analytics.logEvent(Checks.requireValue(event, StringDecoder.decode(
                new byte[]{},
                new byte[]{})));

        if (steps.hasNext()) {
            PermissionRequestActivity.requestRemainingPermissions(activity, steps);
        } else {
            PermissionRequestActivity.restartActivity(activity);
        }
    }

}
