package nc.renaelcrepus.app.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.Objects;

// View helpers: property animators, offsets and checks that work on every API level.
public final class ViewAnimatorFactory {

    private ViewAnimatorFactory() {
    }

    public static ViewAnimator create(View view) {
        return new ViewAnimator(view);
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public static void setTopOffset(View view, int offset) {
        ViewCompat.offsetTopAndBottom(view, offset);
    }

    public static void setLeftOffset(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }

    public static void postOnAnimation(View view, Runnable action) {
        ViewCompat.postOnAnimation(view, action);
    }

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }

    public static void setBackground(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    // A view property kept by the framework from API level minSdk on; key is the tag id for older levels.
    public abstract static class PropertyHelper {
        public final int key;
        public final Class type;
        public final int minSdk;

        public PropertyHelper(int key, Class type, int minSdk) {
            this.key = key;
            this.type = type;
            this.minSdk = minSdk;
        }

        public abstract Object getValue(View view);

        public abstract void setValue(View view, Object value);

        public boolean isDifferent(Object oldValue, Object newValue) {
            return !Objects.equals(oldValue, newValue);
        }

        // Booleans compared with null read as false.
        public static boolean areEqual(Boolean a, Boolean b) {
            return (a != null && a) == (b != null && b);
        }
    }
}
