package com.pelnelix.ventures.share.login;

public class LoginConstant {

    /** The app's id at WeChat; a placeholder until the app is registered there. */
    public static final String WX_APP_ID = "wx0000000000000000";
}
