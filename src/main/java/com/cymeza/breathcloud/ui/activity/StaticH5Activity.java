/*
 * Shows a web page in a WebView. The URL comes from the intent and is rewritten to go through a
 * configured service when one is set. The page's title and load progress drive the title bar and
 * the progress bar. A boolean extra decides whether the back key and the title-bar return button
 * first walk back through the page's own history before the page closes. startActivity builds the
 * intent with both extras.
 */
package com.cymeza.breathcloud.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.ARouterConstant;
import com.cymeza.basecommon.utils.StringUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.network.HttpClient;

/**
 * @Description: 描述：静态H5页面（协议、文章、商城等网页）
 * 路由 /app/StaticH5Activity，参数 h5_url
 */
public class StaticH5Activity extends BaseActivity {

    //返回时是否先在网页内后退（商城等多级页面）
    public static final String PARAM_GO_BACK_IN_PAGE = "go_back_in_page";

    private WebView mWebView;
    private ProgressBar mProgressBar;

    private String h5Url;
    private boolean goBackInPage;

    /**
     * @param url          网页地址
     * @param goBackInPage 返回时是否先在网页内后退
     */
    public static void startActivity(Context context, String url, boolean goBackInPage) {
        Intent intent = new Intent(context, StaticH5Activity.class);
        intent.putExtra(ARouterConstant.PARAM_APP_H5_URL, url);
        intent.putExtra(PARAM_GO_BACK_IN_PAGE, goBackInPage);
        // Starting an activity from a context that is not an activity needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_activity_static_h5;
    }

    @Override
    protected void initView() {
        super.initView();
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.progress_bar);

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for pages that rely on them; wide viewport with
        // overview mode fits wide pages to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when a new load starts.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The activity title follows the page title as each page loads.
                setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            h5Url = getIntent().getStringExtra(ARouterConstant.PARAM_APP_H5_URL);
            goBackInPage = getIntent().getBooleanExtra(PARAM_GO_BACK_IN_PAGE, false);
        }
        // Without a URL there is nothing to show, so the page closes.
        if (StringUtils.isEmpty(h5Url)) {
            finish();
            return;
        }
        mWebView.loadUrl(pageUrl(h5Url));
    }

    /**
     * 网页地址：设置了服务地址（{@link HttpClient#BASE_URL_PROPERTY}）时，网页同接口一样由该服务提供
     */
    private static String pageUrl(String url) {
        // Reads a JVM system property. If it is unset the URL loads unchanged; otherwise it
        // becomes the base, then "h5?url=", then the URL encoded by Uri.encode, so a space in the
        // URL becomes %20.
        String baseUrl = System.getProperty(HttpClient.BASE_URL_PROPERTY);
        return baseUrl == null ? url : baseUrl + "h5?url=" + Uri.encode(url);
    }

    @Override
    protected void onReturnClick() {
        // Goes back inside the page only when that option is on and history exists; otherwise the
        // page closes.
        if (goBackInPage && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (goBackInPage && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops loading and detaches the chrome client before destroying the WebView, so no
        // progress or title callback reaches the closing activity.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
