/*
 * Opens the page at the "url" extra in an embedded WebView with JavaScript on, titled from the
 * "titleName" extra. Back first walks the WebView history and only closes the screen when no
 * history is left.
 */
package com.cymeza.breathcloud.view.activity.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;

/**
 * @Description: 描述：网页页面（用户协议、隐私政策等），extra：titleName 标题，url 地址
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.legacy_activity_web_view;
    }

    @Override
    protected void initView() {
        ImageView returnBtn = findViewById(R.id.return_btn);
        TextView titleName = findViewById(R.id.title_name);
        webView = findViewById(R.id.legacy_web_view);
        titleName.setText(getIntent().getStringExtra("titleName"));
        returnBtn.setOnClickListener(v -> finish());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
