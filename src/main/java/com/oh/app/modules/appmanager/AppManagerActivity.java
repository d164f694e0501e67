/*
 * Shows a two-tab screen whose ViewPager switches between an installed-app list fragment and an
 * APK fragment. onCreate fills the shared fragments array first. It then hands that array to
 * FragmentsPagerAdapter, which reads its size and entries, and attaches PageChangeListener to
 * report each page selected. The tab strip is linked to the pager and then labelled by position,
 * and an intent flag can open the APK tab directly. Pressing the toolbar's up arrow finishes the
 * activity.
 */
package com.oh.app.modules.appmanager;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;

import nc.renaelcrepus.app.util.AppListFragment;
import nc.renaelcrepus.app.util.AppManagerApkFragment;
import androidx.fragment.app.Fragment;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class AppManagerActivity extends DialogBaseActivity {


    /**
     * Key of a boolean intent extra; when it is true, onCreate selects the second page (index 1)
     * instead of the first.
     */
    public static final String EXTRA_OPEN_APK_INFO = StringDecoder.decode(
            new byte[]{}, new byte[]{}
    );

    /**
     * Maps page index to fragment under keys 0 and 1. FragmentsPagerAdapter uses its size as the
     * page count, so it must be filled before the adapter is set.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_manager);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        // The content draws under a transparent status bar, so the root view is padded by the
        // status bar height to keep it below the bar.
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        ViewGroup rootView = findViewById(R.id.root_view);
        rootView.setPadding(0,
                StatusBarTint.statusBarHeight, 0, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNull(fragmentManager, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // After a recreation the fragment manager may still hold a fragment under this tag, so
        // that instance is reused and a new one is built only when the lookup returns null.
        AppListFragment appListFragment = (AppListFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appListFragment == null) {
            appListFragment = new AppListFragment();
        }
        fragments.put(0, appListFragment);

        AppManagerApkFragment apkInfoFragment = (AppManagerApkFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (apkInfoFragment == null) {
            apkInfoFragment = new AppManagerApkFragment();
        }
        fragments.put(1, apkInfoFragment);

        viewPager.setAdapter(new FragmentsPagerAdapter(fragmentManager, this));
        // With two pages, a limit of one keeps both fragments alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        // This runs after setAdapter because the pager needs an adapter before it can move to page
        // 1.
        if (getIntent().getBooleanExtra(EXTRA_OPEN_APK_INFO, false)) {
            viewPager.setCurrentItem(1);
        }

        tabLayout.setTabTextColors(
                ColorCompat.getColor(this, R.color.white_72_transparent),
                ColorCompat.getColor(this, R.color.white_color));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(
                ColorCompat.getColor(this, R.color.white_color));

// setupWithViewPager rebuilds the tabs from the adapter, so titles are set afterwards by position,
// and positions other than 0 and 1 are left untouched.
int i = 0, endIndex = tabLayout.getTabCount();
            while (i < endIndex) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    switch (i) {
                        case 0:
                            tab.setText(R.string.app_manager_tab_app_info_title);
                            break;
                        case 1:
                            tab.setText(R.string.app_manager_tab_apk_info_title);
                            break;
                        default:
                            break;

                    }
                }
                i ++;

            }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled, by finishing; every item, home included, is still
        // passed to the superclass, whose result is returned.
        switch (Strings.resolveItemId(new byte[]{}, new byte[]{}, item)) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
