/*
 * Hosts a web page in an OhWebView whose address comes from ConfigValues.getString with decoded
 * keys. The back key walks the view's own urlHistory stack before falling back to closing the
 * screen. onDestroy tears the web view down and wipes web storage, session cookies and one static
 * field reached by reflection.
 */
package com.oh.app.modules.feedback;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import java.lang.reflect.Field;

import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.ConfigValues;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;

public final class FeedbackActivity extends DialogBaseActivity {
	public OhWebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
		statusBarTint.makeStatusBarTransparent();
		statusBarTint.setStatusBarShadow();
		// Top padding equal to the status bar height keeps the content below the now transparent
		// bar.
		findViewById(R.id.root_view)
			.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
		setSupportActionBar(findViewById(R.id.toolbar));

		webView = findViewById(R.id.web_view);
		webView.loadUrlRaw(ConfigValues.getString("",
				StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{})));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The inner WebView is stopped and paused before its history, caches and child views are
		// cleared; destroy comes last because the view must not be used after it.
		webView.webView.stopLoading();
		webView.webView.onPause();
		webView.webView.clearHistory();
		webView.webView.clearCache(true);
		webView.webView.clearFormData();
		webView.webView.clearSslPreferences();
		webView.webView.destroyDrawingCache();
		webView.webView.removeAllViews();
		webView.webView.destroy();

		// Web storage and cookies are shared by the whole process, so this clears data for every
		// web view in the app, not only this one.
		WebStorage.getInstance().deleteAllData();

		// CookieSyncManager must be created before getInstance is called, or getInstance throws.
		CookieSyncManager.createInstance(BaseApplication.appContext);
		CookieSyncManager.getInstance().startSync();
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();

		// Any reflection failure is caught and only printed, so a missing class or field does not
		// stop teardown.
		try {
			final Class<?> clz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
			final Field field = clz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
			field.setAccessible(true);
			field.set(null, null);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		boolean result = false;
		// Going back needs two entries: the current page on top and the one below it.
		if (!webView.urlHistory.empty()) {
			try {
				// drop the current page, then reload the one before it
				webView.urlHistory.pop();
				webView.loadUrlRaw(webView.urlHistory.pop());
				result = true;
			} catch (Exception e) {
				// no earlier page: fall back to the default back handling
			}
		}
		if (!result) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the toolbar's home button is handled; it closes the screen, and the call still
		// falls through to the superclass.
		switch (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item)) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
