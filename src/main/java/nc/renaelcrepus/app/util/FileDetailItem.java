/*
 * Represents one file as a selectable row in a RecyclerView list, built from a FileTypeInfo whose
 * typeName serves as the file path. The constructor derives the display name and icon once.
 * onBindViewHolder copies these into a FileItemHolder and wires two clicks: the row goes to
 * shareFile and the checkbox area to toggleSelection. Selection lives in the inherited
 * selectState; binding pushes it into the ThreeStateView, and toggleSelection updates both before
 * telling the FileListener. shareFile starts an activity for the file with an Intent, then records
 * an analytics event picked by the file's type.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import java.util.List;

public final class FileDetailItem extends BaseRecyclerItem
{
    /**
     * Last path component of typeName, shown as the row title.
     */
    public final String fileName;
    /**
     * Drawable resource picked in the constructor from the trailing part of the path.
     */
    public final int iconRes;
    /**
     * Set through setListener; while null, selection changes are not reported to anyone.
     */
    public FileListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_detail_file_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final View view, final ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new FileItemHolder(view, itemAdapter);
    }

    @Override
    public boolean equals(final Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        // Combines listener, file name and icon resource with the multiply-by-31 scheme, a null
        // field counting as 0.
        int hashCode;
        if (this.listener == null) {
            hashCode = 0;
        }
        else {
            hashCode = this.listener.hashCode();
        }
        int hashCode2;
        if (this.fileName != null) {
            hashCode2 = this.fileName.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        return (hashCode * 31 + hashCode2) * 31 + this.iconRes;
    }

    @Override
    public void onBindViewHolder(final ItemAdapter itemAdapter, final RecyclerView.ViewHolder viewHolder, final int n, final List list) {
        // Holders of any other type are left untouched. Click listeners are set on every bind
        // because RecyclerView reuses holders, and each lambda captures this item and this holder.
        if (viewHolder instanceof final FileItemHolder fileItemHolder) {
            fileItemHolder.iconView.setImageResource(this.iconRes);
            fileItemHolder.titleView.setText(this.fileName);
            // Subtitle shows info.fileCount passed through FileSizeFormatter.
            fileItemHolder.subtitleView.setText(FileSizeFormatter.INSTANCE.formatSize(this.info.fileCount, true));
            fileItemHolder.itemView.setOnClickListener(view -> shareFile(this, view));
            fileItemHolder.threeStateView.setState(this.selectState);
            fileItemHolder.checkboxContainer.setOnClickListener(view -> toggleSelection(this, fileItemHolder, view));
        }
    }

    @Override
    public void setListener(final FileListener listener) {
        this.listener = listener;
    }

    public FileDetailItem(final Context context, final FileTypeInfo fileTypeInfo) {
        super(context, fileTypeInfo);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Keeps only the last path segment for display, e.g. a typeName of /a/b/c.txt gives c.txt.
        this.fileName = new File(fileTypeInfo.typeName).getName();
        // FileIcons receives the text after the last match found by
        // StringUtils.substringAfterLast.
        this.iconRes = FileIcons.getIconResource(StringUtils.substringAfterLast(fileTypeInfo.typeName, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 2));
    }

    public static final void shareFile(final FileDetailItem fileDetailItem, final View view) {
        Preconditions.checkNotNull(fileDetailItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final File file = new File(fileDetailItem.info.typeName);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = AppFileProvider.getUriForFile(file);
            }
            else {
                uri = Uri.fromFile(file);
            }
            // The type passed to the Intent comes from StringTable.lookup of the text after the
            // found position; when no position is found or the lookup is empty, a default lookup
            // is used instead.
            final int indexOf = StringUtils.indexOf(fileDetailItem.info.typeName, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            String lookup;
            if (indexOf != -1) {
                final String substring = fileDetailItem.info.typeName.substring(indexOf + 1);
                Preconditions.checkExpressionNotNull(substring, StringDecoder.decode(new byte[]{}, new byte[]{}));
                lookup = StringTable.lookup(substring);
            }
            else {
                lookup = null;
            }
            String lookup2;
            if (TextUtils.isEmpty(lookup)) {
                lookup2 = StringTable.lookup(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            else {
                lookup2 = lookup;
            }
            intent.setDataAndType(uri, lookup2);
            // New task, single top and clear top.
            intent.addFlags(872415232);
            // Grants read access to the shared file's URI.
            intent.addFlags(1);
            fileDetailItem.context.startActivity(intent);
        }
        catch (Exception ex) {
            Toast.makeText(fileDetailItem.context, fileDetailItem.context.getString(R.string.wx_clean_detail_share_file_error), 1).show();
        }
        // Runs after the try whether or not the activity started; types 3, 4 and 6 each send their
        // own event and other types send none.
        switch (fileDetailItem.info.type) {
            case 3: {
                Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            }
            case 4: {
                Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            }
            case 6: {
                Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            }
        }
    }

    /**
     * Any nonzero view state becomes 0 and state 0 becomes 1. The value is stored on the item so a
     * rebind shows the same state, pushed to the view, and then reported to the listener if one is
     * set.
     */
    public static final void toggleSelection(final FileDetailItem fileDetailItem, final BaseHolder viewHolder, final View view) {
        Preconditions.checkNotNull(fileDetailItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final FileItemHolder fileItemHolder = (FileItemHolder)viewHolder;
        int n;
        if (fileItemHolder.threeStateView.getState() != 0) {
            n = 0;
        }
        else {
            n = 1;
        }
        fileDetailItem.selectState = n;
        fileItemHolder.threeStateView.setState(fileDetailItem.selectState);
        final FileListener listener = fileDetailItem.listener;
        if (listener != null) {
            Preconditions.checkNotNull(listener);
            listener.onSelectionChanged();
        }
    }

    @Override
    public void setSelectState(final boolean selectState) {
        // Maps true to state 0 and false to state 1, the same two values toggleSelection switches
        // between.
        this.selectState = !selectState ? 1 : 0;
    }

    /**
     * Holds the row's five child views; its constructor fails through checkExpressionNotNull if
     * the layout lacks any of the looked-up ids.
     */
    public final class FileItemHolder extends BaseHolder
    {
        public AppCompatImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public ThreeStateView threeStateView;
        public ViewGroup checkboxContainer;

        public FileItemHolder(final View view, final ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkNotNull(FileDetailItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final View viewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkExpressionNotNull(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView)viewById;
            final View viewById2 = view.findViewById(R.id.title_label);
            Preconditions.checkExpressionNotNull(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView)viewById2;
            final View viewById3 = view.findViewById(R.id.subtitle_label);
            Preconditions.checkExpressionNotNull(viewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView)viewById3;
            final View viewById4 = view.findViewById(R.id.three_state_view);
            Preconditions.checkExpressionNotNull(viewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView)viewById4;
            final View viewById5 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkExpressionNotNull(viewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup)viewById5;
        }
    }
}
