/*
 * Text view that measures and draws its own text with a private Paint, sized tightly to the glyph
 * bounds, optionally in a typeface named by the typeface_name XML attribute. The constructor
 * resolves that typeface through TypefaceCache. onMeasure and onDraw both call measureText, which
 * refreshes textBounds from the current text and text size, and the view's size and drawing
 * position are derived from those bounds.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.TypefaceCache;

public final class CustomTypefaceTextView extends AppCompatTextView {
    public final Paint paint;
    public final Rect textBounds;
    public Typeface typeface;

    public CustomTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Typeface loadedTypeface;
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[0], new byte[0]));
        new LinkedHashMap();
        this.paint = new Paint();
        this.textBounds = new Rect();
        // Skipped in the layout editor preview and when no attributes are given, leaving typeface
        // null.
        if (!isInEditMode() && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
            String typefaceName = array.getString(R.styleable.TypefaceTextView_typeface_name);
            // Recycled right after the one read, as TypedArray requires.
            array.recycle();
            // The attribute value is combined with a decoded string by concatPath before loading;
            // a missing attribute or a failed load leaves typeface null.
            if (typefaceName != null && (loadedTypeface = TypefaceCache.instance.loadTypeface(Preconditions.concatPath(StringDecoder.decode(new byte[0], new byte[0]), typefaceName))) != null) {
                this.typeface = loadedTypeface;
            }
        }
    }

    public final String measureText() {
        String str = getText().toString();
        int len = str.length();
        this.paint.setTextSize(getTextSize());
        this.paint.getTextBounds(str, 0, len, this.textBounds);
        // Empty text gets zero-width bounds, so the measured width falls back to the fixed 30px
        // extra.
        if (len == 0) {
            this.textBounds.right = this.textBounds.left;
        }
        return str;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[0], new byte[0]));
        // super.onDraw is not called, so only this custom text drawing appears.
        String text = measureText();
        int baseline = this.textBounds.bottom;
        // baseline keeps the original bottom, which is the descent below the baseline. After the
        // bounds are shifted to start at 0,0, bottom is the full glyph height, so drawing at
        // height minus descent fits the glyphs exactly: with top -20 and bottom 5, the height is
        // 25 and the text is drawn at y 20.
        this.textBounds.offset(-this.textBounds.left, -this.textBounds.top);
        this.paint.setAntiAlias(true);
        this.paint.setColor(getCurrentTextColor());
        Paint textPaint = this.paint;
        Typeface currentTypeface = this.typeface;
        if (currentTypeface != null) {
            textPaint.setTypeface(currentTypeface);
        }
        // without a loaded typeface the text is drawn in the paint's default one
        canvas.drawText(text, ((float) (-this.textBounds.left)) + 0.0f, ((float) this.textBounds.bottom) - ((float) baseline), this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureText();
        // Width is the glyph width plus 30px and height is the ascent plus 8px, ignoring the
        // measure specs; bounds from left 1 to right 101 with top -20 give 130 by 28.
        setMeasuredDimension(this.textBounds.width() + 30, (-this.textBounds.top) + 8);
    }
}
