/*
 * Hosts a Weex page that is built either from a bundled asset script or from script downloaded
 * from a configured address. The download result is cached in jsStr, and the rendered root view is
 * cached in mView. onCreate may prefetch and render before the fragment is ever selected.
 * onFragmentSelect then picks the cheapest source: a cached view, then a cached script, then a
 * fresh download. Every render creates a new instance and stores it in the static
 * MainActivity.mWXSDKInstance. The instance calls back into onViewCreated, which swaps the shown
 * view through addContentView.
 */
package com.altarix.mobile.recordincomej.modules.loan;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.weex.https.WXHttpManager;
import com.alibaba.weex.https.WXHttpTask;
import com.alibaba.weex.https.WXRequestListener;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.DebugUtility;
import com.altarix.mobile.commonlib.support.utils.NetworkUtility;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.common.api.OnlineConfigUtility;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragmentLoading;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.io.UnsupportedEncodingException;

public class FragmentLoan extends BaseFragmentLoading implements IWXRenderListener {
    /**
     * Stays false until the first selection. addContentView only attaches views to mContainer once
     * it is true, so a page rendered by the onCreate prefetch is kept in mView but not shown until
     * then.
     */
    private boolean isInitView = false;
    /**
     * Root view of the last finished render. When it is non-null, initView reattaches it instead
     * of rendering again.
     */
    private View mView;
    /**
     * Text of the last downloaded script. It keeps its old value when a request fails or decoding
     * throws.
     */
    public String jsStr;

    private static final String PAGE_NAME = "loanpage";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prefetches with auto render, so the page may already be built by the time the fragment
        // is first selected.
        if (!TextUtils.isEmpty(OnlineConfigUtility.getData("jsr_loan_url_address"))) {
            loadFromServer(OnlineConfigUtility.getData("jsr_loan_url_address"), true);
        }
    }

    @Override
    public void onFragmentSelect() {
        init();
        // The flag flips before initView runs below, so any view delivered from this point on is
        // attached at once.
        if (!isInitView) {
            isInitView = true;
        }

        GuideUtility.setCurPageName(PAGE_NAME);
        initView();
    }

    @Override
    public void onFragmentSelectCancel() {

    }

    private void initView() {
        // In debuggable builds the bundled asset is shown immediately. About two seconds later it
        // is replaced by the script from the fixed development address, which renders with force
        // and swaps the view.
        if (DebugUtility.isDebuggable()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFromServer("http://192.168.1.144:8081/weex_tmp/h5_render/main.js", true);
                }
            }, 2000);
            renderLocalJs();
        } else if (NetworkUtility.isNetworkConnected(getContext()) && !TextUtils.isEmpty(OnlineConfigUtility.getData("jsr_loan_url_address"))) {
            // When mView exists, addContentView first removes it from mContainer and then adds it
            // back, so the same view is never added twice.
            if (mView != null){
                addContentView(mView);
            } else if (!TextUtils.isEmpty(jsStr)) {
                renderJs(jsStr, false);
            } else {
                // With neither a view nor a script cached, the bundled asset fills the screen
                // while the configured script is fetched after a two-second delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFromServer(OnlineConfigUtility.getData("jsr_loan_url_address"), true);
                    }
                }, 2000);
                renderLocalJs();
            }
        } else {
            // With no network or no configured address, only the bundled asset is rendered.
            renderLocalJs();
        }
    }

    private void loadFromServer(String url, final boolean isAutoRender) {
        Logger.d("weex loan:" + url);
        WXHttpTask httpTask = new WXHttpTask();
        httpTask.url = url;
        httpTask.requestListener = new WXRequestListener() {
            @Override
            public void onSuccess(WXHttpTask httpTask) {
                try {
                    jsStr = new String(httpTask.response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // A successful download renders only when auto render was requested. onError does
                // nothing, so a failed request leaves the current view as it is.
                if (!TextUtils.isEmpty(jsStr) && isAutoRender)
                    renderJs(jsStr, true);
            }

            @Override
            public void onError(WXHttpTask httpTask) {

            }
        };
        WXHttpManager.getInstance().sendRequest(httpTask);
    }

    public void renderLocalJs() {
        Logger.loggerAppTimeCost("loanpage renderLocalJs");
        // Each render replaces the shared static instance. The fragment registers itself as
        // listener so that onViewCreated receives the new root view.
        MainActivity.mWXSDKInstance = new WXSDKInstance(ContextGlobal.getInstance().getMainActivity());
        MainActivity.mWXSDKInstance.registerRenderListener(this);
        MainActivity.mWXSDKInstance.render(PAGE_NAME, WXFileUtils.loadAsset("weex/main.js", getActivity()), null, null,
                -1, -1, WXRenderStrategy.APPEND_ONCE);
    }

    public void renderJs(String jsStr, boolean forceToRender) {
        Logger.loggerAppTimeCost("loanpage renderJs");
        // With forceToRender false, the script renders only if no view exists yet. With true, it
        // always rebuilds, as fresh downloads do.
        if (mView == null || forceToRender) {
            MainActivity.mWXSDKInstance = new WXSDKInstance(ContextGlobal.getInstance().getMainActivity());
            MainActivity.mWXSDKInstance.registerRenderListener(this);
            MainActivity.mWXSDKInstance.render(PAGE_NAME, jsStr, null, null,
                    -1, -1, WXRenderStrategy.APPEND_ONCE);
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        addContentView(view);
    }

    public void addContentView(View view) {
        Logger.loggerAppTimeCost("loanpage weexpage rendered");
        // Any exception from removing the old view is caught and printed, so a swap carries on to
        // add the new one.
        if (mView != null){
            try {
                mContainer.removeView(mView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isInitView) {
            mContainer.addView(view);
        }
        // The view is recorded even when it was not attached, so a later selection can attach it.
        mView = view;
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {

    }
}
