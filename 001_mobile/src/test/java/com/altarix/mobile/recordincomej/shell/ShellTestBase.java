/*
 * Base for shell tests that run the app against a local ReplacementServer and restart it over its
 * kept files. serveOnlineConfig makes one temp file and one server the first time a test calls it,
 * and points the app at that server. Later calls only rewrite or delete the file, and the server
 * rereads it on every onlineparam request, so a change shows at the next fetch. stopServer runs
 * after each test and undoes all three steps, so the next test starts without a server. waitFor
 * pumps the main looper between checks.
 */
package com.altarix.mobile.recordincomej.shell;

import android.os.Looper;

import com.altarix.mobile.commonlib.support.network.UrlConfig;
import com.altarix.mobile.recordincomej.AppTestBase;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.MainApllication;
import com.altarix.mobile.server.ReplacementServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app shell's tests: the app's server (the replacement in stubs/) serves the online config on
 * localhost, and a start can be repeated as a new process would start.
 */
public abstract class ShellTestBase extends AppTestBase {

    private ReplacementServer server;
    private File configFile;

    /**
     * Serves this online config JSON at onlineparam from now on (null: the server has none and
     * answers a failure), and points the app at the server.
     */
    protected void serveOnlineConfig(String json) throws Exception {
        // Port 0 lets the server take any free port; getBaseUrl then carries the port it chose.
        if (server == null) {
            configFile = File.createTempFile("onlineparam", ".json");
            server = new ReplacementServer(configFile);
            server.start(0);
            // Set only when the server is first made; stopServer clears it again.
            System.setProperty(UrlConfig.SERVER_PROPERTY, server.getBaseUrl());
        }
        if (json == null) {
            // With the file gone, the server answers success false. A later non-null call
            // recreates the file, because Files.write creates it when it is missing.
            configFile.delete();
        } else {
            // Truncates and replaces the whole file, as UTF-8, which is the charset the server
            // decodes it with.
            Files.write(configFile.toPath(), json.getBytes("UTF-8"));
        }
    }

    @After
    public void stopServer() {
        // A test that never served a config made no server, so it has nothing to undo.
        if (server != null) {
            server.stop();
            configFile.delete();
            System.clearProperty(UrlConfig.SERVER_PROPERTY);
        }
    }

    /** The application starts again over the same files, then MainActivity, as in a new process. */
    protected MainActivity startAgain() throws Exception {
        ((MainApllication) RuntimeEnvironment.getApplication()).setFirstTime();
        resetProcessState();
        return startApp(null);
    }

    /** Runs the main looper until the condition holds (answers from the server come on it). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms sleep bound the wait to about 10 s, plus the time the idles and
        // checks take.
        for (int i = 0; i < 500; i++) {
            // Idling comes first, so messages already posted run before the check. A condition
            // that already holds returns without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Fails the test instead of returning, so callers need no check of their own.
        fail("timed out waiting for " + what);
    }
}
