package com.oh.app.modules.photovideoclean;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * The host's media provider: Robolectric's FakeMediaProvider keeps every file in one table and answers each
 * collection with all of them; this hands each collection only the files of its kind (by MIME type), as Android's
 * media provider does.
 */
public final class MediaStoreHost extends ContentProvider {
    private FakeMediaProvider store;
    /** When set, each query waits until the test counts it down, as a slow media store would. */
    static CountDownLatch held;

    /** Registers the media provider with the app's content resolver. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    /** Saves a PNG as a camera or screenshot app does: registered in the media store, then written where it says. */
    public static File addImage(String relativePath, String name, Bitmap bitmap) throws Exception {
        File file = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, relativePath, name, "image/png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Registers a file in a collection and makes it (empty but for a few bytes) where the media store puts it. */
    public static File add(Uri collection, String relativePath, String name, String mimeType) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
        File file;
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1000]);
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        store = Robolectric.buildContentProvider(FakeMediaProvider.class).create().get();
        return true;
    }

    private static String kind(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        return path.contains("/images/") ? "image/%" : path.contains("/video/") ? "video/%"
                : path.contains("/audio/") ? "audio/%" : null;
    }

    private static String where(Uri uri, String selection) {
        if (kind(uri) == null) {
            return selection;
        }
        String own = MediaStore.MediaColumns.MIME_TYPE + " LIKE ?";
        return selection == null || selection.isEmpty() ? own : "(" + selection + ") AND " + own;
    }

    private static String[] args(Uri uri, String[] args) {
        String kind = kind(uri);
        if (kind == null) {
            return args;
        }
        String[] all = new String[args == null ? 1 : args.length + 1];
        if (args != null) {
            System.arraycopy(args, 0, all, 0, args.length);
        }
        all[all.length - 1] = kind;
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        try {
            if (held != null) {
                held.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return store.query(uri, projection, where(uri, selection), args(uri, args), sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return store.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return store.insert(uri, values);
    }

    /** Deletes the matching files; FakeMediaProvider deletes only by a file's own URI. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = 0;
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns._ID}, selection, args, null)) {
            while (cursor.moveToNext()) {
                count += store.delete(MediaStore.Files.getContentUri("external", cursor.getLong(0)), null, null);
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return store.update(uri, values, selection, args);
    }
}
