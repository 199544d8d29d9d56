package com.pelnelix.ventures.config;

public class TMServerConfig {

    /** The app's server; the system property tm.base_url points it elsewhere. */
    public static String BASE_URL = System.getProperty("tm.base_url", "http://localhost:8080/");
}
