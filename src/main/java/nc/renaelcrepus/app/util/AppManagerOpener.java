/*
 * A no-argument callback that, when invoked, opens AppManagerActivity from the holder page's
 * activity with a boolean extra set to true and added launch flags, then records an analytics
 * event.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.modules.donepage.DonePageUtils;

public final class AppManagerOpener extends Lambda implements Function0<Unit> {
    public final ToolsPage holder;

    @Override
    public Unit invoke() {
        Activity context = this.holder.activity;
        Checks.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // addFlags returns the same Intent, so the chained result, with the extra and the flags,
        // is the one that gets started.
        Intent addFlags = new Intent(context, AppManagerActivity.class).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true).addFlags(603979776);
        Checks.checkNotNullExpressionValue(addFlags, StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(addFlags);
        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
        if (donePageUtils != null) {
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return Unit.INSTANCE;
        }
        throw null;
    }

    public AppManagerOpener(ToolsPage toolsPage) {
        super(0);
        this.holder = toolsPage;
    }
}
