package com.pelnelix.ventures.pjfbovsfpp.app;

import android.app.Application;

public class TMApp extends Application {

    /** Set by SplashActivity once the app has started; WXEntryActivity then opens pages itself. */
    public static boolean appInit;
}
