/*
 * Base class for fragments that share one container layout with an optional fade-in, and that log
 * each lifecycle step under the "testlife" tag. onCreateView inflates the shared layout.
 * Subclasses call init() once the view exists: it finds the FrameLayout, empties it, and fades it
 * in when setIsAnimShow(true) was called first. DestroyView() empties the container and clears the
 * flag, so a later init() runs again. Subclasses must also handle being selected and deselected.
 */
package com.altarix.mobile.recordincome.common.baseClass;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.recordincome.R;

/**
 * 带LOADING动画的fragment
 */

public abstract class BaseFragmentLoading extends BaseFragment {
    /**
     * Guard so that init and DestroyView each act only once per pairing; it is public, so
     * subclasses can read or reset it.
     */
    public boolean isInit = false;//初始化view标记

    public FrameLayout mContainer;
    private boolean isAnimShow = false;//是否启用OnViewInit开场动画，默认关闭

    @Override
    public void onAttach(Context context) {
        Logger.d("testlife", "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.d("testlife", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("testlife", "onCreateView");
        return inflater.inflate(R.layout.loading_fragment_container, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.d("testlife", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        Logger.d("testlife", "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Logger.d("testlife", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Logger.d("testlife", "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.d("testlife", "onResume");
        super.onResume();
    }

    /**
     * 初始化容器布局
     */
    public void init() {
        if (!isInit) {
            isInit = true;
            // getView() is only available after onCreateView has returned, so init must not be
            // called earlier.
            mContainer = (FrameLayout) getView().findViewById(R.id.fragment_container_layout);
            // removeAllViewsInLayout drops any children without requesting a new layout pass.
            mContainer.removeAllViewsInLayout();
            // The animation flag is read here, so setIsAnimShow must be called before init to take
            // effect.
            if (isAnimShow) {
                OnViewInit(mContainer);
            }
        }
    }

    public void DestroyView() {
        // Does nothing unless init has run, which keeps mContainer non-null here.
        if (isInit) {
            mContainer.removeAllViewsInLayout();
            isInit = false;
        }
    }

    /**
     * 设置开场动画是否播放，默认false不播放
     * @param animShow
     */
    public void setIsAnimShow(boolean animShow) {
        isAnimShow = animShow;
    }

    /**
     * 开场动画
     */
    public void OnViewInit(final View view) {
        // Animates the view's alpha from fully transparent to fully opaque over 400 ms, using the
        // nineoldandroids ObjectAnimator.
        ObjectAnimator afout = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F).setDuration(400);
        afout.start();
    }

    /**
     * fragment被选中时调用
     */
    public abstract void onFragmentSelect();

    /**
     * fragment取消选中时调用
     */
    public abstract void onFragmentSelectCancel();


}
