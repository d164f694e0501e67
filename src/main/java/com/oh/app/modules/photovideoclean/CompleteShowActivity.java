/*
 * Full-screen photo preview with a ViewPager of large images and a DiscreteScrollView thumbnail
 * strip, both reading the shared PreviewState photo list and currentIndex. Moving either view
 * calls updatePosition, which stores the new index and refreshes the toolbar's "n/total" title and
 * the size label, and then the other view is moved to the same index. The bottom button opens a
 * delete confirmation dialog; confirming deletes the current record on TaskExecutor's executor and
 * reports back through ActivityDeleteCallback. updatePosition needs toolbar and sizeTitleView, and
 * onCreate assigns both.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;

import nc.renaelcrepus.app.util.ActivityDeleteCallback;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.app.util.FileRecord;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.ScreenMetricsUtils;
import nc.renaelcrepus.app.util.PageAdapter;
import nc.renaelcrepus.app.util.PhotoDeleter;
import nc.renaelcrepus.app.util.PhotoImageView;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.PreviewState;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.TaskExecutor;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;

public final class CompleteShowActivity extends DialogBaseActivity {
    /**
     * Assigned in onCreate before the ViewPager gets it; the null check there relies on this
     * order.
     */
    public PhotoPagerAdapter pagerAdapter;
    public Toolbar toolbar;
    public NavigationAdapter navigationAdapter;
    public final Handler handler = new Handler();
    /**
     * Set near the end of onCreate; updatePosition fails if it is still null.
     */
    public TextView sizeTitleView;

    /**
     * One page per PreviewState photo; the count is read live from PreviewState, so it follows
     * changes to that list.
     */
    public final class PhotoPagerAdapter extends PageAdapter {
        @Override
        public int getCount() {
            return PreviewState.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkNotNull(obj, StringDecoder.decode(new byte[0], new byte[0]));
            return Preconditions.areEqual(view, obj);
        }

        /**
         * Because every page reports POSITION_NONE, a data-set change rebuilds all live pages from
         * PreviewState, so a deleted photo does not keep its old view.
         */
        @Override
        public int getItemPosition(Object obj) {
            Preconditions.checkNotNull(obj, StringDecoder.decode(new byte[0], new byte[0]));
            // POSITION_NONE: pages are always recreated
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            Preconditions.checkNotNull(viewGroup, StringDecoder.decode(new byte[0], new byte[0]));
            FrameLayout frameLayout;
            // Out-of-range positions still get an empty FrameLayout, because the pager needs a
            // view added to the container for every page it asks for.
            if (i < 0 || i >= PreviewState.getCount()) {
                frameLayout = new FrameLayout(viewGroup.getContext());
                viewGroup.addView(frameLayout);
                return frameLayout;
            }
            // The photos are copied into an ArrayList only to index them by position.
            String str = ((FileRecord) new ArrayList(PreviewState.photos).get(i)).path;
            // A record with no path also gets an empty placeholder instead of a Glide request.
            if (TextUtils.isEmpty(str)) {
                frameLayout = new FrameLayout(viewGroup.getContext());
                viewGroup.addView(frameLayout);
                return frameLayout;
            }
            PhotoImageView photoImageView = new PhotoImageView(viewGroup.getContext());
            // Pages load as a square as wide as the screen, for example 1080 x 1080 px on a 1080
            // px wide display.
            int screenWidth = ScreenMetricsUtils.getScreenWidth() / 1;
            ((RequestBuilder) ((RequestBuilder) Glide.with(viewGroup.getContext()).load(str).override(screenWidth, screenWidth)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(photoImageView);
            viewGroup.addView(photoImageView);
            // The returned object is the view itself, which is what isViewFromObject compares by
            // equality and what destroyItem removes.
            return photoImageView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            Preconditions.checkNotNull(viewGroup, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkNotNull(obj, StringDecoder.decode(new byte[0], new byte[0]));
            viewGroup.removeView((View) obj);
        }
    }

    /**
     * Adapter for the thumbnail strip; a tap on a thumbnail passes its position to pageSelector,
     * which in onCreate is a PageSelector that moves both the strip and the pager.
     */
    public final class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {
        public final ValueTransform<Integer, Unit> pageSelector;

        public final class NavigationViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public NavigationViewHolder(View view) {
                super(view);
                Preconditions.checkNotNull(view, StringDecoder.decode(new byte[0], new byte[0]));
                View findViewById = view.findViewById(R.id.navigation_image_view);
                Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[0], new byte[0]));
                this.imageView = (ImageView) findViewById;
            }
        }

        public NavigationAdapter(ValueTransform<? super Integer, Unit> valueTransform) {
            Preconditions.checkNotNull(valueTransform, StringDecoder.decode(new byte[0], new byte[0]));
            this.pageSelector = (ValueTransform<Integer, Unit>) valueTransform;
        }

        @Override
        public int getItemCount() {
            return PreviewState.getCount();
        }

        @Override
        public NavigationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Preconditions.checkNotNull(viewGroup, StringDecoder.decode(new byte[0], new byte[0]));
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_complete_show_navigation, viewGroup, false);
            Preconditions.checkNotNullExpressionValue(inflate, StringDecoder.decode(new byte[0], new byte[0]));
            return new NavigationViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(NavigationViewHolder navigationViewHolder, int i) {
            Preconditions.checkNotNull(navigationViewHolder, StringDecoder.decode(new byte[0], new byte[0]));
            // Thumbnails are square and a quarter of the screen width, for example 270 px on a
            // 1080 px wide screen.
            int screenWidth = ScreenMetricsUtils.getScreenWidth() / 4;
            ((RequestBuilder) ((RequestBuilder) Glide.with(BaseApplication.appContext).load(((FileRecord) new ArrayList(PreviewState.photos).get(i)).path).override(screenWidth, screenWidth)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(navigationViewHolder.imageView);
            // The listener is set again on every bind and captures that bind's position, so
            // recycled holders open the right photo.
            navigationViewHolder.imageView.setOnClickListener(view -> onNavigationItemClick(this, i, view));
        }

        public static final void onNavigationItemClick(NavigationAdapter navigationAdapter, int i, View view) {
            Preconditions.checkNotNull(navigationAdapter, StringDecoder.decode(new byte[0], new byte[0]));
            navigationAdapter.pageSelector.apply(Integer.valueOf(i));
        }
    }

    /**
     * Central update for every page change: it stores the index in PreviewState, then sets a
     * one-based title, for example index 0 of 12 gives "1/12", and shows the current photo's
     * formatted size.
     */
    public final void updatePosition(int i) {
        PreviewState.currentIndex = i;
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(PreviewState.currentIndex + 1);
            stringBuilder.append('/');
            stringBuilder.append(PreviewState.getCount());
            toolbar2.setTitle(stringBuilder.toString());
            TextView textView = this.sizeTitleView;
            if (textView != null) {
                textView.setText(FileSizeFormatter.INSTANCE.formatSize(PreviewState.getCurrent().size, true));
            } else {
                // Reached only if sizeTitleView has not been assigned yet; the throw ends the
                // method if fail returns.
                Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                throw null;
            }
        } else {
            // Reached only if toolbar has not been assigned, which onCreate does before the
            // adapters.
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
    }

    /**
     * Builds a cancelable confirmation dialog from dialog_delete_photos and connects its cancel
     * and ok buttons to the handlers below.
     */
    public static final void showDeleteDialog(CompleteShowActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
        inflate.findViewById(R.id.cancel_button).setOnClickListener(clicked -> onDeleteCancelled(activity, clicked));
        inflate.findViewById(R.id.ok_button).setOnClickListener(clicked -> onDeleteConfirmed(activity, clicked));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.custom_dialog);
        builder.setView(inflate);
        builder.setCancelable(true);
        Dialog create = builder.create();
        Preconditions.checkNotNullExpressionValue(create, StringDecoder.decode(new byte[0], new byte[0]));
        // The dialog is shown through the activity's showDialog, and the buttons close it through
        // dismissDialog.
        activity.showDialog(create);
        Window window = create.getWindow();
        if (window != null) {
            // The window is sized after the dialog is shown: screen width minus 48 dp wide and 216
            // dp tall, for example 1080 - 144 = 936 px wide at 3x density.
            window.setLayout(ScreenMetricsUtils.getScreenWidth() - ArrayUtils.dpToPx(48), ArrayUtils.dpToPx(216));
        }
    }

    public static final void onDeleteCancelled(CompleteShowActivity completeShowActivity, View view) {
        Preconditions.checkNotNull(completeShowActivity, StringDecoder.decode(new byte[0], new byte[0]));
        completeShowActivity.dismissDialog();
    }

    /**
     * Closes the dialog first, then deletes only the photo that is current at confirm time.
     */
    public static final void onDeleteConfirmed(CompleteShowActivity completeShowActivity, View view) {
        Preconditions.checkNotNull(completeShowActivity, StringDecoder.decode(new byte[0], new byte[0]));
        completeShowActivity.dismissDialog();
        // The record is read now and put in a one-element list, so paging after confirming does
        // not change which file is deleted.
        ArrayList asList = ArrayUtils.asList(new FileRecord[]{PreviewState.getCurrent()});
        PhotoDeleter.Callback activityDeleteCallback = new ActivityDeleteCallback(completeShowActivity);
        Preconditions.checkNotNull(asList, StringDecoder.decode(new byte[0], new byte[0]));
        // Deletion runs on TaskExecutor's executor, off the main thread; ActivityDeleteCallback,
        // built with this activity, receives the outcome.
        TaskExecutor.executor.execute(() -> PhotoDeleter.delete(asList, activityDeleteCallback));
    }

    /**
     * Runs when the thumbnail strip settles on an item; the index is stored first, then the pager
     * is moved to the same photo.
     */
    public static final void onNavigationItemChanged(CompleteShowActivity completeShowActivity, ViewPager viewPager, RecyclerView.ViewHolder viewHolder, int i) {
        Preconditions.checkNotNull(completeShowActivity, StringDecoder.decode(new byte[0], new byte[0]));
        completeShowActivity.updatePosition(i);
        viewPager.setCurrentItem(PreviewState.currentIndex);
    }

    /**
     * Called from the pager's page-change listener, so a swipe updates the title and size label.
     */
    public static final void selectPage(CompleteShowActivity completeShowActivity, int i) {
        completeShowActivity.updatePosition(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (Strings.itemId(new byte[0], new byte[0], menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Setup order matters: toolbar first, then the pager and its listener, then the strip and its
     * adapter, and last sizeTitleView and the delete button.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_complete_show);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        View findViewById = findViewById(R.id.toolbar);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[0], new byte[0]));
        Toolbar toolbar2 = (Toolbar) findViewById;
        this.toolbar = toolbar2;
        setToolbar(toolbar2);
        DiscreteScrollView discreteScrollView = (DiscreteScrollView) findViewById(R.id.discrete_scroll_view);
        this.pagerAdapter = new PhotoPagerAdapter();
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        PhotoPagerAdapter photoPagerAdapter = this.pagerAdapter;
        if (photoPagerAdapter != null) {
            viewPager.setAdapter(photoPagerAdapter);
            // Keeps up to three pages alive on each side of the current one, so nearby photos are
            // not reloaded while swiping.
            viewPager.setOffscreenPageLimit(3);
            // Opens on the photo PreviewState already points to.
            viewPager.setCurrentItem(PreviewState.currentIndex);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageScrolled(int i, float f, int i2) {
                }

                @Override
                public void onPageSelected(int i) {
                    selectPage(CompleteShowActivity.this, i);
                    // Keep the thumbnail strip on the page shown in the pager.
                    RecyclerView.LayoutManager layoutManager = discreteScrollView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(PreviewState.currentIndex);
                    }
                }
            });
            // PageSelector gets both views, so a thumbnail tap moves the strip and the pager
            // together.
            this.navigationAdapter = new NavigationAdapter(new PageSelector(discreteScrollView, viewPager));
            // Thumbnail changes animate over 150 ms, and a fling moves the strip on rather than
            // snapping straight back.
            discreteScrollView.setItemTransitionTimeMillis(150);
            discreteScrollView.setSlideOnFling(true);
            NavigationAdapter navigationAdapter2 = this.navigationAdapter;
            if (navigationAdapter2 != null) {
                discreteScrollView.setAdapter(navigationAdapter2);
                RecyclerView.LayoutManager layoutManager = discreteScrollView.getLayoutManager();
                if (layoutManager != null) {
                    // The strip starts on the same index as the pager.
                    layoutManager.scrollToPosition(PreviewState.currentIndex);
                }
                DiscreteScrollView.OnItemChangedListener itemChangedListener = (viewHolder, position) -> onNavigationItemChanged(this, viewPager, viewHolder, position);
                discreteScrollView.addOnItemChangedListener(itemChangedListener);
                View findViewById2 = findViewById(R.id.photo_size_title_view);
                Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[0], new byte[0]));
                this.sizeTitleView = (TextView) findViewById2;
                // Delete is offered only for the photo currently shown.
                findViewById(R.id.bottom_button).setOnClickListener(view -> showDeleteDialog(this, view));
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
        throw null;
    }
}
