/*
 * Callable that parses a Lottie composition synchronously from a JSON stream, passing path as the
 * cache key, and returns the LottieResult to whichever thread calls call().
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieCompositionFactory;

import java.io.InputStream;
import java.util.concurrent.Callable;

public class StreamReadTask implements Callable {
    public final InputStream stream;
    public final String path;

    @Override
    public Object call() {
        return LottieCompositionFactory.fromJsonInputStreamSync(this.stream, this.path);
    }

    public StreamReadTask(final InputStream stream, final String path) {
        super();
        this.stream = stream;
        this.path = path;
    }
}
