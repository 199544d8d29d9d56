package com.pelnelix.ventures.config;

import android.net.Uri;

import java.util.Objects;

public class TMServerConfig {

    /** The app's server; the system property tm.base_url points it elsewhere. */
    public static String BASE_URL = System.getProperty("tm.base_url", "http://localhost:8080/");

    /** Whether url is a page of the app's server, the only web pages that outside messages open. */
    public static boolean isServerPage(String url) {
        return Objects.equals(Uri.parse(BASE_URL).getHost(), Uri.parse(url).getHost());
    }
}
