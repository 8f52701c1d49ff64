/*
 * Shows training camp courses as fixed-size cards built from a list passed to the constructor, and
 * reports a tapped card to an ItemClickListener. Card width and height are computed once from the
 * screen width with a 300:134 ratio, and are applied to each bound row before its data is read.
 * Binding looks up each view through the holder, loads the cover with Glide and fills status,
 * name, subtitle, price, session count and a store, distance and coach line.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailTrainingBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class StoreDetailTrainCampingItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Activity activity;
    List<StoreDetailTrainingBean.Data> datas;

    /**
     * Card size in pixels, computed once in the constructor and shared by all rows.
     */
    private final int width, height;

    private ItemClickListener mListener;

    /**
     * Reassigned on every bind, these fields point at the views of whichever row was bound last,
     * so they describe the current row only during onBindViewHolder.
     */
    public RoundRelativeLayout sdv_root_view;
    public CustomTextView mTvMissDistance;
    public ImageView mSdvWonderfulCourse;
    public TextView mTvCourseTime;
    public TextView mTvAddressDetail;
    public TextView mTvCourseName;
    private TextView mTvPriceNum;
    private TextView mTvPriceNumDesc;

    private View rootView;

    public StoreDetailTrainCampingItemAdapter(Activity activity, List<StoreDetailTrainingBean.Data> datas, ItemClickListener listener) {
        this.activity = activity;
        this.datas = datas;
        width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(83);
        // Keeps a 300:134 aspect ratio; with a 1080px screen at density 3, width is 1080 - 249 =
        // 831 and height is 831 / 300 * 134 = 371 after truncation.
        height = (int) ((float) width / 300 * 134);
        this.mListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.storedetail_traincamping_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The size is applied before the null check so cleared rows keep the card's dimensions.
        rootView = holder.getView(R.id.sdv_root_view);
        rootView.getLayoutParams().width = this.width;
        rootView.getLayoutParams().height = this.height;

        final StoreDetailTrainingBean.Data item = datas.get(position);
        // A null item clears the text, image and click listener, so a recycled holder shows
        // nothing from its previous item.
        if (item == null) {
            holder.itemView.setOnClickListener(null);
            ImageView cover = holder.getView(R.id.sdv_wonderful_course);
            // Clearing cancels any Glide load still pending for this view, so an image from the
            // row's previous item cannot arrive after the reset.
            Glide.with(activity).clear(cover);
            cover.setImageDrawable(null);
            ((CustomTextView) holder.getView(R.id.tv_miss_distance)).setText("");
            ((TextView) holder.getView(R.id.tv_course_time)).setText("");
            ((TextView) holder.getView(R.id.tv_address_detail)).setText("");
            ((TextView) holder.getView(R.id.tv_course_name)).setText("");
            ((TextView) holder.getView(R.id.tv_course_price_txt)).setText("");
            ((TextView) holder.getView(R.id.tv_course_num_txt)).setText("");
            return;
        }

        sdv_root_view = holder.getView(R.id.sdv_root_view);
        mTvMissDistance = holder.getView(R.id.tv_miss_distance);
        mSdvWonderfulCourse = holder.getView(R.id.sdv_wonderful_course);
        mTvCourseTime = holder.getView(R.id.tv_course_time);
        mTvAddressDetail = holder.getView(R.id.tv_address_detail);
        mTvCourseName = holder.getView(R.id.tv_course_name);
        mTvPriceNum = holder.getView(R.id.tv_course_price_txt);
        mTvPriceNumDesc = holder.getView(R.id.tv_course_num_txt);

        sdv_root_view.setRadius(DensityUtils.dip2px(8));

        Glide.with(activity)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, item.getCoverImg()))
                .into(mSdvWonderfulCourse);
        // Concatenating with an empty string turns the getter's value into text before it is set.
        mTvMissDistance.setText("" + item.getOpenClassStatusDesc());
        mTvCourseName.setText(item.getName());
        mTvCourseTime.setText(item.getSubhead());
        String StoreName = item.getStoreName();
        // Store names longer than 12 characters keep only their first 12, so a 15-character name
        // loses its last three; the address line then reads name, a space, distance, " / " and
        // coach name.
        if (StoreName.length() > 12) {
            StoreName = StoreName.substring(0, 12);
        }
        mTvPriceNum.setText(item.getPrice());
        mTvPriceNumDesc.setText(item.getScheduleCountDesc());
        mTvAddressDetail.setText(StoreName + " " + item.getDistance() + " / " + item.getCoachName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // With no listener supplied, a tap only reaches the tracking calls.
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return datas != null ? datas.size() : 0;
    }

    public interface ItemClickListener {
        void onItemClick(StoreDetailTrainingBean.Data bean);
    }
}
