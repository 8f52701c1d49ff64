package com.renmera.ledian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmera.ledian.node.ViewNode;
import com.renmera.ledian.track.LeDianTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tracking nodes: a tap goes to the nearest bound node, with the data it holds at that moment. */
@RunWith(RobolectricTestRunner.class)
public class LedianNodeBinderTest {

    @Test
    public void tapsGoToTheNearestNodeWithItsCurrentData() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        TextView end = new TextView(activity);
        TextView label = new TextView(activity);
        TextView layer = new TextView(activity);
        page.addView(end);
        page.addView(label);
        LedianNodeBinder binder = LedianNodeBinder.INSTANCE;
        binder.initPage("178", page, activity);
        binder.bindChildNodeCode("179", end);
        binder.setSelfData("179", end, "storeId", "42");
        final int[] distance = {100};
        binder.setSelfDynamicData("179", end, () -> {
            try {
                return new JSONObject().put("distance", distance[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        binder.bindVirtualParentView(page, layer);

        distance[0] = 250;
        ViewNode node = (ViewNode) LeDianTracker.findNode(end);
        assertEquals("179", node.getNodeCode());
        assertEquals("42", node.properties().getString("storeId"));
        assertEquals(250, node.properties().getInt("distance"));

        // a view without a node of its own belongs to the page; so does a layer bound to it
        ViewNode pageNode = (ViewNode) LeDianTracker.findNode(label);
        assertEquals("178", pageNode.getNodeCode());
        assertEquals("Activity", pageNode.getPageName());
        assertSame(pageNode, LeDianTracker.findNode(layer));
        assertNull(LeDianTracker.findNode(new TextView(activity)));
    }
}
