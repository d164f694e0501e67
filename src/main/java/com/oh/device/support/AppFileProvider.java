package com.oh.device.support;

import android.net.Uri;

import java.io.File;

import nc.renaelcrepus.app.util.BaseApplication;
import nc.core.app.util.FileProvider;
import nc.core.app.util.StringDecoder;

public class AppFileProvider extends FileProvider {

    public static Uri getUriForFile(File file) {
        return FileProvider.getPathStrategy(BaseApplication.appContext,
                        BaseApplication.appContext.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getUriForFile(file);
    }
}
