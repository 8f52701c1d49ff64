/*
 * Renders one order-summary row in a RecyclerView list from an OrderDataState item. isForViewType
 * claims only items of that type, onCreateViewHolder inflates the title-and-content row into an
 * OrderInfoViewHolder, and onBindViewHolder casts item and holder back before bind copies the
 * order fields into the views. The casts hold only when the item at the position is an
 * OrderDataState and the holder came from this delegate's onCreateViewHolder.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.utils.ToastUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.OrderDataState;
import com.renmera.fitness.model.bean.course.ClazzOrderInfoResponse;

import java.util.List;

public class OrderInfoDelegate  extends BaseActivityDelegate {

    public OrderInfoDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // instanceof is false for a null entry, so a null list item is never claimed by this
        // delegate.
        return items.get(position) instanceof OrderDataState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so RecyclerView adds the row itself, while passing parent still
        // lets the row's layout params from XML apply.
        return new OrderInfoViewHolder(inflater.inflate(R.layout.item_order_title_and_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final OrderDataState item = (OrderDataState) items.get(position);
        OrderInfoViewHolder viewHolder = (OrderInfoViewHolder) holder;
        // Payloads are not looked at, so even a partial change redoes the full bind.
        bind(item, viewHolder);
    }

    // 订单信息
    private void bind(OrderDataState item, OrderInfoViewHolder viewHolder) {
        // getData must return a non-null bean, since each line below dereferences it.
        ClazzOrderInfoResponse.DataBean data = item.getData();
        viewHolder.tv_course_name.setText(data.getGoodsName());
        // The raw sell price goes through getFormatMoney before display rather than being shown as
        // is.
        viewHolder.tv_price.setText(ToastUtils.getFormatMoney(data.getSellPrice()));
        // Only the first coach name is shown; the list must hold at least one name, as get(0) on
        // an empty list throws IndexOutOfBoundsException.
        viewHolder.tv_coach_name.setText(data.getCoachNameList().get(0));
        // Store and ground names are joined by one space, so "Store A" and "Hall 2" show as "Store
        // A Hall 2"; a null part is printed as the text "null" by string concatenation.
        viewHolder.tv_address.setText(data.getStoreName() + " " + data.getGroundName());
        viewHolder.tv_date_des.setText(data.getTimeDesc());
        ImageLoadFactory.getLoad().loadRoundImage(viewHolder.iv_person_head, data.getClassIcon());
    }

    /**
     * Looks up every child view once when the row is created, so each later bind only sets values.
     */
    static class OrderInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_course_name;
        private TextView tv_price;
        private TextView tv_coach_name;
        private TextView tv_address;
        private TextView tv_date_des;
        private CustomImageView iv_person_head;

        OrderInfoViewHolder(View itemView) {
            super(itemView);
            tv_course_name    = itemView.findViewById(R.id.tv_course_name);
            tv_price          = itemView.findViewById(R.id.tv_price);
            tv_coach_name     = itemView.findViewById(R.id.tv_coach_name);
            tv_address        = itemView.findViewById(R.id.tv_address);
            tv_date_des       = itemView.findViewById(R.id.tv_date_des);
            iv_person_head    = itemView.findViewById(R.id.iv_person_head);
        }
    }

}
