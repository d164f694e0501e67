/*
 * Builds the album grid for the photo cleaner from the lists that PhotoVideoScanner already holds.
 * loadAlbums turns them into AlbumItem entries and installs a new two-column ItemAdapter on the
 * recycler view. The first entry holds all photos, then screenshots if there are any, then one
 * entry per remaining folder in the map's iteration order. onCreate sets up the transparent status
 * bar and the toolbar before the first load, and onStart loads again each time the screen becomes
 * visible.
 */
package com.oh.app.modules.photovideoclean;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import nc.renaelcrepus.app.util.AlbumItem;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.FileRecord;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.PhotoVideoScanner;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ScreenshotFolder;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class AlbumActivity extends DialogBaseActivity {
    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the grid from the scanner's current lists, so coming back from another screen
        // shows what the scanner now holds.
        loadAlbums();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_album);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        loadAlbums();
    }

    public final void loadAlbums() {
        ArrayList<FileRecord> allPhotos = PhotoVideoScanner.INSTANCE.getAllPhotos();
        // With no photos at all nothing is built, and the recycler keeps whatever adapter it had
        // before.
        if (!allPhotos.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            String string = getString(R.string.album_item_all_photo);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[0], new byte[0]));
            // The all-photos entry has an empty folder path because it spans every folder.
            arrayList.add(new AlbumItem(string, "", allPhotos));
            ArrayList<FileRecord> screenshots = PhotoVideoScanner.INSTANCE.getScreenshots();
            if (!screenshots.isEmpty()) {
                String string2 = getString(R.string.album_item_screenshot);
                Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[0], new byte[0]));
                arrayList.add(new AlbumItem(string2, ScreenshotFolder.path, screenshots));
            }
            // Albums are keyed by folder path; the screenshot folder is already listed above.
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) PhotoVideoScanner.INSTANCE.getAlbums()).entrySet()) {
                if (!Preconditions.areEqual(entry.getKey(), ScreenshotFolder.path)) {
                    // The label is only the last path segment, so a key "/storage/DCIM/Camera" is
                    // shown as "Camera".
                    String name = new File((String) entry.getKey()).getName();
                    Preconditions.checkNotNullExpressionValue(name, StringDecoder.decode(new byte[0], new byte[0]));
                    // Each album gets its own ArrayList built from the map value rather than the
                    // scanner's collection itself.
                    arrayList.add(new AlbumItem(name, (String) entry.getKey(), new ArrayList((Collection) entry.getValue())));
                }
            }
            // Each call creates a new adapter, so the grid is fully replaced rather than updated
            // in place.
            ItemAdapter itemAdapter = new ItemAdapter(arrayList, null);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.album_recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(itemAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (Strings.itemId(new byte[0], new byte[0], menuItem) == android.R.id.home) {
            // Up/home closes the screen, and the item is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
