/*
 * Single-method callback through which a LottieComposition result is passed to the listener.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieComposition;

public interface ResultListener {
    void onResult(LottieComposition composition);
}
