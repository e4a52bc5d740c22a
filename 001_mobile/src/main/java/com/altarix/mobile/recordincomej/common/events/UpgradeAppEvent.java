/*
 * Event passing the Bugly UpgradeInfo fetched for a remote app upgrade to its handlers.
 */
package com.altarix.mobile.recordincomej.common.events;

import com.altarix.mobile.commonlib.events.BaseEvent;
import com.tencent.bugly.beta.UpgradeInfo;

/**远程升级数据获取到通知*/
public class UpgradeAppEvent extends BaseEvent{
	public UpgradeAppEvent(UpgradeInfo aStrategy) {
		strategy = aStrategy; 
	}
	public UpgradeInfo strategy;
	
}
