/*
 * Drives an OhWebView's progress bar, history and listener from WebView load events. A page start
 * shows the bar at progress 0 and passes the URL and the forward-navigation state to the listener.
 * A page finish pushes the URL onto the view's history, then after 200 ms runs finishPageLoad on
 * the view's message queue. That method hides the bar, reports and clears isLoaded, turns
 * automatic image loading back on and reports the navigation state. HTTP 404 or 500 responses
 * cause a reload.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.oh.app.view.OhWebView;

public final class OhWebViewClient extends WebViewClient {

    public final OhWebView view;

    /**
     * Each missing progressBar or webView goes to Preconditions.fail; the throw null after it is
     * reached only if fail returns, raising a NullPointerException.
     */
    public static final void finishPageLoad(OhWebView custom, String str) {
        Preconditions.checkNotNull(custom, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ProgressBar progressBar = custom.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            OhWebView.WebViewListener listener = custom.webViewListener;
            // Everything after this check, including clearing isLoaded and re-enabling image
            // loading, happens only when a listener is set.
            if (listener != null) {
                if (listener != null) {
                    // The listener receives isLoaded before it is reset to false below.
                    listener.onRefreshStateChanged(custom.isLoaded);
                }
                custom.isLoaded = false;
                WebView webView = custom.webView;
                if (webView != null) {
                    // Image loading is switched on only if it is currently off.
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        WebView webView2 = custom.webView;
                        if (webView2 != null) {
                            webView2.getSettings().setLoadsImagesAutomatically(true);
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                    OhWebView.WebViewListener listener2 = custom.webViewListener;
                    if (listener2 != null) {
                        WebView webView3 = custom.webView;
                        if (webView3 != null) {
                            // The listener is told whether the web view can go forward, along with
                            // the URL.
                            listener2.onLoadError(webView3.canGoForward(), str);
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        ProgressBar progressBar = this.view.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            ProgressBar progressBar2 = this.view.progressBar;
            if (progressBar2 != null) {
                // Progress is reset to 0 each time a new page starts.
                progressBar2.setProgress(0);
                OhWebView.WebViewListener listener = this.view.webViewListener;
                if (listener != null) {
                    listener.onPageFinished(str);
                }
                OhWebView.WebViewListener listener2 = this.view.webViewListener;
                if (listener2 != null) {
                    WebView webView2 = this.view.webView;
                    if (webView2 != null) {
                        listener2.onLoadError(webView2.canGoForward(), str);
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public OhWebViewClient(OhWebView webView) {
        this.view = webView;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        OhWebView.pushHistory(this.view, str);
        // The 200 ms delay runs finishPageLoad from the view's message queue on the UI thread,
        // with the URL captured from this callback.
        this.view.postDelayed(() -> finishPageLoad(this.view, str), 200L);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        int statusCode;
        // Only 404 and 500 statuses trigger a reload, on SDK 23 or later; a null response or any
        // other status is ignored. The callback can fire for any resource the page requests, not
        // only the main document.
        if (webResourceResponse != null && Build.VERSION.SDK_INT >= 23 && ((statusCode = webResourceResponse.getStatusCode()) == 404 || statusCode == 500)) {
            OhWebView.reloadPage(this.view);
        }
    }
}
