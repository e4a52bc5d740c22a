// Stand-in for Weex's WXVContainer (not served by Maven Central): the app uses it only as a type.
package com.taobao.weex.ui.component;

/**
 * The container component a component sits in.
 */
public class WXVContainer {
}
