package nc.renaelcrepus.app.util;

import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

// One keyframe of an animated property: the value at startFrame, the value it moves to by endFrame and the
// interpolator between them. A keyframe made from one value holds that value (a static property).
public class Keyframe<T> {
    // Marks a cached number not worked out yet.
    private static final float UNSET_FLOAT = -3.9876458E6F;
    private static final int UNSET_INT = 784923401;

    public final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;

    public float startValueFloat = UNSET_FLOAT;
    public float endValueFloat = UNSET_FLOAT;
    public int cachedStartInt = UNSET_INT;
    public int cachedEndInt = UNSET_INT;

    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        this(null, value, value, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    // Where the keyframe starts, as a fraction of the composition.
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                endProgress = getStartProgress() + (endFrame - startFrame) / composition.getDurationFrames();
            }
        }
        return endProgress;
    }

    public boolean isStatic() {
        return interpolator == null;
    }

    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }
}
