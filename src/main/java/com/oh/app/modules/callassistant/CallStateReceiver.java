/*
 * Turns a phone-state broadcast into one of three integer codes and passes it, with a second
 * string extra, to CallStateMonitor.INSTANCE.onStateChanged. Intents that are null or carry a
 * different action are logged and otherwise ignored.
 */
package com.oh.app.modules.callassistant;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import nc.renaelcrepus.app.util.CallStateMonitor;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class CallStateReceiver extends BroadcastReceiver {
    public static final String phoneStateAction;

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), intent == null ? null : intent.getAction());
        // Only the matching action is handled, and a null intent short-circuits before getAction
        // is compared.
        if (intent != null && TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String stateName = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int callState;

            // Idle maps to 0, ringing to 1 and off-hook to 2, while a missing or unrecognized
            // state also falls back to 0, so the monitor sees it as idle.
            if (Preconditions.equals(stateName, TelephonyManager.EXTRA_STATE_IDLE)) {
                callState = 0;
            } else if (Preconditions.equals(stateName, TelephonyManager.EXTRA_STATE_RINGING)) {
                callState = 1;
            } else if (Preconditions.equals(stateName, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                callState = 2;
            } else {
                callState = 0;
            }

            String extraValue = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing extra becomes the empty string, so the monitor never receives null.
            if (extraValue == null) {
                extraValue = "";
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            CallStateMonitor.INSTANCE.onStateChanged(callState, extraValue);
        }

    }

    static {
        phoneStateAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
