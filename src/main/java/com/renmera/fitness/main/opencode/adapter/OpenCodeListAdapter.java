/*
 * Binds each store entry to one row of item_opencodenew, filling in a rounded store image, the
 * store name, a distance text and an address. The list itself is held and supplied by
 * BaseRecycleAdapter through its datas field.
 */
package com.renmera.fitness.main.opencode.adapter;

import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class OpenCodeListAdapter extends BaseRecycleAdapter<OpenCodeStorelistResponseData.StoreInfo> {

    public OpenCodeListAdapter(List<OpenCodeStorelistResponseData.StoreInfo> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_opencodenew;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {


        CustomImageView iv_store = (CustomImageView) holder.getView(R.id.iv_store);
        TextView tv_storename = (TextView) holder.getView(R.id.tv_storename);
        TextView tv_distance = (TextView) holder.getView(R.id.tv_distance);
        TextView tv_addr = (TextView) holder.getView(R.id.tv_addr);

        // A null entry returns before any view is set, so that row's views are left untouched.
        OpenCodeStorelistResponseData.StoreInfo data = datas.get(position);//从集合中取数据
        if (data == null) {
            return;
        }


        // The image URL is requested at 90dp by 90dp, converted to pixels, and circle_bg_eeeeee is
        // passed as the placeholder resource.
        ImageLoadFactory.getLoad().loadRoundImage(iv_store, CDNUtils.getImageUrl(data.getImgFace(), DensityUtils.dip2px(90), DensityUtils.dip2px(90)), R.mipmap.circle_bg_eeeeee);

        tv_storename.setText(data.getStoreName());
        tv_distance.setText(data.getDistanceTxt());
        tv_addr.setText(data.getAddr());
    }


}
