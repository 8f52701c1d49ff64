/*
 * Shows up to six entries from a string list in a RecyclerView, with a more button when the list
 * is longer and a text line when it is empty. The empty text is read once from a styleable
 * attribute in the constructor and is applied again on each empty setData call. Taps on an entry
 * or on the more button reach the two optional listeners, and every tap also fires layoutClick.
 * The listeners are read at click time, so they can be set before or after setData.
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

import java.util.ArrayList;
import java.util.List;

public class LikeListLayoutOld extends RelativeLayout {

    /**
     * Text for the empty state; after the constructor it holds the styleable string, which is null
     * when the attribute is not set in XML.
     */
    private String title_empty = "";
    private RelativeLayout ll_zanlist;
    private RecyclerView recycleview_people;
    private ImageView iv_more;
    private TextView tv_empty;
    ZanItemClickListener itemClickListener;
    LayoutClickListener layoutClickListener;

    public LikeListLayoutOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before inflate, so title_empty is ready when tv_empty gets its text
        // below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Circle_Likelistlayout);
        title_empty = typedArray.getString(R.styleable.Circle_Likelistlayout_circle_empty_title);
        typedArray.recycle();
        inflate(getContext(), R.layout.circle_sns_feed_zan_list, this);
        ll_zanlist = this.findViewById(R.id.ll_zanlist);
        recycleview_people = findViewById(R.id.recycleview_people);
        iv_more = this.findViewById(R.id.iv_more);
        tv_empty = this.findViewById(R.id.tv_empty);
        tv_empty.setText(title_empty);
    }

    /**
     * Same as setData(items, null): the adapter gets a null manager icon array.
     */
    public void setData(List<String> items) {
        setData(items, null);
    }
        public void setData(List<String> items, int[] managerIcon) {
        // Called on every setData with 6, the same number as the cap on shown items below.
        RecycleViewHelper.initGridViewRecyle(recycleview_people, getContext(), 6);
        if (items != null && items.size() > 0) {
            ZanListAdapter adapter;
            // Example: 8 items give an adapter over items 0 to 5 and a visible more button;
            // exactly 6 items take the else branch and hide the button.
            if (items.size() > 6) {
                List<String> item_6 = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    item_6.add(items.get(i));
                }
                adapter = new ZanListAdapter(item_6);
                adapter.setManagerIcon(managerIcon);
                recycleview_people.setAdapter(adapter);
                iv_more.setVisibility(VISIBLE);
                iv_more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.moreClick();
                        }
                        if (layoutClickListener != null) {
                            layoutClickListener.layoutClick();
                        }
                    }
                });
            } else {
                adapter = new ZanListAdapter(items);
                adapter.setManagerIcon(managerIcon);
                recycleview_people.setAdapter(adapter);
                // INVISIBLE, not GONE, so the button still takes its space in the row when there
                // are six or fewer items.
                iv_more.setVisibility(INVISIBLE);
            }
            // Set on whichever adapter the branch built; a tap calls itemClick with the position
            // the adapter reports, then layoutClick.
            adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
                @Override
                public void onClick(int pos) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(pos);
                    }
                    if (layoutClickListener != null) {
                        layoutClickListener.layoutClick();
                    }
                }
            });
            tv_empty.setVisibility(GONE);
            recycleview_people.setVisibility(VISIBLE);
        } else {
            // Null or empty input removes both the list and the more button from the layout and
            // shows only the empty text.
            tv_empty.setText(title_empty);
            tv_empty.setVisibility(VISIBLE);
            recycleview_people.setVisibility(GONE);
            iv_more.setVisibility(GONE);
        }
    }

    public void setLayoutClickListener(LayoutClickListener layoutClickListener) {
        this.layoutClickListener = layoutClickListener;
    }

    public void setItemClickListener(ZanItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * moreClick fires only from the more button, which is visible only for lists longer than six.
     */
    public interface ZanItemClickListener {
        void itemClick(int position);

        void moreClick();
    }

    public interface LayoutClickListener {
        void layoutClick();
    }


}
