/*
 * Shows a JavaScript-enabled WebView that fills the screen and loads the url key from the
 * xdConfig.properties asset; when the file can't be read, the view stays blank.
 */
package com.sdk.demo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;

import java.util.Properties;

/**
 * 网页模式：加载xdConfig.properties中url配置的页面
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XAndroidManager.getIns().setCurrActivity(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Properties properties = XAndroidUtils.loadProperties(this, "xdConfig.properties");
        if (properties != null) {
            webView.loadUrl(properties.getProperty("url"));
        }
    }
}
