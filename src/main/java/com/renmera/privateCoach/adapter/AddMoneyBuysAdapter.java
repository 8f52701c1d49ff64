/*
 * Binds add-on purchase offers to list rows and lets the user pick at most one of them by tapping
 * its select icon. Each row shows the offer's image, name, remark and price, and a shadow when the
 * offer is disabled. The count stored by setClassNums controls selection: an offer whose purchase
 * limit is above that count is never drawn as selected and refuses taps. An accepted tap clears
 * the other selections, redraws the list and reports either the chosen item or null to the
 * listener set through setImgClickLister.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.DinBoldTextView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.AddMoneyBuysSingleBean;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AddMoneyBuysAdapter extends CommonListAdapter<AddMoneyBuysSingleBean> {
    /**
     * Count compared against each item's getAgreeBuyLimit. It stays 0 until setClassNums is
     * called, so every offer with a positive limit refuses selection until then.
     */
    private int classNums;
    /**
     * Receives the chosen item, or null after a deselect, on each accepted tap. It must be set
     * before the first accepted tap because onClick calls it without a check.
     */
    ImageClickListener listener;

    public AddMoneyBuysAdapter(Context context, List<AddMoneyBuysSingleBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * Left empty; all row binding is done in the overload below, which also receives the position.
     */
    @Override
    public void convert(CommonViewHolder viewHolder, AddMoneyBuysSingleBean item) {

    }

    @Override
    public void convert(CommonViewHolder viewHolder, AddMoneyBuysSingleBean item, int position) {
        CustomImageView iv_gift = viewHolder.getView(R.id.iv_gift);
        DinBoldTextView tv_money = viewHolder.getView(R.id.tv_money);
        TextView tv_name = viewHolder.getView(R.id.tv_name);
        TextView tv_desc = viewHolder.getView(R.id.tv_desc);
        ImageView iv_select = viewHolder.getView(R.id.iv_select);
        View view_shadow = viewHolder.getView(R.id.view_shadow);

        ImageLoadFactory.getLoad().loadImageFadeAway(iv_gift, item.getPicture());
        tv_name.setText(item.getAddGoodsName());
        tv_desc.setText(item.getRemark());
        tv_money.setText(ActualPriceUtils.getActualPrice(item.getPrice()));
        // The icon shows as selected only when the flag is set and the count still meets the
        // limit. For example, with a limit of 3 and a count of 2, the row shows unselected even
        // though isSelected is true.
        if (item.isSelected() && classNums >= item.getAgreeBuyLimit())
            iv_select.setImageResource(R.mipmap.coach_icon_selected);
        else
            iv_select.setImageResource(R.mipmap.coach_icon_unselected);
        // A disabled value of 1 shows the shadow. Any other value hides it, which also resets a
        // recycled row.
        if(item.getDisabled() == 1){
            view_shadow.setVisibility(View.VISIBLE);
        }else{
            view_shadow.setVisibility(View.GONE);
        }
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The checks run in order: the count limit first, then the disabled flag. A
                // disabled offer whose limit is not met therefore shows the count toast.
                if (classNums < item.getAgreeBuyLimit()) {
                    ToastUtils.showShort("不满足加钱购起购数量");
                } else if(item.getDisabled() == 1){
                    ToastUtils.showShort("当前礼物不可选哦");
                }else {
                    // Tapping the selected offer deselects everything. Tapping any other offer
                    // clears all and selects that one, so at most one offer is selected.
                    if (item.isSelected())
                        clearSelected();
                    else {
                        clearSelected();
                        item.setSelected(true);
                    }
                    // Every row is redrawn because clearSelected may have changed items other than
                    // this one.
                    notifyDataSetChanged();
                    // The item's state after the toggle decides whether the listener gets the item
                    // or null.
                    if(item.isSelected()){
                        listener.onClick(item);
                    }else{
                        listener.onClick(null);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface ImageClickListener {
        void onClick(AddMoneyBuysSingleBean item);
    }

    public void setClassNums(int classNums) {
        this.classNums = classNums;
    }

    /**
     * Resets the flag on every item in mDatas without redrawing, so callers must notify the list
     * themselves.
     */
    public void clearSelected() {

        for (AddMoneyBuysSingleBean mData : mDatas) {
            mData.setSelected(false);
        }
    }

    public void setImgClickLister(ImageClickListener listener) {
        this.listener = listener;
    }
}
