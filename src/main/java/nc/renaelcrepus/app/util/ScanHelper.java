package nc.renaelcrepus.app.util;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

// The last step of the antivirus fix: once the threats are handled, takes the user to protect the privacy item
// (the result page dismisses that row when the user comes back).
public final class ScanHelper extends Lambda implements Action<Unit> {
    public final AntiVirusDetailActivity activity;

    public ScanHelper(AntiVirusDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    public void execute() {
        DangerousItemModel privacyItem = activity.dangerousItem;
        if (privacyItem != null && !privacyItem.showWarning && !activity.isFinishing()) {
            privacyItem.expanded2 = true;
            AppLockHelper.addToWhitelist(activity);
        }
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
