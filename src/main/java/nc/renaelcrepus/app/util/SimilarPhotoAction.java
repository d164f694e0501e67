package nc.renaelcrepus.app.util;

import android.content.Intent;

import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

// The tools page's similar photos entry: the photo clean page, whose scan finds the alike photos.
public final class SimilarPhotoAction extends LambdaBase implements Function0<Unit> {
    public final ToolsPage page;

    public SimilarPhotoAction(ToolsPage page) {
        super(0);
        this.page = page;
    }

    @Override
    public Object invoke() {
        page.activity.startActivity(new Intent(page.activity, PhotoVideoCleanHomeActivity.class));
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
