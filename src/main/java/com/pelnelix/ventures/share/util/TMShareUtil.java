package com.pelnelix.ventures.share.util;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Holds the listener and the intent type (11 WeChat, 12 WechatMoments, 13 QQ, 14 QZone) of the
 * share in progress, which WXEntryActivity reports WeChat's answer to.
 */
public class TMShareUtil {

    private static TMShareUtil instance;

    private PlatformActionListener platformActionListener;
    private int mIntentType;

    public static synchronized TMShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TMShareUtil();
        }
        return instance;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public int getmIntentType() {
        return mIntentType;
    }

    public void setmIntentType(int mIntentType) {
        this.mIntentType = mIntentType;
    }
}
