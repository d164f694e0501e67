package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieDrawable;

// A parsed shape item (a group, a path, a trim, a transform...): makes the content that draws it in a layer.
public interface Content {
    ContentNode toContent(LottieDrawable drawable, AnimationHost layer);
}
