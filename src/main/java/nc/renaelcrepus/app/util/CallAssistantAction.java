/*
 * Invoked from the tools page's call assistant entry: it launches CallAssistantActivity with an
 * explicit intent built from the page's activity, then logs an analytics event and returns Unit.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;

import com.oh.app.modules.callassistant.home.CallAssistantActivity;

// The tools page's call assistant entry.
public final class CallAssistantAction extends LambdaBase implements Function0<Unit> {
    public final ToolsPage page;

    public CallAssistantAction(ToolsPage page) {
        super(0);
        this.page = page;
    }

    @Override
    public Object invoke() {
        page.activity.startActivity(new Intent(page.activity, CallAssistantActivity.class));
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
