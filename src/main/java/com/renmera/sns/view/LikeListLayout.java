/*
 * Shows up to six liker avatars in a six-column grid, with a more button when the list is longer
 * and an empty-state text when there are none. The constructor reads the empty text from a
 * styleable attribute, inflates the layout and finds the three child views. Each setData call
 * reinstalls the grid, builds a new adapter over at most the first six entries with optional
 * manager icons, and toggles the list, more button and empty text. Item taps and more taps both go
 * to one OnLikeActionListener set by the caller.
 */
package com.renmera.sns.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.sns.adapter.ZanListAdapter;
import com.renmera.sns.utils.RecycleViewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 赞过 布局
 */
public class LikeListLayout extends RelativeLayout {

    private RecyclerView recycleview_people;
    private ImageView iv_more;
    private TextView tv_empty;
    /**
     * Overwritten in the constructor; TypedArray.getString returns null when the attribute is
     * absent, so this can end up null.
     */
    private String title_empty = "";

    public LikeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Circle_Likelistlayout);
        title_empty = ta.getString(R.styleable.Circle_Likelistlayout_circle_empty_title);
        // The TypedArray is recycled once its single string has been read, before the layout is
        // inflated.
        ta.recycle();

        inflate(getContext(), R.layout.circle_sns_feed_zan_list, this);
        recycleview_people = findViewById(R.id.recycleview_people);
        iv_more = findViewById(R.id.iv_more);
        tv_empty = findViewById(R.id.tv_empty);

        tv_empty.setText(title_empty);
    }

    public void setData(List<String> data) {
        setData(data, null);
    }


    public void setData(List<String> data, int[] managerIcons) {
        // Runs on every call, so the six-column grid layout manager is installed again each time
        // data is set, even for the empty case.
        RecycleViewHelper.initGridViewRecyle(recycleview_people, getContext(), 6);
        ZanListAdapter adapter;
        if (data != null && data.size() > 0) {
            // Longer lists are cut to their first six entries, e.g. 9 likers show entries 0 to 5
            // and the more button appears; six or fewer are passed as they are.
            if (data.size() > 6) {
                List<String> temp = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    temp.add(data.get(i));
                }
                adapter = new ZanListAdapter(temp);
                // managerIcons may be null, which the one-argument setData passes.
                adapter.setManagerIcon(managerIcons);
                recycleview_people.setAdapter(adapter);
                iv_more.setVisibility(VISIBLE);
                iv_more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (itemClickListener != null) {
                            itemClickListener.moreClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                adapter = new ZanListAdapter(data);
                adapter.setManagerIcon(managerIcons);
                recycleview_people.setAdapter(adapter);
                // INVISIBLE rather than GONE keeps the button's space in the row while data is
                // shown.
                iv_more.setVisibility(INVISIBLE);
            }
            // The adapter holds at most six entries, so positions run 0 to 5 in the caller's
            // original order.
            adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position);
                    }
                }
            });
            tv_empty.setVisibility(GONE);
            recycleview_people.setVisibility(VISIBLE);
        } else {
            // Set again here as well as in the constructor; the grid and more button both leave
            // the layout.
            tv_empty.setText(title_empty);
            tv_empty.setVisibility(VISIBLE);
            recycleview_people.setVisibility(GONE);
            iv_more.setVisibility(GONE);
        }
    }


    /**
     * Implemented by the caller to handle taps on a shown avatar and on the more button; both are
     * skipped while no listener is set.
     */
    public interface OnLikeActionListener {
        void itemClick(int position);

        void moreClick();
    }

    OnLikeActionListener itemClickListener;

    public void setItemClickListener(OnLikeActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
