/*
 * Stand-in for ShareSDK's WeChat platform (not served on the registries reached here).
 */
package cn.sharesdk.framework;

public class WeChat extends Platform {
}
