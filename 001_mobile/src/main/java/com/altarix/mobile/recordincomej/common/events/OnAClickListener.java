/*
 * Click listener base that logs a tracking event through UserOperationTrack for each click, then
 * passes the click on to the subclass's onClickQ.
 */
package com.altarix.mobile.recordincomej.common.events;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;

/**
 * 用户行为统计目的的 点击界面事件监听
 *
 */
public abstract class OnAClickListener implements View.OnClickListener{

	private String mIdName="";

	public OnAClickListener(String aPageName,String aIdName) {
		pageName = aPageName;
		mIdName = aIdName;
	}
	
	public OnAClickListener() {
		
	}
	
	public OnAClickListener(String aPageName) {
		pageName = aPageName;
		
	}

	@Override
	public void onClick(View v) {
		try {
			// Exceptions from tracking are caught so they do not stop onClickQ.
			Context context = ContextGlobal.getInstance();
			String idName ="" ;
			try {
				// A view without a resource id throws here and leaves idName empty.
				idName = context.getResources().getResourceEntryName(v.getId());
			} catch (Exception e) {
					e.printStackTrace();
			}
			// An explicit id name wins; otherwise the resource name is used, with a page suffix
			// when pageName is set, and nothing is logged if both are empty.
			if (!TextUtils.isEmpty(mIdName)) {
				UserOperationTrack.onEvent(context, "click_"+mIdName);
			}else if ( !idName.equals("") ){
				if (!pageName.equals("")) {
					// The last dotted segment is written back: "com.app.HomeActivity" with id
					// btn_save logs click_btn_save_at_HomeActivity.
					String[] array = pageName.split("\\.");
					if (array.length != 0) {
						pageName = array[array.length-1];
					}
					UserOperationTrack.onEvent(context, "click_"+idName+"_at_"+pageName);
				} else {
					UserOperationTrack.onEvent(context, "click_"+idName);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		onClickQ(v);
	}

	public abstract  void onClickQ(View v);

	public  String  pageName ="";
}
