/*
 * Hosts a web page whose JavaScript can call goLogin to leave it for the login screen.
 */
package com.example.hlhjdraw

import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface

import com.pelnelix.ventures.base.TMWebActivity

class DrawWebAty : TMWebActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Called from the page's JavaScript: opens the login screen and closes this page.
     */
    @JavascriptInterface
    fun goLogin() {
        // The implicit action is built from the app package, so an app package a.b yields the
        // action a.b.usercenter.login.
        startActivity(Intent("${packageName}.usercenter.login"))
        finish()
    }
}
