package nc.renaelcrepus.app.util;

import com.oh.app.permission.PermissionRequestActivity;

import java.util.Iterator;
import java.util.Locale;

public final class PermissionStepListener implements SpecialPermissionManager.Callback {

    public final Iterator<SpecialPermissionManager.Permission> steps;
    public final PermissionRequestActivity activity;

    public PermissionStepListener(Iterator<? extends SpecialPermissionManager.Permission> iterator,
                           PermissionRequestActivity activity) {
        this.steps = (Iterator<SpecialPermissionManager.Permission>) iterator;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(SpecialPermissionManager.Permission step) {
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
