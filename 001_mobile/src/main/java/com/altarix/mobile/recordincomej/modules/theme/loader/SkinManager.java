/*
 * Singleton that serves colours and drawables by resource name once loadSkin has read a skin
 * package. The app's resource id gives an entry name and type, which are looked up in the skin
 * package, falling back to the app's own resource. It keeps the skin's Resources and package name
 * as shared state. On success it saves the choice in SkinConfig and tells attached ISkinUpdate
 * observers to refresh.
 */
package com.altarix.mobile.recordincomej.modules.theme.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.FileOperateUtil;
import com.altarix.mobile.recordincomej.modules.theme.config.SkinConfig;
import com.altarix.mobile.recordincomej.modules.theme.listener.ILoaderListener;
import com.altarix.mobile.recordincomej.modules.theme.listener.ISkinLoader;
import com.altarix.mobile.recordincomej.modules.theme.listener.ISkinUpdate;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤管理：加载皮肤包（assets/theme 下的 .qnt 资源包）并按资源名提供皮肤中的颜色和图片
 * ・皮肤中没有的资源，以及未加载皮肤时，使用应用自己的资源
 */
public class SkinManager implements ISkinLoader {

    private static SkinManager mInstance;

    private List<ISkinUpdate> mSkinObservers = new ArrayList<>();
    private Context context;
    /**
     * Resources of the loaded skin package; null while the app's own resources are used.
     */
    private Resources mResources;
    /**
     * The package name read from the skin archive, which getIdentifier needs to find entries in
     * the skin's resources.
     */
    private String skinPackageName;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (mInstance == null) {
            synchronized (SkinManager.class) {
                if (mInstance == null) {
                    mInstance = new SkinManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context ctx) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        context = ctx.getApplicationContext();
    }

    /**
     * 加载保存的皮肤；没有保存过皮肤时使用应用自己的资源
     */
    public void loadSkin() {
        String skinName = SkinConfig.getCustomSkinPath(getContext());
        // An empty saved name means no skin was chosen, so mResources stays null and every lookup
        // returns the app's own resources.
        if (!TextUtils.isEmpty(skinName)) {
            loadSkin(skinName, SkinConfig.getCustomSkinIndex(getContext()), null);
        }
    }

    /**
     * Loads a skin file of assets/theme (copied to the skin folder first if it is not there yet),
     * saves it as the chosen skin and tells the attached ISkinUpdate to re-apply their skin
     * attributes. If it cannot be loaded, the current skin stays.
     *
     * @param skinName  file name, e.g. "theme3.qnt"
     * @param skinIndex position of the skin in the theme list
     * @param callback  may be null
     */
    public void loadSkin(String skinName, int skinIndex, ILoaderListener callback) {
        // onStart is always called, even when loading then fails.
        if (callback != null) {
            callback.onStart();
        }
        Context ctx = getContext();
        try {
            File skinFile = new File(FileOperateUtil.getThemePath(ctx, skinName));
            // Only a missing file is copied from assets, and an existing one is reused as it is.
            if (!skinFile.exists()) {
                FileOperateUtil.copySkinAssetsToDir(ctx, skinName, FileOperateUtil.getFolderPath(ctx, FileOperateUtil.FOLDER_SKIN));
            }
            String skinPkgPath = skinFile.getAbsolutePath();
            PackageInfo packageInfo = ctx.getPackageManager().getPackageArchiveInfo(skinPkgPath, PackageManager.GET_ACTIVITIES);
            // getPackageArchiveInfo returns null for a file it cannot parse as a package, and
            // throwing sends that case to the same failure path as any other.
            if (packageInfo == null) {
                throw new IllegalArgumentException("not a skin package: " + skinPkgPath);
            }
            // addAssetPath is not part of the public SDK, so it is called through reflection to
            // make the new AssetManager read from the skin archive.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, skinPkgPath);
            Resources superRes = ctx.getResources();
            // The app's display metrics and configuration are reused, so the skin resolves
            // qualifiers such as density and locale as the app does.
            mResources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
            skinPackageName = packageInfo.packageName;
            // The choice is saved only after the package was read. Any earlier failure leaves the
            // current skin, its package name and the saved choice unchanged.
            SkinConfig.saveSkinPath(ctx, skinName);
            SkinConfig.saveSkinIndex(ctx, skinIndex);
        } catch (Exception e) {
            Logger.e(e);
            if (callback != null) {
                callback.onFailed(e.toString());
            }
            return;
        }
        // This sits outside the try, so an exception from an observer is not reported as a load
        // failure.
        notifySkinUpdate();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * @param resId the app's color id; the skin's color of the same name is returned if it has one
     */
    public int getColor(int resId) {
        Context ctx = getContext();
        // Example: for the app's colour named "title_bg", the skin's "title_bg" colour is used
        // when the skin has one. A result of 0 means there is no skin or no such entry.
        int skinResId = getSkinResId(ctx, resId);
        if (skinResId != 0) {
            try {
                return ResourcesCompat.getColor(mResources, skinResId, null);
            } catch (Resources.NotFoundException e) {
                Logger.e(e);
            }
        }
        return ContextCompat.getColor(ctx, resId);
    }

    /**
     * @param resId the app's drawable id; the skin's drawable of the same name is returned if it
     *              has one
     */
    public Drawable getDrawable(int resId) {
        Context ctx = getContext();
        int skinResId = getSkinResId(ctx, resId);
        if (skinResId != 0) {
            try {
                return ResourcesCompat.getDrawable(mResources, skinResId, null);
            } catch (Resources.NotFoundException e) {
                Logger.e(e);
            }
        }
        return ContextCompat.getDrawable(ctx, resId);
    }

    /**
     * @return the id of the resource with the same name and type in the skin, 0 if there is no
     * skin or it lacks that resource
     */
    private int getSkinResId(Context ctx, int resId) {
        if (mResources == null) {
            return 0;
        }
        Resources appRes = ctx.getResources();
        return mResources.getIdentifier(appRes.getResourceEntryName(resId), appRes.getResourceTypeName(resId), skinPackageName);
    }

    private Context getContext() {
        // Falls back to ContextGlobal when init was not called.
        return context != null ? context : ContextGlobal.getInstance();
    }

    @Override
    public void attach(ISkinUpdate skinUpdate) {
        if (!mSkinObservers.contains(skinUpdate)) {
            mSkinObservers.add(skinUpdate);
        }
    }

    @Override
    public void detach(ISkinUpdate skinUpdate) {
        mSkinObservers.remove(skinUpdate);
    }

    @Override
    public void notifySkinUpdate() {
        // Iterates a copy, so an observer may attach or detach during onThemeUpdate without
        // breaking the loop.
        for (ISkinUpdate observer : new ArrayList<>(mSkinObservers)) {
            observer.onThemeUpdate();
        }
    }
}
