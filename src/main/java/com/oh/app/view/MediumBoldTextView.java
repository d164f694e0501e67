/*
 * Text view that changes its own text paint once, in the constructor, so each glyph is both filled
 * and outlined with antialiasing, thickening text in any typeface.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decodeWithXor(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        // A thin stroke around the glyphs gives a medium-bold look
        getPaint().setStrokeWidth(ArrayUtils.dpToPx(0.5f));
        getPaint().setAntiAlias(true);
        // FILL_AND_STROKE is what makes the stroke width set above take effect; with plain FILL it
        // would be ignored.
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
