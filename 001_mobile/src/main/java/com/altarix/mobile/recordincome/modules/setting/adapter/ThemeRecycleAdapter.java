/*
 * Fills a RecyclerView with one thumbnail per entry in ResManager.thumbUrls, each loaded from the
 * local asset picture/background/<name>.jpg at 50dp square. Each thumbnail keeps its row position
 * as a view tag, and tapping it posts a ChangeBackgroundEvent with that position through
 * EventCenter. The adapter also holds one loading dialog for the host activity, which is created
 * on its first show and reused after that.
 */
package com.altarix.mobile.recordincome.modules.setting.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.ResManager;
import com.altarix.mobile.recordincome.common.data.model.ThemeModel;
import com.altarix.mobile.recordincome.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincome.common.events.ChangeBackgroundEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.uicomponents.gallery.widget.FrescoImageView;

import java.util.List;

public class ThemeRecycleAdapter extends
        RecyclerView.Adapter<ThemeRecycleAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private final static String TAG = "ThemeRecycleAdapter";
    private Activity activity;
    protected Dialog loadingDialog;

    public ThemeRecycleAdapter(Activity activity) {
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public ThemeRecycleAdapter(Activity activity, List<ThemeModel> themeList) {
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
        
    }

    public void setData(List<ThemeModel> themeModelList) {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.d(TAG, "onCreateViewHolder");

        // attachToRoot is false, so the RecyclerView adds the row to its parent and the inflater
        // does not.
        return new ViewHolder(mInflater.inflate(R.layout.setting_page_theme_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.ivThemeItem.setLocalAsset("picture/background/" + ResManager.thumbUrls[position] + ".jpg", AsdUtility.dip2px(50.0F), AsdUtility.dip2px(50.0F));
        // The click handler reads the index back from this tag, so tapping the row bound at
        // position 3 posts ChangeBackgroundEvent(3).
        viewHolder.ivThemeItem.setTag(position);
        viewHolder.ivThemeItem.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                EventCenter.post(new ChangeBackgroundEvent((Integer) v.getTag()));
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so each id matches its index into thumbUrls.
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count is the length of ResManager.thumbUrls, so an empty array shows no rows.
        return ResManager.thumbUrls.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_theme_item)
        FrescoImageView ivThemeItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    protected void showLoadingDialog(String msg) {
        // The dialog is built only once. msg is used on that first call, and later calls show the
        // same dialog again with its first text.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog((Activity)activity, msg);
            loadingDialog.show();
        }
        else {
            loadingDialog.show();
        }
    }

    protected void closeLoadingDialog() {
        // Does nothing if showLoadingDialog was never called.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

}
