package nc.renaelcrepus.app.util;

import android.app.KeyguardManager;

// The callback the call report passes when it asks to dismiss the keyguard; it needs no answer.
public final class KeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {
}
