/*
 * Wires ViewKeyboard in one pass: fifteen keys (digits, dot, back, clear, add and subtract) and
 * four display views (expression, result, unit and tip). Each key is looked up under source, cast
 * into its target field, kept in a private field and given a debouncing click listener that passes
 * the tapped view to target.onClick. The display views are only looked up and cast. unbind nulls
 * all nineteen target fields, then removes the fifteen listeners through the kept views, and it
 * can run only once.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

/**
 * Binds the keys and displays of ViewKeyboard and sends every key (digits, dot, back, clear, +/x
 * and -) to ViewKeyboard.onClick.
 */
public class ViewKeyboard_ViewBinding<T extends ViewKeyboard> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; that null is what makes a second
   * unbind call throw.
   */
  protected T target;

  /**
   * Each view_* field holds the same key as the matching target field, typed as a plain View, so
   * unbind can still remove its listener after the target fields are cleared.
   */
  private View view_tv_number_keyboard_back;

  private View view_tv_number_keyboard_clear;

  private View view_tv_number_keyboard_7;

  private View view_tv_number_keyboard_8;

  private View view_tv_number_keyboard_9;

  private View view_tv_number_keyboard_add;

  private View view_tv_number_keyboard_4;

  private View view_tv_number_keyboard_5;

  private View view_tv_number_keyboard_6;

  private View view_tv_number_keyboard_subtract;

  private View view_tv_number_keyboard_1;

  private View view_tv_number_keyboard_2;

  private View view_tv_number_keyboard_3;

  private View view_tv_number_keyboard_0;

  private View view_tv_number_keyboard_dot;

  /**
   * Must run on the UI thread with the keyboard layout already under source. A missing id makes
   * findRequiredView throw, and a view of another class makes castView throw, so a layout that
   * lacks or retypes any of the nineteen views stops the whole binding.
   */
  @UiThread
  public ViewKeyboard_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message raised when the id is absent, where
    // it names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_back, "field 'tvNumberKeyboardBack' and method 'onClick'");
    target.tvNumberKeyboardBack = Utils.castView(view, R.id.tv_number_keyboard_back, "field 'tvNumberKeyboardBack'", TextViewFontIcon.class);
    view_tv_number_keyboard_back = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous
    // debounced click has been handled and re-enabled by a post to the main thread, so two very
    // fast taps can produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped key view itself, so onClick tells the keys apart by comparing it or its
        // id.
        target.onClick(p0);
      }
    });
    // The expression and result displays get no click listener, so they have no view_* field and
    // unbind only nulls them on the target.
    target.tvNumberKeyboardExpression = Utils.findRequiredViewAsType(source, R.id.tv_number_keyboard_expression, "field 'tvNumberKeyboardExpression'", TextViewCustomTF.class);
    target.tvNumberKeyboardResult = Utils.findRequiredViewAsType(source, R.id.tv_number_keyboard_result, "field 'tvNumberKeyboardResult'", TextViewCustomTF.class);
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_clear, "field 'tvNumberKeyboardClear' and method 'onClick'");
    // Here clear and the digit keys are cast to TextViewCustomTF, while NumberKeyboard casts its
    // keys to TextViewNumberFont. Each layout must use the class its binder expects.
    target.tvNumberKeyboardClear = Utils.castView(view, R.id.tv_number_keyboard_clear, "field 'tvNumberKeyboardClear'", TextViewCustomTF.class);
    view_tv_number_keyboard_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_7, "field 'tvNumberKeyboard7' and method 'onClick'");
    target.tvNumberKeyboard7 = Utils.castView(view, R.id.tv_number_keyboard_7, "field 'tvNumberKeyboard7'", TextViewCustomTF.class);
    view_tv_number_keyboard_7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_8, "field 'tvNumberKeyboard8' and method 'onClick'");
    target.tvNumberKeyboard8 = Utils.castView(view, R.id.tv_number_keyboard_8, "field 'tvNumberKeyboard8'", TextViewCustomTF.class);
    view_tv_number_keyboard_8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_9, "field 'tvNumberKeyboard9' and method 'onClick'");
    target.tvNumberKeyboard9 = Utils.castView(view, R.id.tv_number_keyboard_9, "field 'tvNumberKeyboard9'", TextViewCustomTF.class);
    view_tv_number_keyboard_9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add key shares onClick with the digits; only the view passed in, with id
    // R.id.tv_number_keyboard_add, sets it apart.
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_add, "field 'tvNumberKeyboardAdd' and method 'onClick'");
    target.tvNumberKeyboardAdd = Utils.castView(view, R.id.tv_number_keyboard_add, "field 'tvNumberKeyboardAdd'", TextViewCustomTF.class);
    view_tv_number_keyboard_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_4, "field 'tvNumberKeyboard4' and method 'onClick'");
    target.tvNumberKeyboard4 = Utils.castView(view, R.id.tv_number_keyboard_4, "field 'tvNumberKeyboard4'", TextViewCustomTF.class);
    view_tv_number_keyboard_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_5, "field 'tvNumberKeyboard5' and method 'onClick'");
    target.tvNumberKeyboard5 = Utils.castView(view, R.id.tv_number_keyboard_5, "field 'tvNumberKeyboard5'", TextViewCustomTF.class);
    view_tv_number_keyboard_5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_6, "field 'tvNumberKeyboard6' and method 'onClick'");
    target.tvNumberKeyboard6 = Utils.castView(view, R.id.tv_number_keyboard_6, "field 'tvNumberKeyboard6'", TextViewCustomTF.class);
    view_tv_number_keyboard_6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The subtract key is likewise recognised only by its view id
    // R.id.tv_number_keyboard_subtract.
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_subtract, "field 'tvNumberKeyboardSubtract' and method 'onClick'");
    target.tvNumberKeyboardSubtract = Utils.castView(view, R.id.tv_number_keyboard_subtract, "field 'tvNumberKeyboardSubtract'", TextViewCustomTF.class);
    view_tv_number_keyboard_subtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_1, "field 'tvNumberKeyboard1' and method 'onClick'");
    target.tvNumberKeyboard1 = Utils.castView(view, R.id.tv_number_keyboard_1, "field 'tvNumberKeyboard1'", TextViewCustomTF.class);
    view_tv_number_keyboard_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_2, "field 'tvNumberKeyboard2' and method 'onClick'");
    target.tvNumberKeyboard2 = Utils.castView(view, R.id.tv_number_keyboard_2, "field 'tvNumberKeyboard2'", TextViewCustomTF.class);
    view_tv_number_keyboard_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_3, "field 'tvNumberKeyboard3' and method 'onClick'");
    target.tvNumberKeyboard3 = Utils.castView(view, R.id.tv_number_keyboard_3, "field 'tvNumberKeyboard3'", TextViewCustomTF.class);
    view_tv_number_keyboard_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_0, "field 'tvNumberKeyboard0' and method 'onClick'");
    target.tvNumberKeyboard0 = Utils.castView(view, R.id.tv_number_keyboard_0, "field 'tvNumberKeyboard0'", TextViewCustomTF.class);
    view_tv_number_keyboard_0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number_keyboard_dot, "field 'tvNumberKeyboardDot' and method 'onClick'");
    target.tvNumberKeyboardDot = Utils.castView(view, R.id.tv_number_keyboard_dot, "field 'tvNumberKeyboardDot'", TextViewCustomTF.class);
    view_tv_number_keyboard_dot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unit and tip are bound after all the keys, so a missing unit or tip id throws only after
    // every key already has its listener.
    target.tvNumberKeyboardUnit = Utils.findRequiredViewAsType(source, R.id.tv_number_keyboard_unit, "field 'tvNumberKeyboardUnit'", TextViewCustomTF.class);
    target.tvNumberKeyboardTip = Utils.findRequiredViewAsType(source, R.id.tv_number_keyboard_tip, "field 'tvNumberKeyboardTip'", TextViewCustomTF.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind this.target is null, so a second call fails here rather than
    // dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All nineteen target fields are cleared, including the four display views that never had a
    // listener.
    target.tvNumberKeyboardBack = null;
    target.tvNumberKeyboardExpression = null;
    target.tvNumberKeyboardResult = null;
    target.tvNumberKeyboardClear = null;
    target.tvNumberKeyboard7 = null;
    target.tvNumberKeyboard8 = null;
    target.tvNumberKeyboard9 = null;
    target.tvNumberKeyboardAdd = null;
    target.tvNumberKeyboard4 = null;
    target.tvNumberKeyboard5 = null;
    target.tvNumberKeyboard6 = null;
    target.tvNumberKeyboardSubtract = null;
    target.tvNumberKeyboard1 = null;
    target.tvNumberKeyboard2 = null;
    target.tvNumberKeyboard3 = null;
    target.tvNumberKeyboard0 = null;
    target.tvNumberKeyboardDot = null;
    target.tvNumberKeyboardUnit = null;
    target.tvNumberKeyboardTip = null;

    // Only the fifteen keys carry listeners, so only they are detached. Each removal drops the key
    // view's reference to its listener and, through it, to target.
    view_tv_number_keyboard_back.setOnClickListener(null);
    view_tv_number_keyboard_back = null;
    view_tv_number_keyboard_clear.setOnClickListener(null);
    view_tv_number_keyboard_clear = null;
    view_tv_number_keyboard_7.setOnClickListener(null);
    view_tv_number_keyboard_7 = null;
    view_tv_number_keyboard_8.setOnClickListener(null);
    view_tv_number_keyboard_8 = null;
    view_tv_number_keyboard_9.setOnClickListener(null);
    view_tv_number_keyboard_9 = null;
    view_tv_number_keyboard_add.setOnClickListener(null);
    view_tv_number_keyboard_add = null;
    view_tv_number_keyboard_4.setOnClickListener(null);
    view_tv_number_keyboard_4 = null;
    view_tv_number_keyboard_5.setOnClickListener(null);
    view_tv_number_keyboard_5 = null;
    view_tv_number_keyboard_6.setOnClickListener(null);
    view_tv_number_keyboard_6 = null;
    view_tv_number_keyboard_subtract.setOnClickListener(null);
    view_tv_number_keyboard_subtract = null;
    view_tv_number_keyboard_1.setOnClickListener(null);
    view_tv_number_keyboard_1 = null;
    view_tv_number_keyboard_2.setOnClickListener(null);
    view_tv_number_keyboard_2 = null;
    view_tv_number_keyboard_3.setOnClickListener(null);
    view_tv_number_keyboard_3 = null;
    view_tv_number_keyboard_0.setOnClickListener(null);
    view_tv_number_keyboard_0 = null;
    view_tv_number_keyboard_dot.setOnClickListener(null);
    view_tv_number_keyboard_dot = null;

    // Cleared last; the guard at the top of unbind relies on this null to reject later calls.
    this.target = null;
  }
}
