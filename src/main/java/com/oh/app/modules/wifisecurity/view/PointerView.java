/*
 * Image view that adds only the public constant maxAngle, 224, to AppCompatImageView; the class
 * never reads it itself, and the constructor passes context and attributes up with default style
 * 0.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class PointerView extends AppCompatImageView {
    public final int maxAngle = 224;

    public PointerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
