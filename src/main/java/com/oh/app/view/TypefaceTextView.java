/*
 * Text view that loads a typeface named by its typeface_name XML attribute. The name is prefixed
 * with a decoded string and passed to the shared TypefaceCache. Nothing is loaded in the layout
 * editor, or when no attributes or no name are given.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.TypefaceCache;

public final class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // isInEditMode skips loading in layout previews. The null check covers views created in
        // code without attributes.
        if (!isInEditMode() && attributeSet != null) {
            TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TypefaceTextView);
            String string = typedArrayObtainStyledAttributes.getString(R.styleable.TypefaceTextView_typeface_name);
            // The name has already been copied into a String, so recycling the TypedArray here
            // does not affect the lookup.
            typedArrayObtainStyledAttributes.recycle();
            if (string != null) {
                Typeface typefaceLoadTypeface = TypefaceCache.instance.loadTypeface(Checks.concat(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        string));
                // When the cache returns null, the typeface inherited from the theme or the
                // attributes stays in place.
                if (typefaceLoadTypeface != null) {
                    setTypeface(typefaceLoadTypeface);
                }
            }
        }
    }
}
