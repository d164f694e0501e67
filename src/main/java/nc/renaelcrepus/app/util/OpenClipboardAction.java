/*
 * Zero-argument callback that opens the clipboard manager screen from the tools page's activity,
 * records an analytics event, and then returns Unit as Function0 requires.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;

import com.oh.app.modules.clipboard.ClipboardManagerActivity;

public final class OpenClipboardAction extends Lambda implements Function0 {

    @Override
    public Object invoke() {
        this.host.activity.startActivity(new Intent(host.activity, ClipboardManagerActivity.class));
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public OpenClipboardAction(ToolsPage host) {
        super(0);
        this.host = host;
    }

    public final ToolsPage host;
}
