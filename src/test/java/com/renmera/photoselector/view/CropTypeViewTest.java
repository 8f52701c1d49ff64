package com.renmera.photoselector.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renmera.photoselector.R;
import com.renmera.photoselector.bean.CropTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A crop shape to pick: named by its title or its ratio, dimmed until picked. */
@RunWith(RobolectricTestRunner.class)
public class CropTypeViewTest {

    @Test
    public void showsTheRatioWhenUntitledAndDimsUntilPicked() {
        CropTypeView view = new CropTypeView(RuntimeEnvironment.getApplication());
        view.setData(new CropTypeBean(null, 16f, 9f, android.R.drawable.ic_menu_crop, false, true, 0));
        TextView title = view.findViewById(R.id.tv_crop_type);
        assertEquals("16:9", title.getText().toString());
        assertEquals(0.4f, title.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_crop_type_suggest).getVisibility());
        assertEquals(16f / 9f, view.getAspectRatio(), 0.001f);

        view.setSelect(true);
        assertTrue(view.isSelect());
        assertEquals(1f, title.getAlpha(), 0.001f);
        view.setData(new CropTypeBean("原图", 0f, 0f, android.R.drawable.ic_menu_crop));
        assertEquals("原图", title.getText().toString());
        assertEquals(0f, view.getAspectRatio(), 0.001f);
    }
}
