/*
 * Paints the whole view with a vertical two-color gradient whose top color an animator can move
 * toward a target. Both colors are read from resources at construction. updateShader turns them
 * into a LinearGradient on the shared paint, sized to the current height. onDraw fills one
 * rectangle with that paint, so the shader must be rebuilt after any color or size change.
 */
package com.oh.app.main.home.ant.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.StringDecoder;

public final class GradientView extends View {

    /**
     * Changed only by updateColor; bottomColor keeps its resource value after construction.
     */
    public int topColor;

    public int bottomColor;

    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public final Paint paint = new Paint();

    public final Path path = new Path();

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.path.lineTo(0.0f, 0.0f);
        this.path.lineTo((float) i, 0.0f);
        this.path.close();
        // The gradient ends at getHeight(), so it is rebuilt here once the real size is known;
        // before the first size change the height is zero.
        updateShader();
    }

    public GradientView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No shader exists yet; the first one is built in onSizeChanged.
        this.topColor = ColorCompat.getColor(getContext(), R.color.session_1_bg_color);
        this.bottomColor = ColorCompat.getColor(getContext(), R.color.ant_main_home_fragment_bg);
    }

    // Animation step: blends the top color toward the target color and redraws.
    public static final void updateColor(GradientView gradientView, int i, ValueAnimator valueAnimator) {
        Checks.checkParameterNotNull(gradientView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // The blend starts from the current topColor, which the previous frame already moved, so
        // the change compounds: for a channel going 0 to 100, fraction 0.5 gives 50, then fraction
        // 0.75 gives 50 + 0.75 × 50 = 87.5. At fraction 1 the result equals the target.
        Object evaluate = gradientView.argbEvaluator.evaluate(animatedFraction, Integer.valueOf(gradientView.topColor), Integer.valueOf(i));
        if (evaluate != null) {
            gradientView.topColor = ((Integer) evaluate).intValue();
            gradientView.updateShader();
            gradientView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // The rectangle covers the full bounds; all color comes from the paint's shader.
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint);
        }
    }

    // Vertical gradient: top color down to 60%, then fading into the bottom color from 75%.
    public final void updateShader() {
        int i = this.topColor;
        int i2 = this.bottomColor;
        // For a height of 1000 px the top color is solid to 600 px, blends between 600 and 750 px,
        // and the bottom color fills the rest; CLAMP repeats the end colors outside that span.
        this.paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) getHeight(), new int[]{i, i, i2, i2}, new float[]{0.0f, 0.6f, 0.75f, 1.0f}, Shader.TileMode.CLAMP));
    }
}
