/*
 * Works out memory usage from a text memory-info file. readMemInfo scans the file for one total
 * line and two lines whose values are summed as available memory, scaling each parsed number by
 * 1024. It falls back to ActivityManager's totalMem and availMem when either result is zero.
 * getUsedPercent turns that pair into a clamped used percentage.
 */
package nc.renaelcrepus.app.util;

import android.app.ActivityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryUtils {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String MEMINFO_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final Pattern NUMBER_PATTERN = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Index 0 is total bytes and index 1 is available bytes. For example, total 4,000,000 and
     * available 1,000,000 give (3,000,000 × 100 / 4,000,000) = 75, truncated by the int cast. A
     * zero total returns 0 to avoid dividing by zero.
     */
    public static int getUsedPercent() {
        long[] sMeminfo = readMemInfo();
        if (sMeminfo[0] == 0) {
            return 0;
        }

        int percent = (int) ((sMeminfo[0] - sMeminfo[1]) * 100f / sMeminfo[0]);
        // Clamping covers available exceeding total, which would give a negative percentage, and
        // any result above 100.
        if (percent < 0) {
            return 0;
        } else if (percent > 100) {
            return 100;
        } else {
            return percent;
        }
    }

    public static long[] readMemInfo() {
        long[] sMeminfo = new long[]{0, 0};
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(MEMINFO_PATH);
            br = new BufferedReader(fr, 4 * 1024);
            int i = 0;
            String line;
            while ((line = br.readLine()) != null) {
                // only lines carrying one of the wanted values are counted
                if (line.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Matcher m = NUMBER_PATTERN.matcher(line);
                    if (m.find()) {
                        // The total line overwrites index 0, while the available lines below add
                        // into index 1.
                        sMeminfo[0] = Long.parseLong(m.group()) * 1024;
                    }
                    i++;
                } else if (line.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || line.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Matcher m = NUMBER_PATTERN.matcher(line);
                    if (m.find()) {
                        sMeminfo[1] += Long.parseLong(m.group()) * 1024;
                    }
                    i++;
                }
                // Three matched lines are enough: one total plus two available values. A matched
                // line with no number still counts toward the three.
                if (i >= 3) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Either value missing replaces both, so total and available always come from the same
        // source.
        if (sMeminfo[0] == 0 || sMeminfo[1] == 0) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) BaseApplication.appContext.getSystemService(ActivityManager.class);
            am.getMemoryInfo(info);
            sMeminfo[0] = info.totalMem;
            sMeminfo[1] = info.availMem;
        }
        return sMeminfo;
    }

}
