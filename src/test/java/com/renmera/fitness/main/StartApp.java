package com.renmera.fitness.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.home6.ShadowPAGPlayer;
import com.renmera.fitness.main.home6.ShadowYogaNative;
import com.renmera.log.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: the Application of the manifest, then the launcher
 * activity as the launcher starts it; prints the texts of the window (and of a dialog on it) and
 * writes a PNG of each. With -Dstart.accept=true it taps the privacy dialog's confirm button and
 * goes on to the screen the app opens next. With -Dstart.link=<url> it starts as the system does
 * for a tapped link (ACTION_VIEW with the link, to the activity whose filter takes it); with the
 * consent given it skips the guide and shows the screen the main screen opens for the link.
 * On a device ARouter finds its generated route tables by scanning the app's dex files; the JVM has
 * none, so the start hands it the list such a scan keeps. The JVM lacks the native libraries of MMKV (the log
 * SDK's store), libpag and Yoga: the start runs on the tests' shadows of them. Not one of the tests (no *Test name):
 * mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.accept=true] [-Dstart.link=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowMMKV.class, ShadowPAGPlayer.class, ShadowYogaNative.class},
        instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk", "org.libpag", "com.facebook.yoga"})
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        RouterTestSupport.seedRouteTables(app);
        // a process start creates the manifest's providers: androidx.startup's starts WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        String link = System.getProperty("start.link", "");
        Intent launch;
        if (link.isEmpty()) {
            launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
            }
        } else {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                    .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ResolveInfo taker = app.getPackageManager().resolveActivity(launch, 0);
            if (taker == null) {
                throw new AssertionError("no activity of the manifest takes the link " + link);
            }
            launch.setClassName(app.getPackageName(), taker.activityInfo.name);
        }
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper();
        show(activity, "1-launch");

        if (Boolean.getBoolean("start.accept")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View confirm = dialog == null ? null
                    : findByText(dialog.getWindow().getDecorView(), app.getString(com.renmera.fitness.R.string.splash_privacy_confirmtxt));
            if (confirm == null) {
                throw new AssertionError("no privacy dialog with a confirm button");
            }
            confirm.performClick();
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && !link.isEmpty()) {
                // a first start shows the guide: skip it, as the link waits for the main screen
                View skip = activity.findViewById(com.renmera.fitness.R.id.btn_pass);
                if (skip != null) {
                    skip.performClick();
                    ShadowLooper.idleMainLooper();
                    next = shadowOf(activity).getNextStartedActivity();
                }
            }
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                ShadowLooper.idleMainLooper();
            }
            show(activity, "2-after-accept");
            if (!link.isEmpty()) {
                Intent routed = RouterTestSupport.awaitStartedActivity(activity, 10000);
                if (routed == null) {
                    System.out.println("== the link opened no screen: " + link);
                } else {
                    activity = Robolectric.buildActivity(Class.forName(routed.getComponent().getClassName())
                            .asSubclass(Activity.class), routed).setup().get();
                    ShadowLooper.idleMainLooper();
                    show(activity, "3-link");
                }
            }
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + ": " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        draw(root, name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== " + name + ", dialog: " + dialog.getClass().getName());
            View dialogRoot = dialog.getWindow().getDecorView();
            printTexts(dialogRoot, "  ");
            draw(dialogRoot, name + "-dialog");
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    static View findByText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void draw(View root, String name) throws Exception {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + png.getAbsolutePath());
    }
}
