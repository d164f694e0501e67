package nc.renaelcrepus.app.util;

import android.content.Intent;

import com.oh.app.modules.gameboost.GameBoostActivity;

import java.util.TimerTask;

// Ticks while the user is in the settings granting the shortcut permission; once it is granted
// it brings game boost back, whose onStart then adds the shortcut.
public final class CountdownTask extends TimerTask {
    public final GameBoostActivity activity;

    public CountdownTask(GameBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ShortcutStatus.INSTANCE.getStatus(activity) != -1) {
            cancel();
            // FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivity(new Intent(activity, GameBoostActivity.class).addFlags(131072));
        }
    }
}
