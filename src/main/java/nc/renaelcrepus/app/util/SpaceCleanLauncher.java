/*
 * Opens SpaceCleanActivity from the host page's activity and then records an analytics event;
 * invoke returns Unit.INSTANCE to satisfy Function0.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class SpaceCleanLauncher extends LambdaBase implements Function0<Unit> {
    public final ToolsPage host;

    @Override
    public Object invoke() {
        Activity activity = this.host.activity;
        Checks.requireNonNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        Intent intent = (new Intent(activity, SpaceCleanActivity.class)).addFlags(603979776);
        Checks.checkNotNull(intent,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With these flags, an existing SpaceCleanActivity in the task is brought to the top and
        // reused instead of being stacked again.
        activity.startActivity(intent);
        DonePageUtils utils = DonePageUtils.INSTANCE;
        // throw null raises NullPointerException, so the event is tracked only when
        // DonePageUtils.INSTANCE exists.
        if (utils == null) {
            throw null;
        }
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public SpaceCleanLauncher(ToolsPage host) {
        super(0);
        this.host = host;
    }
}
