package com.altarix.mobile.recordincomej.shell;

import android.content.Intent;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.UpgradeActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.proguard.B;
import com.tencent.bugly.proguard.x;
import com.tencent.bugly.proguard.y;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A5: the start sets up Bugly's upgrade module; its answers (which need Tencent's upgrade
 * service) reach the app through the listeners set here, as the SDK calls them.
 */
public class UpgradeTest extends ShellTestBase {

    @Test
    public void aForcedUpgradeOpensTheUpgradeScreen() throws Exception {
        MainActivity activity = startApp("1");
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity.class));
        assertEquals(R.mipmap.ic_launcher, Beta.largeIconId);

        Beta.upgradeStateListener.onUpgradeNoVersion(true);
        assertEquals("已最新版本", ShadowToast.getTextOfLatestToast());

        UpgradeInfo forced = new UpgradeInfo(strategy());
        forced.upgradeType = 2;
        Beta.upgradeListener.onUpgrade(0, forced, false, false);
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertTrue(upgrade.getBooleanExtra("isForce", false));
        assertTrue((upgrade.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The SDK's own strategy record, empty, as UpgradeInfo is built from it. */
    private static B strategy() {
        B strategy = new B();
        strategy.j = new y();
        strategy.k = new x();
        strategy.q = new HashMap<>();
        return strategy;
    }
}
