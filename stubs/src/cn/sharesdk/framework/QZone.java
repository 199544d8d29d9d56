/*
 * Stand-in for ShareSDK's QZone platform (not served on the registries reached here).
 */
package cn.sharesdk.framework;

public class QZone extends Platform {
}
