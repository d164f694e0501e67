/*
 * Probes the device by running a shell command with a key string as its argument and treating
 * non-empty output as a match. detectRomName, detectRomVersion and detectRomProp test keys in a
 * fixed order and stop at the first hit, each test going through hasRomProperty. The static block
 * creates INSTANCE and stores the first output line of the matching probe in romName, which
 * findRomMatch and detectRomProp later search. Each probe starts a new process, so one detection
 * may launch several.
 */
package nc.renaelcrepus.app.util;

import android.os.Build;
import android.text.TextUtils;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RomDetector {

    public final static String romNameOne     = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romNameTwo     = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romNameThree   = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romNameFour    = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romNameFive    = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romNameSix     = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romNameSeven   = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romNameEight   = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romKeyOne      = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romKeyTwo      = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romKeyThree    = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romKeyFour     = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romKeyFive     = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romKeySix      = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romKeySeven    = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String romKeyEight    = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final static String romNameNine;
    public final static String romNameTen;

    public final static RomDetector INSTANCE;

    // Lazily built map from a probe key to the property that is actually queried.
    public static HashMap<String, String> romCache;

    /**
     * Holds detectRomVersion's result, the first output line of the matched probe, or null when
     * the command fails; it is not detectRomName's result.
     */
    public static String romName;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        romNameNine = StringDecoder.decode(new byte[]{}, new byte[]{});
        romNameTen = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Runs after every romKey and romName field is assigned, since static initializers execute
        // in textual order; placed above them, hasRomProperty would build its map from nulls.
        INSTANCE = new RomDetector();
        INSTANCE.detectRomName();
        romName = INSTANCE.detectRomVersion();
    }

    /**
     * Returns the romName set at class load, the line from detectRomVersion, not the name chosen
     * by detectRomName.
     */
    public final String getRomName() {
        return romName;
    }

    public final boolean isRomKeyThree() {
        return hasRomProperty(romKeyThree);
    }

    public final boolean isRomKeyFour() {
        return hasRomProperty(romKeyFour);
    }

    // Runs the decoded command with the given argument and returns the first line of its output.
    public final String runShellCommand(String str) {
        BufferedReader  isTwo = null;
        String line;
        try {
            // Checks.concat joins the StringDecoder string and str into one command line for
            // Runtime.exec; the reader buffers 1024 characters.
            Process exec  = Runtime.getRuntime().exec(Checks.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), str));
                          isTwo = new BufferedReader(new InputStreamReader(exec.getInputStream()), 1024);
            line = isTwo.readLine();
            Checks.checkNotNull(line, StringDecoder.decode(new byte[]{}, new byte[]{}));
            isTwo.close();
        } catch (IOException | IllegalArgumentException e) {
            if (isTwo != null) {
                try {
                    isTwo.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (isTwo != null) {
                try {
                    isTwo.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
        try {
            // The reader was already closed inside the try; closing a BufferedReader again has no
            // effect.
            isTwo.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return line;
    }

    public final String findRomMatch(String str) {
        if (TextUtils.isEmpty(romName)) {
            return "";
        }
        // The pattern is compiled on every call; group(0) is the first match, so regex [0-9]+ on
        // abc12de34 gives 12.
        Matcher matcher = Pattern.compile(str).matcher(romName == null
                ? "" : romName);
        if (!matcher.find()) {
            return "";
        }
        String group = matcher.group(0);
        return group == null ? "" : group;
    }

    public final String detectRomProp() {
        String prefix;
        String regex;
        // Probes key four before key three, unlike the other two detectors; reaching the fallback
        // costs five processes.
        if (isRomKeyOne()) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            regex = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (isRomKeyTwo()) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            regex = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (isRomKeyFour()) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            regex = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (isRomKeyThree()) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            regex = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            if (!isRomKeyFive()) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            regex = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Result is the chosen prefix followed by the match found in romName, or just the prefix
        // when nothing matches.
        return Checks.concat(prefix, findRomMatch(regex));
    }

    public final String detectRomVersion() {
        String str;
        // Key four is queried as romNameNine and keys five or eight as romNameTen, the same pairs
        // romCache uses, so the returned line comes from the property whose probe succeeded.
        if (isRomKeyOne()) {
            str = romKeyOne;
        } else if (isRomKeyTwo()) {
            str = romKeyTwo;
        } else if (isRomKeyThree()) {
            str = romKeyThree;
        } else if (isRomKeyFour()) {
            str = romNameNine;
        } else if (isRomKeyFive() || hasRomProperty(romKeyEight)) {
            str = romNameTen;
        } else if (hasRomProperty(romKeySeven)) {
            str = romKeySeven;
        } else if (!hasRomProperty(romKeySix)) {
            // With no matching key a fixed StringDecoder string is returned instead of command
            // output.
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            str = romKeySix;
        }
        return runShellCommand(str);
    }

    public final boolean hasRomProperty(String str) {
        // Built on first use from eight fixed pairs; keys four, five and eight map to other
        // strings, the rest map to themselves.
        if (romCache == null) {
            Pair[] pairArr = new Pair[8];
            pairArr[0] = new Pair(romKeyOne, romKeyOne);
            pairArr[1] = new Pair(romKeyTwo, romKeyTwo);
            String str2 = romKeyThree;
            pairArr[2] = new Pair(str2, str2);
            pairArr[3] = new Pair(romKeyFour, romNameNine);
            pairArr[4] = new Pair(romKeyFive, romNameTen);
            String str3 = romKeySeven;
            pairArr[5] = new Pair(str3, str3);
            String str4 = romKeySix;
            pairArr[6] = new Pair(str4, str4);
            pairArr[7] = new Pair(romKeyEight, romNameTen);
            romCache = ArrayUtils.toMap(pairArr);
        }
        HashMap<String, String> hashMap = romCache;
        Checks.checkNotNull(hashMap);
        // A key outside these eight pairs yields null from get.
        String str5 = hashMap.get(str);
        Checks.checkNotNull(str5);
        Checks.checkNotNull(str5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // True when the command on the mapped string prints a non-empty first line; a failed
        // command returns null, which counts as false.
        return !TextUtils.isEmpty(runShellCommand(str5));
    }

    public final boolean isRomKeyFive() {
        return hasRomProperty(romKeyFive);
    }

    public final boolean isRomKeyOne() {
        return hasRomProperty(romKeyOne);
    }

    public final boolean isRomKeyTwo() {
        return hasRomProperty(romKeyTwo);
    }

    public final String detectRomName() {
        // Keys are checked in order one to eight, but names don't follow that order: key three
        // gives romNameFour and key eight gives romNameThree.
        if (isRomKeyOne()) {
            return romNameOne;
        }
        if (isRomKeyTwo()) {
            return romNameTwo;
        }
        if (isRomKeyThree()) {
            return romNameFour;
        }
        if (isRomKeyFour()) {
            return romNameFive;
        }
        if (isRomKeyFive()) {
            return romNameSix;
        }
        if (hasRomProperty(romKeySix)) {
            return romNameSeven;
        }
        if (hasRomProperty(romKeySeven)) {
            return romNameEight;
        }
        if (hasRomProperty(romKeyEight)) {
            return romNameThree;
        }
        // No known ROM: fall back to the upper-cased manufacturer.
        String str = Build.MANUFACTURER;
        // Uppercasing uses the default locale, so the result varies: under a Turkish locale a
        // lowercase i becomes a dotted capital İ.
        Checks.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Locale locale = Locale.getDefault();
        Checks.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String upperCase = str.toUpperCase(locale);
        Checks.checkNotNull(upperCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return upperCase;
    }
}
