/*
 * Serves as a no-argument function returning Unit. When the modules view has an activity, it opens
 * the antivirus scan screen from that activity and logs an analytics event; otherwise it does
 * nothing.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanAction extends LambdaBase implements Function0<Unit> {
    public final ModulesView modulesView;

    public ScanAction(ModulesView modulesView2) {
        super(0);
        this.modulesView = modulesView2;
    }

    @Override
    public Unit invoke() {
        // The activity is read again after this null check, so the value checked and the value
        // used come from separate calls.
        if (this.modulesView.getActivity() != null) {
            Activity thisRef = this.modulesView.getActivity();
            Preconditions.checkNotNull(thisRef);
            Preconditions.checkArgument(thisRef, StringDecoder.decode(new byte[]{}, new byte[]{}));
            thisRef.startActivity(new Intent(thisRef, AntiVirusScanActivity.class).addFlags(603979776));
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }
}
