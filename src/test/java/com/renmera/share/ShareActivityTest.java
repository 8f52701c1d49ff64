package com.renmera.share;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.renmera.log.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The share sheet opened without share data still shows, without the activity strip. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class ShareActivityTest {

    @Test
    public void theSheetOpensWithoutShareData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);

        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        assertEquals(View.GONE, sheet.findViewById(R.id.ll_activity_region).getVisibility());
    }
}
