// Stand-in for Umeng social's SHARE_MEDIA (not served by Maven Central): only the members this app calls.
package com.umeng.socialize.bean;

/**
 * The platforms the app signs in with and shares to.
 */
public enum SHARE_MEDIA {
    /**
     * Umeng's enum lists many more platforms.
     */
    QQ,
    WEIXIN,
    SINA
}
