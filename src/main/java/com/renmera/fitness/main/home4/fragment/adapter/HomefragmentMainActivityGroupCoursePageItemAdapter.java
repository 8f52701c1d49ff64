/*
 * Renders the rows of one page's group-course list. Each row shows a status badge, an action
 * label, the coach photo, time and coach name, the class name and one line of class tags, and
 * opens the course detail screen when tapped. The pager adapter creates an instance per bind,
 * hands it the page's list through setDatas and then calls notifyDataSetChanged. Badge and label
 * colors and texts come from a state object on each course, while the tag text is one spannable
 * string trimmed to the width available. Fields such as statusBean, btnBean and classTagBean are
 * scratch values overwritten on every bind.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.common.business.utm.UtmTracker;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.utils.ColorUtils;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListStatesResponse;
import com.renmera.fitness.main.home4.fragment.placeholder.CourseRefreshEvent;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.view.RoundBackgroundSpan;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.storedetail.util.StoreDetailNavigator;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HomefragmentMainActivityGroupCoursePageItemAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityGroupCoursePageItemAdapter.CourseItemViewHolder> {
    private static final String TAG="HomefragmentMainActivityGroupCourseListItemAdapter";
    private Activity mContext;
    private LayoutHelper mLayoutHelper;
    private List<HomefragmentGroupCourseListResponse.DataBean> datas;
    private CourseItemViewHolder discountItemHolder;

    private SpannableStringBuilder goodsName;
    private final String divide =" | ";

    private RecyclerView.RecycledViewPool viewPool;
    private int classNameWidth = 0, coachnameWidth = 0;

    Bundle bundle;

    //课程列表中单个课程信息
    HomefragmentGroupCourseListResponse.DataBean groupItemBean;
    List<HomefragmentGroupCourseListStatesResponse.DataBean> listStateList;
    private HomefragmentGroupCourseListStatesResponse.DataBean groupItemStatusBean;
    private HomefragmentGroupCourseListStatesResponse.DataBean.StatusBean statusBean;
    private HomefragmentGroupCourseListStatesResponse.DataBean.BtnBean btnBean;


    private HomefragmentGroupCourseListResponse.DataBean.ClassTagsBean classTagBean;

    /**
     * textCount caches how many tag characters fit on one line; the first bind that has tags
     * computes it, and later binds of this adapter reuse it.
     */
    private int size,itemSize,textCount;
    private LayoutInflater inflater;

    private String itemTimeDesc,itemCoachName;

    public HomefragmentMainActivityGroupCoursePageItemAdapter(Activity activity, LayoutHelper mLayoutHelper, RecyclerView.RecycledViewPool viewPool) {
        this.mContext = activity;
        this.mLayoutHelper = mLayoutHelper;
        this.viewPool=viewPool;
        listStateList=new ArrayList<>();
        // Widths are the display width minus fixed dp margins converted to pixels; for example,
        // with 150 dp converting to 450 px on a 1080 px display, classNameWidth is 630.
        classNameWidth= DensityUtils.getDisplayWidth()- DensityUtils.dip2px(150);
        coachnameWidth= DensityUtils.getDisplayWidth()- DensityUtils.dip2px(267);
        inflater = LayoutInflater.from(this.mContext);
    }


    /**
     * Stores the list by reference without notifying, so callers must call notifyDataSetChanged;
     * the list must be non-null because its size is logged.
     */
    public void setDatas(List<HomefragmentGroupCourseListResponse.DataBean> datas) {
        LogUtils.e("homefragment4","HomefragmentMainActivityGroupCoursePageItemAdapter 设置数据。"+datas.size());
        this.datas = datas;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public CourseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.e("homefragment4"," HomefragmentMainActivityGroupCoursePageItemAdapter 页item的初始化  onCreateViewHolder");

        return discountItemHolder = new CourseItemViewHolder(inflater.inflate(R.layout.homefragment_group_course_list, parent, false),mContext, viewPool);
    }

    @Override
    public void onBindViewHolder(CourseItemViewHolder holder, int position) {
        LogUtils.e("homefragment4"," HomefragmentMainActivityGroupCoursePageItemAdapter 页item的初始化  onBindViewHolder");
        // This local shadows the field of the same name, and it is what the click listener below
        // captures, so each row opens its own course.
        HomefragmentGroupCourseListResponse.DataBean groupItemBean =datas.get(position);//获取单项课程信息


        holder.tvCourseName.setMaxWidth(classNameWidth);
        holder.tvCourseInfo.setMaxWidth(coachnameWidth);

        // The divider is hidden only under the last row; both branches set it because holders are
        // reused across positions.
        if (position==datas.size()-1) {
            holder.lineView.setVisibility(View.GONE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // A null entry hides the whole row; the else branch shows it again because a reused holder
        // may have been hidden earlier.
        if(groupItemBean ==null) { //视图上控制布局的消失
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        else
            holder.itemView.setVisibility(View.VISIBLE);


        //设置课程状态
        groupItemStatusBean =groupItemBean.getStatesResponse();
        // The badge appears only when the course has both a state object and a status; its colors
        // are parsed from strings carried by that status.
        if(groupItemStatusBean !=null) {
            statusBean =groupItemStatusBean.getStatus();
            if(statusBean ==null){
                setMissDistanceVisible(holder, View.GONE);
            }else{
                setMissDistanceVisible(holder, View.VISIBLE);
                holder.tvMissDistance.setTextColor(ColorUtils.parseColor(statusBean.getTextColor()));
                holder.tvMissDistance.setNormalStrokeColor(ColorUtils.parseColor(statusBean.getBorderColor()));
                holder.tvMissDistance.setSolidColor(ColorUtils.parseColor(statusBean.getBgColor()));
                holder.tvMissDistance.setText(statusBean.getText());
            }

        }else{
            setMissDistanceVisible(holder, View.GONE);
        }






        // The action label follows the same rule, using the state's btn entry.
        if(groupItemStatusBean !=null) {
            btnBean =groupItemStatusBean.getBtn();
            if(btnBean ==null){
                holder.actionTxt.setVisibility(View.GONE);
            }else{
                holder.actionTxt.setVisibility(View.VISIBLE);
                holder.actionTxt.setTextColor(ColorUtils.parseColor(btnBean.getTextColor()));
                holder.actionTxt.setSolidColor(ColorUtils.parseColor(btnBean.getBgColor()));
                holder.actionTxt.setNormalStrokeColor(ColorUtils.parseColor(btnBean.getBorderColor()));
                holder.actionTxt.setText(btnBean.getText());

            }

        }else{
            holder.actionTxt.setVisibility(View.GONE);
        }


        ImageLoadFactory.getLoad()
                .loadRoundImage(holder.imgCoachHead,
                        ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, groupItemBean.getCoachPic()),0, R.mipmap.default11);

        // Null time and coach name become empty strings, so the time line then shows only the
        // separator.
        itemTimeDesc = (groupItemBean.getTimeStr()==null)?"": groupItemBean.getTimeStr();
        itemCoachName= (groupItemBean.getCoachName()==null)?"": groupItemBean.getCoachName();

        holder.getTvCourseTimeInfo.setText(divide+itemTimeDesc);

        holder.tvCourseName.setText(groupItemBean.getClassName());

        holder.tvCourseInfo.setText(itemCoachName);


        if(groupItemBean.getClassTags()!=null&& groupItemBean.getClassTags().size()>0) {
            holder.flowLayoutClassTags.setVisibility(View.VISIBLE);

            itemSize=groupItemBean.getClassTags().size();


            // Approximate characters per line: usable width, the display minus 167 dp, divided by
            // the tag view's text size in pixels.
            if(textCount==0) {
                textCount = (int) ((DensityUtils.getDisplayWidth() - DensityUtils.dip2px(167))/ holder.flowLayoutClassTags.getTextSize());
            }


            goodsName = new SpannableStringBuilder("");
            int tagLength=0;
            int skipCount=0;

            // First pass counts leading tags while the running length, each name plus 2, stays
            // under textCount; null or empty tags add no length but still count while under the
            // limit. Example: textCount 20 and tags of 4, 4 and 8 characters give totals 6, 12 and
            // 22, so skipCount is 2.
            for(int i=0;i<itemSize;i++) {
                classTagBean = groupItemBean.getClassTags().get(i);
                if (classTagBean != null && !TextUtils.isEmpty(classTagBean.getTagName())) {
                    tagLength+=classTagBean.getTagName().length()+2;
                }
                if(tagLength<textCount){
                    skipCount++;
                }

            }

            // Turns the count into the index of the last tag that fits, 1 in the example; if even
            // the first tag is too long it becomes -1, the loop below never runs and the tag line
            // is empty.
            skipCount--;

            tagLength=0;
            // Second pass walks back from that index and inserts each tag at position 0, so the
            // finished string keeps the original order; in the example index 1 then index 0 are
            // added, at running totals 6 and 12.
            for(int i=skipCount;i>=0;i--) {
                classTagBean = groupItemBean.getClassTags().get(i);
                if (classTagBean == null || TextUtils.isEmpty(classTagBean.getTagName())) {
                    continue;
                }

                tagLength+=classTagBean.getTagName().length()+2;


                if(textCount> tagLength) {
                    // Each tag gets two spaces before and three after; the styled range starts at
                    // 0, where the tag was just inserted, and covers its first len characters, the
                    // name plus four.
                    int len = classTagBean.getTagName().length() + 4;
                    String str = "  " + classTagBean.getTagName() + "   ";

                    goodsName.insert(0, str);
                    goodsName.setSpan(new RelativeSizeSpan(1F),
                            0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字号大小

                    // Tags of type "1" get one background and text color pair; every other type
                    // gets another.
                    if ("1".equals(classTagBean.getTagType())) {
                        goodsName.setSpan(new RoundBackgroundSpan(Color.parseColor("#FFF3F0"), Color.parseColor("#FF6040")), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置背景色//前景色
                    } else {
                        goodsName.setSpan(new RoundBackgroundSpan(Color.parseColor("#F5F5F5"), Color.parseColor("#999999")), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置背景色//前景色
                    }
                }
                else
                    i=itemSize;
            }

            holder.flowLayoutClassTags.setText(goodsName);
        }else
            holder.flowLayoutClassTags.setVisibility(View.GONE);



        // A new listener is set on each bind, replacing the one from the holder's previous
        // position. A click logs the element with the store and schedule ids, posts a refresh
        // event with -1, then opens course detail with the course's date string and schedule id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                UtmTracker.getInstance().platformRelease(6);

                LeoLog.elementClick("GroupClassList").page("Home").arg(HomeFragmentUtils.storeid)
                        .appendArgs("schedule_id", "" + groupItemBean.getScheduleId()).log();
                EventBusManager.getInstance().post(new CourseRefreshEvent(-1));

                if(groupItemBean!=null) {
                    StoreDetailNavigator.goToCourseDetailActivity(mContext, groupItemBean.getIdxDateStr(), groupItemBean.getScheduleId()+"");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Changes the badge visibility only when it differs from the current state.
     */
    public void setMissDistanceVisible(CourseItemViewHolder holder,int visiable) {
        if (holder.tvMissDistance.getVisibility() != visiable) {
            holder.tvMissDistance.setVisibility(visiable);
        }
    }


    @Override
    public int getItemCount() {
        // Before setDatas is called the list is null and no rows are shown.
        return datas == null ? 0 : datas.size();
    }


    @Override
    protected void onBindViewHolderWithOffset(CourseItemViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public int getItemViewType(int position) {
        // The recycled pool is shared with the pager pages, so course rows use 24, a type distinct
        // from the page type 25, which keeps the two kinds of holder apart in it.
        return 24;
    }


    //课程列表item
    static class CourseItemViewHolder extends RecyclerView.ViewHolder {
        private View rootview;
         public CustomTextView tvMissDistance;
        public TextView tvCourseName;
         public RoundedImageView imgCoachHead;
         public TextView tvCourseInfo;
         public TextView flowLayoutClassTags;
         public CustomTextView actionTxt;
         public View lineView;
         public TextView getTvCourseTimeInfo;

        /**
         * Views are looked up once here so each bind can reach them directly.
         */
        CourseItemViewHolder(View itemView, Activity context, RecyclerView.RecycledViewPool viewPool){
            super(itemView);
            rootview = itemView;

            tvMissDistance = itemView.findViewById(R.id.tv_miss_distance);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            imgCoachHead = itemView.findViewById(R.id.img_coach_head);
            tvCourseInfo = itemView.findViewById(R.id.tv_course_info);
            flowLayoutClassTags = itemView.findViewById(R.id.flow_layout_class_tags);
            actionTxt = itemView.findViewById(R.id.homefragment_activity_groupcourse_courselist_action);
            lineView = itemView.findViewById(R.id.homefragment_activity_groupcourse_courselist_line);
            getTvCourseTimeInfo = itemView.findViewById(R.id.tv_course_time_info);
        }
    }
}
