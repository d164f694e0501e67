package nc.renaelcrepus.app.util;

import com.oh.app.modules.accacquire.AccAcquireActivity;

// Called once the access asked for has been granted: brings the acquire screen back, which then goes on.
public final class AccessPollCallback extends Lambda implements Function0<Unit> {
    public final AccAcquireActivity activity;

    public AccessPollCallback(AccAcquireActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        if (!activity.isFinishing()) {
            AccAcquireActivity.launch(activity);
        }
        return Unit.INSTANCE;
    }
}
