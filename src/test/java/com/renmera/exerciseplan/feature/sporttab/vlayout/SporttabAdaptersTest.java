package com.renmera.exerciseplan.feature.sporttab.vlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renmera.exerciseplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sport tab's delegate adapters: as many rows as they are given, each from its own layout. */
@RunWith(RobolectricTestRunner.class)
public class SporttabAdaptersTest {

    @Test
    public void aSpaceAdapterInflatesItsLayoutForEachOfItsRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SporttabSpaceAdapter adapter = new SporttabSpaceAdapter(activity, new LinearLayoutHelper(), 1, 9);

        assertEquals(1, adapter.getItemCount());
        VlayoutBaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        assertNotNull(holder.itemView.findViewById(R.id.sporttabspace));
    }
}
