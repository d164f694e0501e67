/*
 * A list item for one photo album. It holds the album's name, path and picture records, names the
 * layout to inflate, and builds an AlbumViewHolder that looks up its three views once. On bind it
 * fills in the name, the picture count and a cover image loaded through Glide. Tapping a bound row
 * starts ImagePreviewActivity with only the album's name and path as intent extras, not the
 * picture list.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.oh.app.R;
import com.oh.app.modules.photovideoclean.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public final class AlbumItem extends BaseListItem {
	public final String albumName;
	public final String albumPath;
	/**
	 * The constructor stores this reference as given, so later changes by the caller show up in
	 * the count on the next bind.
	 */
	public final ArrayList<FileRecord> pictures;

	public AlbumItem(
		String albumName,
		String albumPath,
		ArrayList<FileRecord> pictures
	) {
		super();
		Preconditions.checkNotNullParameter(albumName, StringDecoder
			.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(albumPath, StringDecoder
			.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(pictures, StringDecoder
			.decode(new byte[]{}, new byte[]{}));
		this.albumName = albumName;
		this.albumPath = albumPath;
		this.pictures = pictures;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_photo_video_clean_album;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(
		View itemView,
		ItemAdapter adapter
	) {
		Preconditions.checkNotNullParameter(itemView, StringDecoder
			.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(adapter, StringDecoder
			.decode(new byte[]{}, new byte[]{}));
		return(new AlbumItem.AlbumViewHolder(itemView, adapter));
	}

	@Override
	public void bindViewHolder(
		ItemAdapter adapter,
		RecyclerView.ViewHolder holder,
		int position,
		List payloads
	) {
		AlbumItem.AlbumViewHolder h = (AlbumItem.AlbumViewHolder) holder;
		Preconditions.checkNotNullParameter(h,
			StringDecoder.decode(new byte[]{}, new byte[]{}));
		h.albumNameLabel.setText(this.albumName);
		// The count is read at bind time: an album holding 12 records shows "12".
		h.pictureCountLabel
			.setText(String.valueOf(this.pictures.size()));
		// The first picture of the album is shown as its cover.
		RequestBuilder request = Glide.with(h.coverImage)
			.load(this.pictures.get(0)
			.path);
		((RequestBuilder) request.centerCrop())
			.into(h.coverImage);
		// The listener is attached again on every bind and captures this item, so a recycled
		// holder always opens the album it was last bound to.
		h.itemView.setOnClickListener((it) -> {
			openImagePreview(h, this, it);
		});
	}

	/**
	 * Needs a holder that has been bound, since the context for starting the activity comes from
	 * its row view.
	 */
	public static final void openImagePreview(
		AlbumItem.AlbumViewHolder holder,
		AlbumItem album,
		View view
	) {
		Preconditions.checkNotNullParameter(holder,
			StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(album,
			StringDecoder.decode(new byte[]{}, new byte[]{}));
		Context context = holder.itemView.getContext();
		Intent intent = new Intent(holder.itemView
			.getContext(), ImagePreviewActivity.class);
		// The preview screen receives only these two strings and must read them under the same
		// keys used here.
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), album.albumName);
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), album.albumPath);
		context.startActivity(intent);
	}

	/**
	 * Equality is reference identity, so a newly built AlbumItem for the same album never equals
	 * the old one.
	 */
	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public static final class AlbumViewHolder extends BaseViewHolder {
		public final TextView albumNameLabel;
		public final TextView pictureCountLabel;
		public final ImageView coverImage;

		public AlbumViewHolder(
			View itemView,
			ItemAdapter<?> adapter
		) {
			super(itemView, adapter, true);
			Preconditions.checkNotNullParameter(itemView, StringDecoder
				.decode(new byte[]{}, new byte[]{}));
			Preconditions.checkNotNullParameter(adapter, StringDecoder
				.decode(new byte[]{}, new byte[]{}));
			// Each view is looked up once per holder; the null checks fail at construction if the
			// inflated layout lacks one of the three ids.
			View child = itemView.findViewById(R.id.album_name_label);
			Preconditions.checkNotNullExpressionValue(child, StringDecoder
				.decode(new byte[]{}, new byte[]{}));
			this.albumNameLabel = (TextView) child;
			child = itemView.findViewById(R.id.picture_num_label);
			Preconditions.checkNotNullExpressionValue(child, StringDecoder
				.decode(new byte[]{}, new byte[]{}));
			this.pictureCountLabel = (TextView) child;
			child = itemView.findViewById(R.id.image_view);
			Preconditions.checkNotNullExpressionValue(child, StringDecoder
				.decode(new byte[]{}, new byte[]{}));
			this.coverImage = (ImageView) child;
		}
	}
}
