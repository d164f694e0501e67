package nc.renaelcrepus.app.util;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Game boost's store: the user's game list, the installed apps that say they are games,
// whether the shortcut dialog was shown, and the network delay probe.
public final class ProcessHelper {
    public static final ProcessHelper INSTANCE = new ProcessHelper();

    public static final String shortcutPromptedKey = "shortcut_prompted";
    private static final String gamesKey = "games";
    public static final MmkvStore prefs = MmkvStore.FACTORY.create("game_boost");

    // installed apps whose manifest puts them in the game category
    public static final HashSet<String> names = new HashSet<>();

    // the delay probe stays on this machine
    private static final String PING_HOST = "127.0.0.1";
    private static final Pattern TIME_PATTERN = Pattern.compile("time[=<]([0-9.]+)");

    static {
        for (ApplicationInfo info : BaseApplication.appContext.getPackageManager().getInstalledApplications(0)) {
            if (info.category == ApplicationInfo.CATEGORY_GAME) {
                names.add(info.packageName);
            }
        }
    }

    private ProcessHelper() {
    }

    // The games in the user's list; until the user edits it, the installed games.
    public final List<String> getEntries() {
        String stored = prefs.getString(gamesKey, null);
        if (stored == null) {
            return new ArrayList<>(names);
        }
        ArrayList<String> games = new ArrayList<>();
        if (!stored.isEmpty()) {
            games.addAll(Arrays.asList(stored.split(",")));
        }
        return games;
    }

    // Adds the app to the user's game list or takes it out.
    public final void setGame(String packageName, boolean game) {
        List<String> games = getEntries();
        games.remove(packageName);
        if (game) {
            games.add(packageName);
        }
        prefs.putString(gamesKey, TextUtils.join(",", games));
    }

    // Pings the host once and hands the round trip in ms to the callback; -1 when it fails.
    public static void runCommand(ValueTransform callback) {
        int delay = -1;
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "1", PING_HOST});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    Matcher matcher = TIME_PATTERN.matcher(line);
                    if (matcher.find()) {
                        delay = Math.round(Float.parseFloat(matcher.group(1)));
                        break;
                    }
                }
            }
            process.waitFor();
        } catch (IOException | InterruptedException | NumberFormatException e) {
            delay = -1;
        }
        callback.apply(delay);
    }
}
