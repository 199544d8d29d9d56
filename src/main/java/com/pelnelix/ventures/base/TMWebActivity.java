package com.pelnelix.ventures.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page of the intent's "url" extra in one WebView. The page's JavaScript reaches this
 * activity under JS_NAME, so a subclass's @JavascriptInterface methods can be called from it. It is
 * also the app's web container (action &lt;package&gt;.web.container).
 */
public class TMWebActivity extends AppCompatActivity {

    /** The name under which the page's JavaScript calls the activity or fragment. */
    public static final String JS_NAME = "android";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, JS_NAME);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
