package com.renmera.webview.page;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import com.renmera.webview.R;
import com.renmera.webview.bridge.NavigationStyleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The compliance web page: once the page asks for it, scrolling fades its bar in. */
@RunWith(RobolectricTestRunner.class)
public class WebviewForComplianceActivityTest {

    @Test
    public void scrollingThePageFadesInTheBarThePageAskedFor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewForComplianceActivity.class)
                .putExtra("url", "https://h5.example/rules.html");
        WebviewForComplianceActivity page = Robolectric.buildActivity(WebviewForComplianceActivity.class, intent).setup().get();
        NavigationStyleInfo info = new NavigationStyleInfo();
        info.alpha = 0f;
        info.autoScrollBarStyle = true;
        info.scrollBarStyle = new NavigationStyleInfo.BarStyle();
        page.mWebviewCoreCallBack.onSetNavigationBar(info);

        WebView web = page.findViewById(R.id.webview);
        web.scrollTo(0, 2000);
        assertEquals(1f, page.findViewById(R.id.lay_top_bar_background).getAlpha(), 0f);
    }
}
