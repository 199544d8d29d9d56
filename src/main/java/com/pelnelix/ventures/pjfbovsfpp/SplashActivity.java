package com.pelnelix.ventures.pjfbovsfpp;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.navigation.util.SharePU;
import com.pelnelix.ventures.pjfbovsfpp.app.TMApp;
import com.pelnelix.ventures.tools.GsonUtil;

/**
 * The launcher. Opens the page of a message that WXEntryActivity stored while the app wasn't
 * running (keys native, src, paramStr) when it is one of its exported pages or a page of the app's
 * server, else the web container on TMServerConfig.BASE_URL.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TMApp.appInit = true;
        String message = SharePU.getString(this, "scheme_message", "scheme");
        String src = "";
        String paramStr = "";
        if (message != null) {
            SharePU.putString(this, null, "scheme_message", "scheme");
            try {
                JsonObject scheme = GsonUtil.gson.fromJson(message, JsonObject.class);
                src = scheme.has("src") ? scheme.get("src").getAsString() : "";
                paramStr = scheme.has("paramStr") ? scheme.get("paramStr").getAsString() : "";
                if (!scheme.has("native") || scheme.get("native").getAsBoolean()) {
                    ComponentName page = new ComponentName(this, Class.forName(src));
                    if (getPackageManager().getActivityInfo(page, 0).exported) {
                        startActivity(new Intent().setComponent(page).putExtra("multi_window_arguments", paramStr));
                        finish();
                        return;
                    }
                    src = "";
                }
            } catch (Exception e) {
                // An unreadable message, or no page here that opens from outside: the home page opens instead.
                e.printStackTrace();
                src = "";
            }
        }
        boolean absolute = src.startsWith("http://") || src.startsWith("https://");
        // Of the web pages that the message names, only the server's own open; else the home page.
        String url = absolute ? (TMServerConfig.isServerPage(src) ? src : TMServerConfig.BASE_URL) : TMServerConfig.BASE_URL + src;
        startActivity(new Intent(getPackageName() + ".web.container").putExtra("type", 2)
                .putExtra("url", url).putExtra("param", paramStr));
        finish();
    }
}
