/*
 * Resolves a shareable content URI for a file through androidx FileProvider, using the app's
 * package name plus a suffix from StringDecoder.decode as the authority.
 */
package com.oh.device.support;

import android.net.Uri;

import java.io.File;

import nc.renaelcrepus.app.util.BaseApplication;
import androidx.core.content.FileProvider;
import nc.renaelcrepus.app.util.StringDecoder;

public class AppFileProvider extends FileProvider {

    public static Uri getUriForFile(File file) {
        return FileProvider.getUriForFile(BaseApplication.appContext,
                BaseApplication.appContext.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}), file);
    }
}
