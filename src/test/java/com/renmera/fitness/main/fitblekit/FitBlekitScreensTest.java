package com.renmera.fitness.main.fitblekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.fitblekit.activity.FitBlekitConnectDeviceStep2Activity;
import com.renmera.fitness.main.fitblekit.fragment.FitBleKitWebviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The band's result page and the device search step, opened the way MainNavigator opens them. */
@RunWith(RobolectricTestRunner.class)
public class FitBlekitScreensTest {

    @Test
    public void resultPageShowsTheReportOfTheHeartRecordInItsWebView() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainNavigator.goToFitBlekitResult(host, "h42", 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        FitBlekitWatcherResultActivity page = Robolectric.buildActivity(FitBlekitWatcherResultActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.fl_fit_blekit_content);
        assertTrue(shown instanceof FitBleKitWebviewFragment);
        com.tencent.smtt.sdk.WebView web = shown.requireView().findViewById(R.id.webview_result);
        assertNotNull(web);
        assertEquals("h42&type=1", shown.getArguments().getString("url").replaceAll(".*?(h42.*)", "$1"));
    }

    @Test
    public void searchStepOpensBeforeTheLocationPermissionIsGranted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainNavigator.goToFitKitStep2Activity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        FitBlekitConnectDeviceStep2Activity page = Robolectric.buildActivity(FitBlekitConnectDeviceStep2Activity.class, started).setup().get();
        assertTrue(page.findViewById(R.id.rv_fit_blekit_step2_recycleview).isShown());
    }

    @Test
    public void searchStepClosesBeforeTheLocationPermissionIsGranted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainNavigator.goToFitKitStep2Activity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        FitBlekitConnectDeviceStep2Activity page = Robolectric.buildActivity(FitBlekitConnectDeviceStep2Activity.class, started)
                .setup().pause().stop().destroy().get();
        assertTrue(page.isDestroyed());
    }
}
