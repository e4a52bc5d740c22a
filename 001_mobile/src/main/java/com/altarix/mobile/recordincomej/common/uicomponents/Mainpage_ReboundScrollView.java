/*
 * Lets its first child, a Mainpage_RecyclerView, be dragged past the top or bottom edge and
 * springs it back when the finger lifts. onLayout records the child's resting bounds.
 * dispatchTouchEvent decides on ACTION_DOWN whether a pull down or up is possible, shifts the
 * child by a damped share of the finger's travel on ACTION_MOVE, and on ACTION_UP lays it back
 * with a 180 ms slide. Every event still goes on to super, so the list keeps receiving touches.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 类功能描述：可以回弹的LinearLayout
 *
 */

public class Mainpage_ReboundScrollView extends LinearLayout {

	private static final String TAG = "ElasticScrollView";

	/**
	 * 滚动系数(阻尼系数)
	 */
	private static final float MOVE_FACTOR = 0.2f;

	/**
	 * 回弹动画时间
	 */
	private static final int ANIM_TIME = 180;
	/**
	 * 子RecyclerView
	 */
	private Mainpage_RecyclerView contentView;

	/**
	 * 用于记录起初的上下左右位置
	 */
	private Rect originalRect = new Rect();

	/**
	 * 判断是否可以下拉
	 */
	private boolean canPullDown = false;

	/**
	 * 判断是否可以上拉
	 */
	private boolean canPullUp = false;

	/**
	 * 判断是否移动了布局
	 */
	private boolean isMoved = false;

	/**
	 * 判断是否允许移动
	 */
	private boolean isAllowMove = true;

	/**
	 * 手指下滑的位置
	 */
	private float startY;

	public Mainpage_ReboundScrollView(Context context) {
		super(context);
	}

	public Mainpage_ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("MissingSuperCall")
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// The first child must be a Mainpage_RecyclerView, or this cast throws.
			contentView =  (Mainpage_RecyclerView) getChildAt(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// originalRect is the resting position that each drag offsets from and each release
		// returns to.
		if (contentView != null) {
			// 初始化矩形
			originalRect.set(contentView.getLeft(), contentView.getTop(),
					contentView.getRight(), contentView.getBottom());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Log.d("ReboundScrollView", "-----MotionEvent----");
		// Without a child, touches pass straight through and no drag is tracked.
		if (contentView == null) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.d("ReboundScrollView", "ACTION_DOWN");
				// 判断是否可以下拉或上拉
				canPullDown = isCanPullDown();
				canPullUp = isCanPullUp();
				startY = ev.getY();
				break;

			case MotionEvent.ACTION_MOVE: {
				Log.d("ReboundScrollView", "ACTION_MOVE");
				//如果可以下拉或者上拉
				if (canPullDown || canPullUp) {
					// 获取手指触摸的坐标，并对比按下时的坐标，得出拖动的距离
					float nowY = ev.getY();
					// Example: the finger moves 100 px down from startY, so deltaY is 100 and
					// offset is (int)(100 × 0.2) = 20; the child is laid out 20 px lower.
					int deltaY = (int) (nowY - startY);
					boolean shouldMove = false;
					if (canPullDown && deltaY > 0) {// 可以下拉，且手指向下滑动
						shouldMove = true;
					} else if (canPullUp && deltaY < 0) {// 可以上拉，且手指向上滑动
						shouldMove = true;
					} else if (canPullUp && canPullDown) {// 既可以上拉又可以下拉
						shouldMove = true;
					}
					// With isAllowMove false, the flags are still computed but the child never
					// moves.
					if (shouldMove&&isAllowMove) {
						// 计算偏移量
						int offset = (int) (deltaY * MOVE_FACTOR);
						// 随着手指移动而移动布局
						contentView.layout(originalRect.left, originalRect.top + offset,
								originalRect.right,
								originalRect.bottom + offset);
						isMoved = true;
					}
				} else {
					// 重新记录起点
					startY = ev.getY();
					// 判断是否可以下拉或上拉
					canPullDown = isCanPullDown();
					canPullUp = isCanPullUp();
				}
				break;
			}
			case MotionEvent.ACTION_UP:
				Log.d("ReboundScrollView", "ACTION_UP");
				// 回弹动画
				if (isMoved) {
					// 定义一个平移动画
					TranslateAnimation anim = new TranslateAnimation(0, 0,
							contentView.getTop(), originalRect.top);
					anim.setDuration(ANIM_TIME);
					contentView.startAnimation(anim);
					contentView.layout(originalRect.left, originalRect.top,
							originalRect.right, originalRect.bottom);
					// Clearing the flags means the next gesture recomputes them on its own
					// ACTION_DOWN.
					canPullDown = false;
					canPullUp = false;
					isMoved = false;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only logs; all handling is left to super.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.d("ReboundScrollView", "ACTION_DOWN");
				break;
			case MotionEvent.ACTION_MOVE:
				Log.d("ReboundScrollView", "ACTION_MOVE");
				break;
			case MotionEvent.ACTION_CANCEL:
				Log.d("ReboundScrollView", "ACTION_CANCEL");
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 判断是否可以下拉
	 * @return
	 */
	private boolean isCanPullDown() {
		// Pull down needs this view at scroll 0 (or the child shorter than the visible area) and
		// the layout manager, which must be a CustomLinearLayoutManager, at scroll 0.
		return (getScrollY() == 0 || contentView.getHeight() < getHeight()
				+ getScrollY())&&
				((CustomLinearLayoutManager) contentView.getLayoutManager()).getScrollY() == 0;
	}

	/**
	 * 判断是否可以上拉
	 *
	 * @return
	 */
	private boolean isCanPullUp() {
		// Pull up needs the child's height to fit within this view's height plus its scroll, and
		// the list scrolled to 0.
		return (contentView.getHeight() <= getHeight() + getScrollY()) &&
				((CustomLinearLayoutManager) contentView.getLayoutManager()).getScrollY() == 0;
	}

	public boolean isAllowMove()
	{
		return isAllowMove;
	}

	/**
	 * Turning it off stops new displacement, but a child already moved still springs back on
	 * ACTION_UP.
	 */
	public void setIsAllowMove(boolean isAllowMove)
	{
		this.isAllowMove = isAllowMove;
	}
}
