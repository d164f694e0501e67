package nc.renaelcrepus.app.util;

import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

// Shrinks the items of a DiscreteScrollView as they leave the centre: full size when centred,
// 80% one item away.
public final class ItemTransformer implements DiscreteScrollItemTransformer {
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float scale = 1f - (1f - MIN_SCALE) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
