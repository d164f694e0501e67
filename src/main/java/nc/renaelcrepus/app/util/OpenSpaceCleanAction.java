/*
 * Parameterless action that opens the space-clean screen from the modules view's activity, logs an
 * analytics event and returns Unit.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class OpenSpaceCleanAction extends LambdaBase implements NoArgFunction<Unit> {
    public final ModulesView modulesView;

    @Override
    public Object invoke() {
        ModulesView view = this.modulesView;
        // Without an attached activity nothing is started or logged, and Unit is still returned.
        if (view.getActivity() != null) {
            Activity activity = view.getActivity();
            Intent intent = new Intent(activity, SpaceCleanActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }
            Analytics.onEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return Unit.INSTANCE;
    }

    public OpenSpaceCleanAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }
}
