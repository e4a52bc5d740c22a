/*
 * Fragment base whose own view is only an empty container layout, with content attached later by
 * init rather than at creation. init finds the FrameLayout, clears it and fades it in if
 * isAnimShow was set beforehand, while DestroyView clears it again; the isInit flag makes repeated
 * calls to either a no-op until the other has run. The lifecycle overrides only log under the
 * "testlife" tag and delegate to the superclass. Subclasses learn about selection changes through
 * onFragmentSelect and onFragmentSelectCancel.
 */
package com.altarix.mobile.recordincomej.common.baseClass;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.recordincomej.R;

public abstract class  BaseFragmentLoading extends BaseFragment {

    public FrameLayout mContainer;
    public boolean isInit = false;
    private boolean isAnimShow = false;

    public abstract void onFragmentSelect();

    public abstract void onFragmentSelectCancel();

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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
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
     * Needs the view from onCreateView, since getView() is read here. isInit is set before the
     * lookup, so even when the lookup throws and the exception is only printed, later calls skip
     * until DestroyView resets the flag.
     */
    public void init() {
        if (!isInit) {
            isInit = true;
            try {
                mContainer = (FrameLayout) getView().findViewById(R.id.fragment_container_layout);
                mContainer.removeAllViewsInLayout();
                // The fade only happens if setIsAnimShow(true) ran before this call; changing the
                // flag afterwards has no effect until the next init.
                if (isAnimShow) {
                    OnViewInit(mContainer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the container and resets isInit so the next init rebuilds it. It does nothing if init
     * has not run, which keeps mContainer from being read while still null.
     */
    public void DestroyView() {
        if (isInit) {
            mContainer.removeAllViewsInLayout();
            isInit = false;
        }
    }
    public void setIsAnimShow(boolean isAnimShow) {
        this.isAnimShow = isAnimShow;
    }

    /**
     * Fades the given view's alpha from 0 to 1 over 400 ms using the nineoldandroids
     * ObjectAnimator.
     */
    public void OnViewInit(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animator.setDuration(400);
        animator.start();
    }
}
