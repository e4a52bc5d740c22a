/*
 * Shows images through xUtils and writes images to disk, either by copying a file byte for byte or
 * by compressing a Bitmap. Both save methods create missing parent directories first, print IO
 * errors instead of throwing, and close streams in finally, so callers cannot tell whether a save
 * succeeded.
 */
package com.altarix.mobile.commonlib.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片显示及保存工具类
 */
public class ImageUtility {

    /**
     * 用xUtils加载大图，path可以是网络地址、文件路径或"assets://"开头的资源
     *
     * @param callback 可为null
     */
    public static void displayBigImage(ImageView imageView, String path, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        // The callback-free overload is chosen when no callback is given, so null is never passed
        // on to xUtils.
        if (callback == null) {
            x.image().bind(imageView, path, options);
        } else {
            x.image().bind(imageView, path, options, callback);
        }
    }

    /**
     * 将图片文件拷贝到目标路径
     */
    public static void saveImage(Context context, String srcPath, String destPath) {
        InputStream is = null;
        OutputStream os = null;
        try {
            File destFile = new File(destPath);
            if (destFile.getParentFile() != null) {
                destFile.getParentFile().mkdirs();
            }
            is = new FileInputStream(srcPath);
            os = new FileOutputStream(destFile);
            byte[] buffer = new byte[4096];
            int len;
            // The buffer is 4 KB. If an error is thrown partway, the partly written destination
            // file is left in place.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            AsdUtility.closeQuietly(is);
            AsdUtility.closeQuietly(os);
        }
    }

    /**
     * 将Bitmap保存到文件，.png保存为PNG，其他保存为JPEG
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String path) {
        OutputStream os = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            os = new FileOutputStream(file);
            // The extension check ignores case, so ".PNG" also saves as PNG, and any other name,
            // even one without an extension, becomes JPEG.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // Quality 90 only affects JPEG, because PNG is lossless and Android ignores the value
            // for it.
            bitmap.compress(format, 90, os);
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            AsdUtility.closeQuietly(os);
        }
    }
}
