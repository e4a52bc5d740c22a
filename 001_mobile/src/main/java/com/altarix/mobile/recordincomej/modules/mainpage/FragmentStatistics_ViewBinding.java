/*
 * Binds the title row and report pager of the statistics layout to a FragmentStatistics and clears
 * them on unbind. The constructor finds each view by id under the source view and throws an
 * IllegalStateException naming the field if a view is missing or has another class. unbind nulls
 * the same fields once, and a second call throws.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.ViewPagerCustom;

public class FragmentStatistics_ViewBinding<T extends FragmentStatistics> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread; FragmentStatistics.initView reaches this through ButterKnife.bind
   * before reset reads these fields.
   */
  @UiThread
  public FragmentStatistics_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextViewCustomTF.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextViewCustomTF.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextViewCustomTF.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextViewCustomTF.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextViewCustomTF.class);
    target.tvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tvSix'", TextViewCustomTF.class);
    // The id tv_serven is the one bound to the field tvSeven, matching the @BindView in
    // FragmentStatistics.
    target.tvSeven = Utils.findRequiredViewAsType(source, R.id.tv_serven, "field 'tvSeven'", TextViewCustomTF.class);
    target.reportMainRealtittle = Utils.findRequiredViewAsType(source, R.id.report_main_realtittle, "field 'reportMainRealtittle'", RelativeLayout.class);
    target.reportItemViewgroup = Utils.findRequiredViewAsType(source, R.id.report_item_viewgroup, "field 'reportItemViewgroup'", ViewPagerCustom.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvSix = null;
    target.tvSeven = null;
    target.reportMainRealtittle = null;
    target.reportItemViewgroup = null;

    // Dropping the target last lets the null check above reject a repeated unbind.
    this.target = null;
  }
}
