/*
 * Event object that carries one image address string, set only by the constructor and read back
 * through getImageUrl, with no other behavior.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * 用户头像变化后触发，imageUrl为新头像地址（退出登录时为空串）
 */
public class UserHeadImgChangedEvent extends BaseEvent{

    private String imageUrl;

    public UserHeadImgChangedEvent(String aImageUrl) {
        imageUrl = aImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
