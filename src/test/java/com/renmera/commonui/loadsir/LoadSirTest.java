package com.renmera.commonui.loadsir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmera.commonui.R;
import com.renmera.commonui.loadsir.callback.EmptyCallback;
import com.renmera.commonui.loadsir.callback.SuccessCallback;
import com.renmera.commonui.loadsir.core.LoadLayout;
import com.renmera.commonui.loadsir.core.LoadService;
import com.renmera.commonui.loadsir.core.LoadSir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Load-state pages wrapped around a view, as the base screens register them. */
@RunWith(RobolectricTestRunner.class)
public class LoadSirTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private LoadSir emptyFirst() {
        return new LoadSir.LoadSirBuilder()
                .addCallback(new EmptyCallback.Builder().setTitle("还没有记录").build())
                .setDefaultCallback(EmptyCallback.class)
                .build();
    }

    @Test
    public void registeredViewShowsTheDefaultPageThenItsContent() {
        FrameLayout parent = new FrameLayout(context);
        View content = new View(context);
        parent.addView(new View(context));
        parent.addView(content);
        int[] reloads = {0};

        LoadService service = emptyFirst().register(content, v -> reloads[0]++);
        LoadLayout layout = service.getLoadLayout();

        // the load layout takes the content's slot and holds it
        assertSame(layout, parent.getChildAt(1));
        assertSame(layout, content.getParent());
        assertEquals(View.INVISIBLE, content.getVisibility());
        assertEquals(EmptyCallback.class, layout.getCurrentCallback());
        TextView title = layout.findViewById(R.id.tv_empty_title);
        assertEquals("还没有记录", title.getText().toString());

        layout.getChildAt(1).performClick();
        assertEquals(1, reloads[0]);

        service.showCallback(SuccessCallback.class);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void tapsDoNotReloadWhenReloadingIsOff() {
        FrameLayout parent = new FrameLayout(context);
        View content = new View(context);
        parent.addView(content);
        int[] reloads = {0};

        LoadService service = emptyFirst().register(content, false, v -> reloads[0]++);
        service.getLoadLayout().getChildAt(1).performClick();

        assertEquals(0, reloads[0]);
    }

    @Test
    public void eachRegisteredViewGetsItsOwnPages() {
        LoadSir loadSir = emptyFirst();
        FrameLayout parent = new FrameLayout(context);
        View first = new View(context);
        View second = new View(context);
        parent.addView(first);
        parent.addView(second);

        LoadService one = loadSir.register(first, v -> { });
        LoadService two = loadSir.register(second, v -> { });

        assertNotSame(one.getCallback(EmptyCallback.class), two.getCallback(EmptyCallback.class));
        assertNotSame(one.getLoadLayout().getChildAt(1), two.getLoadLayout().getChildAt(1));
    }

    @Test
    public void unknownPageOrTargetIsRefused() {
        FrameLayout parent = new FrameLayout(context);
        View content = new View(context);
        parent.addView(content);
        LoadService service = new LoadSir.LoadSirBuilder().build().register(content, v -> { });

        assertThrows(IllegalArgumentException.class, () -> service.showCallback(EmptyCallback.class));
        assertThrows(IllegalArgumentException.class, () -> emptyFirst().register("not a view", v -> { }));
    }
}
