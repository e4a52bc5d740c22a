/*
 * Popup whose content is the addrecordpage_spinner_common layout, inflated without a parent; it
 * adds no behaviour of its own.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.view.LayoutInflater;

import com.altarix.mobile.commonlib.baseclass.BaseRelativePopupWindow;
import com.altarix.mobile.recordincomej.R;

public class PopupViewWriteNote extends BaseRelativePopupWindow {
	public PopupViewWriteNote(Context activity) {
		super();
		setContentView(LayoutInflater.from(activity).inflate(R.layout.addrecordpage_spinner_common, null));
	}
}
