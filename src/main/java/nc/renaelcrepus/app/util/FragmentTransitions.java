package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

// Fragment transitions: the callback a fragment manager gives to learn when a fragment's transition completed.
public final class FragmentTransitions {
    public interface FragmentCallback {
        void onComplete(Fragment fragment, FragmentOperation operation);
    }
}
