package nc.renaelcrepus.app.util;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeBehaviorConfig {

    public SwipeBehaviorConfig(final SwipeDismissBehavior<?> behavior) {
        behavior.㬍 = SwipeDismissBehavior.Ŵ(0.0f, 0.1f, 1.0f);
        behavior.ᤚ = SwipeDismissBehavior.Ŵ(0.0f, 0.6f, 1.0f);
        behavior.㬼 = 0;
    }
}
