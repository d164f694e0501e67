/*
 * Shows one clipboard entry, received as a parcelable intent extra, with its formatted time and
 * text, and lets the user delete it. Deleting passes the entry to ResultTracker's remove, clears
 * the tracker when the entry matches its last content, launches the done page and closes this
 * screen. The delete listener captures the entry read in onCreate.
 */
package com.oh.app.modules.clipboard;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePageUtils;

import nc.renaelcrepus.app.util.CheckedCalls;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ResultTracker;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;

public final class ClipboardContentActivity extends DialogBaseActivity {

    /**
     * Static so the click lambda in onCreate can call it with the captured entry. The view
     * argument is never read.
     */
    public static final void deleteItem(final ClipboardItemInfo itemInfo, final ClipboardContentActivity clipboardContentActivity, final View view) {

        Preconditions.checkNotNull(clipboardContentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ResultTracker resultTracker = ResultTracker.INSTANCE;
        Preconditions.checkNotNullValue(itemInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        resultTracker.remove(itemInfo);
        // Clears the tracker only when the deleted text equals its last content. For example,
        // deleting "abc" while "abc" is the last content clears it, and deleting any other entry
        // leaves it as is.
        if (Preconditions.areEqual(itemInfo.content, ResultTracker.INSTANCE.getLastContent())) {
            ResultTracker.INSTANCE.clear();
        }
        DonePageUtils.DoneParam doneParams = new DonePageUtils.DoneParam();
        String string1 = clipboardContentActivity.getString(R.string.clipboard_manager);
        Preconditions.checkNotNullValue(string1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParams.withTitle(string1);
        String string2 = clipboardContentActivity.getString(R.string.deleted);
        CheckedCalls.setParamText(new byte[]{}, new byte[]{}, string2, doneParams, string2);
        DonePageUtils.INSTANCE.launchDonePage(clipboardContentActivity, doneParams, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Finishing after the done page has started removes this screen from the back stack, so
        // back navigation cannot return to the deleted entry.
        clipboardContentActivity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_content);
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Parcelable parcelableExtra = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The launching intent must carry a ClipboardItemInfo under this key, since the next lines
        // read its fields without a null check.
        ClipboardItemInfo clipboardItemInfo = (ClipboardItemInfo) parcelableExtra;
        ((TextView) findViewById(R.id.time_label)).setText(ResultTracker.INSTANCE.formatTime(clipboardItemInfo.timestamp));
        ((TextView) findViewById(R.id.content_label)).setText(clipboardItemInfo.content);
        findViewById(R.id.delete_button).setOnClickListener(view -> deleteItem(clipboardItemInfo, this, view));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int itemId = CheckedCalls.getItemId(new byte[]{}, new byte[]{}, menuItem);
        // The toolbar's up arrow closes the screen, and the event is still passed on to the
        // superclass.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
