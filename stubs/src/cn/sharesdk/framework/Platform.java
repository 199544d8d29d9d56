/*
 * Stand-in for ShareSDK's Platform (not served on the registries reached here): a share target.
 */
package cn.sharesdk.framework;

public abstract class Platform {
}
