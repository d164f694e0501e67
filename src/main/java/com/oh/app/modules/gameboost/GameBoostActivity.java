/*
 * Runs the game boost screen. It shows the network delay and memory usage with coloured level
 * labels, and a carousel of saved games taken from ProcessHelper and sorted by SortComparator. The
 * Start button passes the game at selectedIndex, which onGameSelected keeps current, to
 * GameBoostLunchActivity. Adding a home shortcut goes through showAddShortcutDialog and
 * onAddShortcutClicked. These either pin the shortcut at once or first open a brand-specific
 * settings screen and leave pendingRunnable for onStart to run on return. ShortcutReceiver is
 * registered only between onStart and onStop; it hears the pin result and sets the preference that
 * handleBack reads before offering the dialog on back.
 */
package com.oh.app.modules.gameboost;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.BitmapUtils;
import nc.renaelcrepus.app.util.CountdownTask;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.app.util.GameAdapter;
import nc.renaelcrepus.app.util.ScreenMetricsUtils;
import nc.renaelcrepus.app.util.IntentResolver;
import nc.renaelcrepus.app.util.ItemTransformer;
import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.ListUtils;
import nc.renaelcrepus.app.util.MemoryUtils;
import nc.renaelcrepus.app.util.NetworkUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ProcessHelper;
import nc.renaelcrepus.app.util.ShortcutStatus;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.TaskExecutor;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;

public final class GameBoostActivity extends DialogBaseActivity {
    /**
     * Label under the carousel. It shows the selected game's app label, or the empty-list text set
     * in refreshGameList. Its click listener opens the add-game screen until a game is selected.
     */
    public TextView descLabel;
    /**
     * Created in onStart and set back to null in onStop, so a new instance is registered on every
     * start.
     */
    public ShortcutReceiver shortcutReceiver;
    /**
     * The add-shortcut dialog once it has been built. handleBack offers the dialog only while this
     * is null, and nothing here sets it back to null, so back offers it at most once per activity
     * instance.
     */
    public Dialog dialog2;
    /**
     * Repeating CountdownTask started when the settings screen is opened. It is stopped by
     * cancelTimer after two minutes, by onShortcutTimeout, or in onDestroy.
     */
    public Timer timer;
    /**
     * Set just before leaving for the settings screen, so that onStart runs it when the user comes
     * back. onShortcutTimeout clears it so it runs only once.
     */
    public Runnable pendingRunnable;
    /**
     * Carousel position of the current game within games. It starts at 0, so Start boost uses the
     * first sorted game until the carousel reports a change.
     */
    public int selectedIndex;
    public final String key = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final Handler handler = new Handler();
    /**
     * Current game entries in sorted order. The carousel adapter, the description label and the
     * Start button all index into this same list.
     */
    public List<String> games = new ArrayList<>();

    /**
     * Click handler for the dialog's add button. If the launcher cannot pin shortcuts, it shows a
     * toast. Otherwise ShortcutStatus decides: 0, 1 or 2 request the pin at once, -1 opens another
     * screen first, and any other value does nothing. Every path logs one analytics event. Any
     * Throwable is passed up unchanged through rethrow.
     */
    public static final void onAddShortcutClicked(GameBoostActivity activity, View view) {
        try {
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
                int status = ShortcutStatus.INSTANCE.getStatus(activity);
                if (status != -1) {
                    if (status == 0 || status == 1 || status == 2) {
                        activity.createShortcut();
                    }
                } else {
                    // Deferred rather than run now, because the user is about to leave for another
                    // screen. onStart runs it on return and the pin request is made then.
                    activity.pendingRunnable = () -> onShortcutTimeout(activity);
                    IntentResolver resolver = IntentResolver.INSTANCE;
                    if (resolver == null) {
                        throw null;
                    }
                    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Intent intent;
                    // Every branch assigns intent. Breaking out of this block skips the fallback
                    // to getDefaultIntent near the end of the version branch.
                    resolved: {
                        // The brand string is tested against several substrings in turn. The first
                        // match picks the branch, and no match falls to the default intent at the
                        // end.
                        if (StringUtils.containsDefault(IntentResolver.brand, StringDecoder.decode(new byte[]{}, new byte[]{}), false,
                                2)) {
                            intent = new Intent();
                            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                        } else if (StringUtils.containsDefault(IntentResolver.brand,
                                StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                            // This branch runs an external command and keeps only the first line
                            // of its output. The nested labels make sure the reader is closed on
                            // every path.
                            BufferedReader reader = null;
                            String line;
                            // closeReader is reached with an open reader, on success or after the
                            // line was reset to empty. closed is reached when no reader was ever
                            // made. failed closes the reader and rethrows.
                            closed: {
                                closeReader: {
                                    Throwable failure;
                                    failed: {
                                        execFailed: {
                                            try {
                                                try {
                                                    Process process = Runtime.getRuntime()
                                                            .exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()),
                                                            1024);
                                                } catch (IOException e) {
                                                    // If the command cannot start, this jumps to the
                                                    // reset below: line becomes empty and the default
                                                    // intent is used.
                                                    break execFailed;
                                                }
                                                try {
                                                    line = reader.readLine();
                                                    if (line == null) {
                                                        // No output behaves like a failed start, giving an
                                                        // empty line.
                                                        break execFailed;
                                                    }
                                                    Preconditions.checkNotNullExpressionValue(line,
                                                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    break closeReader;
                                                } catch (IOException e) {}
                                            } catch (Throwable t) {
                                                // Any other Throwable is kept, the reader is closed
                                                // below, and the Throwable is then rethrown.
                                                failure = t;
                                                break failed;
                                            }
                                        }
                                        try {
                                            line = "";
                                            if (reader != null) {
                                                break closeReader;
                                            }
                                            break closed;
                                        } catch (Throwable t) {
                                            failure = t;
                                        }
                                    }
                                    if (reader != null) {
                                        try {
                                            reader.close();
                                        } catch (IOException e) {}
                                    }
                                    throw failure;
                                }
                                try {
                                    reader.close();
                                } catch (IOException e) {}
                            }
                            parsed: {
                                // An empty line, from any failure above, skips straight to
                                // getDefaultIntent.
                                if (!TextUtils.isEmpty(line)) {
                                    int version;
                                    try {
                                        // Drops the first character and parses the rest as a
                                        // number. For example "X10" gives 10 and "X8" gives 8. A
                                        // one-character or non-numeric remainder throws and falls
                                        // to the default intent.
                                        String number = line.substring(1);
                                        Preconditions.checkNotNullExpressionValue(number,
                                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        version = Integer.parseInt(number);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        break parsed;
                                    }
                                    String extraKey;
                                    // A value of 9 or more sets an action, an explicit component
                                    // and one extra key. A value of 7 or 8 sets a different action
                                    // and key with no component. Anything below 7 uses the default
                                    // intent, so "X6" gets the default.
                                    if (version >= 9) {
                                        intent = new Intent(StringDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                                        extraKey = StringDecoder.decode(new byte[]{},
                                                new byte[]{});
                                    } else {
                                        if (version < 7) {
                                            break parsed;
                                        }
                                        intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        extraKey = StringDecoder.decode(new byte[]{},
                                                new byte[]{});
                                    }
                                    // Both versioned intents carry this app's package name under
                                    // the chosen extra key.
                                    intent.putExtra(extraKey, activity.getPackageName());
                                    break resolved;
                                }
                            }
                            intent = resolver.getDefaultIntent(activity);
                        } else if (StringUtils.containsDefault(IntentResolver.brand, StringDecoder.decode(new byte[]{}, new byte[]{}),
                                false, 2)) {
                            intent = new Intent();
                            intent.putExtra(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), activity.getPackageName());
                            intent.setClassName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // If the named class does not resolve on this device, the component is
                            // swapped for a second candidate. That candidate is not checked again.
                            if (!resolver.canResolve(activity, intent)) {
                                intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }
                        } else if (StringUtils.containsDefault(IntentResolver.brand, StringDecoder.decode(new byte[]{}, new byte[]{}), false,
                                2)) {
                            intent = new Intent();
                            // Up to three components are tried in order. Each fallback is applied
                            // only if the previous one fails canResolve, and the last one is set
                            // without a check.
                            intent.setComponent(ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            if (!resolver.canResolve(activity, intent)) {
                                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName());
                                intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                                if (!resolver.canResolve(activity, intent)) {
                                    intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            StringDecoder.decode(new byte[]{},
                                            new byte[]{})));
                                }
                            }
                        } else {
                            intent = resolver.getDefaultIntent(activity);
                        }
                    }
                    try {
                        // If the chosen screen fails to start, the default intent is started
                        // instead. An exception from that second start leaves the method through
                        // rethrow.
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.startActivity(resolver.getDefaultIntent(activity));
                    }
                    (activity.timer = new Timer()).schedule(new CountdownTask(activity), 1000L, 1000L);
                    activity.handler.postDelayed(GameBoostActivity::emptyCallback, 1000L);
                    // After 120000 ms, or two minutes, the countdown stops even if the user never
                    // comes back. It does nothing if the timer was already cancelled.
                    activity.handler.postDelayed(() -> cancelTimer(activity), 120000L);
                }
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Toast.makeText(activity.getApplication(),
                        activity.getString(R.string.game_boost_not_support_add_shortcut), Toast.LENGTH_LONG).show();
            }
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // Sets the layout, makes the status bar transparent, wires the click listeners, fills the
        // network and memory readouts, then builds the game carousel. descLabel must be assigned
        // before refreshGameList, which reads it.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_game_boost);
        final StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        final StatusBarTint.Companion companion = StatusBarTint.Companion;
        final ViewGroup viewGroup = (ViewGroup)this.findViewById(R.id.root_view);
        final StatusBarTint.Companion companion2 = StatusBarTint.Companion;
        // With a transparent status bar the content would draw underneath it, so the root is
        // pushed down by the bar's height.
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setupToolbar((Toolbar)this.findViewById(R.id.toolbar));
        ((AppCompatImageView)this.findViewById(R.id.large_rect_image_view)).setOnClickListener(clickedView -> onAddGameClicked(this, clickedView));
        final View viewById = this.findViewById(R.id.add_game_desc_label);
        Preconditions.checkNotNullExpressionValue(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.descLabel = (TextView)viewById;
        final TextView descLabel = this.descLabel;
        if (descLabel == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        descLabel.setOnClickListener(clickedView -> onDescLabelClicked(this, clickedView));
        final TextView delayLabel = (TextView)this.findViewById(R.id.network_delay_label);
        final TextView levelLabel = (TextView)this.findViewById(R.id.network_level_label);
        final Context appContext = BaseApplication.appContext;
        Preconditions.checkNotNullExpressionValue(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The delay is measured only when a network is connected. Otherwise the label gets fixed
        // text and the default level string, with no colour.
        if (NetworkUtils.isNetworkConnected(appContext)) {
            final ProcessHelper processHelper = ProcessHelper.INSTANCE;
            // Receives the measured network delay and updates both labels on the UI thread
            final class DelayLevelUpdater extends LambdaBase implements ValueTransform {
                @Override
                public Object apply(Object o) {
                    int delay = ((Number) o).intValue();
                    GameBoostActivity activity = GameBoostActivity.this;
                    activity.runOnUiThread(() -> updateDelayLevel(delayLabel, delay, levelLabel, activity));
                    return Unit.INSTANCE;
                }

                public DelayLevelUpdater() {
                    super(1);
                }

                /**
                 * Picks a level text and colour from the delay: 0–50 and 51–80 are green, 81–100
                 * and 101–200 are yellow, and 201–1000 and everything else, negatives included,
                 * are red. The colour is spanned over positions 6 to 8 of the formatted text. For
                 * example, a delay of 120 misses 81–100 and lands in the yellow 101–200 branch.
                 */
                public static final void updateDelayLevel(TextView delayView, int delay, TextView levelView, GameBoostActivity activity) {
                    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    delayView.setText(String.valueOf(delay));
                    int colorRes = R.color.game_boost_level_green;
                    SpannableString levelText;
                    if (delay >= 0 && delay < 51) {
                        levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        ArrayUtils.setSpanColor(levelText, colorRes, 6, 8);
                    } else if (51 <= delay && delay < 81) {
                        levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        ArrayUtils.setSpanColor(levelText, colorRes, 6, 8);
                    } else {
                        colorRes = R.color.game_boost_level_yellow;
                        if (81 <= delay && delay < 101) {
                            levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            ArrayUtils.setSpanColor(levelText, colorRes, 6, 8);
                        } else if (!(101 <= delay && delay < 201)) {
                            if (201 <= delay && delay < 1001) {
                                levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }
                            ArrayUtils.setSpanColor(levelText, R.color.game_boost_level_red, 6, 8);
                        } else {
                            levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            ArrayUtils.setSpanColor(levelText, colorRes, 6, 8);
                        }
                    }
                    levelView.setText(levelText);
                }
            }
            final ValueTransform callback = new DelayLevelUpdater();
            if (processHelper == null) {
                throw null;
            }
            Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
            // The measurement runs off the UI thread. The callback then re-enters the UI thread
            // through runOnUiThread.
            TaskExecutor.executor.execute(() -> ProcessHelper.runCommand(callback));
        }
        else {
            delayLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((TextView)levelLabel).setText((CharSequence)this.getString(R.string.game_boost_network_delay_level_default));
        }
        // Memory bands: 0–30 green, 31–50 yellow, 51–100 red. A value outside 0–100 gets the
        // unformatted string with no colour span. For example, 45 falls in 31–50 and is yellow.
        final int usedPercent = MemoryUtils.getUsedPercent();
        final TextView textView = (TextView)this.findViewById(R.id.memory_usage_label);
        final TextView textView2 = (TextView)this.findViewById(R.id.memory_level_label);
        textView.setText((CharSequence)String.valueOf(usedPercent));
        SpannableString spannableString;
        if (0 <= usedPercent && 31 > usedPercent) {
            spannableString = new SpannableString((CharSequence)this.getString(R.string.game_boost_memory_usage_level, StringDecoder.decode(new byte[]{}, new byte[]{})));
            ArrayUtils.setSpanColor(spannableString, R.color.game_boost_level_green, 6, 8);
        }
        else if (31 <= usedPercent && 51 > usedPercent) {
            spannableString = new SpannableString((CharSequence)this.getString(R.string.game_boost_memory_usage_level, StringDecoder.decode(new byte[]{}, new byte[]{})));
            ArrayUtils.setSpanColor(spannableString, R.color.game_boost_level_yellow, 6, 8);
        }
        else if (!(51 <= usedPercent && 101 > usedPercent)) {
            spannableString = new SpannableString((CharSequence)this.getString(R.string.game_boost_memory_usage_level));
        }
        else {
            spannableString = new SpannableString((CharSequence)this.getString(R.string.game_boost_memory_usage_level, StringDecoder.decode(new byte[]{}, new byte[]{})));
            ArrayUtils.setSpanColor(spannableString, R.color.game_boost_level_red, 6, 8);
        }
        textView2.setText((CharSequence)spannableString);
        (this.findViewById(R.id.create_short_cut_image_view)).setOnClickListener(clickedView -> onCreateShortcutClicked(this, clickedView));
        (this.findViewById(R.id.start_boost_button)).setOnClickListener(clickedView -> onStartBoostClicked(this, clickedView));
        this.refreshGameList();
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStart() {
        // Registers the pin-result receiver on every start to pair with the unregister in onStop.
        // It then runs any deferred shortcut request left by onAddShortcutClicked.
        super.onStart();
        if (this.shortcutReceiver == null) {
            this.shortcutReceiver = new ShortcutReceiver();
        }
        this.registerReceiver((BroadcastReceiver)this.shortcutReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (this.pendingRunnable != null) {
            final Runnable pendingRunnable = this.pendingRunnable;
            if (pendingRunnable != null) {
                pendingRunnable.run();
            }
        }
    }

    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        this.refreshGameList();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.shortcutReceiver != null) {
            // The receiver is nulled after unregistering, so onStart makes and registers a fresh
            // one.
            this.unregisterReceiver((BroadcastReceiver)this.shortcutReceiver);
            this.shortcutReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        this.handleBack();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar's home arrow takes the same path as the back key. super is still called for
        // every item.
        if (Strings.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            this.handleBack();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its task does not keep running after the activity is gone.
        if (this.timer != null) {
            final Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
            }
        }
        this.timer = null;
    }

    /**
     * The first back press offers the add-shortcut dialog, as long as the stored preference is
     * false and no dialog has been built. Otherwise it performs the normal back action.
     * ShortcutReceiver sets the preference after a pin result.
     */
    public final void handleBack() {
        if (ProcessHelper.INSTANCE == null) {
            throw null;
        }
        if (!ProcessHelper.prefs.getBoolean(ProcessHelper.shortcutPromptedKey, false) && this.dialog2 == null) {
            this.showAddShortcutDialog();
        }
        else {
            this.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Builds a pinned shortcut that opens this activity and asks the launcher to pin it. The
     * launcher sends resultIntent back as a broadcast through the IntentSender, and
     * ShortcutReceiver acts on it when its action matches the filter registered in onStart.
     */
    public final void createShortcut() {
        final Intent intent = new Intent((Context)this, (Class)GameBoostActivity.class);
        intent.addFlags(872415232);
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String shortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
        // the shortcut's checks (a label, an intent) are made by build()
        final ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, shortcutId)
                .setIcon(IconCompat.createWithBitmap(BitmapUtils.loadBitmapResource((Context)this, R.drawable.svg_game_boost_shortcut)))
                .setShortLabel(this.getString(R.string.game_boost_title))
                .setLongLabel(this.getString(R.string.game_boost_title))
                .setIntents(new Intent[]{intent})
                .build();
        Preconditions.checkNotNullExpressionValue(shortcut, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Intent resultIntent = ShortcutManagerCompat.createShortcutResultIntent(this, shortcut);
        Preconditions.checkNotNullExpressionValue(resultIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The result intent's action is replaced before it is wrapped, so the broadcast carries
        // this action rather than the one createShortcutResultIntent set.
        resultIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        final IntentSender intentSender = PendingIntent.getBroadcast((Context)this, 0, resultIntent, 134217728 | 67108864).getIntentSender();
        ShortcutManagerCompat.requestPinShortcut(this, shortcut, intentSender);
    }

    /**
     * Builds and shows the add-shortcut dialog and keeps it in dialog2, which handleBack checks.
     * Its close button dismisses the dialog and its add button runs onAddShortcutClicked.
     */
    public final void showAddShortcutDialog() {
        final View inflate = LayoutInflater.from((Context)this).inflate(R.layout.dialog_game_boost_add_shortcut, (ViewGroup)null);
        inflate.findViewById(R.id.close_image_view).setOnClickListener(view -> onCloseDialogClicked(this, view));
        inflate.findViewById(R.id.add_shortcut_button).setOnClickListener(view -> onAddShortcutClicked(this, view));
        final AlertDialog.Builder builder = new AlertDialog.Builder((Context)this, R.style.custom_dialog);
        builder.setView(inflate);
        builder.setCancelable(true);
        this.showDialog(this.dialog2 = builder.create());
        final Dialog dialog = this.dialog2;
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // Gravity 80 is Gravity.BOTTOM, so the dialog sits at the bottom edge.
                window.setGravity(80);
            }
        }
        final Dialog dialog1 = this.dialog2;
        if (dialog1 != null) {
            final Window window2 = dialog1.getWindow();
            if (window2 != null) {
                // The width is the full screen width and the height is -2, which is WRAP_CONTENT.
                window2.setLayout(ScreenMetricsUtils.getScreenWidth(), -2);
            }
        }
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reloads games from ProcessHelper, grouped by SortComparator, and swaps the views. An empty
     * list shows the add-game placeholders (0 is VISIBLE, 8 is GONE) and points descLabel at the
     * add-game screen. A non-empty list shows the carousel with a new GameAdapter over the list.
     */
    public final void refreshGameList() {
        this.games = ListUtils.sortedCopy(ProcessHelper.INSTANCE.getEntries(), new SortComparator<>());
        final View viewById = this.findViewById(R.id.add_game_image_view);
        final View viewById2 = this.findViewById(R.id.small_rect_image_view);
        final View viewById3 = this.findViewById(R.id.add_game_linear);
        final DiscreteScrollView discreteScrollView = (DiscreteScrollView)this.findViewById(R.id.discrete_scroll_view);
        if (this.games.isEmpty()) {
            Preconditions.checkNotNullExpressionValue(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            viewById.setVisibility(0);
            Preconditions.checkNotNullExpressionValue(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            viewById2.setVisibility(0);
            Preconditions.checkNotNullExpressionValue(viewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            viewById3.setVisibility(8);
            Preconditions.checkNotNullExpressionValue(discreteScrollView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            discreteScrollView.setVisibility(8);
            final TextView descLabel = this.descLabel;
            if (descLabel == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            descLabel.setText((CharSequence)StringDecoder.decode(new byte[]{}, new byte[]{}));
            final TextView descLabel2 = this.descLabel;
            if (descLabel2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // With no games, tapping the label opens the add-game screen.
            descLabel2.setOnClickListener(view -> onEmptyGameClicked(this, view));
        }
        else {
            Preconditions.checkNotNullExpressionValue(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            viewById.setVisibility(8);
            Preconditions.checkNotNullExpressionValue(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            viewById2.setVisibility(8);
            Preconditions.checkNotNullExpressionValue(viewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            viewById3.setVisibility(0);
            Preconditions.checkNotNullExpressionValue(discreteScrollView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            discreteScrollView.setVisibility(0);
            viewById3.setOnClickListener(view -> onAddGameLinearClicked(this, view));
            discreteScrollView.setItemTransitionTimeMillis(150);
            discreteScrollView.setSlideOnFling(true);
            discreteScrollView.setItemTransformer(new ItemTransformer());
            discreteScrollView.setAdapter(new GameAdapter(this.games));
            // The carousel reports the item now in view; onGameSelected records its position and
            // label.
            final DiscreteScrollView.OnItemChangedListener listener = (holder, position) -> onGameSelected(this, holder, position);
            discreteScrollView.addOnItemChangedListener(listener);
        }
    }

    /**
     * With no games it shows a toast. Otherwise it starts GameBoostLunchActivity with
     * games[selectedIndex] as an extra, so selectedIndex must be below the list size.
     */
    public static final void onStartBoostClicked(final GameBoostActivity gameBoostActivity, final View view) {
        Preconditions.checkNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (gameBoostActivity.games.isEmpty()) {
            Toast.makeText((Context)gameBoostActivity.getApplication(), (CharSequence)StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        }
        else {
            final Intent intent = new Intent((Context)gameBoostActivity, (Class)GameBoostLunchActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), gameBoostActivity.games.get(gameBoostActivity.selectedIndex));
            gameBoostActivity.startActivity(intent);
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records the carousel position used by Start boost and shows that game's app label. It
     * removes the label's click listener, so the label stops opening the add-game screen.
     */
    public static final void onGameSelected(final GameBoostActivity gameBoostActivity, final RecyclerView.ViewHolder holder, final int position) {
        Preconditions.checkNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.selectedIndex = position;
        final TextView descLabel = gameBoostActivity.descLabel;
        if (descLabel == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        descLabel.setText((CharSequence)AppInfoCache.instance.getAppLabel(gameBoostActivity.games.get(position)));
        final TextView descLabel2 = gameBoostActivity.descLabel;
        if (descLabel2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        descLabel2.setOnClickListener((View.OnClickListener)null);
    }

    public static final void onEmptyGameClicked(final GameBoostActivity gameBoostActivity, final View view) {
        Preconditions.checkNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.openAddGameActivity();
    }

    /**
     * Posted two minutes after the settings screen opens. It stops the countdown if
     * onShortcutTimeout or onDestroy has not already done so.
     */
    public static final void cancelTimer(final GameBoostActivity gameBoostActivity) {
        Preconditions.checkNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Timer timer = gameBoostActivity.timer;
        if (timer != null) {
            timer.cancel();
        }
        gameBoostActivity.timer = null;
    }

    public static final void onDescLabelClicked(final GameBoostActivity gameBoostActivity, final View view) {
        Preconditions.checkNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.openAddGameActivity();
    }

    public static final void onCreateShortcutClicked(final GameBoostActivity gameBoostActivity, final View view) {
        Preconditions.checkNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.showAddShortcutDialog();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void onCloseDialogClicked(final GameBoostActivity gameBoostActivity, final View view) {
        Preconditions.checkNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.dismissDialog();
    }

    public static final void onAddGameClicked(final GameBoostActivity gameBoostActivity, final View view) {
        Preconditions.checkNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.openAddGameActivity();
    }

    public static final void emptyCallback() {}

    /**
     * This is what pendingRunnable runs from onStart. It requests the pin, clears the runnable so
     * later starts do not repeat it, and stops the countdown.
     */
    public static final void onShortcutTimeout(final GameBoostActivity gameBoostActivity) {
        Preconditions.checkNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.createShortcut();
        gameBoostActivity.pendingRunnable = null;
        final Timer timer = gameBoostActivity.timer;
        if (timer != null) {
            timer.cancel();
        }
        gameBoostActivity.timer = null;
    }

    public static final void onAddGameLinearClicked(final GameBoostActivity gameBoostActivity, final View view) {
        Preconditions.checkNotNullParameter(gameBoostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gameBoostActivity.openAddGameActivity();
    }

    /**
     * Request code 0; onActivityResult reloads the list whatever code comes back.
     */
    public final void openAddGameActivity() {
        this.startActivityForResult(new Intent((Context)this, (Class)GameBoostAddGameActivity.class), 0);
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown as it is, checked or not,
     * without a throws clause. The RuntimeException return type lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Listens for the pin-result broadcast while the activity is started. It closes the dialog,
     * marks the prompt as done and reports the outcome in a toast.
     */
    public final class ShortcutReceiver extends BroadcastReceiver
    {
        public ShortcutReceiver() {
            super();
            Preconditions.checkNotNullParameter(GameBoostActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Other actions are ignored. On a match, the stored flag stops handleBack from
            // offering the dialog again.
            if (Preconditions.areEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                GameBoostActivity.this.dismissDialog();
                if (ProcessHelper.INSTANCE == null) {
                    throw null;
                }
                ProcessHelper.prefs.putBoolean(ProcessHelper.shortcutPromptedKey, true);
                final Context appContext = BaseApplication.appContext;
                // The "try to add" message is shown when a pin request is still pending or the
                // status is 2. Otherwise the success message is shown.
                final CharSequence charSequence = (ShortcutStatus.INSTANCE.isPinRequested() || ShortcutStatus.INSTANCE.getStatus(context) == 2) ? ArrayUtils.getResString(R.string.game_boost_try_to_add_shortcut) : ArrayUtils.getResString(R.string.game_boost_add_shortcut_success);
                Toast.makeText(appContext, charSequence, Toast.LENGTH_LONG).show();
                Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
