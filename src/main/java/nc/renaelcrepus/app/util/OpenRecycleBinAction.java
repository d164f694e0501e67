/*
 * Zero-argument callback that opens RecycleBinActivity from the owning ToolsPage's activity,
 * reports an analytics event and returns Unit.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;

import com.oh.app.modules.recyclebin.RecycleBinActivity;

public final class OpenRecycleBinAction extends LambdaBase implements Function0<Unit> {
    public final ToolsPage owner;

    public OpenRecycleBinAction(ToolsPage toolsPage) {
        super(0);
        this.owner = toolsPage;
    }

    @Override
    public Object invoke() {
        this.owner.activity.startActivity(new Intent(this.owner.activity, RecycleBinActivity.class));
        Analytics.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
