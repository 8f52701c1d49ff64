/*
 * Binds store coach entries to cards in a recycler list, and routes a tap on a card to the private
 * coach detail page. For each position, bindData sizes the card and fills in level, name, price,
 * coupon tag, lesson count, head image and recommendation note. It then sets a click listener that
 * records tracking events and opens the detail route with the entry's coach id.
 */
package com.renmera.business.view.storecoach.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.router.RouterHelper;
import com.common.business.utm.UtmTracker;
import com.renmera.business.R;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.business.bean.Home4StoreCoachListResponseBean;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.business.utils.LevelImageHelper;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreCoachListAdapter extends BaseRecycleAdapter<Home4StoreCoachListResponseBean.DataBean> {

    private Activity activity;
    /**
     * Set only by the three-argument constructor; otherwise it stays null. Only the value "home"
     * makes a click also log a home element click carrying the coach id.
     */
    private String from;

    public StoreCoachListAdapter(Activity activity, List<Home4StoreCoachListResponseBean.DataBean> datas) {
        super(datas);
        this.activity = activity;
    }

    public StoreCoachListAdapter(Activity activity, List<Home4StoreCoachListResponseBean.DataBean> datas, String from) {
        super(datas);
        this.activity = activity;
        this.from = from;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home4_listitem_storecoach;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        final Home4StoreCoachListResponseBean.DataBean item = datas.get(position);
        // A null entry returns before any view is touched, so binding is skipped for that
        // position.
        if (item == null) {
            return;
        }

        ImageView ivCoachHead = viewHolder.getView(R.id.iv_coach_head);
        LinearLayout rootView = viewHolder.getView(R.id.ll_rootview);

        // Every card is 147dp tall with a 10dp gap on its right. Only the card at position 0 also
        // gets a 12dp left margin, which insets the start of the row.
        if (position == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(147));
            layoutParams.setMargins(DensityUtils.dip2px(12), 0, DensityUtils.dip2px(10), 0);
            rootView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(147));
            layoutParams.setMargins(0, 0, DensityUtils.dip2px(10), 0);
            rootView.setLayoutParams(layoutParams);
        }

        ImageView ivLevel = viewHolder.getView(R.id.iv_level);

        TextView tvCoachName = viewHolder.getView(R.id.tv_coach_name);
        TextView tvCoachPrice = viewHolder.getView(R.id.tv_price);
        TextView tvCoachActivity = viewHolder.getView(R.id.tv_activity);
        TextView tvCoachLesson = viewHolder.getView(R.id.tv_lesson_num);
        TextView tvCoachRecommend = viewHolder.getView(R.id.tv_recommend_content);

        View cardLeft = viewHolder.getView(R.id.card_left);
        View cardRight = viewHolder.getView(R.id.card_right);

        LevelImageHelper.setLevel(ivLevel, item.getCoachLevel());

        tvCoachName.setText(item.getCoachName());

        // The price comes as a string. If it cannot be parsed, the price text is cleared.
        try {
            double price = Double.parseDouble(item.getPrice());
            String actualPrice = ActualPriceUtils.getActualPrice(price);
            tvCoachPrice.setText(actualPrice);
        } catch (NumberFormatException | NullPointerException e) {
            tvCoachPrice.setText("");
            e.printStackTrace();
        }

        // The coupon tag shows only when isCoupon is exactly the string "1". Null or any other
        // value hides it.
        if ("1".equals(item.getIsCoupon())) {
            tvCoachActivity.setVisibility(View.VISIBLE);
        } else {
            tvCoachActivity.setVisibility(View.GONE);
        }

        tvCoachLesson.setText(String.format("累计上课 %s节", item.getScheduleCount()));
        // The head image URL is adjusted for the small size before loading, and default11 is shown
        // until the image arrives or if it fails.
        String coachImg = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, item.getCoachImg());
        ImageUrlUtils.loadImgwithHolder(ivCoachHead, coachImg, R.mipmap.default11);
        // Without a recommendation note, the left card takes the full-card background and the
        // right card is hidden. With a note, the left card uses the left-half background and the
        // right card shows the note.
        if (TextUtils.isEmpty(item.getRecommendNote())) {
            cardLeft.setBackgroundResource(R.drawable.home4_bg_store_coach_card_all);
            cardRight.setVisibility(View.GONE);
        } else {
            cardLeft.setBackgroundResource(R.drawable.home4_bg_store_coach_card_left);
            cardRight.setVisibility(View.VISIBLE);
            tvCoachRecommend.setText(item.getRecommendNote());
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The literal is compared first, so a null from works and simply skips the home
                // click log.
                if ("home".equals(from)) {
                    JSONObject jsonObject = new JSONObject();
                    // A JSON failure only leaves the coach id out of the logged object; navigation
                    // below still runs.
                    try {
                        jsonObject.put("coach_id", item.getCoachId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("PrivateTrainerDetail","Home","coach_id",jsonObject);
                }

                Bundle bundle = new Bundle();
                // The detail route reads the coach id from the bundle under the key "coachId".
                bundle.putString("coachId", item.getCoachId());
                RouterHelper.goRouter(activity, "/privateCoach/privateCoachDetail", bundle);
                UtmTracker.getInstance().platformRelease(6);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
