/*
 * A zero-argument callback that reads the list item one position after index, marks it as
 * processing, and opens its host and package name through ScanResultUtils; index 0 acts on the
 * item at position 1.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public final class BindTask extends Lambda implements Function0<Unit> {
    public final int index;
    public final List<VirusItem> items;

    public BindTask(List<VirusItem> list, int i) {
        super(0);
        this.items = list;
        this.index = i;
    }

    @Override 
    public Object invoke() {
        VirusItem item = this.items.get((this.index + 1));
        item.processing = true;
        ScanResultUtils.openUriExternally(item.host, item.packageName);
        return Unit.INSTANCE;
    }
}
