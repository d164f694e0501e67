/*
 * A one-argument callback that takes a colour int and applies it to the scan activity. It sets
 * that colour as the text colour of the percent symbol and percent views, and as the background of
 * the root view group, then returns Unit.INSTANCE.
 */
package nc.renaelcrepus.app.util;

import android.view.ViewGroup;
import android.widget.TextView;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanColorUpdater extends Lambda implements ValueTransform<Integer, Unit> {

    public final AntiVirusScanActivity activity;

    public ScanColorUpdater(AntiVirusScanActivity antiVirusScanActivity) {
        super(1);
        this.activity = antiVirusScanActivity;
    }

    @Override
    public Object apply(Integer o) {
        // Unboxing a null argument throws NullPointerException before any view changes.
        int it = o.intValue();
        TextView percentSymbolView = this.activity.percentSymbolView;
        if (percentSymbolView == null) {
            // Every view must already be set on the activity. A null view is reported through
            // Checks.fail, and if that returns, throw null raises NullPointerException. Views
            // recoloured before that point keep the new colour.
            Checks.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        percentSymbolView.setTextColor(it);
        TextView percentView = this.activity.percentView;
        if (percentView == null) {
            Checks.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        percentView.setTextColor(it);
        ViewGroup rootView = this.activity.viewGroup;
        if (rootView == null) {
            Checks.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        rootView.setBackgroundColor(it);
        return Unit.INSTANCE;
    }
}
