/*
 * Holds one queued guide tip for the scheduler: the anchor view, text, placement values, tip id,
 * delay in milliseconds, placement type and priority.
 */
package com.altarix.mobile.recordincomej.modules.newerguide;

import android.view.View;

public class DataHolder{
	View view;
	String content;
	int verticalPosition;
	int horizontalPosition;
	IDGuideTip tipId;
	int gapTime;
	String type;
	/**
	 * When several queued tips are eligible at once, the one with the higher value wins.
	 */
	int priority = 0;

	public DataHolder(View view, String content, int verticalPosition, int horizontalPosition, IDGuideTip tipId, int gapTime, String type, int priority){
		this.view = view;
		this.content = content;
		this.verticalPosition = verticalPosition;
		this.horizontalPosition = horizontalPosition;
		this.tipId = tipId;
		this.gapTime = gapTime;
		this.type = type;
		this.priority = priority;
	}
}
