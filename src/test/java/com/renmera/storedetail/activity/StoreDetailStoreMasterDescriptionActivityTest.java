package com.renmera.storedetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.renmera.storedetail.R;
import com.renmera.storedetail.util.StoreDetailNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store manager's page, opened as StoreDetailNavigator opens it: the greeting, and a call to the manager. */
@RunWith(RobolectricTestRunner.class)
// a tap logs through the log SDK, whose store is MMKV (native)
public class StoreDetailStoreMasterDescriptionActivityTest {

    private static void assertShown(View view) {
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue("on the screen", view.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void showsTheManagerAndTheStoreAndThePhoneCallsTheManager() {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        StoreDetailNavigator.gotoStoreMasterDesc(store, "王店长", "西湖文三店", "13800000000");
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertNotNull(intent);
        StoreDetailStoreMasterDescriptionActivity activity =
                Robolectric.buildActivity(StoreDetailStoreMasterDescriptionActivity.class, intent).setup().visible().get();

        TextView name = activity.findViewById(R.id.txt_storedetail_activity_store_master_storemastername);
        assertEquals("Hi，我是店长王店长", name.getText().toString());
        assertShown(name);
        TextView desc = activity.findViewById(R.id.txt_storedetail_activity_store_master_storedesc);
        assertEquals("欢迎来西湖文三店流汗~", desc.getText().toString());
        assertShown(desc);

        View phone = activity.findViewById(R.id.iconfont_storedetail_activity_store_master_phone);
        assertShown(phone);
        phone.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the phone dials the manager", dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }
}
