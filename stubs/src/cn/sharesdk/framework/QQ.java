/*
 * Stand-in for ShareSDK's QQ platform (not served on the registries reached here).
 */
package cn.sharesdk.framework;

public class QQ extends Platform {
}
