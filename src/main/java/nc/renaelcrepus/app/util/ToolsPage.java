/*
 * Builds the tools page: a RecyclerView on a 12-column smooth-scrolling grid, filled with feature
 * tiles and two section headers. The order of entries in items is the display order. Each tile
 * pairs a string-resource title and a drawable with an action object that receives this page. The
 * qqCleanerItem and videoCleanerItem tiles are added only when matching package names appear in
 * AppInfoCache's package set. The span lookup reads qqCleanerVisible to size the first row, and
 * the finished list is handed to the adapter at the end of the constructor.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;

public final class ToolsPage {
    public final DialogBaseActivity activity;
    /**
     * The order here is the on-screen order, so the insert at index 2 below depends on exactly two
     * tiles coming before it.
     */
    public final ArrayList<BaseSelectableItem<?>> items;
    public final ItemAdapter<BaseSelectableItem<?>> adapter;
    /**
     * The span lookup reads this field live, so it must agree with whether qqCleanerItem is in
     * items, or the first row no longer adds up to 12 columns.
     */
    public boolean qqCleanerVisible;
    /**
     * Built whether or not it is shown; only the package check decides if it goes into items.
     */
    public ToolFeatureItem qqCleanerItem;
    public ToolFeatureEntry videoCleanerItem;

    public ToolsPage(DialogBaseActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.items = new ArrayList<>();
        // The adapter starts over the still-empty list; its contents are pushed with updateDataSet
        // once every tile is added.
        this.adapter = new ItemAdapter<>(this.items, null);
        // This first value is in place before the layout manager exists and is recomputed from the
        // package set before the tile is placed.
        this.qqCleanerVisible = AppInfoCache.instance.getPackageNameSet()
                .contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Worked spans on 12 columns: a header takes 12, and each ToolFeatureEntry takes 3, so
        // four fit per row. With qqCleanerVisible false, the three ToolFeatureItem tiles take 4
        // each (3 × 4 = 12). With it true, the four ToolFeatureItem tiles take 3 each (4 × 3 =
        // 12).
        GridLayoutManager manager = new SmoothScrollGridLayoutManager(this.activity, 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Headers fill the whole row; top tool tiles take a third of it while the QQ tile is hidden, else a quarter.
            @Override
            public int getSpanSize(int position) {
                return ToolsPage.this.adapter.getItem(position) instanceof TitleHeadItem ? 12
                        : ToolsPage.this.adapter.getItem(position) instanceof ToolFeatureItem && !ToolsPage.this.qqCleanerVisible ? 4 : 3;
            }
        });
        // A layout without R.id.recycler_view fails the non-null check here before the cast.
        View recyclerViewView = view.findViewById(R.id.recycler_view);
        Preconditions.checkExpressionValueIsNotNull(recyclerViewView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) recyclerViewView;
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(this.adapter);
        // A single snapshot of the package set decides both optional tiles below.
        HashSet<String> packageNames = AppInfoCache.instance.getPackageNameSet();
        String batterySaverTitle = this.activity.getString(R.string.main_module_battery_saver);
        Preconditions.checkExpressionValueIsNotNull(batterySaverTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ClearAction batterySaverAction = new ClearAction(this);
        // The first-row tiles are ToolFeatureItem instances, so their width follows the
        // qqCleanerVisible rule rather than the fixed 3 used for entries.
        this.items.add(new ToolFeatureItem(batterySaverTitle, R.drawable.png_tools_icon_battery_saver, batterySaverAction));
        String notificationTitle = this.activity.getString(R.string.main_module_notification_organizer);
        Preconditions.checkExpressionValueIsNotNull(notificationTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        NotificationOrganizerAction notificationAction = new NotificationOrganizerAction(this);
        this.items.add(new ToolFeatureItem(notificationTitle, R.drawable.png_tools_icon_notification_organizer, notificationAction));
        String qqCleanerTitle = this.activity.getString(R.string.main_module_qq_cleaner);
        Preconditions.checkExpressionValueIsNotNull(qqCleanerTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ClearCacheLambda qqCleanerAction = new ClearCacheLambda(this);
        this.qqCleanerItem = new ToolFeatureItem(qqCleanerTitle, R.drawable.png_tools_icon_qq_clean, qqCleanerAction);
        // This is the value the span lookup will read, and it matches the decision to insert the
        // tile just below.
        this.qqCleanerVisible = packageNames.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.qqCleanerVisible) {
            ToolFeatureItem qqItem = this.qqCleanerItem;
            if (qqItem == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // At this point items holds only the battery saver and notification organizer tiles,
            // so index 2 places the tile third. App lock is appended after it, and reordering
            // these steps would change the first row or make the index out of range.
            this.items.add(2, qqItem);
        }

        String appLockTitle = this.activity.getString(R.string.main_module_app_lock);
        Preconditions.checkExpressionValueIsNotNull(appLockTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ResetAction appLockAction = new ResetAction(this);
        this.items.add(new ToolFeatureItem(appLockTitle, R.drawable.png_tools_icon_app_lock, appLockAction));
        String toolsHeadTitle = this.activity.getString(R.string.main_tools_head_tools);
        Preconditions.checkExpressionValueIsNotNull(toolsHeadTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This header ends the first row and starts the ToolFeatureEntry grid, which always uses
        // 3-column tiles.
        this.items.add(new TitleHeadItem(toolsHeadTitle));
        String videoCleanerTitle = this.activity.getString(R.string.main_module_douyin_kuaishou_cleaner);
        Preconditions.checkExpressionValueIsNotNull(videoCleanerTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        VideoCleanerAction videoCleanerAction = new VideoCleanerAction(this);
        this.videoCleanerItem = new ToolFeatureEntry(videoCleanerTitle, R.drawable.png_tools_icon_video, videoCleanerAction);
        boolean hasVideoApp = packageNames.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The non-short-circuit | evaluates both package lookups. The video tile is shown when
        // either name is installed.
        hasVideoApp = packageNames.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) | hasVideoApp;
        if (hasVideoApp) {
            ToolFeatureEntry videoItem = this.videoCleanerItem;
            if (videoItem == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Appended right after the header, so when present it leads the tools section.
            this.items.add(videoItem);
        }

        String callAssistantTitle = this.activity.getString(R.string.main_module_call_assistant);
        Preconditions.checkExpressionValueIsNotNull(callAssistantTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        CallAssistantAction callAssistantAction = new CallAssistantAction(this);
        // From here to the end every entry is added unconditionally, in display order.
        this.items.add(new ToolFeatureEntry(callAssistantTitle, R.drawable.png_tools_icon_telephone_assistant, callAssistantAction));
        String downloadCleanerTitle = this.activity.getString(R.string.download_cleaner_title);
        Preconditions.checkExpressionValueIsNotNull(downloadCleanerTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        DownloadCleanerAction downloadCleanerAction = new DownloadCleanerAction(this);
        this.items.add(new ToolFeatureEntry(downloadCleanerTitle, R.drawable.png_tools_icon_download_cleanner, downloadCleanerAction));
        String clipboardTitle = this.activity.getString(R.string.clipboard_manager);
        Preconditions.checkExpressionValueIsNotNull(clipboardTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        OpenClipboardAction clipboardAction = new OpenClipboardAction(this);
        this.items.add(new ToolFeatureEntry(clipboardTitle, R.drawable.png_tools_icon_clipboard, clipboardAction));
        String similarPhotoTitle = this.activity.getString(R.string.main_module_similar_photo);
        Preconditions.checkExpressionValueIsNotNull(similarPhotoTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        SimilarPhotoAction similarPhotoAction = new SimilarPhotoAction(this);
        this.items.add(new ToolFeatureEntry(similarPhotoTitle, R.drawable.png_tools_icon_similar_picture, similarPhotoAction));
        String noUseApkTitle = this.activity.getString(R.string.main_module_no_use_apk);
        Preconditions.checkExpressionValueIsNotNull(noUseApkTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppManagerOpener noUseApkAction = new AppManagerOpener(this);
        this.items.add(new ToolFeatureEntry(noUseApkTitle, R.drawable.png_tools_icon_no_use_apk, noUseApkAction));
        String gameBoostTitle = this.activity.getString(R.string.main_module_game_acceleration);
        Preconditions.checkExpressionValueIsNotNull(gameBoostTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        GameBoostLauncher gameBoostAction = new GameBoostLauncher(this);
        this.items.add(new ToolFeatureEntry(gameBoostTitle, R.drawable.png_tools_icon_game_acceleration, gameBoostAction));
        String spaceCleanTitle = this.activity.getString(R.string.main_module_space_clean);
        Preconditions.checkExpressionValueIsNotNull(spaceCleanTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpaceCleanLauncher spaceCleanAction = new SpaceCleanLauncher(this);
        this.items.add(new ToolFeatureEntry(spaceCleanTitle, R.drawable.png_tools_icon_space_cleaner, spaceCleanAction));
        String moreHeadTitle = this.activity.getString(R.string.main_tools_head_more);
        Preconditions.checkExpressionValueIsNotNull(moreHeadTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The second header starts the last section, which holds the recycle bin and update tiles.
        this.items.add(new TitleHeadItem(moreHeadTitle));
        String recycleBinTitle = this.activity.getString(R.string.main_module_recycle_bin);
        Preconditions.checkExpressionValueIsNotNull(recycleBinTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        OpenRecycleBinAction recycleBinAction = new OpenRecycleBinAction(this);
        this.items.add(new ToolFeatureEntry(recycleBinTitle, R.drawable.png_tools_icon_recycle_bin, recycleBinAction));
        String updateTitle = this.activity.getString(R.string.main_module_update);
        Preconditions.checkExpressionValueIsNotNull(updateTitle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        CacheResetTask updateAction = new CacheResetTask(this);
        this.items.add(new ToolFeatureEntry(updateTitle, R.drawable.png_tools_icon_check_update, updateAction));
        // Called only after every tile and header is in place, so the grid receives the whole list
        // in one update.
        this.adapter.updateDataSet(this.items, false);
    }
}
