/*
 * Holds the latest antivirus results in static fields shared app-wide: a count and a list of
 * OHAVLAppInfo entries.
 */
package nc.renaelcrepus.app.util;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;

public final class AntiVirusScanResult {

    public static final AntiVirusScanResult NONE = null;

    public static int count = 0;
    public static ArrayList<OHAVLAppInfo> appInfos = new ArrayList<>();

}
