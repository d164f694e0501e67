package nc.renaelcrepus.app.util;

import java.util.Map;

// The device rules, as raw JSON and once parsed.
public class RuleSource {
    public static final String rawRules = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static Map<String, ?> rules;
}
