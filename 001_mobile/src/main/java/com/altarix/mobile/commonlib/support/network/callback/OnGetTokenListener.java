/*
 * Reports whether getting a token succeeded or failed, passing no data.
 */
package com.altarix.mobile.commonlib.support.network.callback;

/**
 * Token接口
 *
 */
public interface OnGetTokenListener {
	
	void onSuccess();
	
	void onFailured();
}
