/*
 * Callback that Tween runs after a finished tween has left its registry.
 */
package com.altarix.mobile.commonlib.support.utils.Tween;

public interface onTweenEndListener {
     void onEnd();
}
