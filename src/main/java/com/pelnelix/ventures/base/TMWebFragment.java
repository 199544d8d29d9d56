package com.pelnelix.ventures.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * TMWebActivity as a fragment: shows the page of its arguments' "url" and adds itself as the page's
 * JavaScript interface under TMWebActivity.JS_NAME.
 */
public class TMWebFragment extends Fragment {

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, TMWebActivity.JS_NAME);
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }
}
