// Stand-in for lhh's FrescoZoomImageView (not served by Maven Central): only the members this app calls.
package lib.lhh.fiv.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;

/**
 * An image view for one local photo. The stand-in shows the photo without pinch zoom.
 */
public class FrescoZoomImageView extends ImageView {

    public FrescoZoomImageView(Context context) {
        super(context);
    }

    public FrescoZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the image file named by uri ("file://..." or a plain path), scaled down to about the
     * screen size; shows the placeholder when the file is missing or cannot be decoded.
     */
    public void loadLocalImage(String uri, int placeholderResId) {
        String path = uri == null ? null : Uri.parse(uri).getPath();
        Bitmap bitmap = null;
        if (path != null && new File(path).isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int sample = 1;
            while (options.outWidth / (sample * 2) >= metrics.widthPixels
                    && options.outHeight / (sample * 2) >= metrics.heightPixels) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // Decoding runs on the calling thread here, while the library hands loading to Fresco,
            // which decodes off the main thread.
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            setImageResource(placeholderResId);
        }
    }

    public void setOnDraweeClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
