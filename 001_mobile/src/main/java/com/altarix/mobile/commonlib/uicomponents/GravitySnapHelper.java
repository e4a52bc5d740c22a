/*
 * Extends linear snapping for a horizontal RecyclerView so the settled item lines up with the
 * padded start or end edge, chosen by gravity, and then reports that item's adapter position.
 * findSnapView picks the item, and calculateDistanceToFinalSnap gives the scroll needed to align
 * it. A scroll listener added on attach notices when settling ends and asks findSnapView again for
 * the position to report. Vertical or non-linear layout managers fall back to the inherited
 * behaviour.
 */
package com.altarix.mobile.commonlib.uicomponents;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * 让RecyclerView滚动停止时把item对齐到开始(Gravity.START)或结束(Gravity.END)的位置，
 * 对齐后回调SnapListener.onSnap
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public interface SnapListener {
        void onSnap(int position);
    }

    private final int gravity;
    /**
     * 是否对齐最后一个item，为false时滚动到末尾后不再对齐
     */
    private final boolean snapLastItem;
    private final SnapListener listener;
    private OrientationHelper horizontalHelper;
    /**
     * Set when the list enters the settling state and cleared at idle, so only scrolls that settle
     * produce an onSnap call.
     */
    private boolean snapping;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                snapping = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && snapping) {
                snapping = false;
                if (listener != null) {
                    // Looked up again at idle. When this returns null, for example at a list end
                    // with snapLastItem false, nothing is reported.
                    View snapView = findSnapView(recyclerView.getLayoutManager());
                    if (snapView != null) {
                        listener.onSnap(recyclerView.getChildAdapterPosition(snapView));
                    }
                }
            }
        }
    };

    public GravitySnapHelper(int gravity, boolean snapLastItem, SnapListener listener) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (recyclerView != null) {
            // Removing first keeps the listener from being added twice when the helper is attached
            // to the same view again.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!layoutManager.canScrollHorizontally()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        int[] out = new int[2];
        if (gravity == Gravity.END) {
            // An item whose decorated end is at 500, with the padded end edge at 480, gives out[0]
            // = 20: the list scrolls 20px further so the item's end meets the edge. Only x is set;
            // y stays 0.
            out[0] = helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        } else {
            // A decorated start at 30 and a padded start edge at 10 give 20, moving the item left
            // onto the edge; a negative value scrolls the other way.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        int itemCount = layoutManager.getItemCount();
        if (gravity == Gravity.END) {
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            if (lastVisible == RecyclerView.NO_POSITION) {
                return null;
            }
            // With snapLastItem false, nothing snaps once the first item is fully visible, that
            // is, while the list rests at its start.
            if (!snapLastItem && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                return null;
            }
            View child = layoutManager.findViewByPosition(lastVisible);
            // 最后可见的item露出超过一半时对齐它，否则对齐前一个
            if (helper.getEndAfterPadding() - helper.getDecoratedStart(child) >= helper.getDecoratedMeasurement(child) / 2
                    || lastVisible == 0) {
                // An item 200px wide starting at 350, with the padded end at 480, shows 130px,
                // which is at least 100, so it is chosen. Starting at 400, it shows 80 and the
                // previous item is used. Item 0 has no previous item, so it is always taken.
                return child;
            }
            return layoutManager.findViewByPosition(lastVisible - 1);
        } else {
            int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            if (firstVisible == RecyclerView.NO_POSITION) {
                return null;
            }
            // Mirror of the END case: with snapLastItem false, nothing snaps once the last item is
            // fully visible, so the list can rest at its end.
            if (!snapLastItem && linearLayoutManager.findLastCompletelyVisibleItemPosition() == itemCount - 1) {
                return null;
            }
            View child = layoutManager.findViewByPosition(firstVisible);
            // 第一个可见的item露出超过一半时对齐它，否则对齐下一个
            if (helper.getDecoratedEnd(child) - helper.getStartAfterPadding() >= helper.getDecoratedMeasurement(child) / 2
                    || firstVisible == itemCount - 1) {
                // Same half-width rule from the start side. An item 200px wide with its end at 90
                // shows 90px, under 100, so the next item is used. The last item has no next item
                // and is always taken.
                return child;
            }
            return layoutManager.findViewByPosition(firstVisible + 1);
        }
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt only when the layout manager changes, so a helper made for an earlier manager is
        // never reused.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
