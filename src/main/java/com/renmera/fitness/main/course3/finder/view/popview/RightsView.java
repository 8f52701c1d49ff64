/*
 * Shows a user's rights as a two-column grid backed by a rights adapter, and setData passes the
 * list straight through to that adapter.
 */
package com.renmera.fitness.main.course3.finder.view.popview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.finder.model.bean.MyRightsBean;

import java.util.List;

public class RightsView extends RelativeLayout {
    private BetterRecycleView mRecycleView;//权益列表
    private List<MyRightsBean.UserRightInfo> mDateList;//数据列
    private RightsAdapter mAdapter;//权益适配器

    public RightsView(Context context) {
        super(context);
        init();
    }

    public RightsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_rights, this);
        initView();
    }

    private void initView() {
        mRecycleView = findViewById(R.id.lv);
        // The adapter takes an Activity, so this view throws ClassCastException if it is created
        // with a context that is not one.
        mAdapter = new RightsAdapter((Activity) getContext());
        // The 2 sets the column count of the grid.
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecycleView.setAdapter(mAdapter);
    }

    public void setData(List<MyRightsBean.UserRightInfo> list) {
        mDateList = list;
        // initView always creates the adapter during construction, so once the view is built this
        // check passes.
        if (mAdapter != null) {
            mAdapter.setData(list);
        }
    }


}
