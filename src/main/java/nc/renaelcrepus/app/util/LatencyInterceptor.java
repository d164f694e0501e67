package nc.renaelcrepus.app.util;

import java.util.Map;

// The Wi-Fi scan's speed probe: records the bytes read per URL, as ByteCountInterceptor does.
public class LatencyInterceptor extends ByteCountInterceptor {
    public LatencyInterceptor(Map<? super HttpUrl, Long> counts) {
        super(counts);
    }
}
