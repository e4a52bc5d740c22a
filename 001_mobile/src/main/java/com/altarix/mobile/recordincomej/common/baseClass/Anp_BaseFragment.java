/*
 * Adds three hooks a concrete page must supply on top of the loading base: taking an
 * HourValueModel, handling an OK click, and reacting when its page is selected.
 */
package com.altarix.mobile.recordincomej.common.baseClass;

import android.view.View;

import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;

public abstract class Anp_BaseFragment extends BaseFragmentLoading {

    public abstract void setData(HourValueModel data);

    public abstract void onOkClick(View view);

    public abstract void onPageSelected();
}
