/*
 * Shows a dialog-styled screen describing the upgrade that Bugly's Beta module reports, and drives
 * its download. onCreate fills the labels from Beta.getUpgradeInfo, then syncs the button label
 * and percentage from the current DownloadTask through updateBtn and setTvText. A registered
 * DownloadListener repeats that sync on every progress, completion or failure until onDestroy
 * unregisters it. updateBtn caches the status in taskStatus, and the start button reads it to
 * decide whether to warn about the network before calling startload. The isForce extra hides
 * cancel and swallows back presses.
 */
package com.altarix.mobile.recordincome;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.utils.NetworkUtils;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincome.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeActivity extends Activity {
    /**
     * Bytes per megabyte (1024 × 1024), used to turn fileSize into the MB label; for example,
     * 5242880 bytes gives 5.0 before two-digit formatting.
     */
    private static final double SIZE_MB = 1048576;

    private TextView tv, title, version, size, time, content;
    private TextViewCustomTF cancel, start;

    private boolean isForce;

    /**
     * Last status passed to updateBtn; the start button's click handler reads it instead of
     * querying Beta, so it is only as fresh as the last updateBtn call.
     */
    private int taskStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_upgrade);
        // Width is the display width minus 100dp converted to pixels, and height wraps the
        // content, so the activity shows as a narrower floating panel.
        getWindow().setLayout(AsdUtility.getDisplayWidth() - AsdUtility.dip2px(100.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Set by BuglySetController.openUpgradeDialog; defaults to false when the extra is absent.
        isForce = getIntent().getBooleanExtra("isForce", false);

        tv = getView(R.id.tv);
        title = getView(R.id.title);
        version = getView(R.id.version);
        size = getView(R.id.size);
        time = getView(R.id.time);
        content = getView(R.id.content);
        cancel = getView(R.id.cancel);
        start = getView(R.id.start);

        // Initial sync before any listener callback, so a download that is already paused or saved
        // shows the right label and percent on open.
        updateBtn(Beta.getStrategyTask());
        setTvText(Beta.getStrategyTask().getSavedLength(), Beta.getUpgradeInfo().fileSize);

        // Each label keeps its layout text as a prefix and appends the value.
        title.setText(title.getText().toString() + Beta.getUpgradeInfo().title);
        version.setText(version.getText().toString() + Beta.getUpgradeInfo().versionName);
        size.setText(size.getText().toString() + AsdUtility.formatNumberByLen(Beta.getUpgradeInfo().fileSize / SIZE_MB, 2) + "MB");
        time.setText(time.getText().toString() + TimeUtility.formatDateToMDHM(Beta.getUpgradeInfo().publishTime));
        content.setText(Beta.getUpgradeInfo().newFeature);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Warn before starting a download over a non-wifi connection
                if (!NetworkUtils.isWifiConnected(ContextGlobal.getInstance()) && (taskStatus == 0 || taskStatus == 4 || taskStatus == 5)) {
                    // Reached only for statuses 0, 4 and 5, the ones updateBtn labels 开始下载; other
                    // statuses go straight to startload. Confirming continues with startload, and
                    // cancelling leaves everything unchanged.
                    AlertBuilderQn.showAlertDialog(UpgradeActivity.this, "建议在wifi环境下更新", "提示", "取消", "仍然更新", new AlertBuilderQn.AlertBuilderOperateHandler() {
                        @Override
                        public void onConfirmClick() {
                            startload();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                } else {
                    startload();
                }
            }
        });

        if (isForce) {
            cancel.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the download before closing; because the button is hidden when forced,
                // this path only runs for non-forced dialogs.
                Beta.cancelDownload();
                finish();
            }
        });

        // Callbacks re-read fileSize from getUpgradeInfo rather than the task; on failure the
        // percent text becomes "failed" while the button label still follows the task status.
        Beta.registerDownloadListener(new DownloadListener() {

            @Override
            public void onReceive(DownloadTask task) {
                updateBtn(task);
                setTvText(task.getSavedLength(), Beta.getUpgradeInfo().fileSize);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                updateBtn(task);
                setTvText(task.getSavedLength(), Beta.getUpgradeInfo().fileSize);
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
        // When forced, back does nothing, and with cancel hidden the screen stays until something
        // else finishes it.
        if (!isForce) {
            super.onBackPressed();
        }
    }

    /**
     * Starts or toggles the download through Beta and relabels the button from the returned task.
     * When the returned status is 2, the status updateBtn labels 暂停, a non-forced dialog closes
     * itself; a forced one stays open and keeps receiving listener updates.
     */
    public void startload() {
        DownloadTask task = Beta.startDownload();
        updateBtn(task);
        if (task.getStatus() == 2 && !isForce) {
            finish();
        }
    }

    /**
     * Percent is cur / sum × 100 in double arithmetic; for example, 512 of 2048 bytes gives 25.0,
     * formatted with zero decimals after "已下载 ". Exactly 0 clears the text. With sum 0, the double
     * division yields NaN or infinity instead of throwing, and that value takes the non-empty
     * branch.
     */
    public void setTvText(long cur, long sum) {
        double progress = (double) cur / sum * 100;
        if (progress == 0) {
            tv.setText("");
        } else {
            tv.setText("已下载 " + AsdUtility.formatNumberByLen(progress, 0) + "%");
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
        // Removes the listener registered in onCreate, so later download events no longer touch
        // this activity's views.
        Beta.unregisterDownloadListener();
    }

    @Override
    public void finish() {
        super.finish();
        // Closing through cancel or startload plays the fade-out animation instead of the default
        // transition.
        overridePendingTransition(0, R.anim.fade_scale_small_out_center);
    }

    public void updateBtn(DownloadTask task) {
        // Statuses outside 0 to 5 still update taskStatus but leave the button text unchanged.
        taskStatus = task.getStatus();
        switch (task.getStatus()) {
            case 0:
            case 4:
            case 5:
                start.setText("开始下载");

                break;
            case 1:

                start.setText("安装");
                break;
            case 2:
                start.setText("暂停");
                break;
            case 3:
                start.setText("继续下载");
                break;
            default:
                break;

        }
    }

    /**
     * 根据id获取view
     */

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Unchecked cast: T is inferred at the call site, so a mismatch with the layout's actual
        // view fails with ClassCastException at the caller's assignment, not here.
        return (T) findViewById(id);
    }
}
