package com.renmera.commonui.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lists' paging: load more once near the end, again only after a page came in or a reload. */
@RunWith(RobolectricTestRunner.class)
public class BetterRecycleViewLoadMoreTest {

    static class Position extends LinearLayoutManager {
        int last;
        int count;

        Position(Context context) {
            super(context);
        }

        @Override
        public int findLastVisibleItemPosition() {
            return last;
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    int loads;

    @Test
    public void loadsOncePerPageNearTheEnd() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        Position position = new Position(context);
        list.setLayoutManager(position);
        BetterRecycleView.OnScrollBetterListener listener = new BetterRecycleView.OnScrollBetterListener(3) {
            @Override
            public void onLoadMore() {
                loads++;
            }
        };

        position.count = 10;
        position.last = 5;
        listener.onScrolled(list, 0, 8);
        assertEquals("4 items from the end: not yet", 0, loads);
        position.last = 6;
        listener.onScrolled(list, 0, 0);
        assertEquals("no scroll, no load", 0, loads);
        listener.onScrolled(list, 0, 8);
        listener.onScrolled(list, 0, 8);
        assertEquals("once while the page is loading", 1, loads);

        position.count = 20;
        position.last = 17;
        listener.onScrolled(list, 0, 8);
        assertEquals("the next page came in", 2, loads);

        listener.clearFlags();
        listener.onScrolled(list, 0, 8);
        assertEquals("after a reload of the same size", 3, loads);
    }
}
