/*
 * Holds a property's keyframes and its current progress. setProgress clamps and stores the
 * progress, then calls the listeners. getValue finds the keyframe for that progress, eases the
 * progress within it, and passes both to the subclass. The last keyframe found is cached, so
 * playback that stays inside one keyframe skips the search.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

// An animated property: given the progress of the animation, finds its keyframe and works out the value
// there (getValue(keyframe, keyframeProgress)), unless a value callback gives one. Listeners are told
// each time the progress changes.
public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    public final List<AnimationListener> listeners = new ArrayList<>(1);
    public final List<? extends Keyframe<K>> keyframes;
    public float progress;
    public LottieValueCallback<A> valueCallback;
    private Keyframe<K> cachedKeyframe;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        if (!keyframes.isEmpty()) {
            float start = keyframes.get(0).getStartProgress();
            float end = keyframes.get(keyframes.size() - 1).getEndProgress();
            // The progress is held to the range the keyframes cover. With keyframes spanning 0.2
            // to 0.8, a call with 1.0 stores 0.8. With no keyframes, any value is kept.
            progress = Math.max(start, Math.min(end, progress));
        }
        // A value that is equal after clamping changes nothing and notifies no one.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public void notifyListeners() {
        // The size is read again on each pass, so a listener added during notification is also
        // called.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public Keyframe<K> getCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            return null;
        }
        if (cachedKeyframe != null && cachedKeyframe.containsProgress(progress)) {
            return cachedKeyframe;
        }
        // Starts from the last keyframe, which is kept when the progress is at or past its start.
        // Otherwise it scans backward for the first keyframe that contains the progress, and ends
        // on the first keyframe if none does.
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < keyframe.getStartProgress()) {
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (keyframe.containsProgress(progress)) {
                    break;
                }
            }
        }
        cachedKeyframe = keyframe;
        return keyframe;
    }

    // Progress through the current keyframe, not eased.
    public float getLinearCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe == null || keyframe.isStatic()) {
            return 0f;
        }
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        // Example: a keyframe from 0.2 to 0.6 at progress 0.4 gives 0.5. A zero-length keyframe
        // gives 0 instead of dividing by zero.
        return span == 0f ? 0f : (progress - keyframe.getStartProgress()) / span;
    }

    // Progress through the current keyframe, eased by its interpolator.
    public float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe == null || keyframe.isStatic()) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    public float getProgress() {
        return progress;
    }

    public A getValue() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        return keyframe == null ? null : getValue(keyframe, getInterpolatedCurrentKeyframeProgress());
    }

    public void setValueCallback(LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
