/*
 * Builds directory and file paths on external storage and in the app's private files directory,
 * creating each directory on the way through mkdirs, and copies skin files out of assets. Every
 * path-returning method routes through mkdirs, so callers get a path whose directory was at least
 * attempted and that has no trailing separator.
 */
package com.altarix.mobile.commonlib.support.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件路径及文件操作工具类，返回的目录均已创建，且不以"/"结尾
 */
public class FileOperateUtil {

    /**
     * 图片目录
     */
    public static final int FOLDER_IMAGE = 1;
    /**
     * 皮肤目录
     */
    public static final int FOLDER_SKIN = 4;

    /**
     * 外部存储上的公司目录
     */
    private static final String COMPANY_FOLDER = "/Altarix/recordincome";

    /**
     * 外部存储上的应用目录，如导出的数据文件
     */
    public static String getCompanyFilePath() {
        // The path is the external storage root plus COMPANY_FOLDER, and it sits under the storage
        // permission rules of the platform.
        return mkdirs(Environment.getExternalStorageDirectory().getAbsolutePath() + COMPANY_FOLDER);
    }

    /**
     * 外部存储上的图片目录，用于保存需要分享给其他应用的图片
     */
    public static String getAppImageFolder() {
        return mkdirs(getCompanyFilePath() + "/image");
    }

    /**
     * 应用私有目录下的文件夹
     *
     * @param kind FOLDER_IMAGE或FOLDER_SKIN
     */
    public static String getFolderPath(Context context, int kind) {
        String folder;
        switch (kind) {
            case FOLDER_IMAGE:
                folder = "image";
                break;
            case FOLDER_SKIN:
                folder = "skin";
                break;
            default:
                // An unknown kind maps to an empty name, which resolves to the files directory
                // itself.
                folder = "";
                break;
        }
        return mkdirs(new File(context.getFilesDir(), folder).getAbsolutePath());
    }

    /**
     * 皮肤文件的路径
     */
    public static String getThemePath(Context context, String themeFile) {
        return getFolderPath(context, FOLDER_SKIN) + File.separator + themeFile;
    }

    /**
     * 网络图片在本地图片目录中对应的路径(以url的文件名命名)
     */
    public static String getCacheImagePathByUrl(Context context, String url) {
        // The name is the text after the last "/": ".../a/b.png" gives "b.png", a url without a
        // slash is used whole, and any query string stays in the name. A null url gives the image
        // directory followed by a bare separator.
        String fileName = url == null ? "" : url.substring(url.lastIndexOf("/") + 1);
        return getFolderPath(context, FOLDER_IMAGE) + File.separator + fileName;
    }

    /**
     * 将assets/theme下的皮肤文件拷贝到指定目录
     */
    public static void copySkinAssetsToDir(Context context, String fileName, String dir) throws IOException {
        mkdirs(dir);
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getAssets().open("theme" + File.separator + fileName);
            os = new FileOutputStream(new File(dir, fileName));
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } finally {
            AsdUtility.closeQuietly(is);
            AsdUtility.closeQuietly(os);
        }
    }

    private static String mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so the path is returned even when creation failed.
            dir.mkdirs();
        }
        return path;
    }
}
