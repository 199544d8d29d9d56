package com.pelnelix.ventures.pjfbovsfpp;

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
 * running (keys native, src, paramStr), else the web container on TMServerConfig.BASE_URL.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TMApp.appInit = true;
        String message = SharePU.getString(this, "scheme_message", "scheme");
        JsonObject scheme = new JsonObject();
        if (message != null) {
            SharePU.putString(this, null, "scheme_message", "scheme");
            scheme = GsonUtil.gson.fromJson(message, JsonObject.class);
        }
        String src = scheme.has("src") ? scheme.get("src").getAsString() : "";
        String paramStr = scheme.has("paramStr") ? scheme.get("paramStr").getAsString() : "";
        if (message != null && (!scheme.has("native") || scheme.get("native").getAsBoolean())) {
            try {
                startActivity(new Intent(this, Class.forName(src)).putExtra("multi_window_arguments", paramStr));
                finish();
                return;
            } catch (ClassNotFoundException e) {
                // No such page here: the home page opens instead.
                e.printStackTrace();
                src = "";
            }
        }
        boolean absolute = src.startsWith("http://") || src.startsWith("https://");
        startActivity(new Intent(getPackageName() + ".web.container").putExtra("type", 2)
                .putExtra("url", absolute ? src : TMServerConfig.BASE_URL + src).putExtra("param", paramStr));
        finish();
    }
}
