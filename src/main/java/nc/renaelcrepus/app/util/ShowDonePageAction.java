/*
 * No-argument callback that, when the board view has an activity, passes that activity to
 * SpecialCleanLauncher.launch and records an analytics event; it returns Unit in every case.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;
import com.oh.app.modules.donepage.DonePageUtils;

public final class ShowDonePageAction extends Lambda implements Function0<Unit> {

    public final ModulesView view;

    public ShowDonePageAction(ModulesView view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        // With no activity, nothing is launched or logged.
        if (view.getActivity() != null) {
            Activity activity = view.getActivity();
            Preconditions.requireNotNull(activity);
            Preconditions.checkParameterIsNotNull(activity,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            SpecialCleanLauncher.INSTANCE.launch(activity);
            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }
            Analytics.logEvent(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        // Unit is returned whether or not the launch happened.
        return Unit.INSTANCE;
    }
}
