/*
 * Chrome client that forwards WebView events to the wrapping OhWebView. Progress goes to its
 * progress bar, and custom-view show and hide go to its listener. On platforms below Android M,
 * certain page titles trigger a reload.
 */
package nc.renaelcrepus.app.util;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.oh.app.view.OhWebView;

public final class WebViewChromeClient extends WebChromeClient {

    public final OhWebView webView;

    public WebViewChromeClient(OhWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null title is ignored before any matching.
        if (title == null) {
            return;
        }
        // The title is checked only below API 23; a match on either decoded string reloads the
        // page.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M &&
                (StringUtils.contains(title, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)
                        || StringUtils.contains(title, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2))) {
            OhWebView.reloadPage(webView);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ProgressBar progressBar = webView.progressBar;
        // A missing progress bar is an error: fail reports it, and the throw ends the method so
        // setProgress is never reached.
        if (progressBar == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // WebView reports progress from 0 to 100, which matches a ProgressBar's default maximum of
        // 100.
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        OhWebView.WebViewListener mWebViewListener = webView.webViewListener;
        // With no listener set, the request to show a custom view is dropped.
        if (mWebViewListener != null) {
            mWebViewListener.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        OhWebView.WebViewListener mWebViewListener = webView.webViewListener;
        if (mWebViewListener != null) {
            mWebViewListener.onPageStarted();
        }
    }
}
