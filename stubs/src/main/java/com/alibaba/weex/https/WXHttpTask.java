// Stand-in for the Weex playground's WXHttpTask (not served by Maven Central): only the members this app calls.
package com.alibaba.weex.https;

/**
 * One GET request: the url to fetch, who hears the result, and the response once it came.
 */
public class WXHttpTask {

    public String url;
    public WXRequestListener requestListener;
    public WXHttpResponse response;
}
