/*
 * Checks the Weex page behind the 统计 tab. With no config it renders the bundled weex/main.js into
 * the third ViewPager page. The activity's onPause and onResume move the Weex instance to paused
 * and resumed. A second test serves a script from a local HttpServer, points jsr_loan_url_address
 * at it, and waits until the instance's template is that script. The server is stopped after each
 * test.
 */
package com.altarix.mobile.recordincomej.shell;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.api.OnlineConfigUtility;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.utils.WXFileUtils;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 统计 tab is the loan page, a Weex page: the bundled script, or the one at the online
 * config's jsr_loan_url_address once downloaded; MainActivity passes its lifecycle on.
 */
public class LoanPageTest extends ShellTestBase {

    /**
     * The served body. The test then compares it with the instance template, which proves the
     * downloaded script replaced the bundled one.
     */
    private static final String LOAN_JS = "// loan page from the server\n";

    /**
     * Only the second test creates it, so it stays null in the first test and stopLsHost has to
     * check for null.
     */
    private HttpServer jsHost;

    @After
    public void stopJsHost() {
        if (jsHost != null) {
            // A delay of 0 stops the server without waiting for open exchanges.
            jsHost.stop(0);
        }
    }

    @Test
    public void theTabRendersTheBundledPageAndFollowsTheActivity() throws Exception {
        MainActivity activity = startApp("1");
        activity.findViewById(R.id.mainpage_btn_tongji).performClick();
        idle();

        // MainActivity keeps the Weex instance in a static field, which is read here directly.
        WXSDKInstance weex = MainActivity.mWXSDKInstance;
        assertEquals(WXFileUtils.loadAsset("weex/main.js", activity), weex.getTemplate());
        // The container holds exactly one child, the rendered Weex view.
        assertEquals(1, loanContainer(activity).getChildCount());

        // onPause and onResume are protected, so they are called through reflection. The activity
        // passes each one on to the Weex instance.
        ReflectionHelpers.callInstanceMethod(activity, "onPause");
        assertEquals("paused", weex.getState());
        ReflectionHelpers.callInstanceMethod(activity, "onResume");
        assertEquals("resumed", weex.getState());
    }

    @Test
    public void theDownloadedScriptReplacesTheBundledOne() throws Exception {
        jsHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        jsHost.createContext("/loan.js", exchange -> {
            byte[] body = LOAN_JS.getBytes("UTF-8");
            // The length is counted in UTF-8 bytes, not in characters, so the Content-Length
            // header matches the body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        jsHost.start();
        serveOnlineConfig("{\"jsr_loan_url_address\":\"http://127.0.0.1:" + jsHost.getAddress().getPort() + "/loan.js\"}");
        MainActivity activity = startApp("1");
        waitFor("online config", () -> !OnlineConfigUtility.getData("jsr_loan_url_address").isEmpty());

        activity.findViewById(R.id.mainpage_btn_tongji).performClick();
        idle();
        // fetched when the page was made, or 2 s after it shows when the config came later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The template equals LOAN_JS only once the script has been downloaded and loaded.
        waitFor("the downloaded page", () -> LOAN_JS.equals(MainActivity.mWXSDKInstance.getTemplate()));
        assertEquals(1, loanContainer(activity).getChildCount());
    }

    /** The loan page's container, which holds the rendered Weex view. */
    private static ViewGroup loanContainer(MainActivity activity) {
        // Index 2 is the third page of the ViewPager, the loan tab.
        View pageView = ((android.support.v4.view.ViewPager) activity.findViewById(R.id.mainpage_viewpage)).getChildAt(2);
        return (ViewGroup) pageView.findViewById(R.id.fragment_container_layout);
    }
}
