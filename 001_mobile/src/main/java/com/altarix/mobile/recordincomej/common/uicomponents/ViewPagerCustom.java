/*
 * ViewPager that can be switched off and that decides, for each gesture, whether to take the drag
 * from its children by the direction in which it first moves. When scrolling is disabled it
 * neither handles nor intercepts touches, so the pages stay put while the children still receive
 * events.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;

public class ViewPagerCustom extends ViewPager {

	private boolean isCanScroll = true;

	public ViewPagerCustom(Context context) {
		super(context);
	}

	public ViewPagerCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	public boolean getScanScroll() {
		return this.isCanScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean tag;
		if (!isCanScroll) {
			tag = false;
		} else {
			Log.d("viewpager", "onTouchEvent " + ev.getAction());
			tag = super.onTouchEvent(ev);
		}
		return tag;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	// intercept: 0, normal; 1, horizontal; 2, vertical
	private static int normal = 0;
	private static int horizontal = 1;
	private static int vertical = 2;
	/**
	 * Direction of the current gesture. It is reset on each ACTION_DOWN and, once set, stays fixed
	 * until the next down.
	 */
	private int mode;
	private float DownX;
	private float DownY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean tag = false;
		if (!isCanScroll) {
			return tag;
		} else {
			Log.d("viewpager", "onInterceptTouchEvent " + ev.getAction());
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mode = normal;
				DownX = ev.getX();
				DownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE: {
				if (mode == normal) {
					// Both axes are checked against the same AsdUtility.dip2px(30) threshold. If
					// both pass in one event, vertical wins because it is tested second.
					if (Math.abs(DownX - ev.getX()) > AsdUtility.dip2px(30)) {
						mode = horizontal;
					}
					if (Math.abs(DownY - ev.getY()) > AsdUtility.dip2px(30)) {
						mode = vertical;
					}
				}
			}
				break;
			case MotionEvent.ACTION_UP:
				break;
			default:
				break;
			}
			Log.d("viewpager", "onInterceptTouchEvent --" + mode);
			// Horizontal gestures are intercepted for paging, vertical ones are left to the
			// children, and undecided ones fall back to ViewPager's own logic.
			if (mode == horizontal) {
				tag = true;
			} else if (mode == vertical) {
				tag = false;
			} else {
				tag = super.onInterceptTouchEvent(ev);
			}
			return tag;
		}
	}
}
