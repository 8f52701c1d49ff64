package com.renmera.commonui.stickyheader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Rows that pin to the top of a list while it scrolls. */
@RunWith(RobolectricTestRunner.class)
public class StickyHeaderTest {

    public static class Section {
        final String title;

        Section(String title) {
            this.title = title;
        }
    }

    public static class Filter {
    }

    public static class SectionModel extends StickyHeaderModel<Section> {
        @Override
        public View getStickyView(Context context) {
            return new TextView(context);
        }

        @Override
        public void onBindView(View stickyView, Section data) {
            ((TextView) stickyView).setText(data.title);
        }
    }

    public static class FilterModel extends StickyHeaderModel<Filter> {
        @Override
        public View getStickyView(Context context) {
            return new TextView(context);
        }

        @Override
        public void onBindView(View stickyView, Filter data) {
            ((TextView) stickyView).setText("filter");
        }
    }

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderSource<Object> {
        final List<Object> items = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return position < items.size() ? items.get(position) : null;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void sectionRowPinsOnceItReachesTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickyTransferRegistry.registerTransfer(Section.class, SectionModel.class);
        StickyTransferRegistry.registerTransfer(Filter.class, FilterModel.class);
        Rows rows = new Rows();
        rows.items.add("row");
        rows.items.add(new Filter());
        rows.items.add(new Section("本周课程"));
        for (int i = 0; i < 20; i++) {
            rows.items.add("row " + i);
        }
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(rows);
        FrameLayout header = new FrameLayout(activity);
        FrameLayout page = new FrameLayout(activity);
        page.addView(rv, new FrameLayout.LayoutParams(300, 500));
        page.addView(header);
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        // only the section rows pin into this header; the filter row is left to another one
        StickyHeaderHelper.init(rv, rows, 0, header, Collections.singletonList(SectionModel.class));

        rv.scrollBy(0, 50);
        assertEquals(View.GONE, header.getVisibility());

        rv.scrollBy(0, 200);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("本周课程", ((TextView) header.getChildAt(0)).getText().toString());

        rv.scrollBy(0, -250);
        assertEquals(View.GONE, header.getVisibility());
    }
}
