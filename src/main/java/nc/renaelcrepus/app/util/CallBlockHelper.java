/*
 * Handles blocked and rejected incoming calls and related call actions. endCall hangs up through
 * hidden telephony methods reached by reflection, choosing the route by SDK level, and on success
 * starts a background thread that runs recordBlockedCall. That method prepends the call to the
 * blocked list kept in MmkvStore. Unless the show-report flag is off, it then posts
 * showReportNotification to the main looper, which counts recent blocks and posts one replaceable
 * notification. Report screens and outgoing calls are started with intents; showCallReport
 * resolves the contact name first and then opens the report on the main thread.
 */
package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.android.internal.telephony.ITelephony;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CallBlockHelper {
    public static final CallBlockHelper INSTANCE = new CallBlockHelper();

    public static final String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * When called from endCall this runs on its own thread. The contact name falls back to an
     * empty string, so a stored item never holds null, and the timestamp is taken here, at record
     * time rather than call time.
     */
    public static final void recordBlockedCall(String phoneNumber) {
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String findContactName = ContactNameFinder.instance.findContactName(phoneNumber);
        if (findContactName == null) {
            findContactName = "";
        }
        BlockedCallStore blockedCallStore = BlockedCallStore.INSTANCE;
        BlockedData.Item item = new BlockedData.Item(phoneNumber, findContactName, System.currentTimeMillis());
        if (blockedCallStore == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Loads the whole stored BlockedData, or a fresh empty one when nothing is saved yet,
        // inserts the new item at index 0 and writes the full object back, so the list stays
        // newest first and grows by one per call.
        MmkvStore obtain = MmkvStore.FACTORY.create(BlockedCallStore.prefsName);
        Parcelable parcelable = obtain.getParcelable(BlockedCallStore.itemsKey, BlockedData.class, new BlockedData());
        Preconditions.checkNotNull(parcelable);
        BlockedData blockedData = (BlockedData) parcelable;
        blockedData.items.add(0, item);
        obtain.putParcelable(BlockedCallStore.itemsKey, blockedData);
        if (BlockedCallStore.INSTANCE == null) {
            throw null;
        } else if (MmkvStore.FACTORY.create(BlockedCallStore.prefsName).getBoolean(BlockedCallStore.showReportKey, true)) {
            new Handler(Looper.getMainLooper()).post(CallBlockHelper::showReportNotification);
        }
    }

    /**
     * Hangs up only when no contact name is found for the number; a number that resolves to any
     * name, even an empty one, is let through. The boolean result of endCall is dropped.
     */
    public static final void rejectUnknownCall(String phoneNumber) {
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ContactNameFinder.instance.findContactName(phoneNumber) == null) {
            INSTANCE.endCall(phoneNumber);
        }
    }

    /**
     * Starts CallReportActivity from the application context, passing the name, number, call time
     * and direction as extras, and hands the launch to StarterNotifier rather than calling
     * startActivity directly.
     */
    public static final void openCallReport(String phoneNumber, String name, boolean isIncoming, long callTime) {
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (INSTANCE == null) {
            throw null;
        } else {
            Context context = BaseApplication.appContext;
            Intent intent = new Intent(context, CallReportActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNumber);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), callTime);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), isIncoming);
            intent.addFlags(876609536);
            Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StarterNotifier.startExternalActivity(context, intent);
        }
    }

    /**
     * Looks up the contact name on the calling thread, using an empty string for unknown numbers,
     * and then posts openCallReport to the main looper so the activity start happens there.
     */
    public static final void showCallReport(String phoneNumber, boolean isIncoming, long callTime) {
        String str = phoneNumber;
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String findContactName = ContactNameFinder.instance.findContactName(str);
        String name = findContactName != null ? findContactName : "";
        new Handler(Looper.getMainLooper()).post(() -> openCallReport(phoneNumber, name, isIncoming, callTime));
    }

    /**
     * Builds an intent from a StringDecoder action and a URI made of a StringDecoder prefix
     * followed by the number. Flags are added only when the context is not an Activity. Exceptions
     * from startActivity reach the caller, and placeCall relies on that for its fallback.
     */
    public final void callNumber(Context context, String str) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), str)));
        if (!(context instanceof Activity)) {
            intent.addFlags(872415232);
        }
        context.startActivity(intent);
    }

    /**
     * Built the same way as callNumber; placeCall uses it both as the fallback when callNumber
     * throws and as the only route when the permission is missing.
     */
    public final void dialNumber(Context context, String str) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), str)));
        if (!(context instanceof Activity)) {
            intent.addFlags(872415232);
        }
        context.startActivity(intent);
    }

    public static final void showReportNotification() {
        if (INSTANCE == null) {
            throw null;
        }
        Context context = BaseApplication.appContext;
        // The channel is created only when both the device and the app's target SDK are 26 or
        // higher; any failure is printed and the notification is still built and posted.
        if (Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26) {
            try {
                NotificationChannel notificationChannel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.setSmallIcon(R.drawable.call_assistant_water_mark);
        builder.setOngoing(false);
        builder.setShowWhen(false);
        builder.setAutoCancel(true);
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<BlockedData.Item> items = BlockedCallStore.INSTANCE.getItems();
        long currentTimeMillis = System.currentTimeMillis();
        // Only the formatted strings are compared, so two times count as the same day exactly when
        // this pattern prints them alike.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String format = simpleDateFormat.format(new Date(currentTimeMillis));
        Iterator<BlockedData.Item> it = items.iterator();
        int i = 0;
        // Count blocked calls from the last 24 hours that fall on today's date
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BlockedData.Item next = it.next();
            // The loop stops at the first entry older than 86400000 ms, so it depends on the list
            // being newest first, which recordBlockedCall's insert at index 0 keeps. Example:
            // entries 1 h and 3 h old that format like now, followed by one 30 h old, give i = 2,
            // and the third entry ends the loop.
            if (currentTimeMillis - next.blockedTime > 86400000) {
                break;
            }
            if (Preconditions.areEqual(format, simpleDateFormat.format(new Date(next.blockedTime)))) {
                i++;
            }
        }
        // This runs right after a call has been recorded, so the title never shows zero; even when
        // no entry formats like now, the count still reads 1.
        if (i == 0) {
            i = 1;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.call_assistant_report_notification);
        Intent intent = new Intent(context, MainActivity.class);
        ArrayUtils.prepareIntent(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        intent.addFlags(872415232);
        // Tapping the notification's top content view opens MainActivity with the extras set
        // above; request code 301 identifies this PendingIntent.
        PendingIntent activity = PendingIntent.getActivity(context, 301, intent, 134217728);
        remoteViews.setTextViewText(R.id.block_notification_title, context.getString(R.string.call_assistant_report_notification_title, Integer.valueOf(i)));
        remoteViews.setImageViewBitmap(R.id.block_notification_icon, ImageUtils.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.svg_call_assistant_report_notification_icon)));
        remoteViews.setOnClickPendingIntent(R.id.top_content_view, activity);
        builder.setContent(remoteViews);
        Notification build = builder.build();
        Preconditions.checkNotNullExpressionValue(build, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fixed id 860102 makes each new report replace the previous notification instead of
        // adding another one.
        NotificationManagerCompat.from(context).notify(860102, build);
    }

    /**
     * When the permission check returns 0 (granted), it tries callNumber and falls back to
     * dialNumber on any exception. Otherwise it only tries dialNumber and swallows any failure
     * there, so an intent that dialNumber cannot start never throws out of this method.
     */
    public final void placeCall(Context context, String str) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            try {
                callNumber(context, str);
                return;
            } catch (Exception unused) {
                dialNumber(context, str);
                return;
            }
        } else {
            try {
                dialNumber(context, str);
                return;
            } catch (Exception unused2) {
                return;
            }
        }
    }

    @SuppressLint({"DiscouragedPrivateApi"})
    public final boolean endCall(String phoneNumber) {
        boolean ended;
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int i = Build.VERSION.SDK_INT;
        boolean success = true;
        // Above SDK 27 the hang-up goes through a no-argument TelecomManager method found by
        // reflection, and success is that method's Boolean result. Any throwable, including a
        // missing service, leaves success false.
        if (i > 27) {
            success = false;
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Object systemService = BaseApplication.getAppContext().getSystemService(TelecomManager.class);
                if (systemService != null) {
                    TelecomManager telecomManager = (TelecomManager) systemService;
                    Method declaredMethod = TelecomManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNullExpressionValue(declaredMethod, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    declaredMethod.setAccessible(true);
                    Object invoke = declaredMethod.invoke(telecomManager, new Object[0]);
                    Objects.requireNonNull(invoke);
                    success = ((Boolean) invoke).booleanValue();
                } else {
                    // With no service, requireNonNull(null) throws NullPointerException, which the
                    // catch below turns into a false result.
                    Objects.requireNonNull(null);
                }
            } catch (Throwable th) {
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
            }
        } else {
            // On SDK 27 and below, a no-argument TelephonyManager method found by reflection
            // returns the telephony object, and its endCall is invoked. Success stays true unless
            // any step throws, since this route has no return value to check.
            try {
                Method declaredMethod2 = TelephonyManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]);
                Preconditions.checkNotNullExpressionValue(declaredMethod2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                declaredMethod2.setAccessible(true);
                Object systemService2 = BaseApplication.getAppContext().getSystemService(TelephonyManager.class);
                if (systemService2 != null) {
                    Object telephony = declaredMethod2.invoke((TelephonyManager) systemService2, new Object[0]);
                    Objects.requireNonNull(telephony);
                    // ITelephony.endCall() is hidden platform API: reached by reflection
                    ITelephony.class.getMethod("endCall").invoke(telephony);
                } else {
                    Objects.requireNonNull(null);
                }
            } catch (Exception unused) {
                success = false;
            }
        }
        ended = success;
        // Only a successful hang-up is recorded, and on a new thread, so the contact lookup and
        // store write stay off the caller's thread.
        if (ended) {
            new Thread(() -> recordBlockedCall(phoneNumber)).start();
        }
        return ended;
    }
}
