/*
 * Binds group-class schedule rows. Each row has a booking action button whose text and colours
 * follow the action status, plus the first coach's avatar and nickname and a start-end time. It
 * also shows the class name with an optional stock icon, a one-decimal score or a new icon, and
 * the first featured review. onBindViewHolder sets the shared needDivideLine flag before calling
 * bind, which reads it last to hide the separator under the final row. Both the row and the button
 * open course detail through MainNavigator and then log through logClick.
 */
package com.renmera.fitness.main.course3.finder.ui.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.finder.model.bean.CourseCardBean;
import com.renmera.fitness.main.course3.finder.track.FinderLogger;
import com.renmera.fitness.view.CenteredImageSpan;
import com.renmera.sdk.common.utils.DensityUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 普通课程列表
 */

public class GroupCourseItemAdapter extends RecyclerView.Adapter<GroupCourseItemAdapter.GroupCourseViewHolder> {

   /**
    * Row data, package-private; replaced by setDatas and read by position in onBindViewHolder.
    */
   List<CourseCardBean.CardInfo> mDatas;
    private Activity mActivity;
    private LayoutInflater inflater;

    /**
     * A per-bind scratch flag, not per-row state. It is valid only between its assignment in
     * onBindViewHolder and its read at the end of bind.
     */
    private boolean needDivideLine = true;
    /**
     * Formats epoch milliseconds as 24-hour times in the device's default time zone. One instance
     * is shared by every bind on the main thread.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public GroupCourseItemAdapter(Activity activity) {
        mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller must trigger a
     * refresh afterwards.
     */
    public void setDatas(List<CourseCardBean.CardInfo> datas) {
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public GroupCourseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GroupCourseViewHolder(inflater.inflate(R.layout.item_group_course_list_v2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GroupCourseViewHolder viewHolder, int i) {
        // Every row except the last gets a divider; for example, with 3 items positions 0 and 1
        // set true and position 2 sets false.
        final CourseCardBean.CardInfo info = mDatas.get(i);
        if (i + 1 < mDatas.size()) {
            needDivideLine = true;
        } else {
            needDivideLine = false;
        }
        bind(viewHolder, info, i);
    }

    private void bind(GroupCourseViewHolder holder, final CourseCardBean.CardInfo info, int position) {
        // A null entry hides the whole row. The VISIBLE reset below restores it when the holder is
        // reused for a real item.
        if (info == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // Visibility and stroke are reset on every bind because holders are recycled. Only status
        // 3 sets a stroke, and only the fallback branch hides the button.
        holder.actionTxt.setVisibility(View.VISIBLE);
        holder.actionTxt.setNormalStrokeColor(mActivity.getResources().getColor(android.R.color.transparent));


        // Missing action info or status falls back to 0, which reaches the final branch and hides
        // the button; statuses 6 and 7 are hidden the same way.
        int status = 0;
        if (info.getActionInfo() != null && info.getActionInfo().getActionStatus() != null) {
            status = info.getActionInfo().getActionStatus();
        }

        if (status == 1) {
            holder.actionTxt.setText("预约");
            holder.actionTxt.setSolidColor(mActivity.getResources().getColor(R.color.color_FF5A20));
            holder.actionTxt.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else if (status == 2) {
            holder.actionTxt.setText("已预约");
            holder.actionTxt.setSolidColor(mActivity.getResources().getColor(R.color.color_5CFF5A20));
            holder.actionTxt.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else if (status == 3) {
            holder.actionTxt.setText("排队");
            holder.actionTxt.setSolidColor(mActivity.getResources().getColor(android.R.color.transparent));
            holder.actionTxt.setNormalStrokeColor(mActivity.getResources().getColor(R.color.color_FF5A20));
            holder.actionTxt.setTextColor(mActivity.getResources().getColor(R.color.color_FF5A20));
        } else if (status == 4) {
            holder.actionTxt.setText("已排队");
            holder.actionTxt.setSolidColor(mActivity.getResources().getColor(R.color.color_5CFF5A20));
            holder.actionTxt.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else if (status == 5) {
            holder.actionTxt.setText("加座预约");
            holder.actionTxt.setSolidColor(mActivity.getResources().getColor(R.color.color_FF5A20));
            holder.actionTxt.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else if (status == 8) {
            holder.actionTxt.setText("已结束");
            holder.actionTxt.setSolidColor(mActivity.getResources().getColor(R.color.color_D0CFD3));
            holder.actionTxt.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else {
            holder.actionTxt.setVisibility(View.GONE);
        }

        // The button behaves like the row. It opens course detail and logs the click only when the
        // schedule has a non-empty date string; the automatic trackers run either way.
        holder.actionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (info.getScheduleInfo() != null) {
                    if (!TextUtils.isEmpty(info.getScheduleInfo().getIdxDateString())) {
                        MainNavigator.goToCourseDetailActivity(mActivity, info.getScheduleInfo().getIdxDateString(), "" + info.getScheduleInfo().getScheduleId());
                        logClick(info);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //头像
        if (info.getCoachInfoList() != null && info.getCoachInfoList().size() > 0 && !TextUtils.isEmpty(info.getCoachInfoList().get(0).getAvatar())) {
            // Only the first coach is used; without a coach or an avatar URL the image falls back
            // to the grey colour resource.
            ImageFactory.start().imageview(holder.imgCoachHead).fromUrl(info.getCoachInfoList().get(0).getAvatar()).originSize(IImage.OriginSize.SMALL).load();
        } else {
            holder.imgCoachHead.setImageResource(R.color.grey);
        }

        //教练信息
        String coachTip = null;
        // coachTip stays null when there are no coaches, which later hides the divider.
        if (info.getCoachInfoList() != null && info.getCoachInfoList().size() > 0) {
            coachTip = info.getCoachInfoList().get(0).getCoachNickName();
            holder.tvCourseInfo.setText(coachTip);
            // Caps the nickname width at the display width less dip2px(270).
            holder.tvCourseInfo.setMaxWidth(DensityUtils.getDisplayWidth() - DensityUtils.dip2px(270));
        } else {
            holder.tvCourseInfo.setText("");
        }
        //时间

        String mCourseStartTime = info.getScheduleInfo() != null && info.getScheduleInfo().getStartTime() != null ? mSimpleDateFormat
                .format((long) info.getScheduleInfo().getStartTime() * 1000) : "";
        // Each time is cast to long before being multiplied by 1000, so seconds become
        // milliseconds without int overflow. For example, 1,700,000,000 s gives 1,700,000,000,000
        // ms; a missing time leaves its side empty.
        String mCouseEndTime = info.getScheduleInfo() != null && info.getScheduleInfo().getEndTime() != null ? mSimpleDateFormat.format((long) info
                .getScheduleInfo().getEndTime() * 1000) : "";
        // showTime always contains at least "-", so the divider check below depends only on
        // coachTip.
        String showTime = mCourseStartTime + "-" + mCouseEndTime;
        holder.tvCourseTime.setText(showTime);
        //显示护花符-”|“
        if (!TextUtils.isEmpty(showTime) && !TextUtils.isEmpty(coachTip)) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        // 课程名称
        SpannableStringBuilder builder = new SpannableStringBuilder("  " + (info.getScheduleInfo() != null ? info.getScheduleInfo().getClassName() :
                "  "));

        // The builder's two leading spaces reserve a character for the stock icon; a null schedule
        // gives four spaces.
        CenteredImageSpan imageSpan = null;
        int stockStatus = 0;
        if (info.getStockInfo() != null && info.getStockInfo().getStockStatus() != null) {
            stockStatus = info.getStockInfo().getStockStatus();
        }
        // Stock status 1, 2 and 3 each pick an icon; any other value leaves imageSpan null.
        if (stockStatus == 1) {
            imageSpan = new CenteredImageSpan(mActivity, R.mipmap.icon_status_1);
        } else if (stockStatus == 2) {
            imageSpan = new CenteredImageSpan(mActivity, R.mipmap.icon_status_2);
        } else if (stockStatus == 3) {
            imageSpan = new CenteredImageSpan(mActivity, R.mipmap.icon_status_3);
        }
        if (imageSpan != null) {
            // The span is attached to index 0 only, the first of the two leading spaces.
            builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvCourseName.setText(builder);
        } else {
            // Without an icon the padding spaces are trimmed, so a null schedule shows an empty
            // name.
            holder.tvCourseName.setText(builder.toString().trim());
        }
        holder.tvCourseName.setMaxLines(1);

        //星级评分
        float score = 0;
        // A missing statistics object or score stays 0, and a score of exactly 0 is treated as
        // unrated.
        CourseCardBean.AppraiseStatistics appraiseStatistics = info.getAppraiseStatistics();
        if (appraiseStatistics != null && appraiseStatistics.getScore() != null) {
            score = appraiseStatistics.getScore();
        }

        if (score != 0) {
            holder.ivStar.setImageResource(R.mipmap.icon_star);
            holder.tvStarCount.setVisibility(View.VISIBLE);
            // BigDecimal takes the float's decimal text before HALF_UP rounding to one place, so
            // 4.25f shows "4.3" and 4.35f shows "4.4".
            BigDecimal b = new BigDecimal(String.valueOf(score)).setScale(1, RoundingMode.HALF_UP);
            holder.tvStarCount.setText(b.toString());
        } else {
            holder.ivStar.setImageResource(R.mipmap.icon_new);
            holder.tvStarCount.setVisibility(View.GONE);
        }

        //评价信息
        String courseContent = null;
        // Only the first featured review is shown, wrapped in curly quotes. INVISIBLE rather than
        // GONE keeps its layout space when there is none.
        if (info.getFeatureAppraiseList() != null && info.getFeatureAppraiseList().size() > 0) {
            courseContent = info.getFeatureAppraiseList().get(0).getContent();
        }
        if (!TextUtils.isEmpty(courseContent)) {
            holder.tvCourseAppraise.setVisibility(View.VISIBLE);
            holder.tvCourseAppraise.setText("\u201c" + courseContent + "\u201d");
        } else {
            holder.tvCourseAppraise.setVisibility(View.INVISIBLE);
        }
        //隐藏显示分割线
        if (needDivideLine) {
            // The last row's line is made INVISIBLE, not GONE, so it still takes layout space.
            holder.divideLine.setVisibility(View.VISIBLE);
        } else {
            holder.divideLine.setVisibility(View.INVISIBLE);
        }
        //跳转详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // A row tap works like the action button: detail screen first, then the click event.
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (info.getScheduleInfo() != null) {
                    if (!TextUtils.isEmpty(info.getScheduleInfo().getIdxDateString())) {
                        MainNavigator.goToCourseDetailActivity(mActivity, info.getScheduleInfo().getIdxDateString(), "" + info.getScheduleInfo().getScheduleId());
                        //埋点
                        logClick(info);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds the click event from whichever parts of the card are present, skipping null sections.
     * JSON errors are swallowed; this runs after navigation, so it cannot stop it.
     */
    private void logClick(CourseCardBean.CardInfo info) {
        JSONObject mJsonObject = new JSONObject();

        try {
            if (info.getStoreInfo() != null) {
                mJsonObject.put("store_id", info.getStoreInfo().getStoreId());
                mJsonObject.put("class_distance", info.getStoreInfo().getDistance());
            }
            if (info.getScheduleInfo() != null) {
                mJsonObject.put("class_name", info.getScheduleInfo().getClassName());
                mJsonObject.put("class_id", info.getScheduleInfo().getScheduleId());
            }
            if (info.getCoachInfoList() != null && info.getCoachInfoList().size() > 0) {
                mJsonObject.put("coach_name", info.getCoachInfoList().get(0).getCoachNickName());
                mJsonObject.put("coach_id", info.getCoachInfoList().get(0).getCoachId());
            }
            if (info.getAppraiseStatistics() != null) {
                mJsonObject.put("class_score", info.getAppraiseStatistics().getScore());
            }
            // Sent through FinderLogger without the SLS record.
            FinderLogger.logTrack("CourseGroupClassItemClick", mJsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up each child view once when the holder is created; bind reuses these references.
     */
    static class GroupCourseViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_resize;
        public TextView tvCourseName;
        public RoundedImageView imgCoachHead;
        public TextView tvCourseInfo;
        public TextView tvCourseTime;
        public View divider;
        public ImageView ivStar;
        public TextView tvStarCount;
        public TextView tvCourseAppraise;
        public TextView tvCoursePrice;
        public TextView tvPriceTag;
        public CustomTextView actionTxt;
        public View divideLine;

        public GroupCourseViewHolder(View itemView) {
            super(itemView);
            rl_resize = itemView.findViewById(R.id.rl_resize);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            imgCoachHead = itemView.findViewById(R.id.img_coach_head);
            tvCourseInfo = itemView.findViewById(R.id.tv_course_info);
            tvCourseTime = itemView.findViewById(R.id.tv_course_time);
            divider = itemView.findViewById(R.id.divider);
            ivStar = itemView.findViewById(R.id.iv_star);
            tvStarCount = itemView.findViewById(R.id.tv_star_count);
            tvCourseAppraise = itemView.findViewById(R.id.tv_course_appraise);
            tvCoursePrice = itemView.findViewById(R.id.tv_course_price);
            tvPriceTag = itemView.findViewById(R.id.tv_price_tag);
            actionTxt = itemView.findViewById(R.id.group_class_action);
            divideLine = itemView.findViewById(R.id.view_divide_line);
        }
    }
}
