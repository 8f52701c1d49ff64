package com.renmera.fitness.main.cityselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.business.bean.CityStoreResult;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.fitness.R;
import com.renmera.log.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The store picker the scene and group course pages open: the areas of the city, their stores, a tap answers the store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class CitySelectActivityTest {

    @Test
    public void showsTheAreasAndStoresAndATapAnswersTheStore() {
        UserInfoManager.getInstance().reomveUserInfo();
        CityUtils.setLocation(22, "杭州市", 1003);
        CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean store =
                new CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean();
        store.setKey("S1");
        store.setName("西湖店");
        CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX area = new CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX();
        area.setKey("A1");
        area.setName("西湖区");
        area.setChild(new ArrayList<>(Collections.singletonList(store)));
        List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> areas = new ArrayList<>(Collections.singletonList(area));

        // as SceneActivity opens it
        Intent intent = new Intent().putExtra("type", CitySelectActivity.CENTER_RIGHT_ALL)
                .putExtra("default_city_name", "杭州市").putExtra("default_area_id", "A1")
                .putExtra("default_area_name", "西湖区").putExtra("default_store_id", "")
                .putExtra("list_area", (Serializable) areas);
        CitySelectActivity activity = Robolectric.buildActivity(CitySelectActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), CitySelectActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        ListView center = activity.findViewById(R.id.lv_center);
        ListView right = activity.findViewById(R.id.lv_right);
        assertEquals(2, center.getChildCount());
        assertEquals("全杭州", text(center.getChildAt(0)));
        assertEquals("西湖区", text(center.getChildAt(1)));
        assertEquals(2, right.getChildCount());
        View storeRow = right.getChildAt(1);
        assertEquals("西湖店", text(storeRow));
        Rect shown = new Rect();
        assertTrue("the store is on the screen", storeRow.isShown() && storeRow.getGlobalVisibleRect(shown)
                && shown.width() > 0 && shown.height() > 0);

        right.performItemClick(storeRow, 1, right.getItemIdAtPosition(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent answer = shadowOf(activity).getResultIntent();
        assertEquals("S1", answer.getStringExtra("store_id"));
        assertEquals("西湖店", answer.getStringExtra("store_name"));
        assertEquals("A1", answer.getStringExtra("area_id"));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_text)).getText().toString();
    }
}
