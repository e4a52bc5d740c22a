// Stand-in for Weex's WXDomObject (not served by Maven Central): the app uses it only as a type.
package com.taobao.weex.dom;

/**
 * The page node a component is created for.
 */
public class WXDomObject {
}
