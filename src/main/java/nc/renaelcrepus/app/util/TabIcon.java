package nc.renaelcrepus.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

// A main tab's icon: its shape drawn as a grey outline, filled in the primary colour as far as the tab is selected.
public abstract class TabIcon extends View {
    public final Path foregroundPath = new Path();
    public final Path lineMaskPath = new Path();
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int fillAlpha;

    public TabIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#FF9E9E9E"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ColorCompat.getColor(context, R.color.primary_green));
    }

    // Builds the icon's fill shape and outline, scaled into a view of the given size.
    public abstract void updatePaths(Path foregroundPath, Path lineMaskPath, int width, int height);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePaths(foregroundPath, lineMaskPath, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setAlpha(255 - fillAlpha);
        canvas.drawPath(lineMaskPath, linePaint);
        fillPaint.setAlpha(fillAlpha);
        canvas.drawPath(foregroundPath, fillPaint);
    }

    // 0 shows the outline only, 255 the filled icon.
    public final void setFillAlpha(int alpha) {
        fillAlpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    public final void setPositive(boolean selected) {
        setFillAlpha(selected ? 255 : 0);
    }
}
