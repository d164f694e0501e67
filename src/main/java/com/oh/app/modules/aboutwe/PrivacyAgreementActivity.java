/*
 * Shows the privacy agreement in a web view below a toolbar. The status bar is made transparent
 * and the root is padded by its height so content starts beneath it, and the toolbar's home item
 * finishes the activity.
 */
package com.oh.app.modules.aboutwe;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class PrivacyAgreementActivity extends DialogBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        StatusBarTint with = companion.with(this);
        
        with.makeStatusBarTransparent();
        with.setStatusBarShadow();
        View findViewById = findViewById(R.id.root_view);
        StatusBarTint.Companion companion2 = StatusBarTint.Companion;
        ViewGroup viewGroup = (ViewGroup) findViewById;
        int i = StatusBarTint.statusBarHeight;
        
        viewGroup.setPadding(0, i, 0, 0);
        // Once the toolbar is set up, the web view loads a page whose address is decoded by
        // StringDecoder.
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ((OhWebView) findViewById(R.id.web_view)).loadUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    /**
     * Finishing on the home id closes this screen; the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (Strings.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
