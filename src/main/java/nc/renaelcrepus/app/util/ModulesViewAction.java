/*
 * Click action for a ModulesView: when the view has an activity, it opens the phone boost result
 * page through ResultPageNavigator and sends an analytics event. It returns Unit either way, so a
 * view without an activity makes the call a no-op.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

public final class ModulesViewAction extends Lambda implements Function0<Unit> {
    public final ModulesView view;


    public ModulesViewAction(ModulesView view) {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
        this.view = view;
    }


    @Override
    public Object invoke() {
        ModulesView modulesView = this.view;
        if (modulesView.getActivity() != null) {
            ResultPageNavigator navigator = ResultPageNavigator.INSTANCE;
            Activity activityContext = modulesView.getActivity();
            Preconditions.checkNotNull(activityContext);
            navigator.startPhoneBoostResult(activityContext);
            Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return Unit.INSTANCE;
    }

}
