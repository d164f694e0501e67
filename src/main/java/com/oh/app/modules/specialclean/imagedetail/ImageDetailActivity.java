/*
 * Shows the shared junk list from JunkRemover split into up to three tabbed pages, with a bottom
 * button that deletes from the page in view. onCreate reads the title, source and junk type from
 * the intent and closes at once if the type is missing. It then empties JunkRemover's selection
 * and list, sorts each entry by its name into the picture, video or emoji bucket, and hands each
 * bucket to a SpecialCleanDetailFragment kept in a ViewPager. The button text is recomputed from
 * the current page's items whenever a page is swiped or selected, and whenever a fragment reports
 * a change through onChanged. Pressing the button opens a confirmation dialog, and its OK handler
 * is given an action that refreshes the button again.
 */
package com.oh.app.modules.specialclean.imagedetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.DetailHeadItem;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.DimenUtils;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.Function0;
import nc.renaelcrepus.app.util.FunctionReference;
import nc.renaelcrepus.app.util.JunkItem;
import nc.renaelcrepus.app.util.JunkRemover;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.OnChangeListener;
import nc.renaelcrepus.app.util.ScreenUtils;
import nc.renaelcrepus.app.util.SpecialCleanDetailFragment;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Unit;

/**
 * 图片删除详情页
 */
public final class ImageDetailActivity extends DialogBaseActivity implements OnChangeListener {

    /**
     * Pages keyed by their ViewPager position; keys run 0, 1 and, unless junkType is 6, 2, so the
     * adapter can treat size as the page count and positions as keys.
     */
    public final SparseArray<SpecialCleanDetailFragment> fragments = new SparseArray<>();
    public TabLayout tabLayout;
    public BottomButtonLayout bottomButtonLayout;
    public ViewPager viewPager;
    /**
     * Buckets filled once in onCreate from the shared junk list; each is handed to the fragment
     * for its page.
     */
    public final List<AppJunkInfo> pictureJunks = new ArrayList<>();
    public final List<AppJunkInfo> videoJunks = new ArrayList<>();
    public final List<AppJunkInfo> emojiJunks = new ArrayList<>();
    /**
     * Junk type read from the intent; -1 means the extra was absent and the activity finishes, and
     * the values 1, 3, 5, 6 and 7 change which tabs and titles appear.
     */
    public int junkType;

    /**
     * Prefix for the analytics events logged on back and up navigation; it stays empty when no
     * source extra is given.
     */
    public String fromPage = "";

    /**
     * Intent extra keys read in onCreate: junk type as an int, and title and source as strings.
     */
    public static final String EXTRA_JUNK_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String EXTRA_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String EXTRA_SOURCE2 = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void onBackPressed() {
        // The parent is handled first, then the event name is built from fromPage.
        super.onBackPressed();
        Analytics.logEvent(fromPage + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_clean_image_detail);

        final StatusBarTint tint = StatusBarTint.Companion.with(this);
        tint.makeStatusBarTransparent();
        tint.setStatusBarColor(ColorCompat.getColor(this, R.color.primary_green));
        tint.setStatusBarShadow();

        final View rootView = findViewById(R.id.root_view);
        // Pushes content below the status bar, since the bar was made transparent just above.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final Intent intent0 = getIntent();
        final CharSequence title;
        if(intent0 == null) {
            title = null;
        } else {
            title = intent0.getStringExtra(EXTRA_TITLE);
        }
        toolbar.setTitle(title);

        bottomButtonLayout = findViewById(R.id.bottom_button_layout);

        final String source;
        final Intent intent1 = getIntent();
        if(intent1 == null) {
            source = null;
        } else {
            source = intent1.getStringExtra(EXTRA_SOURCE2);
        }
        // A missing source extra becomes an empty prefix, so later concatenation never produces
        // the text "null".
        fromPage = source != null ? source : "";

        final int type;
        final Intent intent = getIntent();
        if(intent == null) {
            type = -1;
        } else {
            type = intent.getIntExtra(EXTRA_JUNK_TYPE, -1);
        }
        junkType = type;
        // Returning right after finish skips all view and fragment setup, so nothing below runs
        // without a valid type.
        if(junkType == -1) {
            finish();
            return;
        }


        final JunkRemover remover = JunkRemover.INSTANCE;
        // Clears the shared selection, so no selection left over from an earlier screen carries
        // into this one.
        remover.selectedJunks.clear();
        final JunkRemover remover1 = JunkRemover.INSTANCE;
        final List<AppJunkInfo> junkList = remover1.junkList;
        // Copied before the shared list is cleared below; the loop reads only the copy, so
        // clearing does not affect it.
        final ArrayList<AppJunkInfo> fileJunkInfos = new ArrayList<>(junkList);

        final JunkRemover remover2 = JunkRemover.INSTANCE;
        // The shared list is not refilled, so entries whose name matches no case below are dropped
        // from it, not just left unshown.
        remover2.junkList.clear();
        // Each entry goes to exactly one bucket; an entry that appears twice is added twice.
        for(AppJunkInfo junkInfo : new ArrayList<>(fileJunkInfos)) {
            final String name = junkInfo.name;
            final List<AppJunkInfo> targetList;
            // dispatch on the hash first, then confirm the exact name
            switch(name.hashCode()) {
                // A matching hash alone does not route an entry: names that collide on the hash
                // but differ fail the equals check and are skipped by continue.
                case -2115508002:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoJunks;
                    break;
                case -2083081217:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = emojiJunks;
                    break;
                case -2008381255:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoJunks;
                    break;
                case -1688539568:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = emojiJunks;
                    break;
                case -1234168218:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = pictureJunks;
                    break;
                case -1202749732:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = pictureJunks;
                    break;
                case -679540765:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = pictureJunks;
                    break;
                case -435987745:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoJunks;
                    break;
                case -262550850:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    // The one name whose bucket depends on the screen: with junkType 7 it counts
                    // as emoji, otherwise as video.
                    if(junkType == 7) {
                        targetList = emojiJunks;
                    } else {
                        targetList = videoJunks;
                    }
                    break;
                case 689461592:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = pictureJunks;
                    break;
                case 888289212:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = emojiJunks;
                    break;
                case 1477720034:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoJunks;
                    break;
                case 1780786337:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoJunks;
                    break;
                case 1794956104:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = videoJunks;
                    break;
                case 1854748366:
                    if(!name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    targetList = pictureJunks;
                    break;
                default:
                    continue;
            }
            targetList.add(junkInfo);
        }


        final FragmentManager supportFragmentManager = getSupportFragmentManager();

        // Reuses a fragment the FragmentManager already holds under this tag, as after the
        // activity is recreated, and creates one only when none exists; callback and data are set
        // again either way.
        SpecialCleanDetailFragment fragment = (SpecialCleanDetailFragment)supportFragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(fragment == null) {
            fragment = new SpecialCleanDetailFragment();
        }
        fragment.callback = this;
        fragment.setJunkData(junkType, pictureJunks);
        fragments.put(0, fragment);


        fragment = (SpecialCleanDetailFragment)supportFragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(fragment == null) {
            fragment = new SpecialCleanDetailFragment();
        }
        fragment.callback = this;
        fragment.setJunkData(junkType, videoJunks);
        fragments.put(1, fragment);


        // Type 6 gets no third page, so its pager and tab strip have only two entries.
        if(junkType != 6) {
            fragment = (SpecialCleanDetailFragment)supportFragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(fragment == null) {
                fragment = new SpecialCleanDetailFragment();
            }
            fragment.callback = this;
            fragment.setJunkData(junkType, emojiJunks);
            fragments.put(2, fragment);
        }


        viewPager = findViewById(R.id.view_pager);
        // Behavior value 1 is FragmentPagerAdapter's resume-only-current mode, so only the page in
        // view reaches the resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 1) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public androidx.fragment.app.Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires many times during a swipe; each call recomputes the sum from the page the
                // pager currently reports.
                refreshDeleteButton(ImageDetailActivity.this);
            }

            @Override
            public void onPageSelected(int position) {
                refreshDeleteButton(ImageDetailActivity.this);
            }
        });
        // With at most three pages, a limit of 2 keeps every page attached, so no fragment is torn
        // down while switching tabs.
        viewPager.setOffscreenPageLimit(2);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabTextColors(ColorCompat.getColor(this, R.color.white_72_transparent), ColorCompat.getColor(this, R.color.white_color));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ColorCompat.getColor(this, R.color.white_color));
        // Titles are set after the last setupWithViewPager call; that call rebuilds the tabs from
        // the adapter and would replace text set before it.
        tabLayout.setupWithViewPager(viewPager);
        final int tabCount = tabLayout.getTabCount();
        for(int i = 0; i < tabCount; i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab == null) {
                continue;
            }
            final int resId;
            // Junk types other than 1, 3, 5, 6 and 7, and any index above 2, keep the text
            // setupWithViewPager gave the tab, which comes from the adapter's page titles.
            switch(junkType) {
                case 1:
                    switch(i) {
                        case 0:
                            resId = R.string.wx_clean_detail_tab_title_chat_video_1;
                            break;
                        case 1:
                            resId = R.string.wx_clean_detail_tab_title_chat_video_2;
                            break;
                        case 2:
                            resId = R.string.wx_clean_detail_tab_title_chat_video_3;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 3:
                    switch(i) {
                        case 0:
                            resId = R.string.wx_clean_detail_tab_title_chat_picture_1;
                            break;
                        case 1:
                            resId = R.string.wx_clean_detail_tab_title_chat_picture_2;
                            break;
                        case 2:
                            resId = R.string.wx_clean_detail_tab_title_chat_picture_3;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 5:
                    switch(i) {
                        case 0:
                            resId = R.string.wx_clean_detail_tab_title_chat_emoji_download;
                            break;
                        case 1:
                            resId = R.string.wx_clean_detail_tab_title_chat_emoji_collect;
                            break;
                        case 2:
                            resId = R.string.wx_clean_detail_tab_title_chat_emoji_browse;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 6:
                    // Type 6 has only two tabs, so its index-2 title is never reached.
                    switch(i) {
                        case 0:
                            resId = R.string.wx_clean_detail_tab_title_chat_video_2;
                            break;
                        case 1:
                            resId = R.string.wx_clean_detail_tab_title_chat_video_3;
                            break;
                        case 2:
                            resId = R.string.wx_clean_detail_tab_title_chat_video_4;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 7:
                    switch(i) {
                        case 0:
                            resId = R.string.wx_clean_detail_tab_title_chat_video_2;
                            break;
                        case 1:
                            resId = R.string.wx_clean_detail_tab_title_chat_video_4;
                            break;
                        case 2:
                            resId = R.string.wx_clean_detail_tab_title_chat_video_3;
                            break;
                        default:
                            continue;
                    }
                    break;
                default:
                    continue;
            }
            tab.setText(resId);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab == null) {
                    return;
                }
                // Moving the pager fires onPageSelected above, which refreshes the delete button
                // for the new page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Sets the first button state for page 0; it needs viewPager and bottomButtonLayout, which
        // are both assigned above.
        updateDeleteButton();
        bottomButtonLayout.getFlashButton().setOnClickListener(v -> {
            // Acts on the page in view only; if no fragment is stored at that position the click
            // does nothing.
            final SpecialCleanDetailFragment fragment1 = fragments.get(viewPager.getCurrentItem());
            if(fragment1 == null) {
                return;
            }

            // Wraps refreshDeleteButton as a no-argument Function0 bound to this activity, so the
            // fragment's clean handler can refresh the button with no other reference to the
            // activity.
            final class RefreshDeleteButtonAction extends FunctionReference implements Function0<Unit> {

                public RefreshDeleteButtonAction(Object r) {
                    super(0, r, ImageDetailActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                }

                @Override
                public Unit invoke() {
                    refreshDeleteButton((ImageDetailActivity)receiver);
                    return Unit.INSTANCE;
                }
            }

            final Function0<Unit> action = new RefreshDeleteButtonAction(ImageDetailActivity.this);

            // confirmation dialog before deleting the selected files of the current page
            final View dialogView = LayoutInflater.from(fragment1.host).inflate(R.layout.dialog_delete_photos, null);
            // Cancel and OK both go to the fragment's own handlers; OK also gets the refresh
            // action.
            dialogView.findViewById(R.id.cancel_button).setOnClickListener(view -> SpecialCleanDetailFragment.onCloseClicked(fragment1, view));
            dialogView.findViewById(R.id.ok_button).setOnClickListener(view -> SpecialCleanDetailFragment.onCleanClicked(fragment1, action, view));
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment1.host, R.style.custom_dialog);
            builder.setView(dialogView);
            builder.setCancelable(true);
            final Dialog dialog = builder.create();
            fragment1.host.showDialog(dialog);
            // Sized after showDialog: for a 1080 px wide screen at density 3, 48 dp is 144 px, so
            // the window is 936 px wide and 648 px (216 dp) tall.
            final Window window = dialog.getWindow();
            if(window != null) {
                window.setLayout(ScreenUtils.getScreenWidth() - DimenUtils.dpToPx(48), DimenUtils.dpToPx(216));
            }
        });


    }

    /**
     * Sums the sizes of items whose state is 0 over every section of the current page. For
     * example, sections holding counted items of 1,500,000 and 500,000 bytes give 2,000,000, which
     * turns the button positive and puts the formatted size in its label; a page with no such
     * items gives 0 and a non-positive button.
     */
    public final void updateDeleteButton() {
        final SpecialCleanDetailFragment fragment = fragments.get(viewPager.getCurrentItem());
        if(fragment == null) {
            return;
        }

        long sum = 0;
        for(DetailHeadItem headItem : fragment.sections) {
            long currentLength = 0;
            for(JunkItem item : headItem.items) {
                if(item.state == 0) {
                    currentLength += item.info.size;
                }
            }
            sum += currentLength;
        }
        bottomButtonLayout.setPositive(sum > 0);
        bottomButtonLayout.getFlashButton().setText(getString(R.string.wx_clean_detail_delete_size_button_title, FileSizeFormatter.INSTANCE.formatSize(sum, true)));
    }

    /**
     * Static bridge to updateDeleteButton, used by the pager listener and the dialog's refresh
     * action.
     */
    public static final void refreshDeleteButton(ImageDetailActivity ImageDetailActivity) {
        ImageDetailActivity.updateDeleteButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is resolved through MenuItemHelper before it is compared with the home id.
        switch(MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item)) {
            case android.R.id.home:
                // Up navigation closes the activity and logs, then still passes the item on to the
                // parent.
                finish();
                Analytics.logEvent(fromPage + StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the fragments whose callback was set to this activity in onCreate, so the button
     * follows their changes.
     */
    @Override
    public void onChanged() {
        updateDeleteButton();
    }

}
