package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

// A layer of an animation: it keeps the animations of its contents, and shows while its in/out progress is complete.
public class AnimationHost {
    public final LottieDrawable drawable;
    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();
    public BaseKeyframeAnimation<?, Float> progressAnimation;
    public boolean visible = true;

    public AnimationHost(LottieDrawable drawable) {
        this.drawable = drawable;
    }

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    // Moves every animation of the layer to the progress.
    public void setProgress(float progress) {
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }
}
