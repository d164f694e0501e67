/*
 * Shows a setup screen where the user picks which installed apps to protect, with some
 * preselected. onCreate starts two executor jobs that fill the shared label/icon and description
 * maps; each counts down one CountDownLatch of 2. LoadAppsTask waits on that latch, builds a
 * preselected group (recommended apps, then packages already in LockStore) and a group of the
 * other installed apps, and hands them to ContentAdapter on the main thread. Tapping a row toggles
 * its package in the adapter's selection and refreshes the next button. The next button writes the
 * selection into LockStore and opens GuidePasswordSetActivity.
 */
package com.oh.app.modules.applock.guide;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.BaseActivity;
import nc.renaelcrepus.app.util.CacheEvent;
import nc.renaelcrepus.app.util.LockStore;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.AppLockHelper;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringUtils;
import androidx.appcompat.app.ActionBar;
import nc.renaelcrepus.app.util.TaskExecutor;

public final class GuideAppLockActivity extends BaseActivity {
    /**
     * One list row: package name, the description shown under the label (empty means no
     * description line), and a sort index; rows outside the preselected group get
     * Integer.MAX_VALUE.
     */
    public static final class AppItem {
        public String packageName;
        public String description;
        public int index;

        /**
         * Both strings are checked against null, so callers turn a missing description into an
         * empty string before constructing.
         */
        public AppItem(String str1, String str2, int i) {
            Preconditions.checkParameterIsNotNull(str1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.packageName = str1;
            this.description = str2;
            this.index = i;
        }
    }


    /**
     * Builds the row lists off the main thread once both loaders have finished, then fills the
     * adapter in onPostExecute; it reaches the activity only through a weak reference.
     */
    public static final class LoadAppsTask
            extends AsyncTask<Void, Void, Bundle> {
        /**
         * Shared with loadProtectedApps and loadAppDescriptions; onCreate creates it with a count
         * of 2, one per loader.
         */
        public final CountDownLatch latch;

        public WeakReference<GuideAppLockActivity> activityRef;


        @Override
        public Bundle doInBackground(Void... voids) {
            // One counter runs through both preselected loops, so stored packages continue
            // numbering after the recommended ones; for example, with maxItems 6 and eight
            // installed recommended apps, six rows get 1 to 6, the last two are skipped because
            // index is then 7, and the first stored package gets 7.
            int index = 1;
            Bundle bundle;
            Preconditions.checkParameterIsNotNull(voids, StringDecoder.decode(new byte[]{}, new byte[]{}));

            WeakReference<GuideAppLockActivity> weakReference = this.activityRef;
            GuideAppLockActivity activity = (weakReference == null) ? null : weakReference.get();


            // With no live activity there are no maps to read, so an empty Bundle is returned;
            // onPostExecute also skips its work when the activity is gone.
            if (activity != null) {
                try {
                    // Blocks until both loaders have called countDown, so the maps read below are
                    // filled; CountDownLatch makes their writes visible here. On interruption the
                    // trace is printed and the lists are built from whatever the maps hold.
                    this.latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ArrayList<String> strArry1 = new ArrayList();
                ArrayList<GuideAppLockActivity.AppItem> arrayList1 = new ArrayList();

                // Recommended apps that are installed, up to maxItems
                for (String str : activity.descriptions.keySet()) {
                    // descriptions is a LinkedHashMap, so recommendations are taken in the order
                    // their entries were put, and only those that also have a label in labels are
                    // listed.
                    if (activity.labels.containsKey(str) && index <= activity.maxItems) {
                        strArry1.add(str);
                        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String s = activity.descriptions.get(str);
                        // A recommended package with a null description gets an empty string,
                        // which hides its description line when bound.
                        if (s == null) s = "";
                        arrayList1.add(new GuideAppLockActivity.AppItem(str, s, index));
                        index++;
                    }
                }

                // Iterates over a copy of LockStore.packages; these packages are added whether or
                // not they appear in labels.
                Iterator<String> iterator = (new ArrayList<>(LockStore.packages)).iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    // Skipping names already in strArry1 keeps each package to one row; everything
                    // added to strArry1 is later the initial selection.
                    if (!strArry1.contains(str)) {
                        strArry1.add(str);
                        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String s = activity.descriptions.get(str);
                        if (s == null) s = "";
                        arrayList1.add(new GuideAppLockActivity.AppItem(str, s, index));
                        index++;
                    }
                }


                // Every other labelled app goes into a second, unselected group, except this app's
                // own package; the MAX_VALUE index is not used for ordering, since this group is
                // sorted by label.
                ArrayList<GuideAppLockActivity.AppItem> arrayList2 = new ArrayList();
                for (String str : activity.labels.keySet()) {
                    if (!strArry1.contains(str)) {
                        if (!TextUtils.equals(str, activity.getPackageName())) {
                            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            arrayList2.add(new GuideAppLockActivity.AppItem(str, "", 2147483647));
                        }
                    }
                }

                // Three entries: the preselected package names and the two row groups;
                // onPostExecute reads them back by the same keys.
                bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), (Serializable) strArry1);
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), arrayList1);
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), arrayList2);
            } else {
                bundle = new Bundle();
            }


            return bundle;
        }

        /**
         * Runs on the main thread before doInBackground, showing the progress bar while the latch
         * is awaited.
         */
        @Override
        public void onPreExecute() {
            ProgressBar progressBar = null;
            WeakReference<GuideAppLockActivity> weakReference = this.activityRef;

            if (weakReference != null) {
                GuideAppLockActivity activity = weakReference.get();
                if (activity != null) {
                    progressBar = activity.progressBar;
                    if (progressBar == null)
                        throw null;
                }
            }

            if (progressBar != null) {
                progressBar.setVisibility(0);
            }

        }

        @Override
        public void onPostExecute(Bundle data) {
            Preconditions.checkParameterIsNotNull(data, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // onDestroy cancels the task, and this check keeps a cancelled task from touching the
            // views.
            if (!isCancelled()) {
                WeakReference<GuideAppLockActivity> weakReference = this.activityRef;
                GuideAppLockActivity activity = (weakReference == null) ? null : weakReference.get();

                if (activity != null) {
                    ProgressBar progressBar = GuideAppLockActivity.getProgressBar(activity);
                    if (progressBar == null)
                        throw null;

                    progressBar.setVisibility(View.GONE);
                    Serializable serializable = data.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    ArrayList<GuideAppLockActivity.AppItem> arrayList;
                    if (serializable == null) throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    arrayList = (ArrayList) serializable;
                    serializable = data.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (serializable == null) throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));


                    ArrayList<GuideAppLockActivity.AppItem> items = (ArrayList) serializable;
                    // The preselected group is ordered by index, for example 3, 1, 2 becomes 1, 2,
                    // 3; the other group is ordered by label, and appending it second keeps
                    // preselected rows at the top.
                    Collections.sort(arrayList, GuideAppLockActivity.getIndexComparator(activity));
                    Collections.sort(items, GuideAppLockActivity.getLabelComparator(activity));
                    ArrayList<GuideAppLockActivity.AppItem> arrayList2 = new ArrayList();

                    arrayList2.addAll(arrayList);
                    arrayList2.addAll(items);
                    GuideAppLockActivity.ContentAdapter adapter = GuideAppLockActivity.getAdapter(activity);
                    if (adapter == null) {
                        throw null;
                    }

                    // setItems only replaces the list contents; the single notifyDataSetChanged
                    // below redraws the rows after the selection has been set too.
                    adapter.setItems(arrayList2);
                    adapter = GuideAppLockActivity.getAdapter(activity);
                    if (adapter == null) {
                        throw null;
                    }
                    serializable = data.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (serializable == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    adapter.setSelectedPackages((ArrayList<String>) serializable);
                    RecyclerView.Adapter adapter2 = GuideAppLockActivity.getAdapter(activity);
                    if (adapter2 == null) {
                        throw null;
                    }

                    adapter2.notifyDataSetChanged();
                    // The preselected group usually makes the selection non-empty here, so the
                    // button is enabled and its count text updated.
                    GuideAppLockActivity.updateNextButton(activity);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Records the size of the group sorted by index.
                    CacheEvent.setAppLockRecommendCount(arrayList.size());

                    Analytics.trackEvent();
                }
            }
        }


        /**
         * The activity is held weakly so a task still waiting on the latch does not keep a
         * destroyed activity alive.
         */
        public LoadAppsTask(GuideAppLockActivity activity, CountDownLatch countDownLatch) {
            super();
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(countDownLatch, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.latch = countDownLatch;
            this.activityRef = new WeakReference(activity);
        }
    }


    /**
     * Shown only while at least one app is selected; updateNextButton toggles it.
     */
    public View shadowView;
    public FlashButton nextButton;
    public GuideAppLockActivity.LoadAppsTask loadTask;
    public GuideAppLockActivity.ContentAdapter adapter;
    public ProgressBar progressBar;
    // Number of recommended apps shown preselected
    public int maxItems = 6;
    /**
     * Package name to display label, written by loadProtectedApps on an executor thread and read
     * by LoadAppsTask and the adapter after the latch opens; keys also decide which
     * recommendations count as installed.
     */
    public final HashMap<String, String> labels = new HashMap();
    /**
     * Package name to icon, filled with the labels and read when a row is bound.
     */
    public final HashMap<String, Drawable> icons = new HashMap();
    /**
     * Recommended package to description text in insertion order, filled by loadAppDescriptions;
     * its order ranks the recommendations.
     */
    public final LinkedHashMap<String, String> descriptions = new LinkedHashMap();


    /**
     * Rows with an empty package name sort first, then by ascending index; for example index 2
     * sorts before index 5, and equal indexes compare as 0.
     */
    public final Comparator<GuideAppLockActivity.AppItem> indexComparator = (lhs, rhs) -> {
        if (TextUtils.isEmpty(lhs.packageName) && TextUtils.isEmpty(rhs.packageName))
            return 0;
        else if (TextUtils.isEmpty(lhs.packageName))
            return -1;
        else if (TextUtils.isEmpty(rhs.packageName))
            return 1;
        else if (lhs.index == rhs.index) {
            return 0;
        } else if (lhs.index < rhs.index)
            return -1;
        else
            return 1;
    };

    /**
     * Delegates to compareByLabel with this activity so the comparator can look labels up in
     * labels.
     */
    public final Comparator<GuideAppLockActivity.AppItem> labelComparator = (lhs, rhs) -> {
        int result=compareByLabel(GuideAppLockActivity.this,lhs, rhs);
        return  result;
    };

     /**
      * Rows whose package has no label sort before labelled ones, two unlabelled rows are equal,
      * and two labelled rows use StringUtils.compareIgnoreCase with the result reduced to -1, 0 or
      * 1.
      */
     public static final int compareByLabel(GuideAppLockActivity appLock,GuideAppLockActivity.AppItem lhs, GuideAppLockActivity.AppItem rhs) {
        Preconditions.checkParameterIsNotNull(appLock, StringDecoder.decode(new byte[]{}, new byte[]{}));

        String lhsLabel = appLock.labels.get(lhs.packageName);
        String rhsLabel = appLock.labels.get(rhs.packageName);
        if (lhsLabel == null && rhsLabel == null) {
            return 0;
        } else if (lhsLabel != null) {
            if (rhsLabel == null) {
                return 1;
            } else {
                int result = StringUtils.compareIgnoreCase(lhsLabel, rhsLabel, true);
                if (result > 0) {
                    return 1;
                }
                if (result < 0) {
                    return -1;
                }
                return 0;
            }
        } else {
            return -1;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra is compared as an empty string; only when the first extra matches does a
        // second extra pick one of two analytics events, which also read Build.BRAND.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String source = "";
        if (Preconditions.isEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String stringExtra1 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringExtra1 != null) {
                source = stringExtra1;
            }

            if (Preconditions.isEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.trackEvent();

            } else if (Preconditions.isEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.trackEvent();
            }
        }



        setContentView(R.layout.activity_guide_app_lock);

        StatusBarTint tint = StatusBarTint.Companion.with(this);
        tint.makeStatusBarTransparent();
        tint.setStatusBarShadow();

        StatusBarTint.Companion statusBar = StatusBarTint.Companion;
        ViewGroup rootView = findViewById(R.id.root_view);
        // The status bar is made transparent above, so the root is padded by the status bar height
        // to keep content below it.
        rootView.setPadding(0, StatusBarTint.Companion.getStatusBarHeight(), 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View view = findViewById(R.id.guide_app_lock_progressbar);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        progressBar = (ProgressBar) view;
        if (progressBar == null) {
            throw null;
        }
        // Hidden until LoadAppsTask.onPreExecute shows it.
        progressBar.setVisibility(View.GONE);
        view = findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shadowView = view;
        adapter = new ContentAdapter();
        RecyclerView recyclerView = findViewById(R.id.guide_app_lock_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter == null) {
            throw null;
        }
        recyclerView.setAdapter(adapter);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        View toolbarBackground = findViewById(R.id.toolbar_background);
        // Each scroll offset change recomputes the toolbar background alpha through
        // updateToolbarAlpha.
        appBarLayout.addOnOffsetChangedListener((appBar, offset) -> updateToolbarAlpha(toolbarBackground, appBar, offset));

        View buttonView = findViewById(R.id.guide_app_lock_next_button);
        Preconditions.checkNotNull(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        nextButton = (FlashButton) buttonView;
        FlashButton flashButton = this.nextButton;
        if (flashButton == null) {
            throw null;
        }
        // Clicks go to onNextClicked, which does nothing while the selection is empty.
        flashButton.setOnClickListener(v -> onNextClicked(GuideAppLockActivity.this, v));
        flashButton = this.nextButton;
        if (flashButton == null) {
            throw null;
        }
        flashButton.setRepeatCount(5);
        Button button = this.nextButton;
        if (button == null) {
            throw null;
        }
        Resources resources = getResources();
        Object[] objArr = new Object[1];
        ContentAdapter e = this.adapter;
        if (e == null) {
            throw null;
        }
        objArr[0] = Integer.valueOf(e.getSelectedCount());
        // The adapter is still empty, so the label is formatted with a count of 0.
        button.setText(resources.getString(R.string.guide_app_protected_bottom_button_new_next, objArr));
        button = this.nextButton;
        if (button == null) {
            throw null;
        }
        // The button starts unclickable with the disabled background; updateNextButton switches it
        // once rows are selected.
        button.setClickable(false);
        button = this.nextButton;
        if (button == null) {
            throw null;
        }
        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_app_lock_button_disable));
        // The count of 2 matches the two loader runnables below, each of which counts down once;
        // LoadAppsTask waits for both.
        CountDownLatch countDownLatch = new CountDownLatch(2);
        TaskExecutor.INSTANCE.getExecutor().execute(() -> {
            GuideAppLockActivity.loadProtectedApps(GuideAppLockActivity.this, countDownLatch);
        });
        TaskExecutor.INSTANCE.getExecutor().execute(() -> {
            GuideAppLockActivity.loadAppDescriptions(GuideAppLockActivity.this, countDownLatch);
        });
        // The task runs on the same executor as the loaders and blocks in doInBackground until
        // both have counted down.
        loadTask = new GuideAppLockActivity.LoadAppsTask(this, countDownLatch);
        if (loadTask != null) {
            loadTask.executeOnExecutor(TaskExecutor.INSTANCE.getExecutor(), new Void[0]);
        }

    }

    /**
     * Alpha grows with the scroll distance and reaches 1 at 80% of the total scroll range; for
     * example, with a range of 200 and offset -80, alpha is 80 / 160 = 0.5.
     */
    public static final void updateToolbarAlpha(View toolbarView, AppBarLayout appBar, int offset){
        toolbarView.setAlpha((((float) Math.abs(offset)) * 1.0f) / (((float) appBar.getTotalScrollRange()) * 0.8f));

    }

    /**
     * Static accessors let LoadAppsTask reach the comparators, progress bar and adapter through an
     * activity it holds.
     */
    public static final Comparator<GuideAppLockActivity.AppItem> getIndexComparator(GuideAppLockActivity code){
        return code.indexComparator;
    }
    public static final Comparator<GuideAppLockActivity.AppItem> getLabelComparator(GuideAppLockActivity code){
        return  code.labelComparator;
    }

    public static final ProgressBar getProgressBar(GuideAppLockActivity code){
          return code.progressBar;
    }



    /**
     * Copies all cached labels and icons into the activity's maps on an executor thread and then
     * counts the latch down once.
     */
    public static final void loadProtectedApps(GuideAppLockActivity activity, CountDownLatch latch) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        activity.labels.putAll(AppInfoCache.instance.getAppLabels());
        activity.icons.putAll(AppInfoCache.instance.getAllIcons());
        // Counting down after both putAll calls means LoadAppsTask sees filled labels and icons
        // once its await returns.
        latch.countDown();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
    }

    public static final GuideAppLockActivity.ContentAdapter getAdapter(GuideAppLockActivity code){
        return code.adapter;
    }


    /**
     * Commits the selection: copies the adapter's package list, adds one more package when
     * AppLockHelper.isEnabled is true, replaces LockStore.packages with the result, then opens the
     * password setup screen and finishes this one.
     */
    public static final void onNextClicked(GuideAppLockActivity activity, View v) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ContentAdapter adapter = activity.adapter;
        if (adapter == null) {
            throw null;
        }
        // With nothing selected the click is ignored, matching the unclickable state
        // updateNextButton sets for a count of 0.
        if (adapter.getSelectedCount() == 0) {
            return;
        }

        adapter = activity.adapter;
        if (adapter == null) {
            throw null;
        }
        // A copy is taken so the extra package added next is not written into the adapter's
        // selection.
        ArrayList<String> selectedPackages = new ArrayList<>(adapter.selectedPackages);
        if (AppLockHelper.isEnabled()) {
            selectedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Preconditions.checkParameterIsNotNull(selectedPackages, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clearing before addAll makes the store hold exactly the new selection, dropping packages
        // the user deselected.
        LockStore.packages.clear();
        LockStore.packages.addAll(selectedPackages);
        activity.startActivity(new Intent(activity, GuidePasswordSetActivity.class));
        activity.finish();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        adapter = activity.adapter;
        if (adapter == null) {
            throw null;
        }
        // finish only schedules the activity's end, so the adapter can still be read here to
        // record the selected count.
        CacheEvent.setAppLockRecommendCount(adapter.getSelectedCount());
        Analytics.trackEvent();
    }

    /**
     * Copies the recommended descriptions from AppLockHelper.getLabels on an executor thread,
     * counts the latch down, then logs how long the copy took.
     */
    public static final void loadAppDescriptions(GuideAppLockActivity $receiver, CountDownLatch countDownLatch) {
        Preconditions.checkParameterIsNotNull($receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(countDownLatch, StringDecoder.decode(new byte[]{}, new byte[]{}));

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        long currentTimeMillis = System.currentTimeMillis();
        $receiver.descriptions.putAll(AppLockHelper.getLabels());
        countDownLatch.countDown();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.logDuration(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - currentTimeMillis);
    }

    /**
     * Switches the next button between two states by the selection count and always rewrites its
     * label with that count.
     */
    public static final void updateNextButton(GuideAppLockActivity activity) {
        FlashButton button;
        String string;
        Object[] objArr;
        Locale locale = Locale.ENGLISH;
        ContentAdapter adapter = activity.adapter;
        if (adapter == null) {
            throw null;
        }
        // With no selection the button is unclickable, shows the disabled background, has
        // animating set to false and hides the shadow (8 is View.GONE); otherwise it is clickable,
        // gets the ripple background, starts its shine and shows the shadow (0 is View.VISIBLE).
        if (adapter.getSelectedCount()  == 0) {
            button = activity.nextButton;
            if (button == null) {
                throw null;
            }
            button.setClickable(false);
            button = activity.nextButton;
            if (button == null) {
                throw null;
            }
            button.setBackgroundResource(R.drawable.shape_corner_app_lock_button_disable);
            button = activity.nextButton;
            if (button == null) {
                throw null;
            }
            button.animating = false;
            View view = activity.shadowView;
            if (view == null) {
                throw null;
            }
            view.setVisibility(8);
        }else {
            button = activity.nextButton;
        if (button == null) {
            throw null;
        }
        button.setClickable(true);
        button = activity.nextButton;
        if (button == null) {
            throw null;
        }
        button.setBackgroundResource(R.drawable.selector_or_ripple_guide_app_lock_flash_button);
        button = activity.nextButton;
        if (button == null) {
            throw null;
        }
        button.startShine();
        View view2 = activity.shadowView;
        if (view2 == null) {
            throw null;
        }
        view2.setVisibility(0);
       }
            button = activity.nextButton;
        if (button == null) {
            throw null;
        }
        string = activity.getResources().getString(R.string.guide_app_protected_bottom_button_new_next);
        objArr = new Object[1];
        ContentAdapter adapter2 = activity.adapter;
        if (adapter2 == null) {
            throw null;
        }
        objArr[0] = Integer.valueOf(adapter2.getSelectedCount());
        // Formatting with Locale.ENGLISH keeps the digits of the count in ASCII; for example 3
        // selected apps fill the string's placeholder with "3".
        button.setText(String.format(locale, string, objArr));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(false) does not interrupt a doInBackground still waiting on the latch; it marks
        // the task so onPostExecute skips its work.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(false);
        }
    }

    /**
     * Replacing the intent makes later getIntent calls return the new extras; onCreate does not
     * run again for it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null)
            setIntent(intent);
    }

    /**
     * The toolbar up arrow closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

 /**
  * An inner class, so binding reads the activity's labels and icons directly and click handlers
  * can call updateNextButton with the enclosing activity.
  */
 public final   class ContentAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Rows in display order, replaced as a whole by setItems.
         */
        public final ArrayList<GuideAppLockActivity.AppItem> items;
        /**
         * Package names currently checked; getSelectedCount is its size, and row binding and
         * toggling search it by package name.
         */
        public final ArrayList<String> selectedPackages;


        public final int getSelectedCount() {
            return this.selectedPackages.size();
        }


        /**
         * Replaces the list contents without notifying RecyclerView; the caller must call
         * notifyDataSetChanged.
         */
        public final void setItems(ArrayList<GuideAppLockActivity.AppItem> arrayList) {
            Preconditions.checkParameterIsNotNull(arrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.items.clear();
            this.items.addAll(arrayList);
        }


        @Override
        public int getItemCount() {
            return this.items.size();
        }



        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            Preconditions.checkParameterIsNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View view = View.inflate(GuideAppLockActivity.this, R.layout.item_guide_app_lock_content, null);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

            return new ContentViewHolder(view);
        }

        public final void setSelectedPackages(ArrayList<String> arrayList) {
            Preconditions.checkParameterIsNotNull(arrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.selectedPackages.clear();
            this.selectedPackages.addAll(arrayList);
        }


        /**
         * Binds label, icon, description and checkbox from the row at position i; rows that are
         * not ContentViewHolder are left unbound.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (holder instanceof ContentViewHolder) {
                Object obj = this.items.get(i);
                Preconditions.checkNotNull(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
                GuideAppLockActivity.AppItem appItem = (GuideAppLockActivity.AppItem) obj;
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;


                ((ContentViewHolder) holder).appName.setText(labels.get(((GuideAppLockActivity.AppItem) appItem).packageName));
                contentViewHolder.appIcon.setImageDrawable((Drawable) icons.get(appItem.packageName));
                // An empty description hides the second text line, so rows without one take no
                // space for it.
                contentViewHolder.appDesc.setVisibility(appItem.description.length() == 0 ? View.GONE : View.VISIBLE);
                contentViewHolder.appDesc.setText(appItem.description.length() == 0 ? "" : appItem.description);
                // The checkbox image reflects whether the row's package is in selectedPackages at
                // bind time.
                contentViewHolder.lockState.setImageResource(selectedPackages.contains(appItem.packageName) ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
                View view = holder.itemView;
                // The listener is set again on every bind, so a recycled view toggles the row it
                // currently shows.
                view.setOnClickListener(v -> toggleSelection(this, appItem, holder, GuideAppLockActivity.this, v));
            }
        }

        /**
         * Flips one row: updates its checkbox image straight away without rebinding, adds or
         * removes the package in selectedPackages, then refreshes the next button's state and
         * count.
         */
        public static final void toggleSelection(ContentAdapter adapter, GuideAppLockActivity.AppItem appItem, RecyclerView.ViewHolder holder, GuideAppLockActivity activity, View v) {
            Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(appItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // remove(Object) takes out the package name; a package is only added after contains
            // returned false, so the list holds no duplicates.
            if (adapter.selectedPackages.contains(appItem.packageName)) {
                ((ContentViewHolder) holder).lockState.setImageResource(R.drawable.svg_check_box_unselected);
                adapter.selectedPackages.remove(appItem.packageName);
            } else {
                ((ContentViewHolder) holder).lockState.setImageResource(R.drawable.svg_check_box_selected);
                adapter.selectedPackages.add(appItem.packageName);
            }
            updateNextButton(activity);
        }


        /**
         * Both lists start empty; getItemCount returns 0 until LoadAppsTask calls setItems.
         */
        public ContentAdapter() {
            super();

            items=new ArrayList<>();
            selectedPackages = new ArrayList<>();

            Preconditions.checkParameterIsNotNull(GuideAppLockActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Looks up the row's icon, checkbox, name and description views once per inflated view so
         * binding does no lookups.
         */
        public final   class ContentViewHolder
                extends RecyclerView.ViewHolder {
             public AppCompatImageView appIcon;
             public AppCompatImageView lockState;
             public TextView appName;
             public TextView appDesc;


            public ContentViewHolder(View view) {
                super(view);
                Preconditions.checkParameterIsNotNull(ContentAdapter.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

                View findViewById = view.findViewById(R.id.guide_app_lock_item_app_icon);
                Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

                this.appIcon = (AppCompatImageView) findViewById;
                findViewById = view.findViewById(R.id.guide_app_lock_item_lock_state);
                Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.lockState = (AppCompatImageView) findViewById;
                findViewById = view.findViewById(R.id.guide_app_lock_item_app_name);
                Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.appName = (TextView) findViewById;
                findViewById = view.findViewById(R.id.guide_app_lock_item_app_desc);
                Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.appDesc = (TextView) findViewById;
            }
        }


    }
}
