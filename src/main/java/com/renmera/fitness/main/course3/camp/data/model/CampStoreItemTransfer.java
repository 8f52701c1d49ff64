package com.renmera.fitness.main.course3.camp.data.model;

import android.content.Context;
import android.view.View;

import com.renmera.commonui.stickyheader.StickyHeaderModel;
import com.renmera.fitness.main.course3.camp.view.CampTitleView;

/**
 * The pinned copy of a store row of the camp list.
 */
public class CampStoreItemTransfer extends StickyHeaderModel<CampItem.CampStoreItem> {
    @Override
    public View getStickyView(Context context) {
        return new CampTitleView(context);
    }

    @Override
    public void onBindView(View stickyView, CampItem.CampStoreItem data) {
        ((CampTitleView) stickyView).setData(data);
    }
}
