package com.renmera.fitness.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.fitness.R;
import com.renmera.exerciseplan.feature.sporttab.fragment.SportTabFragment;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.course3.CourseNavigationFragment;
import com.renmera.fitness.main.home6.HomePageFragment;
import com.renmera.sns.fragment.CircleNewFragment;
import com.renmera.log.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as the launcher does it: the manifest's Application, then its MAIN/LAUNCHER activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class SplashActivityTest {

    @After
    public void forgetConsent() {
        RouterTestSupport.forgetAppKey();
    }

    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.renmera.fitness.app.FitnessApplication", app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.renmera.fitness.main.SplashActivity", launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View button(Dialog dialog, String text) {
        View view = StartApp.findByText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", view);
        return view;
    }

    @Test
    public void privacyDialogThenConfirmShowsWelcomeOnFirstStart() throws Exception {
        Activity splash = launch();
        Context app = RuntimeEnvironment.getApplication();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View title = StartApp.findByText(dialog.getWindow().getDecorView(), app.getString(R.string.splash_privacy_title));
        TextView message = dialog.findViewById(R.id.main_splash_content_txt);
        assertTrue(title.isShown());
        assertTrue(message.isShown() && message.getText().toString().startsWith("欢迎"));

        button(dialog, app.getString(R.string.splash_privacy_confirmtxt)).performClick();
        ShadowLooper.idleMainLooper();

        // first start: the guide pages over the splash; the main screen comes after them
        assertNotNull(splash.findViewById(R.id.vp_welcome));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fl_content).getVisibility());
    }

    @Test
    public void guideLeadsToMainAndLaterStartsGoStraightThere() throws Exception {
        Activity splash = launch();
        Context app = RuntimeEnvironment.getApplication();
        Dialog dialog = ShadowDialog.getLatestDialog();
        button(dialog, app.getString(R.string.splash_privacy_confirmtxt)).performClick();
        ShadowLooper.idleMainLooper();
        splash.findViewById(R.id.btn_pass).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.renmera.fitness.main.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the main screen opens on its home tab
        FragmentActivity mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(mainScreen.findViewById(R.id.ll_main_bottom_bar));
        assertTrue(mainScreen.getSupportFragmentManager().getFragments().get(0) instanceof HomePageFragment);
        // the consent started the router, which the screens' ARouter.getInstance() calls need
        assertNotNull(ARouter.getInstance());

        // the consent and the seen guide are kept: no dialog, no guide, the main screen
        Activity again = launch();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == dialog || !latest.isShowing());
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals("com.renmera.fitness.main.MainActivity", main.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachTabOfTheMainScreenShowsItsOwnPage() throws Exception {
        Activity splash = launch();
        Context app = RuntimeEnvironment.getApplication();
        button(ShadowDialog.getLatestDialog(), app.getString(R.string.splash_privacy_confirmtxt)).performClick();
        ShadowLooper.idleMainLooper();
        FragmentActivity mainScreen = Robolectric.buildActivity(MainActivity.class,
                new Intent(splash, MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup bar = mainScreen.findViewById(R.id.ll_main_bottom_bar);
        Class<?>[] pages = {HomePageFragment.class, CourseNavigationFragment.class, CircleNewFragment.class,
                SportTabFragment.class};
        for (int i = 0; i < pages.length; i++) {
            bar.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(bar.getChildAt(i).isSelected());
            Fragment page = null;
            for (Fragment f : mainScreen.getSupportFragmentManager().getFragments()) {
                if (pages[i].isInstance(f)) {
                    page = f;
                }
            }
            assertTrue(pages[i].getName(), pages[i].isInstance(page) && page.isVisible());
            assertTrue(pages[i].getName(), page.getView().isShown() && page.getView().getHeight() > 0);
        }
    }

    @Test
    public void refusingTwiceExits() throws Exception {
        Activity splash = launch();
        Context app = RuntimeEnvironment.getApplication();
        Dialog first = ShadowDialog.getLatestDialog();
        button(first, app.getString(R.string.splash_privacy_disagreetxt)).performClick();
        ShadowLooper.idleMainLooper();

        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        button(second, "不同意并退出").performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void comingBackToTheSplashKeepsOnePrivacyDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        ShadowLooper.idleMainLooper();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        // as after opening a policy page from the dialog and coming back
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertSame(first, ShadowDialog.getLatestDialog());
    }
}
