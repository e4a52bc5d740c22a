/*
 * Carries one SHARE_MEDIA value, set in the constructor and exposed read-only, so subscribers can
 * tell which platform was picked.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录平台被点击时触发，携带所选平台
 */
public class OAuthClickEvent extends BaseEvent{

    private SHARE_MEDIA platform;

    public OAuthClickEvent(SHARE_MEDIA aPlatform) {
        platform = aPlatform;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
