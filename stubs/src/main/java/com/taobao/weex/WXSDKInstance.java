// Stand-in for Weex's WXSDKInstance (not served by Maven Central): only the members this app calls.
package com.taobao.weex;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

/**
 * One rendered page. There is no JS runtime here: render hands the listener a plain view that
 * names the page, then reports success. The page's JS and the activity lifecycle calls are recorded.
 */
public class WXSDKInstance {

    private Context mContext;
    private IWXRenderListener mRenderListener;
    private String mState = "created";
    private String mTemplate;

    public WXSDKInstance(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.mRenderListener = listener;
    }

    /**
     * A width or height below 0 means the view fills its parent in that direction.
     */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       int width, int height, WXRenderStrategy flag) {
        // Unlike Weex, this stub never runs the template: the listener gets a view showing only
        // the page name, and success comes at once on the calling thread.
        mTemplate = template;
        FrameLayout root = new FrameLayout(mContext);
        root.setLayoutParams(new ViewGroup.LayoutParams(width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                height < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height));
        TextView text = new TextView(mContext);
        text.setText(pageName);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mState = "rendered";
        if (mRenderListener != null) {
            mRenderListener.onViewCreated(this, root);
            mRenderListener.onRenderSuccess(this, width, height);
        }
    }

    public void onActivityResume() {
        mState = "resumed";
    }

    public void onActivityPause() {
        mState = "paused";
    }

    public void onActivityStop() {
        mState = "stopped";
    }

    public void onActivityDestroy() {
        mState = "destroyed";
        mRenderListener = null;
    }

    /**
     * The page's JS as render was given it.
     */
    public String getTemplate() {
        return mTemplate;
    }

    /**
     * "created", "rendered", or the last activity lifecycle call: "resumed", "paused",
     * "stopped", "destroyed".
     */
    public String getState() {
        return mState;
    }
}
