/*
 * Reports whether the device's active network is connected, using ConnectivityManager.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public static final boolean isNetworkConnected(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager;
        try {
            // The Class overload of getSystemService needs API 23; a null service throws
            // NullPointerException.
            Object systemService = context.getSystemService(ConnectivityManager.class);
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            connectivityManager = (ConnectivityManager) systemService;
        } catch (SecurityException e) {
            // When a SecurityException is caught here, networkInfo is still null, so the result is
            // false.
            return (networkInfo == null || !networkInfo.isConnected()) ? false : true;
        }
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
