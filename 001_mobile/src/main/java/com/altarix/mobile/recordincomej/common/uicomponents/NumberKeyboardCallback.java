/*
 * Receives each value the keyboard's calculator computes after a key press.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

public interface NumberKeyboardCallback {
    void onCompleted(double outPut);
}
