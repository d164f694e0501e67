/*
 * Text button on a green background whose glyphs are both filled and stroked with a half-dp line,
 * which thickens the text slightly; all styling is applied once in the constructor.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class CommonGreenButton extends AppCompatTextView {
    public CommonGreenButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[0], new byte[0]));
        new LinkedHashMap();
        // 0.5dp converted to pixels; at density 3 the stroke is 1.5px.
        getPaint().setStrokeWidth(ArrayUtils.dp(0.5f));
        getPaint().setAntiAlias(true);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        setBackgroundResource(R.drawable.primary_button_green);
    }
}
