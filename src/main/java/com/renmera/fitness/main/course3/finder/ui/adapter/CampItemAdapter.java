/*
 * Binds a list of camp cards, each sized from the screen width at construction. A card shows the
 * status, cover image, subtitle, store name with distance and coach, name, price and session
 * count. Tapping a card opens a web detail page through UrlRouter using the camp id, then sends a
 * click event carrying the current store id through FinderLogger. updateDatas swaps the list and
 * the store id together.
 */
package com.renmera.fitness.main.course3.finder.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.finder.model.bean.CampCardBean;
import com.renmera.fitness.main.course3.finder.track.FinderLogger;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.storedetail.adapter.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

public class CampItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Activity mActivity;
    private String mStoreId;
    private List<CampCardBean.CardInfo> mDatas;
    /**
     * The row size is fixed once with a 300:134 width-to-height ratio and reused for every row.
     */
    private final int mWidth;
    private final int mHeight;

    /**
     * Keeps the caller's list reference as given.
     */
    public CampItemAdapter(Activity mActivity, String mStoreId, List<CampCardBean.CardInfo> mDatas) {
        this.mActivity = mActivity;
        this.mStoreId = mStoreId;
        this.mDatas = mDatas;
        // For example, if the display is 1080 px wide and dip2px(83) gives 249, mWidth is 831 and
        // mHeight is (int)(831 / 300.0 * 134) = 371.
        mWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(83);
        mHeight = (int) (mWidth / 300.0f * 134);
    }

    /**
     * Replaces both the list reference and the store id used in click events, then rebinds every
     * row.
     */
    public void updateDatas(String mStoreId, List<CampCardBean.CardInfo> mDatas) {
        this.mStoreId = mStoreId;
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_finder_camp, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Radius and size are applied before the null check, so even a null entry keeps the card
        // dimensions.
        RoundRelativeLayout mRootView = (RoundRelativeLayout) holder.getView(R.id.sdv_root_view);
        mRootView.setRadius(DensityUtils.dip2px(8));

        mRootView.getLayoutParams().width = mWidth;
        mRootView.getLayoutParams().height = mHeight;

        CampCardBean.CardInfo cardInfo = mDatas.get(position);
        if (cardInfo == null) {
            return;
        }

        CustomTextView tvClassStatus = (CustomTextView) holder.getView(R.id.tv_class_status);
        // Concatenating an empty string turns the value into a String before setText.
        tvClassStatus.setText(cardInfo.getCampInfo().getOpenClassStatusDesc() + "");

        ImageView ivClassCover = (ImageView) holder.getView(R.id.iv_class_cover);
        Glide.with(mActivity)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, cardInfo.getCampInfo().getCoverImg()))
                .into(ivClassCover);

        TextView tvCourseTime = (TextView) holder.getView(R.id.tv_course_time);
        tvCourseTime.setText(cardInfo.getCampInfo().getSubhead());

        String storeName = cardInfo.getStoreInfo().getStoreName();
        // Store names longer than 12 chars are cut with no ellipsis; for example, a 15-char name
        // keeps its first 12.
        storeName = storeName.length() > 12 ? storeName.substring(0, 12) : storeName;

        TextView tvAddressDetail = (TextView) holder.getView(R.id.tv_address_detail);
        // Shown as "<store> <distance> / <coach>".
        tvAddressDetail.setText(storeName + " " + cardInfo.getStoreInfo().getDistance() + " / " + cardInfo.getCoachInfo().getCoachName());

        TextView tvCourseName = (TextView) holder.getView(R.id.tv_course_name);
        tvCourseName.setText(cardInfo.getCampInfo().getName());

        TextView tvCoursePriceTxt = (TextView) holder.getView(R.id.tv_course_price_txt);
        tvCoursePriceTxt.setText(cardInfo.getCampInfo().getPrice());

        TextView tvCourseNumTxt = (TextView) holder.getView(R.id.tv_course_num_txt);
        tvCourseNumTxt.setText(cardInfo.getCampInfo().getScheduleCountDesc());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                JSONObject jsonObject;
                // The detail URL is the bcClassDetail prefix with the camp id appended. Navigation
                // runs before the tracking block, so a tracking error cannot stop it.
                String bcClassDetailUrl = UserWebViewUrl.bcClassDetail + cardInfo.getCampInfo().getId();
                new UrlRouter(mActivity).router(bcClassDetailUrl);

                // 埋点
                try {
                    // Any exception while building or sending the event is swallowed. mStoreId is
                    // read at click time, so it reflects the latest updateDatas call.
                    jsonObject = new JSONObject();
                    jsonObject.put("store_id", mStoreId);
                    jsonObject.put("class_name", cardInfo.getCampInfo().getName());
                    jsonObject.put("class_id", cardInfo.getCampInfo().getId());
                    jsonObject.put("coach_name", cardInfo.getCoachInfo().getCoachName());
                    jsonObject.put("class_distance", cardInfo.getStoreInfo().getDistance());
                    jsonObject.put("class_price", cardInfo.getCampInfo().getPrice());
                    FinderLogger.logTrack("CourseCampItemClick", jsonObject);
                } catch (Exception e) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }
}
