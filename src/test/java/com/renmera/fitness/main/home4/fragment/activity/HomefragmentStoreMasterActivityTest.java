package com.renmera.fitness.main.home4.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store manager's card, opened with the store's "master_bean" as the store card does. */
@RunWith(RobolectricTestRunner.class)
public class HomefragmentStoreMasterActivityTest {

    @Test
    public void showsTheManagerAndCopiesTheWechatIdThenCloses() {
        HomefragmentMainMineShopResponse.DataBean master = new HomefragmentMainMineShopResponse.DataBean();
        master.setAdminName("王磊");
        master.setNote("有问题随时找我");
        master.setAdminWeChat("wanglei_fit");
        master.setAdminPhone("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomefragmentStoreMasterActivity.class);
        intent.putExtra("master_bean", master);
        HomefragmentStoreMasterActivity page = Robolectric.buildActivity(HomefragmentStoreMasterActivity.class, intent).setup().get();

        TextView title = page.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_title_txt);
        assertEquals("hello，我是你们的店长王磊~", title.getText().toString());
        assertTrue(title.isShown() && title.getWidth() > 0 && title.getHeight() > 0);
        assertEquals("有问题随时找我", ((TextView) page.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_desc_txt)).getText().toString());
        assertEquals("微信号 wanglei_fit", ((TextView) page.findViewById(R.id.home_fragmentnew_mineshop_detail_wechat_txt)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_phone).getVisibility());

        page.findViewById(R.id.home_fragmentnew_mineshop_detail_wechat_action).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wanglei_fit", clipboard.getText().toString());

        page.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_close).performClick();
        assertTrue(page.isFinishing());
    }
}
