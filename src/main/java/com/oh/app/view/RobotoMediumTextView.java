/*
 * Text view that applies a regular-style typeface, created from a family name decoded at runtime,
 * as soon as it is built; the context must not be null.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.StringDecoder;

public final class RobotoMediumTextView extends AppCompatTextView {

    public RobotoMediumTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // This runs after the super constructor, so it replaces any typeface or text style that
        // the XML attributes set.
        setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, new byte[]{}), Typeface.NORMAL));
    }
}
