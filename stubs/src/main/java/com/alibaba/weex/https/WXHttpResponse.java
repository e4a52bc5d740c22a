// Stand-in for the Weex playground's WXHttpResponse (not served by Maven Central): only the members this app calls.
package com.alibaba.weex.https;

/**
 * What a request got back: the HTTP status code and the body.
 */
public class WXHttpResponse {

    public int code;
    public byte[] data;
}
