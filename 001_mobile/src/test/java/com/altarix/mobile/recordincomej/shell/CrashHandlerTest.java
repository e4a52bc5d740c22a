/*
 * Checks that startApp installs CrashHandler in front of the default handler that was already
 * there. A recording lambda takes the place of that default handler, so whatever CrashHandler
 * passes on is captured. Then handleException is called directly on a test channel, because
 * uncaughtException would end the process. The test checks the two toasts and the error copied to
 * the clipboard, and always restores the real default handler.
 */
package com.altarix.mobile.recordincomej.shell;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import com.altarix.mobile.commonlib.CrashHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crash handler the start installs. A crash it handles ends the process (after 5 s on a
 * test channel, at once on others), so the test calls the part before that.
 */
public class CrashHandlerTest extends ShellTestBase {

    @Test
    public void installedAtStartAndOnATestChannelCopiesTheErrorAndTells() throws Exception {
        // Saved so the finally block can put it back. Otherwise later tests in the same JVM would
        // keep the recording lambda.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOver = new ArrayList<>();
        // Must be installed before startApp, so the crash handler picks up this lambda as the
        // handler it passes on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOver.add(e));
        try {
            startApp("1");
            // the start put it in front of the handler that was there (Bugly's crash report then
            // goes in front of both); nothing to handle goes on to that one
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), null);
            // A null throwable counts as nothing to handle, so it is passed to the lambda exactly
            // once.
            assertEquals(1, handedOver.size());

            Application app = RuntimeEnvironment.getApplication();
            // Rewrites the UMENG_CHANNEL meta-data after the start. The following checks therefore
            // rely on the channel being read when the exception is handled.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString("UMENG_CHANNEL", "qntest");
            // true means the handler took the error itself and did not pass it on.
            assertTrue(CrashHandler.getInstance().handleException(new IllegalStateException("boom")));
            // The copy toast is the latest one, so the earlier Oops toast is found with
            // showedToast, which searches every toast shown.
            waitFor("the toasts", () -> "错误已经复制了".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(ShadowToast.showedToast("Oops " + app.getApplicationInfo().loadLabel(app.getPackageManager()) + "出错了"));
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            // The error text goes to the clipboard with the label errorMsg.
            assertEquals("errorMsg", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
