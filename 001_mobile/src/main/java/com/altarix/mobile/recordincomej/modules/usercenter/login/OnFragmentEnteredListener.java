/*
 * Lets a fragment pass the title its host should display.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.login;

public interface OnFragmentEnteredListener {

    void onFragmentEntered(String message);

}
