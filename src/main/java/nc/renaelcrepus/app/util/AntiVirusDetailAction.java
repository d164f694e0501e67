/*
 * Wraps a call to AntiVirusDetailActivity.showDoneAndSave for one activity as a no-argument
 * function, so it can be passed where a NoArgFunction returning Unit is expected.
 */
package nc.renaelcrepus.app.util;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

public final class AntiVirusDetailAction extends LambdaBase implements NoArgFunction<Unit> {
    public final AntiVirusDetailActivity activity;

    public AntiVirusDetailAction(AntiVirusDetailActivity antiVirusDetailActivity) {
        super(0);
        this.activity = antiVirusDetailActivity;
    }

    @Override
    public Object invoke() {
        AntiVirusDetailActivity.showDoneAndSave(this.activity);
        return Unit.INSTANCE;
    }
}
