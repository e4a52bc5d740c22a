/*
 * A dialog anchored to the bottom and sized to fill the screen, listing themes horizontally. The
 * constructor binds views, then loads theme rows from the data cache, builds a horizontal list
 * with a start-gravity snap helper and an adapter, and sets listeners. That order matters, because
 * initView hands the adapter the list set by initVariable. Tapping the outer layout dismisses the
 * dialog, and a touch listener asks the parent not to intercept once a rightward drag exceeds
 * 20px.
 */
package com.altarix.mobile.recordincome.modules.setting;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.uicomponents.GravitySnapHelper;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.ThemeModel;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.modules.setting.adapter.ThemeRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseThemeDialog extends BaseDialog implements GravitySnapHelper.SnapListener {

    @BindView(R.id.ll_choose_dialog)
    LinearLayout llChooseDialog;
    private static final String TAG = "ChooseThemeDialog";

    @BindView(R.id.rv_theme_list)
    RecyclerView rvThemeList;
    /**
     * Last X seen during a move, in the list's coordinates; it starts at 0 and is updated on each
     * move event.
     */
    private float mLastX = 0;
    /**
     * Set by the first qualifying drag and never cleared in this class, so later drags do not
     * request disallow again.
     */
    private boolean touchLeftAndRight = false;
    /**
     * Replaced in initVariable by the cache's table data, which is the list passed to the adapter.
     */
    private List<ThemeModel> themeList = new ArrayList<>();
    private Activity activity;

    public ChooseThemeDialog(Activity context) {
        super(context, R.style.dialog_transparent);
        // The layout must be set before ButterKnife.bind so the two bound views exist.
        setContentView(R.layout.setting_page_theme_choose_dialog);
        activity = context;
        ButterKnife.bind(this);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Log.d(TAG, "Construct");
        initVariable();
        initView();
        initEvent();
    }

    private void initVariable() {
        themeList = DataCenter.getInstance().getmCache().getTableData(ThemeModel.class);
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(rvThemeList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvThemeList.setLayoutManager(manager);
        // Snaps items to the start edge; this dialog is the listener, but onSnap is empty.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START, false, this);
        snapHelper.attachToRecyclerView(rvThemeList);
        ThemeRecycleAdapter adapter = new ThemeRecycleAdapter(this.activity, themeList);
        rvThemeList.setAdapter(adapter);
        Log.d(TAG, "initView");
    }


    private void initEvent() {
        llChooseDialog.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                dismiss();
            }
        });

        rvThemeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float nowX;
                // This listener always returns false, so the list still handles every touch event.
                switch (event.getAction()) { //判断当前触摸类型
                    case MotionEvent.ACTION_MOVE: //单点滑动状态
                        nowX = event.getX(); //获取当前横坐标
                        // Worked case: a previous X of 100 and a current X of 125 give 25, which
                        // is over 20, so the parent stops intercepting. Only rightward movement
                        // produces a positive value, and the first move is measured against the
                        // starting 0.
                        float chaX = nowX - mLastX;
                        //触发母容器禁止拦截触摸事件的条件：第一次触发，且横向滑动距离>20px
                        if (!touchLeftAndRight && chaX > 20) {
                            touchLeftAndRight = true;
                            rvThemeList.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        mLastX = event.getX(); //记录本次滑动位置，以下一次可以计算滑动距离
                        break;
                    // Every non-move action, including down, up and cancel, hands interception
                    // back to the parent.
                    default:
                        //如果触碰事件取消、结束或有多个手指按触事件触发，则交还母容器控制权
                        rvThemeList.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Required by SnapListener; a snap triggers no action here.
     */
    @Override
    public void onSnap(int position) {
    }
}
