/*
 * Callback pair that marks the start of loading, with display text, and its end.
 */
package com.altarix.mobile.commonlib.support.network.callback;

public interface LoadingCallback {
	public void onStartLoading(String loadingText);
	
	public void onFinishLoading();
	
}
