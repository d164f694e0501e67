/*
 * Both keyframe animations are registered with the layer and listened to, so any value change
 * invalidates the drawable. For drawing and for bounds queries, the collected path contents are
 * merged into one path under the parent matrix. Drawing then paints that path with the current
 * colour and the scaled opacity.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

// Fills the paths that come after it in its group with the fill's animated colour and opacity (percent).
public class FillContent implements ShapeContent, BaseKeyframeAnimation.AnimationListener {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled once by resolveChildren and read by fillPath on every draw.
     */
    private final List<Content2> paths = new ArrayList<>();
    public final String name;
    public final boolean hidden;
    public final LottieDrawable drawable;
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;

    public FillContent(LottieDrawable drawable, AnimationHost layer, ShapeFill fill) {
        this.name = fill.name;
        this.hidden = fill.hidden;
        this.drawable = drawable;
        path.setFillType(fill.fillType);
        colorAnimation = fill.colorKeyframes.createAnimation();
        colorAnimation.listeners.add(this);
        layer.addAnimation(colorAnimation);
        opacityAnimation = fill.opacityKeyframes.createAnimation();
        opacityAnimation.listeners.add(this);
        layer.addAnimation(opacityAnimation);
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void resolveChildren(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
        for (ContentNode content : contentsAfter) {
            if (content instanceof Content2) {
                paths.add((Content2) content);
            }
        }
    }

    @Override
    public void drawContent(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        Integer color = colorAnimation.getValue();
        Integer opacity = opacityAnimation.getValue();
        // A missing colour value paints 0, which is fully transparent.
        paint.setColor(color == null ? 0 : color);
        // Combines the parent alpha (0-255) with the opacity (a percent, 100 when missing). Parent
        // 255 and opacity 50 give 1.0 * 50 / 100 * 255 = 127.5, truncated to 127.
        int alpha = (int) (parentAlpha / 255f * (opacity == null ? 100 : opacity) / 100f * 255);
        // Clamped because opacity values outside 0-100 would push the result out of the 0-255
        // range.
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        fillPath(parentMatrix);
        canvas.drawPath(path, paint);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        fillPath(parentMatrix);
        path.computeBounds(outBounds, false);
        // Grows the box by one pixel on each side, past the exact path bounds.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    private void fillPath(Matrix matrix) {
        // Reset first, or each call would add the paths again on top of the ones from the previous
        // call.
        path.reset();
        for (Content2 content : paths) {
            path.addPath(content.getPath(), matrix);
        }
    }
}
