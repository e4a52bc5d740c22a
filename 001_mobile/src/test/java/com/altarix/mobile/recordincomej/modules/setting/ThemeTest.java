/*
 * Runs the theme choice under Robolectric from the settings tab of the main activity. Opening the
 * theme entry finishes the settings screen and shows ChooseThemeDialog. The test taps the third
 * theme and checks that the wallpaper background, the tick and a newly opened settings status bar
 * follow it. It then restarts the app in process, clearing the skin singleton, and checks that
 * StartStep reloads the stored skin file.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.startstrategy.StartStep;
import com.altarix.mobile.recordincomej.modules.theme.config.SkinConfig;
import com.altarix.mobile.recordincomej.modules.theme.loader.SkinManager;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Choosing a theme re-skins the app, and the choice is loaded again on the next start.
 */
public class ThemeTest extends SettingTestBase {

    /**
     * Expected ARGB values for the wallpaper's background and the settings status bar under themes
     * 1 and 3.
     */
    private static final int THEME1_COLOR_4 = 0xFFE6EEFA;
    private static final int THEME3_COLOR_4 = 0xFFEEE6FA;
    private static final int THEME3_COLOR_2 = 0xFF602DB2;

    @Test
    public void chosenThemeReskinsTheWallpaperAndIsLoadedOnTheNextStart() throws Exception {
        MainActivity main = openSettingTab("1");
        View wallpaper = main.findViewById(R.id.mainpage_background);
        // the first start loads theme 1
        assertEquals(THEME1_COLOR_4, color(wallpaper));

        SettingActivity settings = tapAndOpen(main, R.id.setting_page_settingmain);
        settings.findViewById(R.id.setting_page_theme).performClick();
        // The wait lets delayed UI work finish; by then the settings screen has closed and the
        // dialog is showing.
        waitMs(600);
        assertTrue(settings.isFinishing());
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ChooseThemeDialog);
        RecyclerView themes = (RecyclerView) dialog.findViewById(R.id.rv_theme_list);
        // 15 themes, 4 of them not offered
        assertEquals(11, themes.getAdapter().getItemCount());

        // Row index 2, the third row, is theme 3, matching "theme3.qnt" asserted after the
        // restart.
        themes.getChildAt(2).performClick();
        waitMs(800);
        assertEquals(THEME3_COLOR_4, color(wallpaper));
        // the chosen theme shows its tick, also after it is tapped again
        View tick = themes.getChildAt(2).findViewById(R.id.tv_theme_selected);
        assertEquals(View.VISIBLE, tick.getVisibility());
        themes.getChildAt(2).performClick();
        waitMs(800);
        assertEquals(View.VISIBLE, tick.getVisibility());
        SettingActivity reopened = tapAndOpen(main, R.id.setting_page_settingmain);
        // A settings screen opened after the change takes its status bar color from the new theme.
        assertEquals(THEME3_COLOR_2, reopened.getWindow().getStatusBarColor());

        // next start: a new process (no skin loaded yet), no longer the first run
        RuntimeEnvironment.getApplication().onCreate();
        // Nulling the static mInstance by reflection drops the loaded skin, so StartStep must load
        // it again from the stored path.
        Field skinManager = SkinManager.class.getDeclaredField("mInstance");
        skinManager.setAccessible(true);
        skinManager.set(null, null);
        new StartStep(main).doTask();
        idle();
        assertEquals("theme3.qnt", SkinConfig.getCustomSkinPath(main));
        assertEquals(THEME3_COLOR_4, SkinResourcesUtils.getColor(R.color.color_4));
    }

    /**
     * The background must be a GradientDrawable; its default color is the fill that is compared.
     */
    private static int color(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }
}
