package nc.renaelcrepus.app.util;

import java.util.Map;

// The device rules of the remote config, keyed by rule number.
public class RuleSet {
    public final Map<String, ?> rules;

    public RuleSet(Map<String, ?> rules) {
        this.rules = rules;
    }
}
