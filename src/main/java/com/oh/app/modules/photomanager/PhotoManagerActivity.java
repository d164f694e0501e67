/*
 * Reads the device's image store, computes perceptual hashes for each photo, and shows groups of
 * similar-looking photos in a three-column grid. ThumbnailLoader lists images from MediaStore,
 * reduces each to a 64x64 bitmap for hashing, and posts each non-null result to the handler.
 * insertPhoto then places the photo: into an existing group if it matches any member, into a new
 * group if it matches photos still waiting ungrouped, or otherwise into the ungrouped list. Only
 * the groups are handed to the adapter, so a photo appears on screen once it has a similar
 * partner. The loader is started only from onCreate or the permission callback, both after the
 * adapter exists.
 */
package com.oh.app.modules.photomanager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ImageUtils;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.ParallelTask;
import nc.renaelcrepus.app.util.PerceptualHash;
import nc.renaelcrepus.app.util.PermissionRequester;
import nc.renaelcrepus.app.util.PhotoComparator;
import nc.renaelcrepus.app.util.PhotoItem;
import nc.renaelcrepus.app.util.PhotoItemBinder;
import nc.renaelcrepus.app.util.PhotoManagerHeaderItem;
import nc.renaelcrepus.app.util.PhotoQuery;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

/**
 * 相册照片管理
 */

public final class PhotoManagerActivity extends DialogBaseActivity {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Photos that have not matched anything yet; they are never given to the adapter, so they stay
     * off screen until a later photo matches them.
     */
    public final ArrayList<PhotoItem> photos = new ArrayList<>();
    /**
     * The similarity groups; this same list backs the adapter and is passed to updateDataSet after
     * each change.
     */
    public final ArrayList<PhotoManagerHeaderItem> headers = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so loader results posted here run insertPhoto
     * on the UI thread, which is where photos, headers and the adapter are changed.
     */
    public final Handler handler = new Handler();
    public final ThumbnailLoader thumbnailLoader = new ThumbnailLoader();

    public ItemAdapter<BaseSelectableItem<?>> adapter;

    /**
     * The group scan stops at the first group holding a similar member, so a photo joins at most
     * one existing group, and ungrouped photos similar to the newcomer are pulled into that group
     * as well. For example, with ungrouped [A, B], no matching group and B similar to P, a new
     * header holds P and B and the ungrouped list becomes [A].
     */
    public static void insertPhoto(PhotoManagerActivity activity, PhotoItem photo) {
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), photo.index);

        for (PhotoManagerHeaderItem header : activity.headers) {
            for (PhotoItemBinder item : header.subItems) {
                if (PhotoComparator.INSTANCE.isSimilar(photo, item.imageInfo)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    header.addSubItem(new PhotoItemBinder(activity, photo));

                    List<PhotoItem> similarPhotos = activity.findSimilarPhotos(photo);
                    if (similarPhotos != null) {
                        for (PhotoItem similarPhoto : similarPhotos) {
                            header.addSubItem(new PhotoItemBinder(activity, similarPhoto));
                            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), similarPhoto.index);
                        }
                    }

                    activity.adapter.updateDataSet(activity.headers, false);
                    return;
                }
            }
        }
        // No group matched; findSimilarPhotos also removes its matches from the ungrouped list, so
        // a photo never sits in both the ungrouped list and a group.
        List<PhotoItem> similarPhotos = activity.findSimilarPhotos(photo);
        if (similarPhotos == null) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), photo.index);
            activity.photos.add(photo);
        } else {
            PhotoManagerHeaderItem header =
                    new PhotoManagerHeaderItem(activity, Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.headers.size()));
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.headers.size());
            header.addSubItem(new PhotoItemBinder(activity, photo));
            for (PhotoItem similarPhoto : similarPhotos) {
                header.addSubItem(new PhotoItemBinder(activity, similarPhoto));
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), similarPhoto.index);
            }
            activity.headers.add(header);
            activity.adapter.updateDataSet(activity.headers, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_manager);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();

        View rootView = findViewById(R.id.root_view);
        // The status bar was made transparent, so the top padding of its height keeps content from
        // drawing under it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is assigned before the loader can start, which matters because insertPhoto
        // dereferences it.
        recyclerView.setAdapter(adapter = new ItemAdapter<>(headers, null));

        // Three columns; getSpanSize below returns 3 for headers so they fill a row, and both
        // numbers must change together.
        GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Header items span the whole row, photos take one cell each
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItem(position) instanceof PhotoManagerHeaderItem ? 3 : 1;
            }
        });

        // The loader starts here when the check returns 0, otherwise later from
        // onRequestPermissionsResult if the grant arrives.
        if (ColorCompat.checkPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            thumbnailLoader.start();
        } else {
            PermissionRequester.request(this, new String[]{}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int index = ArrayUtils.indexOf(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 0 is PackageManager.PERMISSION_GRANTED; an index of -1 means the permission was not in
        // this result, and nothing starts.
        if (index != -1 && grantResults[index] == 0) {
            thumbnailLoader.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (Strings.resolveId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes from the ungrouped photos all that are similar to the given one and returns them,
     * or null if there are none.
     */
    public List<PhotoItem> findSimilarPhotos(PhotoItem photo) {
        // Stays null rather than empty when nothing matches, which insertPhoto relies on to tell
        // no match apart. Similarity is tested against the given photo only, not between the
        // matches; for ungrouped [A, B, C] with B and C similar to the photo, this returns [B, C]
        // and leaves [A].
        List<PhotoItem> similarPhotos = null;
        for (PhotoItem item : photos) {
            if (PhotoComparator.INSTANCE.isSimilar(photo, item)) {
                if (similarPhotos == null) {
                    similarPhotos = new ArrayList<>();
                }
                similarPhotos.add(item);
            }
        }
        if (similarPhotos != null) {
            photos.removeAll(similarPhotos);
        }
        return similarPhotos;
    }

    private class ThumbnailLoader extends ParallelTask {

        ThumbnailLoader() {
            super(10);
        }

        @Override
        public List<PhotoItem> getItems() {
            ArrayList<PhotoItem> items;
            Context context = PhotoManagerActivity.this;
            Cursor cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotoQuery.projection, null, null,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
            items = new ArrayList<>();
            if (cursor != null) {
                // The index counts cursor rows, including rows that fail, so a failure on the
                // fourth row yields indices 0, 1, 2, 4 and each index equals the row's position in
                // the query order.
                for (int index = 0; cursor.moveToNext(); index++) {
                    try {
                        PhotoItem photo = new PhotoItem();
                        photo.index = index;
                        photo.id = cursor.getLong(cursor.getColumnIndexOrThrow(PhotoQuery.idColumn));
                        photo.date = cursor.getLong(cursor.getColumnIndexOrThrow(PhotoQuery.dateColumn));
                        photo.path = cursor.getString(cursor.getColumnIndexOrThrow(PhotoQuery.pathColumn));
                        items.add(photo);
                    } catch (Throwable throwable) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable);
                    }
                }
                cursor.close();
            }
            return items;
        }

        @Override
        public Object process(int index, Object value) {
            PhotoItem photo = (PhotoItem) value;
            String path = photo.path;
            Bitmap bitmap = null;
            try {
                RequestBuilder<Drawable> request = (RequestBuilder<Drawable>) Glide.with(PhotoManagerActivity.this).load(path).centerCrop();
                FutureTarget<Drawable> target = request.submit(256, 256);
                Object drawable = target.get();
                Bitmap fullBitmap = ImageUtils.Drawables.toBitmap((Drawable) drawable, 0, 0, null, 7);
                // A scaling failure is caught here, so it never reaches the outer catch and its
                // file fallback; bitmap stays null.
                try {
                    bitmap = Bitmap.createScaledBitmap(fullBitmap, 64, 64, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Fall back to decoding the file directly, downsampled to about 256px
                int[] size = new int[2];
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                boundsOptions.inSampleSize = 1;
                BitmapFactory.decodeFile(path, boundsOptions);
                size[0] = boundsOptions.outWidth;
                size[1] = boundsOptions.outHeight;
                int width = size[0];
                int height = size[1];
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // For a 4000x3000 image this is min(15, 11) = 11, which BitmapFactory rounds down
                // to the power of two 8, decoding to 500x375. Images under 256 pixels on a side
                // give 0, which the decoder treats as 1, meaning full size.
                decodeOptions.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap decoded = BitmapFactory.decodeFile(path, decodeOptions);
                if (decoded != null) {
                    try {
                        bitmap = Bitmap.createScaledBitmap(decoded, 64, 64, false);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            // Without a bitmap the hashes are left unset, but the photo is still returned and
            // later placed.
            if (bitmap != null) {
                photo.hash0 = PerceptualHash.INSTANCE.computeHash(bitmap, 0);
                photo.hash1 = PerceptualHash.INSTANCE.computeHash(bitmap, 1);
                photo.hash2 = PerceptualHash.INSTANCE.computeHash(bitmap, 2);
                // The 64x64 bitmap is not used after the three hashes, so it is recycled right
                // away.
                bitmap.recycle();
            }

            return photo;
        }

        @Override
        public void onResult(boolean success, Object value) {
            PhotoItem photo = (PhotoItem) value;
            if (photo == null) {
                return;
            }
            handler.post(() -> insertPhoto(PhotoManagerActivity.this, photo));
        }
    }
}
