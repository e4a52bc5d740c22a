/*
 * Dialog-style screen for an app upgrade offered through Bugly Beta. It reads the upgrade info and
 * the current download task from Beta and fills in the labels. The start button's text and the
 * stored taskStatus follow each task status through updateBtn, and a registered download listener
 * keeps the button and the progress text current. When isForce is set, the cancel button is hidden
 * and back presses are ignored.
 */
package com.altarix.mobile.recordincomej;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.NetworkUtils;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeActivity extends Activity {

    private ImageView imgIc;
    private TextView tv;
    private boolean isForce;
    private TextView size;
    private TextView title;
    private TextView time;
    private TextView version;
    private TextView content;
    private TextViewCustomTF cancel,start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upgrade);
        // Width is the display width minus 100dp; height wraps the content.
        getWindow().setLayout(AsdUtility.getDisplayWidth()-AsdUtility.dip2px(100),WindowManager.LayoutParams.WRAP_CONTENT);
        isForce = getIntent().getBooleanExtra("isForce",false);
        imgIc = getView(R.id.page_upgrade_icon_img);
        tv=getView(R.id.tv);
        title = getView(R.id.title);
        version = getView(R.id.version);
        size = getView(R.id.size);
        time = getView(R.id.time);
        content = getView(R.id.content);
        cancel = getView(R.id.cancel);
        start = getView(R.id.start);
        // Initial state comes from Beta's existing task, so a paused or finished download shows
        // the matching button and progress right away.
        updateBtn(Beta.getStrategyTask());
        setTvText(Beta.getStrategyTask().getSavedLength(),Beta.getUpgradeInfo().fileSize);

        // Each value is appended to the label's current layout text, which acts as a prefix.
        title.setText(title.getText().toString() + Beta.getUpgradeInfo().title);
        version.setText(version.getText().toString() + Beta.getUpgradeInfo().versionName);
        // Bytes are turned into MB: 5,242,880 / 1,048,576 = 5.0, then formatted with length 2.
        size.setText(size.getText().toString() + DataUtility.formatNumberByLen(Beta.getUpgradeInfo().fileSize / (1024 * 1024.0), 2) + "MB");
        time.setText(time.getText().toString() + TimeUtility.formatDateToMDHM(Beta.getUpgradeInfo().publishTime));
        content.setText(Beta.getUpgradeInfo().newFeature);
        start.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // The Wi-Fi warning appears only when a press would begin a new download (INIT,
                // DELETED, FAILED); for other statuses startload() runs directly. This depends on
                // taskStatus, which updateBtn set above.
                if(!NetworkUtils.isWifiConnected(ContextGlobal.getInstance())
                        &&(taskStatus==DownloadTask.INIT||taskStatus==DownloadTask.DELETED||taskStatus==DownloadTask.FAILED)){
                    AlertBuilderQn.showAlertDialog(UpgradeActivity.this, "建议在wifi环境下更新", "提示", "取消", "仍然更新", new AlertBuilderQn.AlertBuilderOperateHandler(){

                        @Override
                        public void onConfirmClick() {
                            startload();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }else{
                    startload();
                }

            }
        });
        // Both literals are equal, so the "_j" icon is always used.
        if ("com.altarix.mobile.recordincomej".equals("com.altarix.mobile.recordincomej")) {
            imgIc.setImageResource(R.mipmap.ic_launcher_j_500);
        } else {
            imgIc.setImageResource(R.mipmap.ic_launcher_500);
        }
        if (isForce) {
            cancel.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Beta.cancelDownload();
                finish();
            }
        });
        // Each progress, completion or failure callback refreshes the button label; failure
        // replaces the progress text with "failed".
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                updateBtn(task);
                setTvText(task.getSavedLength(),Beta.getUpgradeInfo().fileSize);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                updateBtn(task);
                setTvText(task.getSavedLength(),Beta.getUpgradeInfo().fileSize);
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                updateBtn(task);
                tv.setText("failed");
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back does nothing during a forced upgrade.
        if (!isForce) super.onBackPressed();
    }
    /**
     * The dialog closes only for an optional upgrade whose task reports DOWNLOADING; a forced
     * upgrade keeps the screen open to show progress.
     */
    public void startload(){
        DownloadTask task=Beta.startDownload();
        updateBtn(task);
        // 非强制更新时，开始下载后关闭弹窗
        if(task.getStatus()==DownloadTask.DOWNLOADING&&!isForce){
            finish();
        }
    }
    /**
     * Percentage of the file saved: cur 2,621,440 of sum 5,242,880 gives 50, shown with zero
     * decimals. A 0% result clears the text.
     */
    public void setTvText(long cur,long sum){
        double scale=cur/(double)sum*100;
        if(scale==0){
            tv.setText("");
        }else{
            tv.setText("已下载 " + DataUtility.formatNumberByLen(scale,0) + "%");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate.
        Beta.unregisterDownloadListener();
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation is given; only the exit animation plays.
        overridePendingTransition(0, R.anim.fade_scale_small_out_center);
    }

    /**
     * Last status seen by updateBtn, read by the start button's click handler.
     */
    private int taskStatus;

    /**
     * Any status not listed leaves the button label unchanged, but taskStatus is still updated.
     */
    public void updateBtn(DownloadTask task){
        taskStatus=task.getStatus();
        switch (task.getStatus()){
            case DownloadTask.INIT:
                start.setText("开始下载");

                break;
            case DownloadTask.COMPLETE:
                start.setText("安装");
                break;
            case DownloadTask.DOWNLOADING:
                start.setText("暂停");
                break;
            case DownloadTask.PAUSED:
                start.setText("继续下载");
                break;
            case DownloadTask.FAILED:
                start.setText("开始下载");
                break;
            case DownloadTask.DELETED:
                start.setText("开始下载");
                break;
        }
    }

    /**
     * An unchecked cast: asking for the wrong view type fails with ClassCastException where the
     * result is assigned.
     */
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }


}
