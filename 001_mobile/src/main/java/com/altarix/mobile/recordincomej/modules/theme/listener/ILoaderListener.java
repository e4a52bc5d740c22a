/*
 * Callbacks for a load: start, percent progress, success or failure message.
 */
package com.altarix.mobile.recordincomej.modules.theme.listener;

public interface ILoaderListener {

    void onStart();

    void onSuccess();

    void onFailed(String errMsg);

    void onProgress(int percent);

}
