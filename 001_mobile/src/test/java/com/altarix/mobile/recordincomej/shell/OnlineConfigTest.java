/*
 * Checks that the online config served at start becomes readable by key, both through the static
 * getData and the instance mGetData. A missing key reads as an empty string. The whole answer is
 * cached under OnlineConfig. When a later fetch fails, an error toast shows and the values cached
 * from the earlier fetch are still returned.
 */
package com.altarix.mobile.recordincomej.shell;

import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.common.api.OnlineConfigUtility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The online config is fetched from the server at start, cached, and read by its keys.
 */
public class OnlineConfigTest extends ShellTestBase {

    @Test
    public void fetchedAtStartCachedAndReadByKey() throws Exception {
        serveOnlineConfig("{\"jsr_loan_url_address\":\"http://127.0.0.1/loan.js\",\"record_income_qrcode_share\":\"分享\"}");
        startApp("1");
        waitFor("online config", () -> !OnlineConfigUtility.getData("jsr_loan_url_address").isEmpty());

        assertEquals("http://127.0.0.1/loan.js", OnlineConfigUtility.getData("jsr_loan_url_address"));
        // The instance method reads the same config as the static getData.
        assertEquals("分享", OnlineConfigUtility.getInstance().mGetData("record_income_qrcode_share"));
        // A key that is absent reads as "", not null. That is why the waits in these tests check
        // isEmpty.
        assertEquals("", OnlineConfigUtility.getData("jsr_first_time_exit_buttons"));
        // The raw answer is cached in the OnlineConfig store under a key of the same name.
        String cached = new CacheUtility(RuntimeEnvironment.getApplication(), "OnlineConfig").readStringCache("OnlineConfig");
        assertTrue(cached.contains("record_income_qrcode_share"));
    }

    @Test
    public void failedFetchKeepsTheCachedConfig() throws Exception {
        serveOnlineConfig("{\"jsr_first_time_exit_buttons\":\"0\"}");
        startApp("1");
        waitFor("online config", () -> !OnlineConfigUtility.getData("jsr_first_time_exit_buttons").isEmpty());

        // null makes the fake server answer with an error. The app shows that error in a toast
        // with the 错误： prefix.
        serveOnlineConfig(null);
        startAgain();
        waitFor("the failed answer", () -> "错误：no online config".equals(ShadowToast.getTextOfLatestToast()));
        // The failed fetch does not overwrite the cache, so the value from the first start is
        // still returned.
        assertEquals("0", OnlineConfigUtility.getData("jsr_first_time_exit_buttons"));
    }
}
