package com.renmera.share.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.AppKeys;
import com.renmera.log.ShadowMMKV;
import com.renmera.share.R;
import com.renmera.share.ShareActivity;
import com.renmera.share.bean.ShareTemp;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The share module as the start and the screens use it: set-up, the share sheet, a share. Umeng's
 * common jar has Java 7 classes without stack map frames, which the JVM rejects; Robolectric
 * instruments that package, which writes the frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class ShareManagerTest {

    @Test
    public void initRegistersTheAppKeysAndShareTellsWhenTheAppIsMissing() {
        ShareManager.initShareSDK("test");
        assertEquals(AppKeys.WX_APPID_RELEASE, PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid());
        assertEquals(AppKeys.QQ_APPID, PlatformConfig.getPlatform(SHARE_MEDIA.QZONE).getAppid());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.share(activity, SHARE_MEDIA.WEIXIN, new ShareTemp());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content_default);
        assertEquals("您未安装微信", text.getText().toString());
    }

    @Test
    public void shareSheetOpensWithTheDataAndListsTheChannels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareTemp temp = new ShareTemp();
        temp.shareTitle = "周末团课";
        temp.shareUrl = "https://h5.fitapp.example/share";
        ShareManager.goToShareActivity(activity, temp);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("shareData").contains("周末团课"));

        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        RecyclerView channels = sheet.findViewById(R.id.lv_share_channel);
        assertNotNull(channels.getAdapter());
        assertTrue(channels.getAdapter().getItemCount() > 0);
    }
}
