package nc.renaelcrepus.app.util;

import android.content.Intent;

import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;

// The tools page's similar photos entry.
public final class SimilarPhotoAction extends LambdaBase implements Function0<Unit> {
    public final ToolsPage page;

    public SimilarPhotoAction(ToolsPage page) {
        super(0);
        this.page = page;
    }

    @Override
    public Object invoke() {
        page.activity.startActivity(new Intent(page.activity, DuplicatePhotosActivity.class));
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
