/*
 * Stand-in for ShareSDK's PlatformActionListener (not served on the registries reached here), with
 * the calls that WXEntryActivity makes.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);
}
