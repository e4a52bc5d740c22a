/*
 * Lets the user choose which of four salary types, as the title names them, is the opened one.
 * init loads the models with uuids "1", "8", "2" and "3" from DataCenter, adds one row per model
 * and marks the opened row; tapping a row moves the mark and updates curIndex. Confirm compares
 * curIndex with lastIndex, the row opened on entry. Only when they differ does it show a loading
 * dialog and, after a delay, save the choice and post GlobalDataChangedEvent. Cancel just closes.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class SelectHvTypeDialog extends BaseDialog {
    @ViewInject(R.id.dialog_edit_common_container)
    LinearLayout                                      dialog_edit_common_container;
    @ViewInject(R.id.dialog_edit_common_txt_queding)
    View                                              dialog_edit_common_txt_queding;
    @ViewInject(R.id.dialog_edit_common_txt_quxiao)
    View                                              dialog_eit_common_txt_quxiao;
    @ViewInject(R.id.dialog_edit_common_title)
    TextView                                          dialog_edit_common_title;
    private ArrayList<HVtypeModel>                    dataAry;
    /**
     * Marker views and row containers, both kept in row order, so index k in either list is the
     * same row and the same dataAry entry.
     */
    private ArrayList<TextView>                       btnPress      = new ArrayList<>();
    private ArrayList<View>                           btnContainer  = new ArrayList<>();
    /**
     * Hold the row picked now and the row opened when the dialog was built. Both start at 0, so
     * when no model is opened the first row counts as current even though no mark is shown.
     */
    private int                                       curIndex;
    private int                                       lastIndex;
    /**
     * Called once the loading dialog has closed after a switch.
     */
    private LoadingDialog.OnLoadingDialogClosedListener loadingDialogClosedListener;
    private Context                                   mContext;

    public SelectHvTypeDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SelectHvTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected SelectHvTypeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    public void setLoadingDialogClosedListener(LoadingDialog.OnLoadingDialogClosedListener loadingDialogClosedListener) {
        this.loadingDialogClosedListener = loadingDialogClosedListener;
    }

    public void init() {
        setContentView(R.layout.dialog_edit_common);
        // Injection runs after setContentView so the annotated views already exist under the decor
        // view.
        ViewUtility.inject(this, getWindow().getDecorView());
        // Fixed width of 350dp; the height wraps the rows.
        getWindow().setLayout(AsdUtility.dip2px(350), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_edit_common_title.setText("薪水切换");

        dataAry = new ArrayList<>();
        dataAry.add(DataCenter.getInstance().getHvTypeModel("1"));
        dataAry.add(DataCenter.getInstance().getHvTypeModel("8"));
        dataAry.add(DataCenter.getInstance().getHvTypeModel("2"));
        dataAry.add(DataCenter.getInstance().getHvTypeModel("3"));
        for (int i = 0; i < dataAry.size(); i++) {
            HVtypeModel model = dataAry.get(i);
            final View viewTmp = getLayoutInflater().inflate(R.layout.anp_plus_hvtype_item, null);
            TextView textview = (TextView) viewTmp.findViewById(R.id.anp_plus_hvtype_item_txt);
            textview.setText(model.getName());
            final TextView btnPressed = (TextView) viewTmp.findViewById(R.id.anp_plus_hvtype_item_btn);
            final View container = viewTmp.findViewById(R.id.anp_plus_hvtype_item_container);
            btnPress.add(btnPressed);
            btnContainer.add(container);
            // If several models are opened, the last one wins, since each overwrites curIndex and
            // lastIndex.
            if (model.getIs_opened() == 1) {
                curIndex = i;
                lastIndex = curIndex;
                btnPressed.setVisibility(View.VISIBLE);
            }
            dialog_edit_common_container.addView(viewTmp);
            container.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    // Hides every mark, then shows only the one whose container is the tapped
                    // view, matched by identity.
                    for (int j = 0; j < btnPress.size(); j++) {
                        btnPress.get(j).setVisibility(View.GONE);
                    }
                    for (int k = 0; k < btnContainer.size(); k++) {
                        if (view == btnContainer.get(k)) {
                            btnPress.get(k).setVisibility(View.VISIBLE);
                            curIndex = k;
                        }
                    }
                }
            });
            // The last row hides its divider; INVISIBLE keeps the space it took.
            if (i == dataAry.size() - 1) {
                viewTmp.findViewById(R.id.anp_plus_hvtype_item_line).setVisibility(View.INVISIBLE);
            }
        }

        dialog_edit_common_txt_queding.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // With no change the dialog simply closes without saving or showing the loading
                // dialog.
                if (lastIndex != curIndex) {
                    final LoadingDialog loadingDialog = new LoadingDialog(mContext, "正在切换");
                    loadingDialog.show();

                    // Both runnables are posted on the thread handling the click and run after
                    // this dialog has already closed. The save fires at 1000 ms, while the loading
                    // dialog is still shown. The loading dialog closes at 1500 ms, and then the
                    // listener is called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            if (loadingDialogClosedListener != null) {
                                loadingDialogClosedListener.onDialogClosed();
                            }
                        }
                    }, 1500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Saves by the chosen model's uuid, then posts the event so other
                            // screens can reload.
                            DataCenter.saveHvType3_Opened(dataAry.get(curIndex).getUuid());
                            EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_HV_TYPE_CHANGED"));
                        }
                    }, 1000);
                }
                dismiss();
            }
        });

        dialog_eit_common_txt_quxiao.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                dismiss();
            }
        });
    }


}
