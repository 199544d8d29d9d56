/*
 * Stand-in for ShareSDK's WechatMoments platform (not served on the registries reached here).
 */
package cn.sharesdk.framework;

public class WechatMoments extends Platform {
}
