package nc.renaelcrepus.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oh.app.modules.donepage.SessionReceiver;

// Runs in the service process: when the user unlocks the phone it tells the app's SessionReceiver,
// which starts a session of the done page's recommendations.
public final class BackgroundMonitor {
    public static final BackgroundMonitor INSTANCE = new BackgroundMonitor();

    private BackgroundMonitor() {
        Context context = BaseApplication.appContext;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    receiverContext.sendBroadcast(new Intent(receiverContext, SessionReceiver.class));
                }
            }
        }, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }
}
