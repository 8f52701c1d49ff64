/*
 * Shows the users who booked a group course, passed in through the intent, in a RecyclerView whose
 * adapter is wrapped so a footer can be added. At most 50 entries are shown; with 50 or more, a
 * footer note is added and the list is cut to its first 50 items. A missing or empty list shows
 * the empty view instead. initView must run before initData because the adapter and wrapper are
 * created there.
 */
package com.renmera.fitness.main.course3.detail.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.business.base.AbsActivity;
import com.renmera.business.utils.HeaderAndFooterWrapper;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.adapter.SignUpListAdapter;
import com.renmera.fitness.main.course3.detail.view.DrawableTextView;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

/**
 * Description：团课预约用户列表
 * <p>
 */
@Logable(id = "GroupCourseUserOrder")
public class SignUpListAct extends AbsActivity {

    static final String TAG = "SignUpListAct";

    private DrawableTextView tvNavigation;
    private BetterRecycleView lvMain; // 预订人列表

    private SignUpListAdapter mSignUpListAdapter; // 预订人Adapter
    private HeaderAndFooterWrapper headerAndFooterWrapper;

    @Override
    protected int getContentViewId() {
        return R.layout.act_sign_up_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // Raw List read from the intent; it is null when the extra is absent.
        List groupBooking = (List) getIntent().getSerializableExtra("sign_up_key_group_course_detail");
        // Example: 73 bookings add the footer and keep items 0 to 49; exactly 50 also adds the
        // footer, even though nothing is dropped.
        if (groupBooking != null && groupBooking.size() >= 50) {
            TextView footView = new TextView(this);
            footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footView.setText("仅展示前50名预约的用户哦~");
            footView.setGravity(Gravity.CENTER);
            footView.setTextSize(14);
            footView.setTextColor(Color.parseColor("#A7A7A7"));
            footView.setPadding(DensityUtils.dip2px(12),DensityUtils.dip2px(12),DensityUtils.dip2px(12),DensityUtils.dip2px(12));
            headerAndFooterWrapper.addFootView(footView);
            // 再取前50条数据
            groupBooking = groupBooking.subList(0, 50);
        }
        // Called even when the list is null, before choosing between the content view and the
        // empty view.
        mSignUpListAdapter.update(groupBooking);
        if (groupBooking != null && groupBooking.size() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
    }

    private void initListener() {
        tvNavigation.setDrawableClick(new DrawableTextView.DrawableClickListener() {
            @Override
            public void onDrawableLeftClickListener(View view) {
                finish();
            }

            // The right drawable has no action on this screen.
            @Override
            public void onDrawableRightClickListener(View view) {

            }
        });
    }

    private void initView() {
        tvNavigation = (DrawableTextView) $(R.id.tv_navigation);
        lvMain = (BetterRecycleView) $(R.id.lv_main);
        lvMain.setLayoutManager(new LinearLayoutManager(this));
        mSignUpListAdapter = new SignUpListAdapter(this);
        // The RecyclerView holds the wrapper rather than the adapter, so the footer added in
        // initData can be shown.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mSignUpListAdapter);
        lvMain.setAdapter(headerAndFooterWrapper);
    }
}
