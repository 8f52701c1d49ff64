package com.renmera.commonui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The helpers of commonui/utils that the lists and image loads rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void repeatedTapsWithinTheWindowAreFast() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertFalse(ClickUtils.isFastDoubleClick());
        assertTrue(ClickUtils.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertFalse(ClickUtils.isFastDoubleClick());

        // the second window is one second long and kept apart from the first
        assertFalse(ClickUtils.isFastDoubleClickV2());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertFalse(ClickUtils.isFastDoubleClick());
        assertTrue(ClickUtils.isFastDoubleClickV2());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        assertFalse(ClickUtils.isFastDoubleClickV2());
    }

    @Test
    public void listRowHolderIsKeptWithItsRow() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        CommonViewHolder holder = CommonViewHolder.get(context, null, parent, android.R.layout.simple_list_item_1, 0);
        holder.setText(android.R.id.text1, "第一行");

        CommonViewHolder recycled = CommonViewHolder.get(context, holder.getConvertView(), parent, android.R.layout.simple_list_item_1, 5);
        assertSame(holder, recycled);
        assertEquals("第一行", ((TextView) recycled.getView(android.R.id.text1)).getText().toString());

        CommonViewHolder fresh = CommonViewHolder.get(context, null, parent, android.R.layout.simple_list_item_1, 1);
        assertNotSame(holder.getConvertView(), fresh.getConvertView());
    }

    @Test
    public void cdnUrlsAreCutToTheViewSize() {
        assertEquals("https://img.example/a.png?imageView2/1/w/120/h/80", CDNUtils.getImageUrl("https://img.example/a.png", 120, 80));
        // a URL with parameters of its own, a local file, no size or no URL stay as they are
        assertEquals("https://img.example/a.png?x=1", CDNUtils.getImageUrl("https://img.example/a.png?x=1", 120, 80));
        assertEquals("/sdcard/a.png", CDNUtils.getImageUrl("/sdcard/a.png", 120, 80));
        assertEquals("https://img.example/a.png", CDNUtils.getImageUrl("https://img.example/a.png", 0, 80));
        assertEquals(null, CDNUtils.getImageUrl(null, 120, 80));
    }
}
