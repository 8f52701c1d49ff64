package com.renmera.business.utils.recycleviewutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The paging footer of the list screens (RvBaseListActivity and the others). */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreWrapperTest {

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private RecyclerView footerList(Activity activity, LoadMoreWrapper wrapper) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(wrapper);
        activity.setContentView(rv, new ViewGroup.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    private TextView footerText(RecyclerView rv) {
        return rv.findViewById(R.id.tv_load_more);
    }

    @Test
    public void footerAsksForTheNextPageUntilTheLastOneIsIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rows rows = new Rows();
        rows.items.addAll(Arrays.asList("a", "b", "c"));
        LoadMoreWrapper wrapper = new LoadMoreWrapper(activity, rows);
        int[] asked = {0};
        wrapper.setOnLoadListener(() -> asked[0]++);

        RecyclerView rv = footerList(activity, wrapper);

        assertEquals(4, wrapper.getItemCount());
        assertEquals(LoadMoreWrapper.ITEM_TYPE_LOAD_MORE, wrapper.getItemViewType(3));
        assertEquals(1, asked[0]);
        assertEquals("正在加载…", footerText(rv).getText().toString());

        wrapper.showLoadComplete();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更多了", footerText(rv).getText().toString());
        // the footer coming back asks again: the list's listener decides whether a page follows
        assertEquals(2, asked[0]);

        wrapper.disableLoadMore();
        assertEquals(3, wrapper.getItemCount());
    }

    @Test
    public void emptyListHasNoFooterAndFollowsItsAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rows rows = new Rows();
        LoadMoreWrapper wrapper = new LoadMoreWrapper(activity, rows);
        int[] asked = {0};
        wrapper.setOnLoadListener(() -> asked[0]++);
        RecyclerView rv = footerList(activity, wrapper);

        assertEquals(0, wrapper.getItemCount());
        assertEquals(0, asked[0]);

        rows.items.add("a");
        rows.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, wrapper.getItemCount());
        assertEquals(2, rv.getChildCount());
        assertEquals(1, asked[0]);
    }
}
