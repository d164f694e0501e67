package nc.renaelcrepus.app.util;

import java.util.Map;

// The page configs, as raw JSON and once parsed.
public class PageSource {
    public static final String rawPages = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static Map<String, ?> pageMap;
}
