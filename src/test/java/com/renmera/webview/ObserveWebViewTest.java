package com.renmera.webview;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scroll-watching web view: its listener gets the new and the previous offsets. */
@RunWith(RobolectricTestRunner.class)
public class ObserveWebViewTest {

    @Test
    public void theListenerGetsThePreviousOffsets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ObserveWebView webView = new ObserveWebView(activity);
        int[] got = new int[4];
        webView.setOnScrollListener((l, t, oldl, oldt) -> {
            got[0] = l;
            got[1] = t;
            got[2] = oldl;
            got[3] = oldt;
        });
        webView.onScrollChanged(0, 160, 0, 100);
        assertArrayEquals(new int[]{0, 160, 0, 100}, got);
    }
}
