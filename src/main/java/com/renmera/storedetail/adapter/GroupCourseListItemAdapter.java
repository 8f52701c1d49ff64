/*
 * A RecyclerView adapter that draws one day's group courses, one row per course. Each row shows
 * the coach photo, name, time, class name and a single line of tag chips. When merged state data
 * is present, it also shows a status chip and an action button. setDatas only stores the list, and
 * the caller must notify. Re-binding after the pager merges states is what makes the chip and
 * button appear. Tapping a row logs analytics events and opens the course detail for its date and
 * schedule ID.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.utm.UtmTracker;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailGroupCourseListResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListStatesResponse;
import com.renmera.storedetail.util.ColorUtils;
import com.renmera.storedetail.util.StoreDetailNavigator;
import com.renmera.storedetail.view.TagSpan;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupCourseListItemAdapter extends RecyclerView.Adapter<GroupCourseListItemAdapter.ItemViewHolder> {
    private static final String TAG = "HomefragmentMainActivityGroupCourseListItemAdapter";
    private LayoutInflater inflater;
    private Activity mContext;
    private List<StoreDetailGroupCourseListResponse.DataBean> datas;
    /**
     * Holds whichever holder onCreateViewHolder made last.
     */
    private ItemViewHolder discountItemHolder;
    /**
     * This field and the state, button, item, status and tag fields near it are scratch values
     * overwritten on each bind. They hold nothing about a particular row between binds.
     */
    private HomefragmentGroupCourseListStatesResponse.DataBean.StatusBean statusBean;
    private HomefragmentGroupCourseListStatesResponse.DataBean.BtnBean btnBean;
    StoreDetailGroupCourseListResponse.DataBean groupItemBean;
    private HomefragmentGroupCourseListStatesResponse.DataBean groupItemStatusBean;
    private StoreDetailGroupCourseListResponse.DataBean.ClassTagsBean classTagBean;
    List<HomefragmentGroupCourseListStatesResponse.DataBean> listStateList;
    StoreDetailGroupCourseListResponse courselistBean;
    Bundle bundle;
    private String itemTimeDesc, itemCoachName;
    private int size;
    private int itemSize;
    /**
     * The number of tag characters that fit in one line. It is worked out on the first bind that
     * has tags and then reused for every later row.
     */
    private int textCount;
    private SpannableStringBuilder goodsName;
    private final String divide = " | ";
    private int classNameWidth = 0, coachnameWidth = 0;

    public GroupCourseListItemAdapter(Activity mContext) {
        this.mContext = mContext;
        listStateList = new ArrayList<>();
        // Both caps are the display width minus fixed margins in dp. The class name may take the
        // width minus 150dp, and the coach text the width minus 267dp.
        classNameWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(150);
        coachnameWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(267);
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * datas must be non-null, because its size is logged before it is stored. courselistBean is
     * kept for the store ID that row clicks log.
     */
    public void setDatas(StoreDetailGroupCourseListResponse courselistBean, List<StoreDetailGroupCourseListResponse.DataBean> datas) {
        LogUtils.e("homefragment4", "HomefragmentMainActivityGroupCoursePageItemAdapter 设置数据。" + datas.size());
        this.courselistBean = courselistBean;
        this.datas = datas;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.storedetail_group_course_list_item, parent, false);
        discountItemHolder = new ItemViewHolder(view);
        return discountItemHolder;
    }


    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // This local shadows the field of the same name, and the click listener captures the local
        // value.
        final StoreDetailGroupCourseListResponse.DataBean groupItemBean = datas.get(position);

        holder.tvCourseName.setMaxWidth(classNameWidth);
        holder.tvCourseInfo.setMaxWidth(coachnameWidth);

        // The last row hides its divider, and every other row shows it, because recycled holders
        // keep the old visibility.
        if (position == datas.size() - 1) {
            holder.lineView.setVisibility(View.GONE);

        } else {
            holder.lineView.setVisibility(View.VISIBLE);

        }

        //空数据
        if (groupItemBean == null) {
            // A null entry still occupies a position but is hidden. The divider above has already
            // been set for it.
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // States are null until the pager's request merges them. Until then, the status chip and
        // action button both stay hidden.
        groupItemStatusBean = groupItemBean.getStatesResponse();
        if (groupItemStatusBean != null) {
            statusBean = groupItemStatusBean.getStatus();
            if (statusBean == null) {
                setMissDistanceVisible(holder, View.GONE);
            } else {
                setMissDistanceVisible(holder, View.VISIBLE);
                holder.tvMissDistance.setTextColor(ColorUtils.parseColor(statusBean.getTextColor()));
                holder.tvMissDistance.setNormalStrokeColor(ColorUtils.parseColor(statusBean.getBorderColor()));
                holder.tvMissDistance.setSolidColor(ColorUtils.parseColor(statusBean.getBgColor()));
                holder.tvMissDistance.setText(statusBean.getText());
            }
        } else {
            setMissDistanceVisible(holder, View.GONE);
        }

        // The action button follows the same rule as the status chip: it is shown only when the
        // merged states carry a button bean.
        if (groupItemStatusBean != null) {
            btnBean = groupItemStatusBean.getBtn();
            if (btnBean == null) {
                holder.actionTxt.setVisibility(View.GONE);
            } else {
                holder.actionTxt.setVisibility(View.VISIBLE);
                holder.actionTxt.setTextColor(ColorUtils.parseColor(btnBean.getTextColor()));
                holder.actionTxt.setSolidColor(ColorUtils.parseColor(btnBean.getBgColor()));
                holder.actionTxt.setNormalStrokeColor(ColorUtils.parseColor(btnBean.getBorderColor()));
                holder.actionTxt.setText(btnBean.getText());
            }
        } else {
            holder.actionTxt.setVisibility(View.GONE);
        }


        // The photo URL is turned into a small variant first, with default11 as the fallback
        // image.
        ImageLoadFactory.getLoad().loadRoundImage(holder.imgCoachHead, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, groupItemBean.getCoachPic()), 0, R.mipmap.default11);
        // Null time or coach name becomes an empty string, so the time line reads " | " rather
        // than " | null".
        itemTimeDesc = groupItemBean.getTimeStr() == null ? "" : groupItemBean.getTimeStr();
        itemCoachName = groupItemBean.getCoachName() == null ? "" : groupItemBean.getCoachName();
        holder.getTvCourseTimeInfo.setText(divide + itemTimeDesc);
        holder.tvCourseName.setText(groupItemBean.getClassName());
        holder.tvCourseInfo.setText(itemCoachName);

        if (groupItemBean.getClassTags() != null && groupItemBean.getClassTags().size() > 0) {
            holder.flowLayoutClassTags.setVisibility(View.VISIBLE);
            itemSize = groupItemBean.getClassTags().size();
            // Available width is the display width minus 167dp, divided by the text size in
            // pixels. For example, 1080px minus 501px at density 3 is 579px. With a 36px text
            // size, that gives 16 characters.
            if (textCount == 0) {
                int maxTextWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(167);
                float textPixel = holder.flowLayoutClassTags.getTextSize();
                textCount = (int) (maxTextWidth / textPixel);
            }
            goodsName = new SpannableStringBuilder("");
            int needCount = 0;
            int initLength = 0;
            // Each non-empty tag costs its name length plus 2. needCount counts positions while
            // the running total is below textCount. With textCount 16, "Yoga" totals 6 and counts,
            // and "Beginner" reaches 16 and does not.
            for (int i = 0; i < itemSize; i++) {
                classTagBean = groupItemBean.getClassTags().get(i);
                if (classTagBean != null && !TextUtils.isEmpty(classTagBean.getTagName()))
                    initLength += (classTagBean.getTagName().length() + 2);
                if (initLength < textCount) needCount++;
            }

            int length = 0;
            // tags are prepended from the last fitting one back to the first
            for (int i = needCount - 1; i >= 0; i--) {
                // Walking backwards and inserting at 0 keeps the tags in their original order in
                // the final text.
                classTagBean = groupItemBean.getClassTags().get(i);
                // A null or empty tag name is skipped.
                if (classTagBean == null || TextUtils.isEmpty(classTagBean.getTagName()))
                    continue;
                // The running total is rebuilt in this pass and compared again before each tag is
                // inserted.
                length += (classTagBean.getTagName().length() + 2);

                if (textCount > length) {
                    // Two leading spaces, the name and two trailing spaces are styled. The third
                    // trailing space is left plain as a gap. For "Yoga", the inserted text is 9
                    // characters and the span covers the first 8.
                    int allLengthExcode = classTagBean.getTagName().length() + 4;
                    goodsName.insert(0, "  " + classTagBean.getTagName() + "   ");
                    goodsName.setSpan(new RelativeSizeSpan(1.0f), 0, allLengthExcode, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A tag type of "1" gets one colour pair, and every other type, including
                    // null, gets the grey pair.
                    if ("1".equals(classTagBean.getTagType())) {
                        goodsName.setSpan(new TagSpan(Color.parseColor("#FFF3F0"), Color.parseColor("#FF6040")), 0, allLengthExcode, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        goodsName.setSpan(new TagSpan(Color.parseColor("#F5F5F5"), Color.parseColor("#999999")), 0, allLengthExcode, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else i = itemSize;
            }

            // All fitting tags are drawn as styled spans inside this single TextView.
            holder.flowLayoutClassTags.setText(goodsName);
        } else {
            holder.flowLayoutClassTags.setVisibility(View.GONE);
        }

        // A click reports to analytics, records element-click and track events with the store and
        // class IDs, and then opens the course detail. Exceptions from building the JSON are
        // caught, so navigation still happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                UtmTracker.getInstance().platformRelease(6);
                LeoLog.elementClick("GroupClassList")
                        .page("StoreDetail")
                        .arg(courselistBean.storeId)
                        .appendArgs("schedule_id", groupItemBean.getScheduleId() + "")
                        .log();
                try {
                    JSONObject params = new JSONObject();
                    params.put("store_id", courselistBean.storeId);
                    params.put("class_id", groupItemBean.getClassId());
                    ThirdLog.logTrack("storedetail_groupclass_click", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (groupItemBean != null) {
                    StoreDetailNavigator.goToCourseDetailActivity(mContext, groupItemBean.getIdxDateStr(), groupItemBean.getScheduleId() + "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sets the visibility only when it differs from the current one.
     */
    public void setMissDistanceVisible(ItemViewHolder holder, int visible) {
        if (holder.tvMissDistance.getVisibility() != visible) {
            holder.tvMissDistance.setVisibility(visible);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero until setDatas has been called.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks each row view up once in the constructor, so binding does no findViewById calls.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private View rootview;
        public CustomTextView tvMissDistance;
        public TextView tvCourseName;
        public RoundedImageView imgCoachHead;
        public TextView tvCourseInfo, getTvCourseTimeInfo;
        public TextView flowLayoutClassTags;
        public CustomTextView actionTxt;
        public View lineView;

        ItemViewHolder(View view) {
            super(view);
            rootview = view;
            tvMissDistance = (CustomTextView) view.findViewById(R.id.tv_miss_distance);
            tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
            imgCoachHead = (RoundedImageView) view.findViewById(R.id.img_coach_head);
            tvCourseInfo = (TextView) view.findViewById(R.id.tv_course_info);
            flowLayoutClassTags = (TextView) view.findViewById(R.id.flow_layout_class_tags);
            actionTxt = (CustomTextView) view.findViewById(R.id.homefragment_activity_groupcourse_courselist_action);
            lineView = view.findViewById(R.id.homefragment_activity_groupcourse_courselist_line);
            getTvCourseTimeInfo = (TextView) view.findViewById(R.id.tv_course_time_info);
        }

    }

}
