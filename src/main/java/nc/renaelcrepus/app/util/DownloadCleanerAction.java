/*
 * Run as a no-argument function from the tools page. It starts the download cleaner screen from
 * the page's activity, logs an analytics event and returns Unit.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

// The tools page's download cleaner entry.
public final class DownloadCleanerAction extends LambdaBase implements Function0<Unit> {
    public final ToolsPage page;

    public DownloadCleanerAction(ToolsPage page) {
        super(0);
        this.page = page;
    }

    @Override
    public Object invoke() {
        page.activity.startActivity(new Intent(page.activity, DownloadCleanerActivity.class));
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
