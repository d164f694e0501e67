/*
 * Shows an about screen with the app version and three tappable rows leading to a review chooser,
 * the privacy agreement and the terms of service. onCreate binds every view field first, then
 * makes the status bar transparent, pads the root, sets up the toolbar, fills the version label
 * and attaches click listeners; these later steps read the fields, so binding must come first. The
 * static open methods are the click targets, and the toolbar's home item closes the screen.
 */
package com.oh.app.modules.aboutwe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import java.util.Arrays;

import nc.renaelcrepus.app.util.AppStartupTracker;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class AboutWeActivity extends DialogBaseActivity {
    
    /**
     * Rows bound in onCreate; each gets its own click listener that starts a different
     * destination.
     */
    public ViewGroup privacyLinear;
    
    public ViewGroup reviewLinear;
    
    public ViewGroup termsLinear;
    
    public ViewGroup rootView;
    
    public TextView versionNameTextView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        View findViewById = findViewById(R.id.root_view);
        
        rootView = (ViewGroup) findViewById;
        View findViewById2 = findViewById(R.id.version_name_textview);
        
        versionNameTextView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.review_linear);
        
        reviewLinear = (ViewGroup) findViewById3;
        View findViewById4 = findViewById(R.id.privacy_linear);
        
        privacyLinear = (ViewGroup) findViewById4;
        View findViewById5 = findViewById(R.id.terms_of_service_linear);
        
        termsLinear = (ViewGroup) findViewById5;
        // With a transparent status bar the content would reach under it, so the root gets top
        // padding equal to the status bar height.
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        StatusBarTint with = companion.with(this);
        
        with.makeStatusBarTransparent();
        with.setStatusBarShadow();
        ViewGroup rootView = this.rootView;
        
        int i = StatusBarTint.statusBarHeight;
        
        rootView.setPadding(0, i, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        TextView textView = versionNameTextView;
        
        // The version format has one placeholder, filled by the one-element argument array with
        // the version read from AppStartupTracker once its initialization is ensured.
        String versionFormat = ArrayUtils.getString(R.string.about_we_app_version);
        Object[] objArr = new Object[1];
        AppStartupTracker.ensureInitialized();
        String str = AppStartupTracker.currentVersion;
        objArr[0] = str;
        String format = String.format(versionFormat, Arrays.copyOf(objArr, 1));
        
        textView.setText(format);
        ViewGroup viewGroup = reviewLinear;
        
        viewGroup.setOnClickListener(view -> AboutWeActivity.openReview(this, view));
        ViewGroup viewGroup2 = privacyLinear;
        
        viewGroup2.setOnClickListener(view -> AboutWeActivity.openPrivacyAgreement(this, view));
        ViewGroup viewGroup3 = termsLinear;
        
        viewGroup3.setOnClickListener(view -> AboutWeActivity.openTermsOfService(this, view));
    }
    
    /**
     * Builds an intent whose action and URI prefix are decoded by StringDecoder, appends this
     * app's package name to the URI, and wraps the intent in a chooser so the user picks the
     * handling app.
     */
    public static final void openReview(AboutWeActivity activity, View view) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, ""));
    }
    
    /**
     * Starts the in-app terms screen through an explicit intent.
     */
    public static final void openTermsOfService(AboutWeActivity activity, View view) {
        Intent intent = new Intent(activity, TermsOfServiceActivity.class);
        
        activity.startActivity(intent);
    }
    
    public static final void openPrivacyAgreement(AboutWeActivity activity, View view) {
        Intent intent = new Intent(activity, PrivacyAgreementActivity.class);
        
        activity.startActivity(intent);
    }
    
    /**
     * Finishes when the item id resolved by Strings.getItemId equals the platform home id, the
     * toolbar's up button; the superclass still receives the item either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (Strings.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
