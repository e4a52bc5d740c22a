/*
 * Drives the upgrade part of the app by calling the Beta listeners directly with hand-built
 * upgrade records, as the SDK would, and checks what the app does. It shows a toast when there is
 * no new version, starts UpgradeActivity for a forced upgrade, and tries a download from that
 * screen's button. Each test first calls startApp("1"), because the assertions after it expect
 * Beta's settings and listeners to be in place. The download case stores an offered strategy
 * before it builds the screen.
 */
package com.altarix.mobile.recordincomej.shell;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.UpgradeActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.BetaGrayStrategy;
import com.tencent.bugly.crashreport.common.info.AppInfo;
import com.tencent.bugly.proguard.B;
import com.tencent.bugly.proguard.x;
import com.tencent.bugly.proguard.y;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start sets up Bugly's upgrade module; its answers (which need Tencent's upgrade
 * service) reach the app through the listeners set here, as the SDK calls them.
 */
public class UpgradeTest extends ShellTestBase {

    /**
     * Robolectric's process has no /proc entry, so Bugly reads another process name: Beta is told
     * that it runs there, as it does in the app's own process on a device.
     */
    @Before
    public void betaRunsInThisProcess() {
        // Runs before each test body, so the process name is in place before startApp sets up
        // Beta.
        Beta.initProcessName = AppInfo.a(android.os.Process.myPid());
    }

    @Test
    public void aForcedUpgradeOpensTheUpgradeScreen() throws Exception {
        MainActivity activity = startApp("1");
        // MainActivity must be allowed to show upgrades, or the SDK would not use it for upgrade
        // prompts.
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity.class));
        assertEquals(R.mipmap.ic_launcher, Beta.largeIconId);

        // Calls the listener the app installed, as the SDK does when it finds no newer version;
        // the app answers with a toast.
        Beta.upgradeStateListener.onUpgradeNoVersion(true);
        assertEquals("已最新版本", ShadowToast.getTextOfLatestToast());

        // strategy(2) gives the upgrade type that the app treats as forced, as the isForce check
        // below shows.
        UpgradeInfo forced = new UpgradeInfo(strategy(2));
        Beta.upgradeListener.onUpgrade(0, forced, false, false);
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so this checks the first activity started after the listener call.
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertTrue(upgrade.getBooleanExtra("isForce", false));
        assertTrue((upgrade.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void startDownloadOnTheUpgradeScreenStartsTheSdksDownload() throws Exception {
        startApp("1");
        // the strategy the SDK keeps once Tencent's service has offered an upgrade
        BetaGrayStrategy offered = new BetaGrayStrategy();
        offered.a = strategy(2);
        // Must come before buildActivity below, because setup() creates the screen at once and the
        // screen shows the upgrade that is stored at that point.
        com.tencent.bugly.beta.global.a.a("app.upgrade.strategy.bch", (Parcelable) offered);
        // setup() runs create, start and resume, so findViewById below finds the inflated views.
        UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class,
                new Intent().putExtra("isForce", true)).setup().get();
        TextView start = (TextView) screen.findViewById(R.id.start);
        assertEquals("开始下载", start.getText().toString());

        touchAt(start);
        // Runs what the touch posted, so the dialog is showing before getLatestDialog looks it up.
        idle();
        // not on Wi-Fi: the app asks first
        TextView anyway = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.system_dialog_btn2);
        assertEquals("仍然更新", anyway.getText().toString());
        touchAt(anyway);
        // the SDK's download runs; with no package to fetch here it reports its failure to the screen
        TextView progress = (TextView) screen.findViewById(R.id.tv);
        // The package URL has no listener behind it, so the fetch fails and the screen's text
        // becomes "failed". waitFor gives this up to about 10 s.
        waitFor("download ended", () -> "failed".equals(progress.getText().toString()));
    }

    /** The SDK's own strategy record of an upgrade of that type, its package on a closed local port. */
    private static B strategy(int upgradeType) {
        B strategy = new B();
        strategy.j = new y();
        strategy.k = new x();
        // Any fetch of this URL fails at connect time, and the download test depends on that.
        strategy.k.c = "https://127.0.0.1:9/app.apk";
        strategy.k.e = 1024L;
        // The int is narrowed to a byte; callers pass 2, which fits.
        strategy.l = (byte) upgradeType;
        strategy.q = new HashMap<>();
        return strategy;
    }
}
