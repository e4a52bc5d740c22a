/*
 * Run as a JUnit test, it points the app at a local replacement server through a system property
 * and starts MainActivity with AppTestBase.startApp. If the welcome pager is present, it prints
 * its views, waits for the button pictures, saves a PNG and picks a main type. It then prints the
 * main page's visible view tree and saves it as a PNG. The output paths and the type come from
 * system properties, with defaults under target/.
 */
package com.altarix.mobile.recordincomej;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.network.UrlConfig;
import com.altarix.mobile.server.ReplacementServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.xutils.image.AsyncDrawable;

/**
 * The start command (see README), not a test: starts the replacement of the app's server, then
 * launches the app in Robolectric from its manifest (MainApllication, MainActivity, the start
 * steps, the main page), prints what the screen shows and writes it as a PNG. On the first run's
 * welcome pages it writes their last page as a PNG too, then picks the main type given by
 * -Dstart.type (default 1), as a user does.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        ReplacementServer server = new ReplacementServer(new File("../stubs/src/main/java/com/altarix/mobile/server/onlineparam.json"));
        server.start(0);
        // This is set before startApp, since the address has to be in place when the app starts.
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.getBaseUrl());
        System.out.println("replacement server at " + server.getBaseUrl());
        MainActivity activity = startApp(null);
        View root = activity.getWindow().getDecorView();
        if (activity.findViewById(R.id.welcome_viewpager) != null) {
            System.out.println("== welcome pages ==");
            print(root, "");
            ((android.support.v4.view.ViewPager) activity.findViewById(R.id.welcome_viewpager)).setCurrentItem(3, false);
            // the pictures load on xUtils' own threads
            for (int id : new int[]{R.id.welcomepage_end_btn1_img, R.id.welcomepage_end_btn2_img, R.id.welcomepage_end_btn3_img, R.id.welcomepage_end_btn4_img}) {
                // Polls each picture while it still holds xUtils' AsyncDrawable placeholder, for
                // up to 100 rounds of 50 ms, about 5 s per picture. It runs the looper each round
                // so the loaded image gets set.
                for (int i = 0; i < 100 && ((ImageView) activity.findViewById(id)).getDrawable() instanceof AsyncDrawable; i++) {
                    Thread.sleep(50);
                    idle();
                }
            }
            writePng(root, new File(System.getProperty("start.welcome.png", "target/start-welcome.png")));
            chooseMainType(activity, System.getProperty("start.type", "1"));
        }
        System.out.println("== main page ==");
        print(root, "");
        writePng(root, new File(System.getProperty("start.png", "target/start-screen.png")));
        server.stop();
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with a positive id are named, and the others give null here.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (id == null ? "" : id + ": ") + ((TextView) view).getText());
        } else if (id != null && view instanceof ViewGroup) {
            System.out.println(indent + "[" + id + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are indented two more spaces only under a group printed with its id,
                // while unnamed groups keep the parent's indent.
                print(group.getChildAt(i), id != null && view instanceof ViewGroup ? indent + "  " : indent);
            }
        }
    }

    private static void writePng(View root, File file) {
        try {
            // The whole decor view is drawn into a bitmap of its current laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("no PNG written (native graphics not available here): " + e);
        }
    }
}
