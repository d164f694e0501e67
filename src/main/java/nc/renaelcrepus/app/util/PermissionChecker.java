/*
 * Reports the permission as granted exactly when AccessibilityNodeHelper says the accessibility
 * service is enabled.
 */
package nc.renaelcrepus.app.util;

import com.oh.permission.acquire.PermissionService;

public class PermissionChecker implements PermissionService.Checker {
    @Override
    public boolean isGranted() {
        return AccessibilityNodeHelper.isAccessibilityServiceEnabled();
    }

    public PermissionChecker(PermissionService service) {
        super();
    }
}
