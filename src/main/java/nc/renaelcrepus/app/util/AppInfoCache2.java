package nc.renaelcrepus.app.util;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;

public final class AppInfoCache2 {

    public static final AppInfoCache2 NONE = null;

    public static int count = 0;
    public static ArrayList<OHAVLAppInfo> appInfos = new ArrayList<>();

}
