package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;

import java.util.List;

/** Opens the photo viewer on a list of photos, at the given one. */
public final class PreviewLauncher {

    private PreviewLauncher() {
    }

    public static void launch(Context context, List<FileRecord> photos, int index) {
        if (index < 0 || index >= photos.size()) {
            return;
        }
        PreviewState.photos.clear();
        PreviewState.photos.addAll(photos);
        PreviewState.currentIndex = index;
        context.startActivity(new Intent(context, CompleteShowActivity.class));
    }
}
