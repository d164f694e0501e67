/*
 * Adapts a View's accessibility-heading flag to the PropertyHelper get, set and compare contract:
 * the flag is boxed as a Boolean, and two values differ when areEqual reports them unequal.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

public class AccessibilityHeadingHelper extends ViewAnimatorFactory.PropertyHelper {

    public AccessibilityHeadingHelper(int key, Class type, int param) {
        super(key, type, param);
    }

    @Override
    public Object getValue(View object) {
        return object.isAccessibilityHeading();
    }

    @Override
    public void setValue(View object, Object value) {
        object.setAccessibilityHeading((Boolean) value);
    }

    @Override
    public boolean isDifferent(Object a, Object b) {
        return !areEqual((Boolean) a, (Boolean) b);
    }
}
