/*
 * A selectable list entry for a space-cleaning screen that groups image file-type entries and
 * shows an icon, title, size total, description and up to four Glide-loaded preview thumbnails.
 * addFile builds the ordered file list and the running total. onBindViewHolder fills an
 * ImageViewHolder and either shows a progress bar while isCleaning is set or starts the preview
 * chain at the first file and first preview view. Each Glide callback posts the next step to the
 * item's Handler, so previews load one after another. Tapping the row opens SpaceDetailActivity
 * for the first file's type.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.oh.app.modules.spaceclean.SpaceDetailActivity;
import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;
import java.util.List;

public final class SpaceCleanImageItem extends BaseSelectableItem{

  public final Context context;

  /**
   * Holds the row's views, each looked up once by id and checked for presence when the holder is
   * created.
   */
  public static final class ImageViewHolder extends BaseViewHolder{
    public final AppCompatImageView iconView;
    public final TextView titleLabel;
    public final TextView sizeLabel;
    public final TextView descLabel;

    public final AppCompatImageView preview1;
    public final AppCompatImageView preview2;
    public final AppCompatImageView preview3;
    public final AppCompatImageView preview4;

    public final View previewContainer;
    public final ProgressBar progressBar;

    public ImageViewHolder(View view, ItemAdapter<?> adapter){
      super(view, adapter, false);
      NullChecks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      View v = view.findViewById(com.oh.app.R.id.icon_image_view);
      NullChecks.checkFound(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
      iconView = (AppCompatImageView)v;
      v = view.findViewById(com.oh.app.R.id.title_label);
      NullChecks.checkFound(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
      titleLabel = (TextView)v;
      v = view.findViewById(com.oh.app.R.id.size_label);
      NullChecks.checkFound(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
      sizeLabel = (TextView)v;
      v = view.findViewById(com.oh.app.R.id.desc_label);
      NullChecks.checkFound(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
      descLabel = (TextView)v;

      v = view.findViewById(com.oh.app.R.id.preview_image_view_1);
      NullChecks.checkFound(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
      preview1 = (AppCompatImageView)v;
      v = view.findViewById(com.oh.app.R.id.preview_image_view_2);
      NullChecks.checkFound(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
      preview2 = (AppCompatImageView)v;
      v = view.findViewById(com.oh.app.R.id.preview_image_view_3);
      NullChecks.checkFound(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
      preview3 = (AppCompatImageView)v;
      v = view.findViewById(com.oh.app.R.id.preview_image_view_4);
      NullChecks.checkFound(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
      preview4 = (AppCompatImageView)v;
      v = view.findViewById(com.oh.app.R.id.preview_image_container);
      NullChecks.checkFound(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
      previewContainer = v;
      v = view.findViewById(com.oh.app.R.id.progress_bar);
      NullChecks.checkFound(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
      progressBar = (ProgressBar)v;
    }
  }

  public final String title;
  public final int iconResId;
  public final String description;
  /**
   * When set, loadPreview returns at once and no thumbnails are requested.
   */
  public boolean previewDisabled;
  /**
   * Ordered by descending fileCount; see addFile.
   */
  public final List<FileTypeInfo> files;
  /**
   * While set, binding hides the previews and the description and shows the progress bar instead.
   */
  public boolean isCleaning;
  /**
   * Sum of fileCount over the accepted entries; drives the size label text and its colour.
   */
  public long totalSize;
  /**
   * Created in the constructor, so preview steps run on the Looper of the constructing thread.
   */
  public final Handler handler;

  // keeps the list sorted from largest to smallest and skips duplicates
  public final void addFile(FileTypeInfo type){
    NullChecks.checkNotNull(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Duplicates are matched by typeName with TextUtils.equals, which also treats two nulls as
    // equal, and they return before totalSize changes.
    for(FileTypeInfo fs : files) if (TextUtils.equals(fs.typeName, type.typeName)) return;
    boolean b = false;
    // Inserts before the first entry with a smaller fileCount, so equal counts keep arrival order:
    // counts [9, 5, 2] plus 5 become [9, 5, 5, 2].
    for(int m = files.size(), i = 0; i < m; ++i){
      if (type.fileCount > files.get(i).fileCount){
        files.add(i, type);
        b = true;
        break;
      }
    }
    if (!b) files.add(type);
    totalSize += type.fileCount;
  }

  /**
   * Identity equality; hashCode mixes in totalSize and files, so the hash changes as files are
   * added.
   */
  @Override
  public boolean equals(Object o){
    return this == o;
  }

  @Override
  public int hashCode(){
    int r = context.hashCode() * 31;
    r = Hashing.combine(title, r, 31);
    r = (Long.hashCode(totalSize) + r) * 31;
    r = (files.hashCode() + r) * 31;
    return handler.hashCode() + r;
  }

  @Override
  public int getLayoutId(){
    return com.oh.app.R.layout.space_clean_home_image_item;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter itemAdapter){
    NullChecks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return new ImageViewHolder(view, itemAdapter);
  }

  // fills the preview views one after another; a failed file is replaced by the next one in the same view
  public final void loadPreview(final int position, final AppCompatImageView preview, final ImageViewHolder holder){
    if (previewDisabled) return;
    // The chain ends when no preview view is left or the position runs past the list. With files
    // a, b, c: a fails so b is tried in preview1, b succeeds so c goes to preview2, and c succeeds
    // so position 3 ends it with preview3 and preview4 untouched.
    if (preview != null && position < files.size()){
      // The entry's typeName is the model Glide loads.
      RequestBuilder<Drawable> builder = Glide.with(context).load(files.get(position).typeName);
      RequestListener<Drawable> listener = new RequestListener<Drawable>(){

        @Override
        public boolean onLoadFailed(GlideException e, final Object model, final Target<Drawable> target, boolean isFirstResource){
          NullChecks.checkNotNull(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
          NullChecks.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
          // Posting runs the next load after this callback has returned, on the handler's thread.
          handler.post(() -> loadNextPreview(SpaceCleanImageItem.this, position, preview, holder));
          // Returning false lets Glide go on with its own handling of the target.
          return false;
        }

        @Override
        public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target,
            DataSource dataSource, boolean isFirstResource){
          NullChecks.checkNotNull(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
          NullChecks.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
          NullChecks.checkNotNull(dataSource, StringDecoder.decode(new byte[]{}, new byte[]{}));
          handler.post(() -> advancePreview(preview, holder, SpaceCleanImageItem.this, position));
          return false;
        }
      };
      builder.listener(listener).centerCrop().into(preview);
    }
  }

  private static final void loadNextPreview(SpaceCleanImageItem item, int position, AppCompatImageView preview, ImageViewHolder holder){
    NullChecks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
    NullChecks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    item.loadPreview(position + 1, preview, holder);
  }

  private static final void advancePreview(AppCompatImageView preview, ImageViewHolder holder, SpaceCleanImageItem item, int position){
    NullChecks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    NullChecks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
    AppCompatImageView next;
    if (preview == holder.preview1) next = holder.preview2;
    else if (preview == holder.preview2) next = holder.preview3;
    else next = preview == holder.preview3 ? holder.preview4 : null;
    item.loadPreview(position + 1, next, holder);
  }

  @Override
  public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int position,
      List payloads){
    ImageViewHolder h = (ImageViewHolder)holder;
    NullChecks.checkNotNull(h, StringDecoder.decode(new byte[]{}, new byte[]{}));
    NullChecks.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
    h.iconView.setImageResource(iconResId);
    h.titleLabel.setText(title);
    Object sizeText = FileSizeFormatter.INSTANCE.formatSize(totalSize, true);
    h.sizeLabel.setText((CharSequence)sizeText);
    TextView label;
    Context ctx;
    int colorRes;
    // Both branches pick the same label and context; only the colour differs, muted for a zero
    // total.
    if (totalSize == 0L){
      label = h.sizeLabel;
      ctx = context;
      colorRes = com.oh.app.R.color.black_36_transparent;
    }
    else{
      label = h.sizeLabel;
      ctx = context;
      colorRes = com.oh.app.R.color.space_size_label_positive;
    }
    int color = ColorCompat.getColor(ctx, colorRes);
    label.setTextColor(color);
    h.descLabel.setText(description);
    // A fresh click listener capturing this item is set on every bind.
    h.itemView.setOnClickListener(view -> openDetail(this, view));
    if (isCleaning){
      // Visibility codes are View constants: 0 VISIBLE, 4 INVISIBLE, 8 GONE. INVISIBLE keeps the
      // preview area's space while the progress bar shows.
      h.previewContainer.setVisibility(4);
      h.progressBar.setVisibility(0);
      h.descLabel.setVisibility(8);
    }
    else{
      h.previewContainer.setVisibility(0);
      h.progressBar.setVisibility(8);
      // With a nonzero total the description's visibility is not set here.
      if (totalSize == 0L) h.descLabel.setVisibility(0);
      loadPreview(0, h.preview1, h);
    }
  }

  public static final void openDetail(SpaceCleanImageItem item, View view){
    NullChecks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // An empty list does nothing; otherwise the type of the first entry, the one with the highest
    // fileCount, is sent as the extra.
    if (!item.files.isEmpty()){
      Context ctx = item.context;
      Intent intent = new Intent(ctx, SpaceDetailActivity.class);
      intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), ((FileTypeInfo)item.files.get(0)).type);
      // These Intent constants are FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP, so an
      // existing detail screen in the task is brought forward and given the new intent.
      intent.addFlags(67108864);
      intent.addFlags(536870912);
      if (!(item.context instanceof Activity)){
        // FLAG_ACTIVITY_NEW_TASK, required when an activity is started from a context that is not
        // an Activity.
        intent.addFlags(268435456);
      }
      ctx.startActivity(intent);
    }
  }


  /**
   * Starts with no files, a zero total and both flags false; the no-argument Handler ties to the
   * calling thread, which must therefore have a Looper.
   */
  public SpaceCleanImageItem(Context context, String title, int iconResId, String description){
    NullChecks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    NullChecks.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
    NullChecks.checkNotNull(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.context = context;
    this.title = title;
    this.iconResId = iconResId;
    this.description = description;
    files = (List)(new ArrayList());
    handler = new Handler();
  }

}
