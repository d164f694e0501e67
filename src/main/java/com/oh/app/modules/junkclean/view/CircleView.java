/*
 * Custom View that paints one filled white circle centred in its bounds. It uses a single Paint,
 * set up once in the constructor and exposed through getPaint so callers can change its colour or
 * style.
 */
package com.oh.app.modules.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class CircleView extends View {
    public final Paint paint;

    public CircleView(Context context, AttributeSet att) {
        super(context, att, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; colour -1 is 0xFFFFFFFF, opaque white.
        Paint paint2 = new Paint(1);
        paint2.setColor(-1);
        this.paint = paint2;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The radius is half the width, so a view wider than it is tall has its circle cut off at
        // top and bottom: a 200x100 view gives radius 100 around (100, 50).
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, ((float) getWidth()) / 2.0f, this.paint);
    }
}
