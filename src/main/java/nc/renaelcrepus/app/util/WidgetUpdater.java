/*
 * Keeps this app's two kinds of home-screen widget in step with the device's used-memory
 * percentage. Broadcasts caught by one receiver, and changes to two stored preferences, lead to
 * refreshWidgets. That method redraws each widget kind only when the level has changed since its
 * last draw and that kind is enabled. Tapping the gauge widget sends refreshAction, which animates
 * the gauge down to zero while running apps are cleaned on a separate thread. All drawing state is
 * static and is changed on the main thread; the receiver itself runs on a background
 * HandlerThread.
 */
package nc.renaelcrepus.app.util;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RemoteViews;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WidgetUpdater {

    public static final String actionName = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String refreshAction = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String lastUpdateKey;

    static {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        lastUpdateKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    /**
     * Shared instance used by the static callbacks, which call instance methods such as
     * refreshWidgets and reapplyLevel.
     */
    public static final WidgetUpdater instance = new WidgetUpdater();

    /**
     * True while the receiver is registered. setReceiving changes it, and refreshWidgets and
     * reapplyLevel do nothing while it is false.
     */
    public static boolean registered;
    public static final Handler mainHandler = new Handler();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * -1 means nothing has been drawn yet, so the first real level always differs and gets drawn.
     * lastBannerValue does the same for the banner widgets.
     */
    public static int lastPercent = -1;
    public static int lastBannerValue = -1;
    /**
     * Level shown during the refresh animation, or -1 when no animation is driving the gauge.
     * While it is not -1, refreshWidgets skips its memory-based redraws.
     */
    public static int animatedLevel = -1;
    /**
     * Opacity handed to the gauge view on every redraw. The alpha animator moves it 1 to 0 to 1.
     */
    public static float circleAlpha = 1.0F;

    public static ValueAnimator levelAnimator;

    public static final MmkvStore prefs = MmkvStore.FACTORY.create(StringDecoder.decode(new byte[] {}, new byte[] {}));
    public static final Handler workerHandler;

    /**
     * Registered with workerHandler, so onReceive runs on the worker thread. The actual handling
     * is posted to mainHandler, because it starts animators and changes the static state that the
     * main-thread callbacks also use.
     */
    public static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // Ignore events arriving within a second of the last handled one
            long last = prefs.getLong(StringDecoder.decode(new byte[] {}, new byte[] {}), 0);
            // Example: with the stored time at 10 000 ms, an event at 10 600 ms is dropped and one
            // at 11 200 ms is handled.
            if (System.currentTimeMillis() - last > 1000) {
                mainHandler.post(() -> handleIntent(intent));
            }
        }

        private void handleIntent(Intent intent) {
            // Re-checked on the main thread, because the receiver may have been unregistered
            // between the post and this run.
            if (!registered) return;
            Preconditions.log(StringDecoder.decode(new byte[] {}, new byte[] {}), intent.getAction());
            if (Preconditions.areEqual(intent.getAction(), refreshAction)) {
                // Animate the gauge down to zero and clean processes in the background
                if (levelAnimator == null) {
                    // Counts from the last drawn percentage down to 0. For example, 63 runs 63, 62
                    // … 0 over 350 ms, after a 200 ms delay.
                    levelAnimator = ValueAnimator.ofInt(lastPercent, 0);
                    Preconditions.checkNotNull(levelAnimator);
                    levelAnimator.setDuration(350L);
                    Preconditions.checkNotNull(levelAnimator);
                    levelAnimator.addUpdateListener(WidgetUpdater::onLevelAnimationUpdate);
                    Preconditions.checkNotNull(levelAnimator);
                    levelAnimator.addListener(new LevelAnimationListener());
                    Preconditions.checkNotNull(levelAnimator);
                    levelAnimator.setStartDelay(200L);
                    Preconditions.checkNotNull(levelAnimator);
                    levelAnimator.start();
                    // Marks the animation as active straight away, so a refreshWidgets call during
                    // the start delay cannot redraw the real level over it.
                    animatedLevel = lastPercent;

                    // Dims and restores the gauge circle over 200 ms, which falls inside the level
                    // animator's start delay.
                    ValueAnimator alpha = ValueAnimator.ofFloat(1, 0, 1);
                    alpha.setDuration(200L);
                    alpha.addUpdateListener(WidgetUpdater::onAlphaAnimationUpdate);
                    alpha.start();
                    // Cleaning runs on a new plain thread so that listing and killing processes
                    // does not block the main thread.
                    new Thread(WidgetUpdater::runPendingTasks).start();
                }
                Analytics.logEvent(StringDecoder.decode(new byte[] {}, new byte[] {}));
            } else {
                instance.refreshWidgets();
            }
            // Records the handling time whichever branch ran.
            prefs.putLong(lastUpdateKey, System.currentTimeMillis());
        }
    };

    static {
        String name = StringDecoder.decode(new byte[] {}, new byte[] {});
        String key = StringDecoder.decode(new byte[] {}, new byte[] {});
        // In a debuggable build whose DEBUG flag is set, a process name not containing the
        // expected text throws AssertionError. That makes initialising this class fail.
        if (DebugChecker.isDebuggable()) {
            String reqPrivate = BaseApplication.getProcessName();
            Preconditions.checkNotNull(reqPrivate, StringDecoder.decode(new byte[] {}, new byte[] {}));
            boolean isDebugRom = StringUtils.contains(reqPrivate, StringDecoder.decode(new byte[] {}, new byte[] {}), false, 2);
            if (BuildFlags.DEBUG && !isDebugRom) {
                throw new AssertionError(StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
        // Gives the receiver its own looper thread. This must exist before setReceiving can
        // register the receiver with workerHandler.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[] {}, new byte[] {}));
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        // Makes sure the observers and the delayed widget check are set up at most once.
        if (initialized.compareAndSet(false, true)) {
            // When the banner-enabled key changes, receiving is switched to match PrefsManager's
            // enabled state.
            MmkvStore.FACTORY.registerObserver(PrefsManager.PREFS_NAME, PrefsManager.KEY_BANNER_ENABLED, new ContentObserver(mainHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    setReceiving(instance, PrefsManager.INSTANCE.isEnabled());
                }
            });
            // The placed-gauge-widget key uses the same handling, also keyed on the enabled state.
            MmkvStore.FACTORY.registerObserver(PrefsManager.PREFS_NAME, PrefsManager.KEY_VIEW_WIDGET_PLACED, new ContentObserver(mainHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    setReceiving(instance, PrefsManager.INSTANCE.isEnabled());
                }
            });
            // Two seconds after start-up, stored flags are synced with the widgets actually on the
            // home screen.
            mainHandler.postDelayed(WidgetUpdater::checkWidgetsPresent, 2000L);
        }
    }

    /**
     * Registers or unregisters only when the requested state differs from the current one. This
     * avoids a double registration, or unregistering a receiver that is not registered. Failures
     * are only printed, yet registered has already been flipped. It always ends with
     * refreshWidgets, which returns early when receiving is off.
     */
    public static final void setReceiving(WidgetUpdater updater, boolean enabled) {
        Preconditions.log(StringDecoder.decode(new byte[] {}, new byte[] {}), enabled);
        if (registered != enabled) {
            registered = enabled;
            if (enabled) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
                filter.addAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
                filter.addAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
                filter.addAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
                filter.addAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
                filter.addAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
                filter.addAction(refreshAction);
                // This extra action is added only on API 24 and later.
                if (Build.VERSION.SDK_INT >= 24) {
                    filter.addAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                try {
                    // The overload with a flags argument is used only on API 26 and later.
                    if (Build.VERSION.SDK_INT >= 26) {
                        BaseApplication.appContext.registerReceiver(receiver, filter, null, workerHandler, 4);
                    } else {
                        BaseApplication.appContext.registerReceiver(receiver, filter, null, workerHandler);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    BaseApplication.appContext.unregisterReceiver(receiver);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        updater.refreshWidgets();
    }

    /**
     * Sets the override flag if at least one gauge widget exists, and the enabled flag if at least
     * one banner widget exists. A null or empty id array counts as none.
     */
    public static final void checkWidgetsPresent() {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        Context context = BaseApplication.appContext;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        int[] viewWidgets = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), ViewWidgetProvider.class.getName()));
        PrefsManager.INSTANCE.setOverride(viewWidgets != null && viewWidgets.length != 0);
        int[] bannerWidgets = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), BannerWidgetProvider.class.getName()));
        PrefsManager.INSTANCE.setEnabled(bannerWidgets != null && bannerWidgets.length != 0);
    }

    /**
     * Renders the gauge off-screen into a bitmap for every placed gauge widget, because
     * RemoteViews cannot host a custom view. It then pushes that bitmap as the widget's image. A
     * null id array returns at once, and an empty one updates nothing.
     */
    public final void updatePercentWidgets(int level) {
        int viewHeight;
        StringDecoder.decode(new byte[] {}, new byte[] {});
        Context context = BaseApplication.appContext;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] widgetIds = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), ViewWidgetProvider.class.getName()));
        if (widgetIds == null) return;

        for (int widgetId : widgetIds) {
            Preconditions.log(StringDecoder.decode(new byte[] {}, new byte[] {}), widgetId);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_home_view);

            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
            float horizontal = 52.0F;
            float vertical = 80.0F;
            // The view is sized at 52 × 80 dp, converted to pixels for the current screen.
            int viewWidth = (int) ScreenMetricsUtils.dpToPx(horizontal);
            viewHeight = (int) ScreenMetricsUtils.dpToPx(vertical);

            HomeWidgetProxyView proxyView = new HomeWidgetProxyView(context);
            proxyView.setPercent(level);
            proxyView.setCircleAlpha(circleAlpha);
            // The drawing cache supplies the bitmap after the view is measured and laid out; that
            // order must hold before getDrawingCache is called.
            proxyView.setDrawingCacheEnabled(true);
            proxyView.measure(viewWidth, viewHeight);
            proxyView.layout(0, 0, viewWidth, viewHeight);
            Bitmap bitmap = proxyView.getDrawingCache();
            Preconditions.checkNotNull(bitmap, StringDecoder.decode(new byte[] {}, new byte[] {}));
            remoteViews.setImageViewBitmap(R.id.content_image_view, bitmap);

            // Tapping the image broadcasts refreshAction, limited to this package. The receiver
            // then starts the countdown animation.
            Intent intent = new Intent(refreshAction);
            intent.setPackage(BaseApplication.appContext.getPackageName());
            // Request code 203 keeps this PendingIntent separate from the banner's 201 and 202.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseApplication.appContext, 203, intent, 134217728);
            Preconditions.checkNotNull(pendingIntent, StringDecoder.decode(new byte[] {}, new byte[] {}));
            remoteViews.setOnClickPendingIntent(R.id.content_image_view, pendingIntent);
            manager.updateAppWidget(widgetId, remoteViews);
        }
    }

    /**
     * Fills in every banner widget: a title formatted with the level, a progress bar out of 100,
     * and two tap targets that open MainActivity with different extras.
     */
    public final void updateBannerWidgets(int level) {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        Context context = BaseApplication.appContext;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] widgetIds = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), BannerWidgetProvider.class.getName()));
        if (widgetIds == null) return;

        for (int widgetId : widgetIds) {
            Preconditions.log(StringDecoder.decode(new byte[] {}, new byte[] {}), widgetId);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_home_banner);

            remoteViews.setTextViewText(R.id.title_label, context.getString(R.string.app_widget_banner_title, level));
            remoteViews.setProgressBar(R.id.progress_bar, 100, level, false);

            Intent topIntent = new Intent(BaseApplication.appContext, MainActivity.class);
            topIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
            topIntent.addFlags(872415232);
            ArrayUtils.putFlag(topIntent, StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Both tap intents name MainActivity and differ only in extras, so the distinct
            // request codes 201 and 202 keep their PendingIntents from replacing each other.
            PendingIntent pendingTop = PendingIntent.getActivity(BaseApplication.appContext, 201, topIntent, 134217728);
            Preconditions.checkNotNull(pendingTop, StringDecoder.decode(new byte[] {}, new byte[] {}));
            remoteViews.setOnClickPendingIntent(R.id.top_content_view, pendingTop);

            Intent boostIntent = new Intent(BaseApplication.appContext, MainActivity.class);
            boostIntent.setPackage(BaseApplication.appContext.getPackageName());
            boostIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
            boostIntent.addFlags(872415232);
            ArrayUtils.putFlag(boostIntent, StringDecoder.decode(new byte[] {}, new byte[] {}));
            PendingIntent pendingBoost = PendingIntent.getActivity(BaseApplication.appContext, 202, boostIntent, 134217728);
            Preconditions.checkNotNull(pendingBoost, StringDecoder.decode(new byte[] {}, new byte[] {}));
            remoteViews.setOnClickPendingIntent(R.id.boost_container, pendingBoost);
            manager.updateAppWidget(widgetId, remoteViews);
        }
    }

    /**
     * Both widget kinds share one level reading, but each has its own last-drawn value and its own
     * try block. A failure drawing one kind is logged and does not stop the other.
     */
    public final void refreshWidgets() {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        if (!registered) return;
        if (animatedLevel != -1) return;

        int level = MemoryUtils.getUsedPercent();
        try {
            // Skips the redraw when the level is unchanged. For example, 63 followed by 63 draws
            // nothing, while 63 followed by 64 redraws.
            if (lastPercent != level && PrefsManager.INSTANCE.isOverride()) {
                lastPercent = level;
                updatePercentWidgets(level);
            }
        } catch (Throwable e) {
            Preconditions.log(StringDecoder.decode(new byte[] {}, new byte[] {}), e);
        }

        try {
            // The banner switch is read directly from the store, defaulting to false.
            if (lastBannerValue != level && MmkvStore.FACTORY.create(PrefsManager.PREFS_NAME).getBoolean(PrefsManager.KEY_BANNER_ENABLED, false)) {
                lastBannerValue = level;
                updateBannerWidgets(level);
            }
        } catch (Throwable e) {
            Preconditions.log(StringDecoder.decode(new byte[] {}, new byte[] {}), e);
        }
    }

    /**
     * The cast holds because levelAnimator is built with ofInt. Each frame stores the value and
     * redraws the gauge through reapplyLevel.
     */
    public static final void onLevelAnimationUpdate(ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        animatedLevel = (Integer) value;
        instance.reapplyLevel();
    }

    public static final void runPendingTasks() {
        List<AppInfo> runningApps = ProcessCleaner.getRunningApps();
        for (AppInfo app : runningApps) {
            ProcessCleaner.killProcesses(app);
        }
    }

    /**
     * The cast holds because the alpha animator is built with ofFloat.
     */
    public static final void onAlphaAnimationUpdate(ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        circleAlpha = (Float) value;
        instance.reapplyLevel();
    }

    /**
     * Redraws the gauge at the animated level. It also stores that level as lastPercent, so after
     * the count reaches 0 the next refreshWidgets sees a changed level and draws the real one.
     */
    public final void reapplyLevel() {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        if (!registered) return;
        if (animatedLevel == -1) return;
        try {
            lastPercent = animatedLevel;
            updatePercentWidgets(animatedLevel);
        } catch (Throwable e) {
            Preconditions.log(StringDecoder.decode(new byte[] {}, new byte[] {}), e);
        }
    }
}
