/*
 * Sends the user to the notification organizer and checks whether it can run. The organizer counts
 * as available only when notification access, notification policy access and the stored enabled
 * flag all hold. Opening goes to the blocked-apps screen in that case and to the guide screen
 * otherwise. showBlockedAppToast names a blocked app by its cached label. Every member is static.
 * The parameterless methods read BaseApplication.appContext.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;

public final class OrganizerNavigator {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    
    /**
     * Short-circuits in order, so the policy permission and the stored flag are not read once
     * notification access is missing.
     */
    public static final boolean isOrganizerAvailable() {
        return hasNotificationAccess(BaseApplication.appContext)
                && hasNotificationPolicyAccess(BaseApplication.appContext)
                && BlockedAppsStore.isEnabled();
    }
    
    /**
     * Nothing is shown when the cache has no label for the package. The toast text puts the label
     * into a localized string resource.
     */
    public static final void showBlockedAppToast(String packageName) {
        String label = AppInfoCache.instance.getAppLabel(packageName);
        if (label == null) {
            return;
        }
        Context context = BaseApplication.appContext;
        Toast.makeText(
                context,
                context.getString(R.string.notification_organizer_blocked_app_toast, label),
                Toast.LENGTH_LONG)
                .show();
    }
    
    public static final boolean hasNotificationAccess(Context context) {
        return SpecialPermissionManager.check(
                SpecialPermissionManager.INSTANCE,
                context,
                SpecialPermissionManager.Permission.ACCESS_NOTIFICATIONS,
                null,
                4)
                == SpecialPermissionManager.Status.GRANTED;
    }
    
    public static final boolean hasNotificationPolicyAccess(Context context) {
        return SpecialPermissionManager.check(
                SpecialPermissionManager.INSTANCE,
                context,
                SpecialPermissionManager.Permission.ACCESS_NOTIFICATION_POLICY,
                null,
                4)
                == SpecialPermissionManager.Status.GRANTED;
    }
    
    public static final void openOrganizer(Context context) {
        Intent it;
        if (isOrganizerAvailable()) {
            it = new Intent(context, OrganizerBlockedActivity.class);
        } else {
            it = new Intent(context, OrganizerGuideActivity.class);
        }
        // 0x24000000 is FLAG_ACTIVITY_SINGLE_TOP with FLAG_ACTIVITY_CLEAR_TOP, so an instance
        // already in the task comes to the front with the activities above it cleared.
        it.addFlags(0x24000000);
        context.startActivity(it);
    }
    
}
