package com.renmera.business.view.pickerview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.renmera.business.R;
import com.renmera.business.view.pickerview.lib.CoachWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The city picker: linked wheels over province, city and area, and the choice handed back. */
@RunWith(RobolectricTestRunner.class)
public class CoachOptionsPickerViewTest {

    @Test
    @SuppressWarnings("unchecked")
    public void wheelsFollowTheChoiceAndSubmitHandsItBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> provinces = Arrays.asList("北京", "广东");
        List<List<String>> cities = Arrays.asList(Collections.singletonList("北京"), Arrays.asList("广州", "深圳"));
        List<List<List<String>>> areas = Arrays.asList(
                Collections.singletonList(Arrays.asList("东城", "西城", "朝阳")),
                Arrays.asList(Arrays.asList("天河", "越秀"), Arrays.asList("南山", "福田", "宝安", "龙岗")));
        int[] chosen = new int[3];
        CoachOptionsPickerView picker = new CoachOptionsPickerView.CoachOptionsPickerBuilder(activity, true,
                (options1, option2, options3, v) -> {
                    chosen[0] = options1;
                    chosen[1] = option2;
                    chosen[2] = options3;
                }).setTitleText("选择城市").build();
        picker.setPicker(provinces, cities, areas);
        picker.setSelectOptions(1, 1, 2);
        picker.show();

        assertTrue(picker.isShowing());
        LinearLayout wheels = activity.findViewById(R.id.optionspicker);
        assertEquals(2, ((CoachWheelView) wheels.getChildAt(1)).getItemsCount());
        assertEquals(4, ((CoachWheelView) wheels.getChildAt(2)).getItemsCount());

        // back to the first province: its one city and three areas, the indexes kept within them
        picker.setSelectOptions(0, 1, 2);
        assertEquals(1, ((CoachWheelView) wheels.getChildAt(1)).getItemsCount());
        assertEquals(3, ((CoachWheelView) wheels.getChildAt(2)).getItemsCount());

        activity.findViewById(R.id.btnSubmit).performClick();
        assertArrayEquals(new int[]{0, 0, 2}, chosen);
        assertFalse(picker.isShowing());
    }
}
