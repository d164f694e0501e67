/*
 * A no-argument function that starts GameBoostActivity from the ToolsPage's activity, logs an
 * analytics event after the launch call, and returns Unit.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;

import com.oh.app.modules.gameboost.GameBoostActivity;

public final class GameBoostLauncher extends Lambda implements Function0<Unit> {
    public final ToolsPage host;

    public GameBoostLauncher(ToolsPage host) {
        super(0);
        this.host = host;
    }

    @Override
    public Unit invoke() {
        host.activity.startActivity(new Intent(host.activity, GameBoostActivity.class));
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
