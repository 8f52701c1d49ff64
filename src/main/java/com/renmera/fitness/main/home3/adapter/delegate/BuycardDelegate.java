/*
 * Renders the home-page buy-card banner as one row type in a delegate-based RecyclerView list.
 * isForViewType claims HomeFragmentBuycardInfo items, and onCreateViewHolder inflates the banner
 * layout into a BuycardViewHolder. onBindViewHolder copies the goods name, remind text and button
 * label from the response data into that holder. The button routes to the fixed buy-card path
 * through RouterHelper whether or not the data was present.
 */
package com.renmera.fitness.main.home3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.button.StateButton;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentBuycardInfo;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentBuyCardResponseBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @desc
 * 页面名称-> 首页
 * 模块名称-> 展示用户买卡相关banner
 */
public class BuycardDelegate extends BaseActivityDelegate {
    private String TAG = "MainHomefragmentBuycardAdapterDelegate";

    public BuycardDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        // Matching on the item class is what sends this row here, and it lets onBindViewHolder
        // cast the item without a further type check.
        return items.get(position) instanceof HomeFragmentBuycardInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new BuycardViewHolder(inflater.inflate(R.layout.item_homefragment_buycard_delegate, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final HomeFragmentBuycardInfo homeFragmentBuycardInfo = (HomeFragmentBuycardInfo) (items.get(position));
        final BuycardViewHolder buycardViewHolder = (BuycardViewHolder) holder;
        //解析数据
        if (homeFragmentBuycardInfo != null && homeFragmentBuycardInfo.getBuyCardResponseBean() != null && homeFragmentBuycardInfo.getBuyCardResponseBean().getData() != null) {
            HomefragmentBuyCardResponseBean homefragmentBuyCardResponseBean = homeFragmentBuycardInfo.getBuyCardResponseBean();
            // Only a non-empty goods name overwrites the prefix text, so an empty or null name
            // leaves whatever the layout or a previous bind of this recycled holder put there.
            if (!StringUtils.isEmpty(homefragmentBuyCardResponseBean.getData().getGoodsName())) {
                buycardViewHolder.mTxtHomefragmentBuycardTitlePrex.setText(homefragmentBuyCardResponseBean.getData().getGoodsName());
            }
            // Remind and button text are set without a check; TextView shows a null CharSequence
            // as empty text.
            buycardViewHolder.mTxtHomefragmentBuycardTitle.setText(homefragmentBuyCardResponseBean.getData().getRemind());
            buycardViewHolder.mBtnHomefragmentBuycardBuy.setText(homefragmentBuyCardResponseBean.getData().getBtnName());
        }

        // The listener is installed on every bind, even when the data checks above failed, so the
        // button stays clickable and keeps its layout or previous label.
        buycardViewHolder.mBtnHomefragmentBuycardBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The target path is fixed and does not depend on the bound data; the two click
                // trackers run before and after the navigation.
                RouterHelper.goRouter(activity, "/platform/buycard");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    static class BuycardViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtHomefragmentBuycardTitle;
        StateButton mBtnHomefragmentBuycardBuy;
        TextView mTxtHomefragmentBuycardTitlePrex;


        BuycardViewHolder(View itemView) {
            super(itemView);
            mTxtHomefragmentBuycardTitle = (TextView) itemView.findViewById(R.id.txt_homefragment_buycard_title);
            mBtnHomefragmentBuycardBuy = (StateButton) itemView.findViewById(R.id.btn_homefragment_buycard_buy);
            mTxtHomefragmentBuycardTitlePrex = (TextView) itemView.findViewById(R.id.txt_homefragment_buycard_title_prex);
            // Runs once per holder in the constructor, not on each bind, so every reuse of the
            // holder keeps the 2 dp corner radius.
            mBtnHomefragmentBuycardBuy.setRadius(DensityUtils.dip2px(2));
        }
    }


}
