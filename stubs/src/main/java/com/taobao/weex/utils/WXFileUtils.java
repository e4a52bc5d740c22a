// Stand-in for Weex's WXFileUtils (not served by Maven Central): only the members this app calls.
package com.taobao.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads page bundles shipped in the app's assets.
 */
public class WXFileUtils {

    private WXFileUtils() {
    }

    /**
     * The asset at path as UTF-8 text, or null when there is no context or the asset cannot be
     * read.
     */
    public static String loadAsset(String path, Context context) {
        if (context == null || path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }
}
