package com.altarix.mobile.recordincomej.common.uicomponents.pickview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() methods are called appropriately
 * when the wheel scrolling has started and finished.
 */
public interface OnWheelScrollListener {
    
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose scrolling was started
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose scrolling was ended
	 */
	void onScrollingFinished(WheelView wheel);
}
