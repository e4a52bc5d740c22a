/*
 * Shows the available themes as a RecyclerView of covers, marks the active skin with a tick, and
 * switches skins when a row is tapped. A tap hides the old tick and shows that row's progress bar
 * and a loading dialog. After 200 ms it asks SkinManager to load the theme's zip, and the listener
 * callbacks then move or restore the tick, hide the bar and, on success, post ThemeChangedEvent.
 * mLastSeletedThemeIcon, mProgressBar and isSwitchingSkin are shared by every row's click handler
 * and callbacks. This sharing is how taps are ignored while a switch runs and how the previous
 * tick and bar get hidden.
 */
package com.altarix.mobile.recordincomej.modules.setting.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.uicomponents.SmoothRoundProgressBar;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.ThemeModel;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ThemeChangedEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincomej.modules.theme.config.SkinConfig;
import com.altarix.mobile.recordincomej.modules.theme.listener.ILoaderListener;
import com.altarix.mobile.recordincomej.modules.theme.loader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class ThemeRecycleAdapter extends RecyclerView.Adapter<ThemeRecycleAdapter.ViewHolder> {
        private Activity mActivity;
        /**
         * Tick view of the row last marked active, set either when binding the saved skin index or
         * after a successful load. It is hidden on the next tap and shown again on failure.
         */
        private TextViewFontIcon mLastSeletedThemeIcon;
        /**
         * Progress bar of the row last tapped, kept so that a tap on a different row can fade it
         * out.
         */
        private SmoothRoundProgressBar mProgressBar;
        private LayoutInflater mInflater;
        private List<ThemeModel> themeList = new ArrayList<>();
        /**
         * True from a tap until onSuccess or onFailed runs; taps in between do nothing.
         */
        private boolean isSwitchingSkin = false;
        private final static String TAG = "ThemeRecycleAdapter";

        public ThemeRecycleAdapter(Activity context) {
            this.mActivity = context;
            mInflater = LayoutInflater.from(context);
        }

        public ThemeRecycleAdapter(Activity context, List<ThemeModel> themeModelList) {
            this.mActivity = context;
            mInflater = LayoutInflater.from(context);
            // Keeps the passed list itself rather than a copy, so a later setData clears and
            // refills the caller's list.
            this.themeList = themeModelList;
        }

        /**
         * A null or empty argument just empties the list; either way the list is cleared first and
         * observers are notified.
         */
        public void setData(List<ThemeModel> themeModelList){
            if(themeModelList !=null && themeModelList.size()>0) {
                this.themeList.clear();
                this.themeList.addAll(themeModelList);
            } else {
                this.themeList.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d(TAG, "onCreateViewHolder");
            ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.setting_theme_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final ThemeModel themeModel = themeList.get(position);
            if(themeModel!=null) {
                int customSkinIndex = SkinConfig.getCustomSkinIndex(mActivity);
                Log.d(TAG, "name:"+themeModel.getName()+",index:"+customSkinIndex);
                // The saved skin index is compared with the row position, so the theme list order
                // must match the indexes SkinConfig holds. For example, a saved index of 2 ticks
                // the third row.
                if(position == customSkinIndex){
                    holder.tvThemeSelected.setVisibility(View.VISIBLE);
                    mLastSeletedThemeIcon = holder.tvThemeSelected;
                } else {
                    holder.tvThemeSelected.setVisibility(View.GONE);
                }

                // The cover loads from a local asset, sized AsdUtility.dip2px(50) on each side.
                holder.ivThemeItem.setLocalAsset(themeModel.getCover_url(), AsdUtility.dip2px(50), AsdUtility.dip2px(50));
                holder.itemView.setOnClickListener(new OnAClickListener(){
                    @Override
                    public void onClickQ(View view) {
                        if(!isSwitchingSkin) {
                            // Bars are shown and hidden through alpha, not visibility. The
                            // previously tapped row's bar is faded out unless it is this same bar.
                            holder.pbThemeLoading.setAlpha(1f);
                            if(mProgressBar!=null && holder.pbThemeLoading!= mProgressBar){
                                mProgressBar.setAlpha(0);
                            }
                            mProgressBar = holder.pbThemeLoading;

                            // The current tick is hidden before loading starts. onSuccess then
                            // marks the tapped row, and onFailed shows this same icon again.
                            if(mLastSeletedThemeIcon !=null) {
                                mLastSeletedThemeIcon.setVisibility(View.GONE);
                            }
                            Log.i("ILoaderListener", "正在切换中");
                            isSwitchingSkin = true;
                            showLoadingDialog("换肤中");
                            // The skin load runs 200 ms after the dialog is shown, through a
                            // Handler bound to the calling thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // holder and position are those captured when this row was
                                    // bound, and position is passed to loadSkin along with the zip
                                    // name.
                                    SkinManager.getInstance().loadSkin(themeModel.getZip_name(), position, new ILoaderListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess() {
                                        isSwitchingSkin = false;
                                        holder.pbThemeLoading.setAlpha(0f);

                                        // The tick moves to the loaded theme; a repeated tap on the
                                        // current theme shows its tick again.
                                        if(mLastSeletedThemeIcon!=null && holder.tvThemeSelected != mLastSeletedThemeIcon){
                                            mLastSeletedThemeIcon.setVisibility(View.GONE);
                                        }
                                        holder.tvThemeSelected.setVisibility(View.VISIBLE);
                                        mLastSeletedThemeIcon = holder.tvThemeSelected;
                                        Log.i("ILoaderListener", "切换成功");
                                        // Posted only on success; a failed load posts nothing.
                                        EventCenter.post(new ThemeChangedEvent());
                                        }

                                        @Override
                                        public void onFailed(String errMsg) {
                                        holder.pbThemeLoading.setAlpha(0f);
                                        isSwitchingSkin = false;
                                        // The skin stays as it was, so its tick shows again.
                                        if(mLastSeletedThemeIcon !=null) {
                                            mLastSeletedThemeIcon.setVisibility(View.VISIBLE);
                                        }
                                        Log.i("ILoaderListener", "切换失败:" + errMsg);
                                        }

                                        @Override
                                        public void onProgress(int progress) {
                                            Log.i("ILoaderListener", "皮肤文件下载中:" + progress);
                                        }
                                    });

                                    // The dialog closes 500 ms after loadSkin returns, on its own
                                    // timer, whether or not onSuccess or onFailed has run.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            closeLoadingDialog();
                                        }
                                    }, 500);
                                }
                            }, 200);
                        }
                    }
                });
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they shift when setData replaces the list.
            return position;
        }

        @Override
        public int getItemCount() {
            return themeList.size();
        }

        /**
         * Inner, non-static class, so each holder keeps a reference to the adapter; its fields are
         * filled through ButterKnife.bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_theme_item)
            FrescoImageView ivThemeItem;
            @BindView(R.id.tv_theme_selected)
            TextViewFontIcon tvThemeSelected;
            @BindView(R.id.pb_theme_loading)
            SmoothRoundProgressBar pbThemeLoading;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    // ----------------------- Loading Dialog -----------------------
    protected Dialog loadingDialog;

    /**
     * 加载对话框-显示
     */
    protected void showLoadingDialog(String message) {
        // The dialog is built once with the first message. Later calls reuse it, so a different
        // message passed later is not applied.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, message);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    /**
     * 加载对话框-关闭
     */
    protected void closeLoadingDialog() {
        // Does nothing if showLoadingDialog has never created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    // ==================== Loading Dialog ====================
}
