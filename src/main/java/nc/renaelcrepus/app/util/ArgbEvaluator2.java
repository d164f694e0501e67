/*
 * Animator value evaluator that blends two packed ARGB colors, with a shared INSTANCE so callers
 * need not allocate one.
 */
package nc.renaelcrepus.app.util;

import android.animation.TypeEvaluator;

public class ArgbEvaluator2 implements TypeEvaluator {

    public static final ArgbEvaluator2 INSTANCE = new ArgbEvaluator2();

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {

        // Both values must be boxed Integers; any other type fails the cast, and null fails the
        // unboxing.
        int startInt = (int) startValue;
        // Alpha is scaled to 0..1 but kept linear, while red, green and blue are decoded from sRGB
        // by raising to the power 2.2; for example, a channel of 128 gives 128/255 ≈ 0.502 and
        // then about 0.220.
        float startA = ((startInt >> 24) & 0xFF) / 255.0f;
        float startR = (float) Math.pow(((startInt >> 16) & 0xFF) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startInt >>  8) & 0xFF) / 255.0f, 2.2);
        float startB = (float) Math.pow(((startInt      ) & 0xFF) / 255.0f, 2.2);

        int endInt = (int) endValue;
        float endA = ((endInt >> 24) & 0xFF) / 255.0f;
        float endR = (float) Math.pow(((endInt >> 16) & 0xFF) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endInt >>  8) & 0xFF) / 255.0f, 2.2);
        float endB = (float) Math.pow(((endInt      ) & 0xFF) / 255.0f, 2.2);

        // interpolate in linear space
        endA = Hashing.lerp(endA, startA, fraction, startA);
        endR = Hashing.lerp(endR, startR, fraction, startR);
        endG = Hashing.lerp(endG, startG, fraction, startG);
        endB = Hashing.lerp(endB, startB, fraction, startB);

        // convert from linear to sRGB
        endA *= 255.0f;
        // Raising to 1/2.2 undoes the decoding, so 0.220 maps back to about 0.502 and then to 128
        // after scaling and rounding.
        endR = (float) Math.pow(endR, (1 / 2.2)) * 255.0f;
        endG = (float) Math.pow(endG, (1 / 2.2)) * 255.0f;
        endB = (float) Math.pow(endB, (1 / 2.2)) * 255.0f;

        // Math.round on a float returns an int; an alpha of 255 sets the sign bit, which still
        // yields the correct packed color.
        return Math.round(endA) << 24
                | Math.round(endR) << 16
                | Math.round(endG) << 8
                | Math.round(endB);
    }
}
