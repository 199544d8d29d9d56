/*
 * Fragment version of the same bridge, letting hosted JavaScript call goLogin to reach the login
 * screen.
 */
package com.example.hlhjdraw

import android.content.Intent
import android.webkit.JavascriptInterface

import com.pelnelix.ventures.base.TMWebFragment

class DrawWebFgm : TMWebFragment() {
    /**
     * Called from the page's JavaScript: opens the login screen and closes the hosting activity.
     */
    @JavascriptInterface
    fun goLogin() {
        // When the fragment is detached, context is null and the string template puts "null" in
        // place of the package.
        startActivity(Intent("${context?.packageName}.usercenter.login"))
        activity?.finish()
    }
}
