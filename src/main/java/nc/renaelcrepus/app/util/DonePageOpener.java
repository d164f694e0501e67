/*
 * Producer that, when called, launches the special clean screen from the modules view's activity
 * and tracks an analytics event; without an activity it does nothing.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;

import com.oh.app.main.home.ant.board.ModulesView;

public final class DonePageOpener extends LambdaBase implements Producer<Unit> {
    public final ModulesView modulesView;

    @Override
    public Object call() {
        if (modulesView.getActivity() != null) {
            Activity it = modulesView.getActivity();
            Preconditions.checkActivity(it);
            Preconditions.checkParameterIsNotNull(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
            SpecialCleanLauncher.INSTANCE.launch(it);
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Unit.INSTANCE is returned on both paths, so callers get no result value.
        return Unit.INSTANCE;
    }

    public DonePageOpener(ModulesView modulesView2) {
        super(0);
        this.modulesView = modulesView2;
    }
}
