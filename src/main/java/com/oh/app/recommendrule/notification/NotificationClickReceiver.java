package com.oh.app.recommendrule.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.oh.app.main.MainActivity;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.Constants;
import nc.renaelcrepus.app.util.NotificationHelper;
import nc.renaelcrepus.app.util.StringDecoder;

public final class NotificationClickReceiver extends BroadcastReceiver {

    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        String type = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.log(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        String action = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (action == null) {
            return;
        }
        PendingIntent pendingIntent = null;
        Intent openIntent = null;
        // Each action bumps its click counter, dismisses its notification and opens the main screen
        switch (action.hashCode()) {
            case -95324997: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.kzStation;
                    Analytics.track();
                    int clickCount = Constants.preferences.getInt(Constants.CLICK_COUNT_KEY_860505, 0) + 1;
                    Constants.preferences.putInt(Constants.CLICK_COUNT_KEY_860505, clickCount);
                    new NotificationHelper(context).cancel(860505);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860505, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            case 142608117: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.kzStation;
                    Analytics.track();
                    int clickCount = Constants.preferences.getInt(Constants.CLICK_COUNT_KEY_860503, 0) + 1;
                    Constants.preferences.putInt(Constants.CLICK_COUNT_KEY_860503, clickCount);
                    new NotificationHelper(context).cancel(860503);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860503, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            case -887595327: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.kzStation;
                    Analytics.track();
                    int clickCount = Constants.preferences.getInt(Constants.CLICK_COUNT_KEY_860501, 0) + 1;
                    Constants.preferences.putInt(Constants.CLICK_COUNT_KEY_860501, clickCount);
                    new NotificationHelper(context).cancel(860501);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860501, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            case 870470348: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.kzStation;
                    Analytics.track();
                    int clickCount = Constants.preferences.getInt(Constants.CLICK_COUNT_KEY_860508, 0) + 1;
                    Constants.preferences.putInt(Constants.CLICK_COUNT_KEY_860508, clickCount);
                    new NotificationHelper(context).cancel(860508);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860508, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            case -890866744: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.kzStation;
                    Analytics.track();
                    int clickCount = Constants.preferences.getInt(Constants.CLICK_COUNT_KEY_860502, 0) + 1;
                    Constants.preferences.putInt(Constants.CLICK_COUNT_KEY_860502, clickCount);
                    new NotificationHelper(context).cancel(860502);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860502, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            case -1537940312: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.kzStation;
                    Analytics.track();
                    int clickCount = Constants.preferences.getInt(Constants.CLICK_COUNT_KEY_860507, 0) + 1;
                    Constants.preferences.putInt(Constants.CLICK_COUNT_KEY_860507, clickCount);
                    new NotificationHelper(context).cancel(860507);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860507, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            case -431309474: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.kzStation;
                    Analytics.track();
                    int clickCount = Constants.preferences.getInt(Constants.CLICK_COUNT_KEY_860506, 0) + 1;
                    Constants.preferences.putInt(Constants.CLICK_COUNT_KEY_860506, clickCount);
                    new NotificationHelper(context).cancel(860506);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860506, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            case 403570038: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.kzStation;
                    Analytics.track();
                    int clickCount = Constants.preferences.getInt(Constants.CLICK_COUNT_KEY_860509, 0) + 1;
                    Constants.preferences.putInt(Constants.CLICK_COUNT_KEY_860509, clickCount);
                    new NotificationHelper(context).cancel(860509);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860509, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            case -1822989053: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.kzStation;
                    Analytics.track();
                    int clickCount = Constants.preferences.getInt(Constants.CLICK_COUNT_KEY_860504, 0) + 1;
                    Constants.preferences.putInt(Constants.CLICK_COUNT_KEY_860504, clickCount);
                    new NotificationHelper(context).cancel(860504);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860504, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            default: {
                return;
            }
        }

        try {
            pendingIntent.send();
        } catch (Exception e) {
            context.startActivity(openIntent);
        }

    }
}
