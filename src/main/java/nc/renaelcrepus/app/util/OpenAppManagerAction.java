/*
 * Action bound to a ModulesView that takes no argument. If the view has an activity, it starts
 * AppManagerActivity from it and records an analytics event; otherwise it does nothing. It returns
 * Unit either way.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.main.home.board.ModulesView;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.modules.donepage.DonePageUtils;

public final class OpenAppManagerAction extends Lambda implements Function0<Unit> {
    public final ModulesView modulesView;

    public OpenAppManagerAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object invoke() {
        // Without an activity there is nothing to start from, so the action does nothing and only
        // returns Unit.
        if (this.modulesView.getActivity() != null) {
            Activity activity = this.modulesView.getActivity();
            Checks.checkNotNull(activity);
            Checks.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            Intent intent = new Intent(activity, AppManagerActivity.class).addFlags(603979776);
            Checks.checkNotNullExpressionValue(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(intent);
            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }
            // The event is tracked after startActivity, so it is recorded only when the launch
            // call returned without throwing.
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }
}
