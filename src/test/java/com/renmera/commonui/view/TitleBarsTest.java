package com.renmera.commonui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renmera.commonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The title bar the screens put on top: TopLayout, with its message badge. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarsTest {

    @Test
    public void topLayoutShowsItsStyleCountsMessagesAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopLayout top = new TopLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uiStyle, "6").addAttribute(R.attr.top_title, "消息").build());
        activity.setContentView(top);

        TextView title = top.findViewById(R.id.tv_title);
        assertEquals("消息", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, top.findViewById(R.id.rl_message).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.iv_back).getVisibility());

        top.setMsg_num(7);
        BadgeView badge = findBadge(top.findViewById(R.id.rl_message));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", badge.getText().toString());
        top.setMsg_num(0);
        assertEquals(View.GONE, badge.getVisibility());

        // styles add to what is shown; back reaches the callback, then closes the screen
        top.setUi(3);
        List<Integer> clicked = new ArrayList<>();
        top.setTopLayoutClickCallBack(v -> clicked.add(v.getId()));
        top.findViewById(R.id.iv_back).performClick();
        assertEquals(1, clicked.size());
        assertTrue(activity.isFinishing());
    }

    private static BadgeView findBadge(View view) {
        if (view instanceof BadgeView) {
            return (BadgeView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BadgeView found = findBadge(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
