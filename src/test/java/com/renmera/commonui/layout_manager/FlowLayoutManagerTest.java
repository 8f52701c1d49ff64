package com.renmera.commonui.layout_manager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group course filter's tags flow in rows: an item that no longer fits starts the next row. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutManagerTest {

    @Test
    public void itemsWrapToANewRowAndTheListWrapsTheRows() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new FlowLayoutManager());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View tag = new View(parent.getContext());
                tag.setLayoutParams(new RecyclerView.LayoutParams(40, 20));
                return new RecyclerView.ViewHolder(tag) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });

        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 100, list.getMeasuredHeight());

        assertEquals(60, list.getMeasuredHeight());
        int[][] expected = {{0, 0}, {40, 0}, {0, 20}, {40, 20}, {0, 40}};
        for (int i = 0; i < 5; i++) {
            View child = list.getChildAt(i);
            assertEquals(expected[i][0], child.getLeft());
            assertEquals(expected[i][1], child.getTop());
        }
    }
}
