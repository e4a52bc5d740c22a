/*
 * Bottom-anchored, full-screen transparent dialog that shows the cached themes in a horizontal
 * list that snaps to its start edge. The constructor sets the layout, binds the views, then runs
 * initVariable, initView and initEvent in that order. That order matters: the theme list is read
 * from the cache and filtered before the adapter is built from it, and the listeners go onto views
 * that binding has already filled. Tapping the outer container dismisses the dialog, and a touch
 * listener stops the parent from taking over horizontal drags inside the list.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.uicomponents.GravitySnapHelper;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.ThemeModel;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.setting.adapter.ThemeRecycleAdapter;
import com.altarix.mobile.recordincomej.modules.theme.config.SkinConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ChooseThemeDialog
 * 功能描述：选择模板的弹框
 */
public class ChooseThemeDialog extends BaseDialog implements GravitySnapHelper.SnapListener {

    private static final String TAG="ChooseThemeDialog";
    /**
     * Kept for building the adapter and for reading the saved skin index.
     */
    private Activity mActivity;
    @BindView(R.id.rv_theme_list)
    RecyclerView rvThemeList;
    @BindView(R.id.ll_choose_dialog)
    RelativeLayout llChooseDialog;
    @BindView(R.id.tv_theme_left_icon)
    TextViewFontIcon tvThemeLeftIcon;
    @BindView(R.id.tv_theme_right_icon)
    TextViewFontIcon tvThemeRightIcon;

    //上次触摸的坐标
    private float mLastX = 0, mLastY = 0;
    //主题的列表
    private List<ThemeModel> themeList =new ArrayList<>();
    public ChooseThemeDialog(Activity activity) {
        super(activity, R.style.dialog_transparent);
        setContentView(R.layout.setting_theme_choose_dialog);
        mActivity=activity;
        // Binding needs the content view set first, since the views are looked up in it, and the
        // init methods below use the bound fields.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);  //设置窗口居底部显示
        // Matching the parent in both directions makes the window cover the screen, so taps
        // outside the list land on the outer container.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Log.d(TAG, "Construct");
        //初始化数据
        initVariable();
        //初始化显示数据
        initView();
        //初始化user的交互事件
        initEvent();
    }

    /**
     * 变量的初始化
     */
    private void initVariable(){
        // Replaces the initial empty list with the cache's theme table; removing through the
        // iterator avoids a ConcurrentModificationException while looping.
        themeList=DataCenter.getInstance().getmCache().getTableData(ThemeModel.class);
        Iterator<ThemeModel> iterator=themeList.iterator();
        while(iterator.hasNext()){
            ThemeModel tModel=iterator.next();
            // Themes whose uuid is 8, 9, 10 or 6 are dropped from the list shown; getUuid has to
            // be non-null for every row or equals throws.
            if(tModel.getUuid().equals("8")||tModel.getUuid().equals("9")||
               tModel.getUuid().equals("10")||tModel.getUuid().equals("6"))
                iterator.remove();
        }
        Log.d(TAG, "themeListSize:"+ themeList.size());
    }
    /**
     * view的初始化
     */
    private void initView(){
        rvThemeList.setLayoutManager(new LinearLayoutManager(rvThemeList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Snaps to the start edge and reports snapped positions to this dialog's onSnap.
        GravitySnapHelper aSnapHelper= new GravitySnapHelper(Gravity.START,false,this);
        aSnapHelper.attachToRecyclerView(rvThemeList);
        ThemeRecycleAdapter adapter = new ThemeRecycleAdapter(mActivity, themeList);
        rvThemeList.setAdapter(adapter);
        // A saved skin index above 2 opens the list scrolled to index minus two, e.g. index 5
        // scrolls to position 3; an index of 0 to 2 leaves it at the start.
        int checkedTheme= SkinConfig.getCustomSkinIndex(mActivity);
        if(checkedTheme>2)
          rvThemeList.scrollToPosition(checkedTheme-2);
        Log.d(TAG, "initView");
    }
    /**
     * 事件的初始化
     */
    private void initEvent(){
        llChooseDialog.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                dismiss();
            }
        });

        rvThemeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_MOVE: {
                        // Movement is measured from the previous MOVE event's position. Example:
                        // dx 30 and dy 10 pass both tests and stop the parent from intercepting;
                        // dx 15 does not, nor does dx 30 with dy 40.
                        float dx = event.getX() - mLastX;
                        float dy = event.getY() - mLastY;
                        //横向滑动时不让父控件拦截触摸事件
                        if (Math.abs(dx) > 20 && Math.abs(dx) > Math.abs(dy)) {
                            rvThemeList.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        mLastX = event.getX();
                        mLastY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // On release or cancel the parent may intercept again for the next
                        // gesture.
                        rvThemeList.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                }
                // The list's own onTouchEvent handles the event so it still scrolls, and its
                // result becomes this listener's result.
                return rvThemeList.onTouchEvent(event);
            }
        });


        // Only delegates to the superclass, so it adds no behavior to scrolling.
        rvThemeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onSnap(int position) {
    }
}
