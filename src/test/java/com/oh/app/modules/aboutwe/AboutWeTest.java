/*
 * Opens the about screen and checks its version line against the versionName the package manager
 * reports. It then clicks the privacy row and the terms row. Each click must start the matching
 * page, which is opened with the exact intent that was sent. Each page's web view must then have
 * loaded some URL, as recorded by Robolectric's shadow WebView.
 */
package com.oh.app.modules.aboutwe;

import android.content.Intent;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutWeTest {

    @Test
    public void aboutShowsTheInstalledVersionAndOpensThePrivacyAndTermsPages() throws Exception {
        AboutWeActivity about = open(AboutWeActivity.class, null).get();
        // The expected text is built from the same format string with the version read from the
        // package manager, so the check holds whatever version the build carries.
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(about.getString(R.string.about_we_app_version, versionName),
                ((TextView) about.findViewById(R.id.version_name_textview)).getText().toString());

        onMain(() -> about.privacyLinear.performClick());
        // getNextStartedActivity takes the intent Robolectric recorded for this click, so the
        // terms click below is read the same way without the privacy intent in the way.
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        // Opening the page with the recorded intent checks that the intent alone carries what the
        // page needs to load.
        OhWebView privacyPage = open(PrivacyAgreementActivity.class, privacy).get().findViewById(R.id.web_view);
        assertNotNull(shadowOf(privacyPage.webView).getLastLoadedUrl());

        onMain(() -> about.termsLinear.performClick());
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(TermsOfServiceActivity.class.getName(), terms.getComponent().getClassName());
        OhWebView termsPage = open(TermsOfServiceActivity.class, terms).get().findViewById(R.id.web_view);
        assertNotNull(shadowOf(termsPage.webView).getLastLoadedUrl());
    }
}
