/*
 * Stacks a full-size WebView under a thin horizontal progress bar inside a RelativeLayout, sets up
 * the WebView's drawing, focus, scrollbar and WebSettings, and hands this layout to
 * OhWebViewClient and WebViewChromeClient. Vertical swipes on the WebView are reported to the
 * optional listener as direction codes through onProgressChanged. Pages load through loadUrl,
 * which prefixes a decoded string, or through loadUrlRaw, which passes the address unchanged.
 * pushHistory records visited URLs on a stack without consecutive repeats, and reloadPage reloads
 * the top of that stack, falling back to the WebView's current URL when the stack is empty.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.oh.app.common.R;

import java.util.Stack;

import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.ConstructorMarker;
import nc.renaelcrepus.app.util.OhWebViewClient;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.WebViewChromeClient;

/**
 * 通用WebView
 */
public final class OhWebView extends RelativeLayout {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * May stay null; every callback in the touch handler checks it first, so leaving it unset just
     * drops the swipe notifications.
     */
    public WebViewListener webViewListener;
    public CompatWebView webView;
    public ProgressBar progressBar;

    /**
     * The top is the most recently recorded URL; pushHistory never pushes the same URL twice in a
     * row, and reloadPage only peeks, so nothing here shrinks the stack.
     */
    public final Stack<String> urlHistory = new Stack<>();

    public boolean isLoaded;

    public float downY;    // 手指触摸屏幕的起始y坐标
    /**
     * Updated only on ACTION_MOVE, so a tap with no move is compared against the value left from
     * an earlier gesture.
     */
    public float lastY;    // 手指离开屏幕前最后的y坐标

    public OhWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The WebView is added first and the progress bar second, so the bar is drawn over the top
        // edge of the page; neither has RelativeLayout rules, so both sit at the top-left.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new CompatWebView(context);
        webView.setLayoutParams(params);
        addView(webView);

        progressBar = new ProgressBar(context, null, 0,
                android.R.style.Widget_Holo_Light_ProgressBar_Horizontal);
        // Height is 3dp turned into pixels and truncated by the cast, e.g. density 2.0 gives 6 px
        // and density 1.5 gives 4 px (4.5 cut down).
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density));
        progressBar.setLayoutParams(params);
        progressBar.setBackgroundColor(Color.WHITE);
        // The clip reveals the colour from the left edge in proportion to the drawable level the
        // ProgressBar sets, so progress 40 of 100 shows the left 40% in red over the white
        // background.
        ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(
                ColorCompat.getColor(context, R.color.primary_red_light)), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clipDrawable);
        progressBar.setProgress(0);
        // Progress values given to this bar are read as percentages from 0 to 100.
        progressBar.setMax(100);
        addView(progressBar);

        // 保存视图状态
        setSaveEnabled(true);

        // WebView缓存支持
        webView.setAlwaysDrawnWithCacheEnabled(true);
        webView.setAnimationCacheEnabled(true);
        webView.setDrawingCacheBackgroundColor(0x0);
        webView.setDrawingCacheEnabled(true);
        webView.setWillNotCacheDrawing(false);
        webView.setSaveEnabled(true);

        // 背景透明
        webView.setBackground(null);
        webView.getRootView().setBackground(null);

        // 获取焦点
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        // 隐藏滑动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(true);

        // 设置WebSettings
        {
            // setSupportMultipleWindows is called twice in this block; the later false call is the
            // value that takes effect.
            final WebSettings webSettings = webView.getSettings();
            webSettings.setAllowContentAccess(true);                    // 允许访问内容
            webSettings.setAllowFileAccess(true);                       // 允许访问文件
            // Pages loaded from file URLs keep file access but may not reach other files or
            // cross-origin content through script.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAppCacheEnabled(true);                       // 设置APP缓存可用
            webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);         // 根据cache-control决定是否从网络上取数据
            webSettings.setDatabaseEnabled(true);                       // 设置WebViewDatabase可用
            webSettings.setDomStorageEnabled(true);                     // 设置DOM Storage可用
            webSettings.setGeolocationDatabasePath(getContext().getFilesDir().toString());
            webSettings.setSupportZoom(true);                           // 支持缩放
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);                  // 自适应屏幕
            webSettings.setSupportMultipleWindows(true);                // 支持多窗口
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setTextZoom(100);                               // 100%
            webSettings.setUseWideViewPort(true);                       // 保持布局，并且能够缩小显示
            webSettings.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webSettings.setLoadsImagesAutomatically(true);              // 加载图片
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webSettings.setBlockNetworkImage(false);                    // 不禁止网络图像
            webSettings.setJavaScriptEnabled(true);                     // 支持JS脚本
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setGeolocationEnabled(true);                    // 支持地理位置
            webSettings.setSupportMultipleWindows(false);
            webSettings.setSaveFormData(false);                         // 不保存表单数据
            // 设置布局算法
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // 设置WebViewClient
        webView.setWebViewClient(new OhWebViewClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));

        // 根据手指滑动方向通知监听器
        webView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A downward swipe needs only more than 3 px, e.g. downY 200 and lastY 260
                    // gives +60 and code 1; an upward swipe needs more than 100 px, e.g. 500 to
                    // 350 gives -150 and code 2, but only when canScrollVertically(-1) shows the
                    // page is not already at its top.
                    if ((lastY - downY) > 0 && Math.abs(lastY - downY) > 3) {
                        // 手指向下滑动
                        if (webViewListener != null) {
                            webViewListener.onProgressChanged(1);
                        }
                    } else if ((lastY - downY) < 0 && Math.abs(lastY - downY) > 100) {
                        // 手指向上滑动
                        if (webView.canScrollVertically(-1)) {
                            if (webViewListener != null) {
                                webViewListener.onProgressChanged(2);
                            }
                        }
                    }
                    break;
            }
            // Returning false leaves the event to the WebView, so scrolling, zooming and clicks
            // still work.
            return false;
        });
    }

    // --------------------------
    // ---------- 公开方法 ----------
    // --------------------------

    public void setWebViewListener(WebViewListener listener) {
        // Passing null turns the swipe callbacks off.
        webViewListener = listener;
    }

    public final void loadUrl(String url) {
        // url must be non-null; the WebView receives a decoded prefix joined in front of it by
        // stringPlus.
        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        webView.loadUrl(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), url));
    }

    // 重新加载当前页面
    public static final void reloadPage(OhWebView view) {
        String url;
        try {
            // Stack.peek throws EmptyStackException on an empty stack, which sends the method to
            // the WebView's own current URL.
            url = view.urlHistory.peek();
        } catch (Exception e) {
            url = view.webView.getUrl();
        }
        // A fixed decoded address is loaded without a prefix first, and the saved URL is then
        // loaded through loadUrl, which adds the prefix again.
        view.loadUrlRaw(StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.loadUrl(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), url));
    }

    // 记录访问历史，跳过特定地址及与栈顶相同的地址
    public static final void pushHistory(
            OhWebView view,
            @Nullable String url
    ) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        // Null URLs, URLs equal to one decoded address and URLs containing another decoded
        // fragment are not recorded.
        if (url != null
                && !Preconditions.areEqual(url, StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !StringUtils.contains(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            String lastUrl = null;
            try {
                // An empty stack leaves lastUrl null, and since url is non-null here the equality
                // test fails and url is pushed; with history [a, b], pushing b changes nothing
                // while pushing a gives [a, b, a].
                lastUrl = view.urlHistory.peek();
            } catch (Exception e) {
                // ignore
            }
            if (!TextUtils.equals(url, lastUrl)) {
                view.urlHistory.push(url);
            }
        }
    }

    public final void loadUrlRaw(String url) {
        // No null check and no prefix, unlike loadUrl.
        webView.loadUrl(url);
    }

    public interface WebViewListener {

        void onRefreshStateChanged(boolean isFlipPage);

        void onPageStarted();

        void onPageFinished(String url);

        void onLoadError(boolean isCleanError, String msg);

        /**
         * The touch handler also calls this with 1 for a downward swipe and 2 for an upward one.
         */
        void onProgressChanged(int newProgress);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    }

    public static final class CompatWebView extends WebView {

        public CompatWebView(Context context) {
            super(configure(context));
        }

        // API 23 以下使用新的配置创建上下文
        private static Context configure(Context context) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Below API level 23 the WebView is built on a context made from an empty
            // Configuration instead of the caller's; from 23 on, the given context is used as it
            // is.
            if (Build.VERSION.SDK_INT < 23) {
                return context.createConfigurationContext(new Configuration());
            }
            return context;
        }

        public static final Companion companion = new Companion(null);

        public static final class Companion {
            public Companion(ConstructorMarker marker) {
            }
        }
    }
}
