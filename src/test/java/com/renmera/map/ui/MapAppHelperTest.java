package com.renmera.map.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening a store in the Gaode or Baidu map app: the store's name and point reach the app as given. */
@RunWith(RobolectricTestRunner.class)
public class MapAppHelperTest {

    @Test
    public void aNameWithReservedCharactersKeepsThePoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapInfo info = new MapInfo();
        info.setTitle("A&B #2店");
        info.setLatitude(30.25);
        info.setLongitude(120.5);

        MapAppHelper.mapByGaode(info, activity);
        Uri gaode = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("A&B #2店", gaode.getQueryParameter("poiname"));
        assertEquals("30.25", gaode.getQueryParameter("lat"));
        assertEquals("120.5", gaode.getQueryParameter("lon"));

        MapAppHelper.mapByBaidu(info, activity);
        Uri baidu = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("A&B #2店", baidu.getQueryParameter("title"));
    }
}
