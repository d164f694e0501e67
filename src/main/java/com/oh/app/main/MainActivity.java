/*
 * Runs the app's three-tab main screen and decides, with counters kept in key-value stores, when
 * to run promotional actions. onCreate builds the pager and custom tabs, then passes the launch
 * intent to handleIntent. handleIntent either redirects to EnterActivity, hands the intent to
 * ShortcutActionHandler, or tries a ToolRouter delegate. onStart (after DonePageUtils.launched is
 * set) and the first back press each apply the same four-hour, twice-a-day cap before dispatching
 * the best candidate from their own source, and onStart also starts a daily update check. A second
 * back press within two seconds reads a config value, fades in a full-screen overlay and finishes
 * the activity 1800 ms later.
 */
package com.oh.app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.donepage.DonePageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import nc.renaelcrepus.app.util.ActivityHost;
import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AnimationScene;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.BaseDelegate;
import nc.renaelcrepus.app.util.ConfigValues;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.EnterActivityLauncher;
import nc.renaelcrepus.app.util.ForwardTouchListener;
import nc.renaelcrepus.app.util.Function4;
import nc.renaelcrepus.app.util.FunctionWrapper;
import nc.renaelcrepus.app.util.HomeAntFragment;
import nc.renaelcrepus.app.util.HomeIconView;
import nc.renaelcrepus.app.util.LabelProvider;
import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.MainPagerAdapter;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.NamedAction;
import nc.renaelcrepus.app.util.NetworkUtils;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ProfileFragment;
import nc.renaelcrepus.app.util.ProfileIconView;
import nc.renaelcrepus.app.util.ReaderDecoder;
import nc.renaelcrepus.app.util.ResultTracker;
import nc.renaelcrepus.app.util.ShortcutActionHandler;
import nc.renaelcrepus.app.util.StartupRouter;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringTable2;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.TabItemView;
import nc.renaelcrepus.app.util.TabPageChangeListener;
import nc.renaelcrepus.app.util.ToolCallback;
import nc.renaelcrepus.app.util.ToolRouter;
import nc.renaelcrepus.app.util.ToolsFragment;
import nc.renaelcrepus.app.util.Tracker;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.UpdateChecker;
import nc.renaelcrepus.app.util.UpdateInstaller;
import nc.renaelcrepus.app.util.VectorIconView;
import nc.renaelcrepus.app.util.ViewAnimator;
import nc.renaelcrepus.app.util.ViewAnimatorFactory;

import org.json.JSONObject;

public final class MainActivity extends DialogBaseActivity {
    /**
     * Set by a first back press that showed no action, and cleared 2000 ms later by
     * resetBackPress. A back press while it is set takes the exit path.
     */
    public boolean backPressArmed;
    /**
     * Once true, every later back press returns at once, so the config load and the overlay run at
     * most once.
     */
    public boolean exitInProgress;
    /**
     * Makes showOverlay run at most once per activity instance.
     */
    public boolean overlayShown;
    /**
     * Read from the launch intent in onCreate. When true, an intent carrying the routing extra
     * goes to ShortcutActionHandler even from onCreate, instead of being redirected to
     * EnterActivity.
     */
    public boolean skipEnter;
    /**
     * Set by handleIntent whenever the intent carries the routing extra. The next onStart clears
     * it and skips both the promotion and the update check that one time.
     */
    public boolean skipStartCheck;
    /**
     * Kept so the tip can be cancelled if the second back press comes while it is still showing.
     */
    public Toast backToast;
    public ConstraintLayout rootLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public int unusedCounter;
    /**
     * Stored so showOverlay can reach the same activity's content root later.
     */
    public StatusBarTint windowHelper;
    /**
     * Created with the no-argument constructor during activity construction, so it posts to the
     * main looper. It runs the 2000 ms back-press reset and the 1800 ms finish after the overlay.
     */
    public final Handler handler = new Handler();
    /**
     * Pager pages keyed 0 to 2 in tab order, filled in onCreate before the adapter is created.
     */
    public final SparseArray<androidx.fragment.app.Fragment> fragments = new SparseArray<>();
    /**
     * Boolean extra of the launch intent that sets skipEnter.
     */
    public static final String enterFlagExtra = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Returns true for every event, so a touch listener built from it consumes all touches.
     */
    public static final boolean blockTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Posted by showOverlay, so the activity ends 1800 ms after the fade starts.
     */
    public static final void finishAfterOverlay(MainActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        boolean skip = false;
        // getIntent can be null, in which case skipEnter stays false.
        if (intent != null) {
            skip = intent.getBooleanExtra(enterFlagExtra, false);
        }
        this.skipEnter = skip;
        StatusBarTint orCreate = StatusBarTint.Companion.with(this);
        orCreate.makeStatusBarTransparent();
        orCreate.setStatusBarShadow();
        this.windowHelper = orCreate;
        View findViewById = findViewById(R.id.constraint_layout);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootLayout = (ConstraintLayout) findViewById;
        View findViewById2 = findViewById(R.id.view_pager);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.viewPager = (ViewPager) findViewById2;
        View findViewById3 = findViewById(R.id.tab_layout);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tabLayout = (TabLayout) findViewById3;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNull(supportFragmentManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FragmentManager fragmentManager = supportFragmentManager;
        // Reuses a fragment the FragmentManager already holds under this tag, as after a
        // configuration change or restore, so the pager does not get a second instance. A new
        // fragment is made only when none is found.
        HomeAntFragment homeFragment = (HomeAntFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.fragments.put(0, homeFragment == null ? new HomeAntFragment() : homeFragment);
        ToolsFragment toolsFragment = (ToolsFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.fragments.put(1, toolsFragment == null ? new ToolsFragment() : toolsFragment);
        ProfileFragment profileFragment = (ProfileFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.fragments.put(2, profileFragment == null ? new ProfileFragment() : profileFragment);
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(fragmentManager, this);
        ViewPager viewPager = this.viewPager;
        // Each view field is checked again before use. A null one ends the branch in
        // Preconditions.throwNotInitialized followed by throw null, so onCreate either finishes
        // all setup or throws.
        if (viewPager == null) {
            Preconditions.throwNotInitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewPager.setAdapter(mainPagerAdapter);
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            // A limit of 3 is at least the page count minus one, so with three pages no fragment
            // is torn down while swiping.
            viewPager2.setOffscreenPageLimit(3);
            ViewPager viewPager3 = this.viewPager;
            if (viewPager3 != null) {
                viewPager3.addOnPageChangeListener(new TabPageChangeListener(this));
                TabLayout tabLayout = this.tabLayout;
                if (tabLayout != null) {
                    ViewPager viewPager4 = this.viewPager;
                    if (viewPager4 != null) {
                        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab
                        // views must be attached after this call; any set earlier would be
                        // discarded.
                        tabLayout.setupWithViewPager(viewPager4);
                        TabLayout tabLayout2 = this.tabLayout;
                        if (tabLayout2 != null) {
                            int tabCount = tabLayout2.getTabCount();
                            for (int i = 0; i < tabCount; i++) {
                                TabLayout tabLayout3 = this.tabLayout;
                                if (tabLayout3 != null) {
                                    TabLayout.Tab tab = tabLayout3.getTabAt(i);
                                    if (tab != null) {
                                        // Index 0 starts selected to match the pager's first page.
                                        // A tab past index 2 would get a TabItemView with no icon
                                        // or title.
                                        TabItemView tabItemView = new TabItemView(this, null, 0, 6);
                                        if (i == 0) {
                                            tabItemView.setTabIconView(new HomeIconView(this, null, 0, 6));
                                            tabItemView.setTitle(getString(R.string.main_tab_home_title));
                                            tabItemView.setUserSelected(true);
                                        } else if (i == 1) {
                                            tabItemView.setTabIconView(new VectorIconView(this, null, 0, 6));
                                            tabItemView.setTitle(getString(R.string.main_tab_tool_title));
                                            tabItemView.setUserSelected(false);
                                        } else if (i == 2) {
                                            tabItemView.setTabIconView(new ProfileIconView(this, null, 0, 6));
                                            tabItemView.setTitle(getString(R.string.main_tab_profile_title));
                                            tabItemView.setUserSelected(false);
                                        }
                                        tab.setCustomView(tabItemView);
                                    }
                                } else {
                                    Preconditions.throwNotInitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            }
                            // fromCreate is true only here, so this is the only call that can
                            // redirect to EnterActivity.
                            handleIntent(getIntent(), true);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            Intent intent2 = getIntent();
                            Preconditions.checkNotNull(intent2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            ArrayUtils.consumeIntent(intent2);
                            Analytics.flush();
                            new EnterActivityLauncher(this);
                            return;
                        }
                        Preconditions.throwNotInitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.throwNotInitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwNotInitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwNotInitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwNotInitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean skip = this.skipStartCheck;
        int checkedToday = 0;
        if (skip) {
            this.skipStartCheck = false;
            return;
        }
        // The promotion is tried only once DonePageUtils.launched is true. The update check
        // further down runs either way.
        if (DonePageUtils.launched) {
            Preconditions.checkNotNullParameter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // lastShown defaults to 0, so on first use the elapsed time is far over four hours and
            // the dates differ, which resets the count and allows a show.
            long lastShown = Tracker.MEDIA_TYPE.getLong(Tracker.KEY_PREFIX, 0L);
            boolean canShow;
            // at most twice a day, and no sooner than four hours after the last time
            if (System.currentTimeMillis() - lastShown <= 14400000L) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                canShow = false;
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(currentTimeMillis);
                Calendar lastCalendar = Calendar.getInstance();
                lastCalendar.setTimeInMillis(lastShown);
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so this tests for
                // the same calendar day in the default time zone.
                if (!(nowCalendar.get(1) == lastCalendar.get(1) && nowCalendar.get(2) == lastCalendar.get(2) && nowCalendar.get(5) == lastCalendar.get(5))) {
                    // A new day resets the count before this show is recorded, so after the show
                    // the count is 1.
                    Tracker.MEDIA_TYPE.putInt(Tracker.KEY_SUFFIX, 0);
                    canShow = true;
                } else if (Tracker.MEDIA_TYPE.getInt(Tracker.KEY_SUFFIX, 0) >= 2) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    canShow = false;
                } else {
                    canShow = true;
                }
            }
            if (!canShow) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // pickBest may return null. Then nothing is dispatched, and neither the count nor
                // the timestamp changes.
                LabelProvider labelProvider = Tracker.listeners.pickBest();
                Preconditions.resolve(StringDecoder.decode(new byte[]{}, new byte[]{}), labelProvider == null ? null : labelProvider.getHint());
                if (labelProvider != null) {
                    String label = labelProvider.getLabel();
                    // The label picks the dispatch route: one value casts the provider to
                    // NamedAction, the other to BaseDelegate. Any other label dispatches nothing
                    // but still counts as a show below.
                    if (Preconditions.matchesKey(label, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        ((NamedAction) labelProvider).dispatch(this);
                    } else if (Preconditions.matchesKey(label, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        ((BaseDelegate) labelProvider).handle(this, new ToolCallback());
                    }
                    // A non-empty summary ends in an Analytics flush. An empty one logs the
                    // provider's value between two decoded strings.
                    if (labelProvider.getSummary().length() > 0) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        labelProvider.getValue();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        labelProvider.getSummary();
                        Analytics.flush();
                    } else {
                        Analytics.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + labelProvider.getValue() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // The count and time are written after dispatch and analytics, so the next
                    // check sees this show.
                    MmkvStore mmkvStore = Tracker.MEDIA_TYPE;
                    String countKey = Tracker.KEY_SUFFIX;
                    mmkvStore.putInt(countKey, mmkvStore.getInt(countKey, 0) + 1);
                    Tracker.MEDIA_TYPE.putLong(Tracker.KEY_PREFIX, System.currentTimeMillis());
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }
        UpdateChecker updateChecker = UpdateChecker.INSTANCE;
        // A local class so the callback can reach MainActivity.this. super(4) gives LambdaBase the
        // same arity as Function4's four parameters.
        final class UpdateCallback extends LambdaBase implements Function4<String, File, Integer, String, Unit> {
            @Override
            public Unit invoke(String versionName, File file, Integer versionCode, String description) {
                int code = versionCode.intValue();
                Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The callback can arrive after the activity has begun finishing, and then no
                // dialog is shown.
                if (!MainActivity.this.isFinishing()) {
                    UpdateInstaller.INSTANCE.showUpdateDialog(MainActivity.this, versionName, file, code, description);
                }
                return Unit.INSTANCE;
            }

            public UpdateCallback() {
                super(4);
            }
        }
        UpdateCallback callback = new UpdateCallback();
        // Zero means no check has been recorded, so checkedToday stays 0 and a check is attempted.
        long lastCheck = UpdateChecker.prefs.getLong(UpdateChecker.lastCheckKey, 0L);
        if (lastCheck != 0L) {
            Calendar checkCalendar = Calendar.getInstance();
            checkCalendar.setTime(new Date(lastCheck));
            Calendar todayCalendar = Calendar.getInstance();
            todayCalendar.setTime(new Date(System.currentTimeMillis()));
            // Field 6 is DAY_OF_YEAR. Equal days mean a check already ran today, so none is
            // started.
            if (todayCalendar.get(6) == checkCalendar.get(6)) {
                checkedToday = 1;
            }
        }
        if (checkedToday == 0) {
            Context context = BaseApplication.context;
            // Without a connection no check starts and nothing is written here, so the next
            // onStart tries again.
            if (NetworkUtils.isNetworkConnected(context)) {
                // FunctionWrapper adapts the four-argument callback for checkUpdateAsync. The
                // dialog appears only if that call invokes it.
                updateChecker.checkUpdateAsync(new FunctionWrapper(callback));
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);
        // fromCreate is false, so a new intent never redirects to EnterActivity. It goes to
        // ShortcutActionHandler or to the tool-delegate check.
        handleIntent(intent, false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Records null each time the window regains focus, for example when a dialog or an
        // activity on top goes away.
        if (hasFocus) {
            ResultTracker.INSTANCE.record(null);
        }
    }

    @Override
    public void onBackPressed() {
        // The whole body is wrapped because the file and zip calls below throw checked
        // IOExceptions that onBackPressed cannot declare. sneakyThrow passes them on unchanged.
        try {
            if (this.exitInProgress) {
                return;
            }
            // A second press within the 2000 ms window takes the exit path.
            if (this.backPressArmed) {
                Toast toast = this.backToast;
                if (toast != null) {
                    toast.cancel();
                }
                this.exitInProgress = true;
                // A six-part path for ConfigValues. Only index 3 is computed: the config file's
                // value for firstLabel, or StringTable2.thirdLabel when there is none.
                String[] configPath = new String[6];
                configPath[0] = StringDecoder.decode(new byte[]{}, new byte[]{});
                configPath[1] = StringDecoder.decode(new byte[]{}, new byte[]{});
                configPath[2] = StringDecoder.decode(new byte[]{}, new byte[]{});
                String primaryKey = StringTable2.firstLabel;
                String primaryValue;
                // An empty firstLabel skips the file completely and index 3 falls back to
                // thirdLabel.
                if (TextUtils.isEmpty(primaryKey)) {
                    primaryValue = null;
                } else {
                    // The file is read only while the cache is empty, so later presses reuse what
                    // was loaded.
                    if (StringTable2.cache.isEmpty()) {
                        Context context = BaseApplication.context;
                        String configFilePath = Preconditions.resolve(context.getFilesDir().getAbsolutePath(),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        File file = new File(configFilePath);
                        // extract the bundled config entry from the APK on first use
                        extractConfig: {
                            // Extraction runs only when the resolved config file is missing. An
                            // existing file is read as it is.
                            if (!file.exists()) {
                                String targetPath = Preconditions.resolve(context.getFilesDir().getAbsolutePath(),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                File targetFile = new File(targetPath);
                                if (!targetFile.exists()) {
                                    // Created before the APK scan, so if no entry matches, an
                                    // empty file is left in place.
                                    targetFile.createNewFile();
                                }
                                try {
                                    String sourceDir = context.getApplicationInfo().sourceDir;
                                    ZipFile apkFile = new ZipFile(sourceDir);
                                    Enumeration enumeration = apkFile.entries();
                                    ZipEntry entry;
                                    String name;
                                    // Walks the APK entries until one's name ends with the decoded
                                    // suffix. If none does, break extractConfig skips the copy.
                                    do {
                                        if (!enumeration.hasMoreElements()) {
                                            break extractConfig;
                                        }
                                        Object element = enumeration.nextElement();
                                        entry = (ZipEntry) element;
                                        name = entry.getName();
                                    } while (!StringUtils.endsWith(name,
                                            StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2));
                                    // ZipEntry.getSize returns -1 when the size is unknown. That,
                                    // or 0, skips the copy and leaves the empty target file.
                                    if (entry.getSize() > 0L) {
                                        InputStream inputStream = apkFile.getInputStream(entry);
                                        FileOutputStream outputStream = new FileOutputStream(targetFile);
                                        while (true) {
                                            // Copies one byte per read call until read returns -1
                                            // at the end of the entry.
                                            int read = inputStream.read();
                                            if (read == -1) {
                                                break;
                                            }
                                            outputStream.write(read);
                                        }
                                        inputStream.close();
                                        outputStream.close();
                                    }
                                } catch (Throwable e) {
                                    // Any failure to open or copy from the APK is printed and
                                    // ignored, and the read below uses whatever file exists.
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Fallback JSON text, kept when the file cannot be read or its decrypted
                        // content is empty.
                        String json = StringDecoder.decode(new byte[]{}, new byte[]{});
                        BufferedReader reader = null;
                        readConfig: {
                            try {
                                FileInputStream fileStream = new FileInputStream(file);
                                // The file's bytes pass through ReaderDecoder with a decoded key
                                // before being read as text.
                                InputStream decrypted = ReaderDecoder.decrypt(StringDecoder.decode(new byte[]{}, new byte[]{}), fileStream);
                                InputStreamReader streamReader = new InputStreamReader(decrypted);
                                reader = new BufferedReader(streamReader);
                                String content = ArrayUtils.readText(reader);
                                Preconditions.resolve(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
                                if (!TextUtils.isEmpty(content)) {
                                    json = content;
                                }
                            } catch (Throwable e) {
                                try {
                                    e.printStackTrace();
                                } catch (Throwable printError) {
                                    if (reader != null) {
                                        try {
                                            reader.close();
                                        } catch (Throwable closeError) {
                                            closeError.printStackTrace();
                                        }
                                    }
                                    throw printError;
                                }
                                // If opening failed before reader was set there is nothing to
                                // close. Otherwise control falls through to close it.
                                if (reader == null) {
                                    break readConfig;
                                }
                            }
                            // Reached after a successful read as well, so the reader is closed on
                            // both paths.
                            try {
                                reader.close();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            JSONObject object = new JSONObject(json);
                            try {
                                StringTable2.cache.put(StringTable2.firstLabel, object.getString(StringTable2.firstLabel));
                            } catch (Throwable e) {
                                // a missing key is ignored
                            }
                            // Unlike firstLabel, a missing secondLabel jumps to the outer catch. A
                            // firstLabel value already stored stays in the cache.
                            StringTable2.cache.put(StringTable2.secondLabel, object.getString(StringTable2.secondLabel));
                        } catch (Throwable e) {
                            // unreadable config leaves the values as they are
                        }
                        Preconditions.resolve(StringDecoder.decode(new byte[]{}, new byte[]{}), StringTable2.cache);
                        // Storing primaryKey, even with a null value, makes the cache non-empty,
                        // so later presses skip the file. The lookup below then gives null and
                        // index 3 uses thirdLabel.
                        if (StringTable2.cache.isEmpty()) {
                            StringTable2.cache.put(primaryKey, null);
                        }
                    }
                    primaryValue = StringTable2.cache.get(primaryKey);
                }
                configPath[3] = primaryValue == null ? StringTable2.thirdLabel : primaryValue;
                configPath[4] = StringDecoder.decode(new byte[]{}, new byte[]{});
                configPath[5] = StringDecoder.decode(new byte[]{}, new byte[]{});
                // getBoolean is called with true as its default. Both outcomes lead to
                // showOverlay, which ends the activity.
                if (ConfigValues.getBoolean(true, configPath)) {
                    showOverlay();
                } else {
                    showOverlay();
                }
            } else {
                // First press: before arming the exit, try one StartupRouter action under the same
                // cap, kept in StartupRouter.prefs.
                Preconditions.checkNotNullParameter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long lastShown = StartupRouter.prefs.getLong(StartupRouter.timeKey, 0L);
                boolean canShow;
                // at most twice a day, and no sooner than four hours after the last time
                if (System.currentTimeMillis() - lastShown > 14400000L) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar nowCalendar = Calendar.getInstance();
                    nowCalendar.setTimeInMillis(currentTimeMillis);
                    Calendar lastCalendar = Calendar.getInstance();
                    lastCalendar.setTimeInMillis(lastShown);
                    if (!(nowCalendar.get(1) == lastCalendar.get(1) && nowCalendar.get(2) == lastCalendar.get(2) && nowCalendar.get(5) == lastCalendar.get(5))) {
                        StartupRouter.prefs.putInt(StartupRouter.countKey, 0);
                        canShow = true;
                    } else if (StartupRouter.prefs.getInt(StartupRouter.countKey, 0) >= 2) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        canShow = false;
                    } else {
                        canShow = true;
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    canShow = false;
                }
                boolean shown;
                if (!canShow) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    shown = false;
                } else {
                    // Here the count and time are stored right after dispatch, before the
                    // analytics. A successful dispatch uses up this back press.
                    NamedAction next = StartupRouter.queue.pickBest();
                    Preconditions.resolve(StringDecoder.decode(new byte[]{}, new byte[]{}), next == null ? null : next.getHint());
                    if (next != null) {
                        next.dispatch(this);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        MmkvStore mmkvStore = StartupRouter.prefs;
                        String countKey = StartupRouter.countKey;
                        mmkvStore.putInt(countKey, mmkvStore.getInt(countKey, 0) + 1);
                        StartupRouter.prefs.putLong(StartupRouter.timeKey, System.currentTimeMillis());
                        if (next.getSummary().length() > 0) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            next.getValue();
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            next.getSummary();
                            Analytics.flush();
                        } else {
                            Analytics.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + next.getValue()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        shown = true;
                    } else {
                        shown = false;
                    }
                }
                // When an action was shown, backPressArmed stays false, so two more presses are
                // needed to exit.
                if (shown) {
                    return;
                }
                this.backPressArmed = true;
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast makeText = Toast.makeText(this, R.string.main_back_tip, 0);
                this.backToast = makeText;
                if (makeText != null) {
                    makeText.show();
                }
                // After 2000 ms the window closes, and the next press counts as a first press
                // again.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        MainActivity.resetBackPress(MainActivity.this);
                    }
                }, 2000L);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Posted 2000 ms after an arming back press.
     */
    public static final void resetBackPress(MainActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.backPressArmed = false;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void showOverlay() {
        if (this.overlayShown) {
            return;
        }
        this.overlayShown = true;
        // A full-screen white cover (-1 is 0xFFFFFFFF). ForwardTouchListener is set on it so
        // touches landing on the cover reach that listener rather than the tabs below.
        View view = new View(this);
        view.setBackgroundColor(-1);
        view.setOnTouchListener(ForwardTouchListener.INSTANCE);
        // A size of 0 means MATCH_CONSTRAINT, so with all four edges tied to the parent the cover
        // fills the root layout.
        ConstraintLayout.LayoutParams coverParams = new ConstraintLayout.LayoutParams(0, 0);
        coverParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        coverParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        coverParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        coverParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        ConstraintLayout constraintLayout = this.rootLayout;
        if (constraintLayout == null) {
            Preconditions.throwNotInitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        constraintLayout.addView(view, coverParams);
        AnimationScene animationScene = new AnimationScene();
        ActivityHost activityHost = new ActivityHost(this, animationScene);
        // A SurfaceView draws in its own surface, so it gets a transparent pixel format (-2 is
        // PixelFormat.TRANSPARENT) and is placed on top so the white cover does not hide it.
        View view2 = activityHost.audioController.taskProvider;
        if (view2 instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) view2;
            surfaceView.getHolder().setFormat(-2);
            surfaceView.setZOrderOnTop(true);
        }
        View view3 = activityHost.audioController.taskProvider;
        Preconditions.checkNotNull(view3, "graphics.view");
        // WRAP_CONTENT size, centred horizontally. verticalBias 0.4 puts 40% of the free vertical
        // space above it, so it sits slightly above the middle.
        ConstraintLayout.LayoutParams sceneParams = new ConstraintLayout.LayoutParams(-2, -2);
        sceneParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        sceneParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        sceneParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        sceneParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        sceneParams.verticalBias = 0.4f;
        ConstraintLayout constraintLayout2 = this.rootLayout;
        if (constraintLayout2 != null) {
            constraintLayout2.addView(view3, sceneParams);
            // Both views start invisible so they fade in together.
            view.setAlpha(0.0f);
            view3.setAlpha(0.0f);
            StatusBarTint statusBarTint = this.windowHelper;
            if (statusBarTint != null) {
                // If present, the view tagged StatusBarTint.statusBarTag is removed from
                // android.R.id.content before the fade. A missing content root or tag is skipped.
                ViewGroup content = (ViewGroup) statusBarTint.activity.findViewById(android.R.id.content);
                if (content != null) {
                    View shadow = content.findViewWithTag(StatusBarTint.statusBarTag);
                    if (shadow != null) {
                        content.removeView(shadow);
                    }
                }
                // Both views fade in over 200 ms.
                ViewAnimator create = ViewAnimatorFactory.create(view);
                create.alpha(1.0f);
                create.duration(200L);
                create.start();
                ViewAnimator create2 = ViewAnimatorFactory.create(view3);
                create2.alpha(1.0f);
                create2.duration(200L);
                create2.start();
                // Finishes at 1800 ms, so the scene stays fully visible for about 1600 ms after
                // the 200 ms fade.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        MainActivity.finishAfterOverlay(MainActivity.this);
                    }
                }, 1800L);
                return;
            }
            Preconditions.throwNotInitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwNotInitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Splits on a string extra. Empty or absent sends the call to the tool-delegate cap check.
     * Present sets skipStartCheck and then either redirects to EnterActivity (from onCreate only,
     * unless skipEnter) or passes the intent to ShortcutActionHandler.
     */
    public final void handleIntent(Intent intent, boolean fromCreate) {
        if (intent == null) {
            return;
        }
        // TextUtils.isEmpty treats an absent extra (null) as empty.
        if (TextUtils.isEmpty(intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            boolean canShow = true;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            MmkvStore launchPrefs = ToolRouter.prefs;
            String launchKey = ToolRouter.launchCountKey;
            // Counted on every call, including calls from onNewIntent, before the count is tested.
            launchPrefs.putInt(launchKey, launchPrefs.getInt(launchKey, 0) + 1);
            // The first counted call (count 1 after the increment) never shows a delegate. From
            // the second call on, the time and daily caps apply.
            if (ToolRouter.prefs.getInt(ToolRouter.launchCountKey, 0) <= 1) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                long lastShown = ToolRouter.prefs.getLong(ToolRouter.timeKey, 0L);
                // at most twice a day, and no sooner than four hours after the last time
                if (System.currentTimeMillis() - lastShown <= 14400000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    canShow = false;
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar nowCalendar = Calendar.getInstance();
                    nowCalendar.setTimeInMillis(currentTimeMillis);
                    Calendar lastCalendar = Calendar.getInstance();
                    lastCalendar.setTimeInMillis(lastShown);
                    // A new day resets the count and leaves canShow true. Example: count 2
                    // yesterday, today reset to 0, the delegate is shown, and the count becomes 1.
                    if (!(nowCalendar.get(1) == lastCalendar.get(1) && nowCalendar.get(2) == lastCalendar.get(2) && nowCalendar.get(5) == lastCalendar.get(5))) {
                        ToolRouter.prefs.putInt(ToolRouter.countKey, 0);
                    } else if (ToolRouter.prefs.getInt(ToolRouter.countKey, 0) >= 2) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        canShow = false;
                    }
                }
                if (!canShow) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    BaseDelegate delegate = ToolRouter.delegates.pickBest();
                    Preconditions.resolve(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            delegate != null ? delegate.getHint() : null);
                    if (delegate != null) {
                        delegate.handle(this, new ToolCallback());
                        // The count and time are written only when a delegate was found and
                        // handled.
                        MmkvStore countPrefs = ToolRouter.prefs;
                        String countKey = ToolRouter.countKey;
                        countPrefs.putInt(countKey, countPrefs.getInt(countKey, 0) + 1);
                        ToolRouter.prefs.putLong(ToolRouter.timeKey, System.currentTimeMillis());
                        Analytics.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + delegate.getValue()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
            }
            return;
        }
        // Set before the branch, so the next onStart skips its checks whether the intent is
        // redirected or handled here.
        this.skipStartCheck = true;
        if (fromCreate && !this.skipEnter) {
            Intent intent2 = new Intent(this, EnterActivity.class);
            // The original intent goes along as a Parcelable extra so EnterActivity receives it
            // whole.
            intent2.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), intent);
            intent2.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 0x34000000 is FLAG_ACTIVITY_SINGLE_TOP, FLAG_ACTIVITY_NEW_TASK and
            // FLAG_ACTIVITY_CLEAR_TOP combined.
            intent2.addFlags(872415232);
            startActivity(intent2);
            // Passing (0, 0) turns off the transition animation for the redirect.
            overridePendingTransition(0, 0);
            return;
        }
        ShortcutActionHandler shortcutHandler = ShortcutActionHandler.INSTANCE;
        ShortcutActionHandler.handleIntent(this, intent);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast never fails at run time and the original throwable leaves
        // unchanged, checked or not. The RuntimeException return type is never produced; it only
        // lets callers write throw.
        throw (T) thrown;
    }
}
