/*
 * Carries the bottom view, the icons, their colour sets and the count from the activity to the
 * moment extraction finishes, then passes them to the view on the UI thread.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;

import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

// Starts the optimize animation with the icons' colours once their extraction has finished.
public final class ExtractionFinishListener implements BatterySaverOptimizeActivity.OptimizeFinishListener {
    public final BatterySaverOptimizeActivity activity;
    public final OptimizeBottomView bottomView;
    public final List<Bitmap> bitmaps;
    public final AtomicReferenceArray<int[]> colorSets;
    public final int optimizeCount;

    public ExtractionFinishListener(BatterySaverOptimizeActivity activity, OptimizeBottomView bottomView,
            List<Bitmap> bitmaps, AtomicReferenceArray<int[]> colorSets, int optimizeCount) {
        this.activity = activity;
        this.bottomView = bottomView;
        this.bitmaps = bitmaps;
        this.colorSets = colorSets;
        this.optimizeCount = optimizeCount;
    }

    // Called on the extraction thread.
    @Override
    public void onFinished() {
        // Views may only be touched on the main thread, so the call is posted there rather than
        // made on the extraction thread.
        activity.runOnUiThread(() -> bottomView.startOptimizeAnimation(bitmaps, colorSets, optimizeCount));
    }
}
