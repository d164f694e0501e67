package nc.renaelcrepus.app.util;

import android.os.Build;

import java.util.Map;

// Matches config entries against the device rules.
public final class DeviceRuleMatcher {
    private DeviceRuleMatcher() {
    }

    // An entry matches when the rule set holds a rule under its number whose brand, when given, is this device's.
    public static boolean matchesEntry(RuleSet ruleSet, int ruleNumber) {
        if (ruleSet.rules == null) {
            return false;
        }
        Map<String, ?> rule = ArrayUtils.getMap(ruleSet.rules, null, String.valueOf(ruleNumber));
        if (rule == null) {
            return false;
        }
        String brand = ArrayUtils.getString(rule, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return brand == null || brand.equalsIgnoreCase(Build.BRAND);
    }
}
