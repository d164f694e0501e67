/*
 * On a broadcast, only when the current process name equals the app package name does it touch
 * DonePageUtils.INSTANCE, throwing if that is null; otherwise it does nothing.
 */
package com.oh.app.modules.donepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.Preconditions;

public final class SessionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Preconditions.checkEquals(BaseApplication.getProcessName(), BaseApplication.appContext.getPackageName()) && DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }
}
