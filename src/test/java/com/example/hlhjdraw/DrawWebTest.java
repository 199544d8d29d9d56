/*
 * Checks with Robolectric that DrawWebAty and DrawWebFgm load the url they are given, and that
 * calling goLogin on the object the page's script reaches under TMWebActivity.JS_NAME opens
 * LoginActivity and finishes the screen's activity.
 */
package com.example.hlhjdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnelix.ventures.base.TMWebActivity;
import com.pelnelix.ventures.share.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawWebTest {

    private static final String URL = "http://localhost/draw.html";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void activityPageGoesToLogin() {
        DrawWebAty aty = Robolectric.buildActivity(DrawWebAty.class,
                new Intent(app, DrawWebAty.class).putExtra("url", URL)).setup().get();
        // The page's WebView is expected as the first child of android.R.id.content.
        WebView web = (WebView) ((ViewGroup) aty.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow records loadUrl, so this checks the url extra reached the WebView unchanged.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());

        ((DrawWebAty) shadowOf(web).getJavascriptInterface(TMWebActivity.JS_NAME)).goLogin();
        assertOpensLogin();
        assertTrue(aty.isFinishing());
    }

    @Test
    public void fragmentPageGoesToLogin() {
        // A plain host activity; goLogin is expected to finish it, not just remove the fragment.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DrawWebFgm fgm = new DrawWebFgm();
        Bundle args = new Bundle();
        args.putString("url", URL);
        fgm.setArguments(args);
        // commitNow runs onCreateView before returning, so getView is the WebView right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fgm).commitNow();
        WebView web = (WebView) fgm.getView();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());

        ((DrawWebFgm) shadowOf(web).getJavascriptInterface(TMWebActivity.JS_NAME)).goLogin();
        assertOpensLogin();
        assertTrue(host.isFinishing());
    }

    private void assertOpensLogin() {
        // Resolving through the package manager lets the check pass for explicit and action-based
        // intents alike.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(login, 0).activityInfo.name);
    }
}
