/*
 * A RecyclerView that lays out home entry icons in a grid of 4 or 5 columns, chosen from the entry
 * count and backed by an LKBoothAdapter it creates itself. setData refills the entry list, picks
 * the column count, gives each cell an equal share of the screen width minus padding, and
 * refreshes the adapter. setEventId passes straight through to the adapter.
 */
package com.renmera.business.view.booth;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.bean.common.SmallPicEntrance.DataBean.PositionListBean;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LKBoothView extends RecyclerView {

    private LKBoothAdapter lKBoothAdapter;
    private GridLayoutManager gridLayoutManager;
    List<PositionListBean> list;
    private int singleLineCount = 4;

    public LKBoothView(Context context) {
        super(context);
        init();
    }

    public LKBoothView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LKBoothView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The context is cast to Activity, so this view must be created with an Activity context or
     * construction throws ClassCastException.
     */
    private void init() {

        gridLayoutManager = new GridLayoutManager(getContext(), singleLineCount);
        setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();
        lKBoothAdapter = new LKBoothAdapter((Activity) getContext(), list, singleLineCount);
        setAdapter(lKBoothAdapter);
        lKBoothAdapter.notifyDataSetChanged();
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        return displayMetrics.widthPixels;
    }

    public static int dip2px(Context context, int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    public void setData(List<PositionListBean> positionListBeanList, SmallPicEntrance smallPicEntrance) {
        // The list handed to the adapter is cleared and refilled in place, not replaced; a null or
        // empty input leaves it empty.
        list.clear();
        if (null != positionListBeanList && !positionListBeanList.isEmpty()) {
            list.addAll(positionListBeanList);
        }
        // 5个、9个或10个及以上时一行5个，否则一行4个
        if (this.list.size() == 5 || this.list.size() == 9 || this.list.size() >= 10) {
            singleLineCount = 5;
        } else {
            singleLineCount = 4;
        }
        LogUtils.d("LKBoothView", "singleLineCount:" + singleLineCount);
        gridLayoutManager.setSpanCount(singleLineCount);
        // Uses the full display width, not this view's measured width. At 1080 px with 24 px
        // padding on each side and 5 columns, each cell is (1080 − 48) / 5 = 206 px.
        lKBoothAdapter.setItemWidth((getDisplayWidth(getContext()) - getPaddingLeft() - getPaddingRight()) / singleLineCount);
        lKBoothAdapter.setmSmallPicEntrance(smallPicEntrance);
        lKBoothAdapter.notifyDataSetChanged();
    }

    public void setEventId(String eventId) {
        lKBoothAdapter.setEventId(eventId);
    }

}
