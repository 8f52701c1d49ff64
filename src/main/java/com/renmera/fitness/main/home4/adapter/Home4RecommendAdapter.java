/*
 * Turns each recommendation entry into one of four card layouts, chosen by the entry's card type
 * string. On every bind the card is inflated fresh into the holder's container. Each branch fills
 * text and images from the entry or from its nested course, lesson or tips object. dealTag and
 * dealButtonText show or hide the tag and the action button. Each branch then sets a click
 * listener that records statistics through staticalCardClick and routes to the entry's action
 * route; types 2 and 3 send users who are not logged in to the login screen instead.
 */
package com.renmera.fitness.main.home4.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.Home4LessonTagBean;
import com.renmera.fitness.main.home4.bean.RecommendResponseBean;
import com.renmera.fitness.main.home4.statistics.HomeStatistics;
import com.renmera.fitness.main.home4.view.LKImageSwitchView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sns.view.SingleLineFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Home4RecommendAdapter extends BaseRecycleAdapter<RecommendResponseBean.DataBean> {

    /**
     * Used to inflate every card, to build the router and as the context for the login redirect.
     */
    Activity activity;
    private UrlRouter urlRouter;
    /**
     * One map shared by every group-course click listener; each click clears it before filling it,
     * so keys from an earlier click are never sent again.
     */
    HashMap<String, String> map;

    public Home4RecommendAdapter(Activity activity, List<RecommendResponseBean.DataBean> datas) {
        super(datas);
        this.activity = activity;
        urlRouter = new UrlRouter(activity);
        map = new HashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home4_recommend_container;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Cards are added to this container on every bind, so clearing it first keeps exactly one
        // card; a reused holder would otherwise show its old card next to the new one.
        ViewGroup viewContainer = holder.getView(R.id.view_container);
        viewContainer.removeAllViews();

        final RecommendResponseBean.DataBean data = datas.get(position);
        // A null entry leaves the container empty, with no card and no click handling.
        if (data == null) {
            return;
        }
        View cardView;
        // Each case inflates its own layout; a type matching no case falls to default and leaves
        // the container empty.
        switch (data.getCardType()) {
            case "1"://团课
                cardView = View.inflate(activity, R.layout.home4_recommend_lesson, null);
                CustomTextView tag = cardView.findViewById(R.id.tv_tag);
                TextView desc = cardView.findViewById(R.id.tv_desc);
                TextView lessonName = cardView.findViewById(R.id.tv_title);
                TextView time = cardView.findViewById(R.id.tv_time);
                TextView distance = cardView.findViewById(R.id.tv_distance);
                TextView coachName = cardView.findViewById(R.id.tv_coach_name);
                ImageView coachHead = cardView.findViewById(R.id.iv_coach_head);
                TextView getMore = cardView.findViewById(R.id.tv_about_class);
                LKImageSwitchView switchLayout = cardView.findViewById(R.id.switchLayout);
                SingleLineFlowLayout layout = cardView.findViewById(R.id.flow_layout);
                dealTag(tag, data);
                dealButtonText(getMore, data);
                // When this is null the card is still added with its layout texts, but it gets no
                // click listener.
                final RecommendResponseBean.DataBean.GroupCourseDataBean groupCourseData = data.getGroupCourseData();
                if (groupCourseData != null) {
                    switchLayout.addContent(groupCourseData.getClassCoverList());
                    desc.setText(groupCourseData.getSuggestMsg());
                    lessonName.setText(groupCourseData.getClassName());
                    // Time and store are joined with a slash, so "19:00" and "Central" become
                    // "19:00/Central".
                    time.setText(String.format("%s/%s", groupCourseData.getTimeDesc(), groupCourseData.getStoreName()));
                    distance.setText(groupCourseData.getDistance());
                    coachName.setText(groupCourseData.getCoachName());
                    ImageUrlUtils.loadImg(coachHead, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, groupCourseData.getCoachPic()));
                    List<RecommendResponseBean.DataBean.GroupCourseDataBean.ClassTagsBean> tags = groupCourseData.getClassTags();
                    List<RecommendResponseBean.DataBean.GroupCourseDataBean.PurposeListBean> purposeList = groupCourseData.getPurposeList();
                    // Purpose entries are added first with type 1 and class tags after them with
                    // type 0, so purpose chips always come before class-tag chips in the flow
                    // layout.
                    ArrayList<Home4LessonTagBean> lessonTags = new ArrayList<>();
                    if (purposeList != null) {
                        for (RecommendResponseBean.DataBean.GroupCourseDataBean.PurposeListBean bean : purposeList) {
                            Home4LessonTagBean lessonTagBean = new Home4LessonTagBean();
                            lessonTagBean.setName(bean.getName());
                            lessonTagBean.setType(1);
                            lessonTags.add(lessonTagBean);
                        }
                    }
                    if (tags != null && !tags.isEmpty()) {
                        for (RecommendResponseBean.DataBean.GroupCourseDataBean.ClassTagsBean tag1 : tags) {
                            Home4LessonTagBean t = new Home4LessonTagBean();
                            t.setName(tag1.getName());
                            // 类型0显示黄色底，类型1显示绿色底
                            t.setType(0);
                            lessonTags.add(t);
                        }
                    }

                    // One params object serves every chip, giving each a 5dp top margin and a 5dp
                    // right margin.
                    ViewGroup.MarginLayoutParams flp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    flp.setMargins(0, DensityUtils.dip2px(5), DensityUtils.dip2px(5), 0);
                    if (!lessonTags.isEmpty()) {
                        if (layout.getChildCount() > 0) {
                            layout.removeAllViews();
                        }
                        for (Home4LessonTagBean lessonTagBean : lessonTags) {
                            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.home4_lesson_desc_tag, null);
                            textView.setText(lessonTagBean.getName());
                            // Type 0 chips get orange text on the yellow background; any other
                            // type gets green text on the green background.
                            if (lessonTagBean.getType() == 0) {
                                textView.setTextColor(Color.parseColor("#FF8F27"));
                                textView.setBackgroundResource(R.drawable.home4_bg_lesson_desc_tag_yellow);
                            } else {
                                textView.setTextColor(Color.parseColor("#11D59C"));
                                textView.setBackgroundResource(R.drawable.home4_bg_lesson_desc_tag_green);
                            }
                            layout.addView(textView, flp);
                        }
                    }
                    // A click sends two events: gt_recommend_click with the schedule, scene, coach
                    // and card index, then the generic card click from staticalCardClick. Only
                    // after both does it route.
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            map.clear();
                            map.put("schedule_id", groupCourseData.getScheduleId());
                            map.put("scene_code", groupCourseData.getSceneCode());
                            map.put("coach_id", groupCourseData.getCoachId());
                            LogUtils.d("Home4RecommendAdapter", "当前点击是团课且Index=" + data.getIndex());
                            map.put("appIndex_recommend_card_id ",data.getIndex()+"");
                            HomeStatistics.statistiacal("gt_recommend_click", map);
                            staticalCardClick(data);
                            urlRouter.router(data.getCardActionRouter());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                viewContainer.addView(cardView);

                break;
            // Types 5 and 2 share the single-image layout and differ in the guide button and in
            // the login rule on click.
            case "5":
            case "2":

                cardView = View.inflate(activity, R.layout.home4_recommend_only_one_img, null);
                final CustomTextView tag2 = cardView.findViewById(R.id.tv_tag);
                ImageView iv = cardView.findViewById(R.id.iv);
                TextView practiceGuide = cardView.findViewById(R.id.tv_practice_guide);

                // dealButtonText below sets this view's visibility again in both of its branches,
                // so the final state follows the action name: empty hides it, non-empty shows it.
                if ("2".equals(data.getCardType())) {
                    practiceGuide.setVisibility(View.VISIBLE);
                } else {
                    practiceGuide.setVisibility(View.GONE);
                }

                dealTag(tag2, data);
                dealButtonText(practiceGuide, data);
                ImageUrlUtils.loadImg(iv, data.getCardBgImg());
                viewContainer.addView(cardView);

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // 只有类型2需要登录后才能跳转
                        if ("5".equals(data.getCardType()) || UserInfoManager.isLogin()) {
                            // Type 5 routes without any login check; type 2 routes only for a
                            // logged-in user.
                            staticalCardClick(data);
                            urlRouter.router(data.getCardActionRouter());
                        } else {
                            // Inside the anonymous listener, this is the listener, so the name
                            // passed to the login screen is the listener's class name.
                            RouterHelper.goToLogin(activity, this.getClass().getName());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            // Tracking is called before returning, so each path calls
                            // trackViewOnClick exactly once.
                            return;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                break;
            // Type 3 requires login for every click.
            case "3"://与我练
                cardView = View.inflate(activity, R.layout.home4_recommend_practicewithme_unit, null);
                CustomTextView cardTag = cardView.findViewById(R.id.tv_tag);
                TextView btn_text = cardView.findViewById(R.id.btn_text);
                TextView title = cardView.findViewById(R.id.tv_title);
                TextView purpose = cardView.findViewById(R.id.tv_purpose);
                TextView bodyPart = cardView.findViewById(R.id.tv_body_part);
                ImageView bg = cardView.findViewById(R.id.iv_bg);
                ImageUrlUtils.loadImg(bg, data.getCardBgImg());
                dealTag(cardTag, data);
                dealButtonText(btn_text, data);
                RecommendResponseBean.DataBean.LessonDataBean lesson = data.getLessonData();
                if (lesson != null) {
                    title.setText(lesson.getLessonName());
                    // Prefixes the target with the purpose label, so "fat loss" is shown as "目的
                    // fat loss"; the body-part line below does the same with its own label.
                    purpose.setText(String.format("目的 %s", lesson.getTarget()));
                    bodyPart.setText(String.format("部位 %s", lesson.getLables()));

                }

                viewContainer.addView(cardView);

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // Without a login the card only opens the login screen; no statistic is
                        // recorded and no route runs.
                        if (UserInfoManager.isLogin()) {
                            staticalCardClick(data);
                            urlRouter.router(data.getCardActionRouter());
                        } else {
                            RouterHelper.goToLogin(activity, this.getClass().getName());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            // Type 4 tips cards route on every click, with no login check.
            case "4":
                cardView = View.inflate(activity, R.layout.home4_recommend_health_tips, null);
                ImageView articleIv = cardView.findViewById(R.id.iv);
                CustomTextView articleTag = cardView.findViewById(R.id.tv_tag);
                TextView month = cardView.findViewById(R.id.tv_month);
                TextView day = cardView.findViewById(R.id.tv_day);
                TextView article_title = cardView.findViewById(R.id.tv_title);
                TextView tv_see_more = cardView.findViewById(R.id.tv_see);
                dealTag(articleTag, data);
                dealButtonText(tv_see_more, data);
                RecommendResponseBean.DataBean.TipsDataBean tipsData = data.getTipsData();
                // When tipsData is null the date and title views keep their layout texts, while
                // the image and click handling are still set up.
                if (tipsData != null) {
                    month.setText(tipsData.getMonth());
                    day.setText(tipsData.getDay());
                    article_title.setText(tipsData.getTitle());
                }
                ImageUrlUtils.loadImg(articleIv, data.getCardBgImg());
                viewContainer.addView(cardView);

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        staticalCardClick(data);
                        urlRouter.router(data.getCardActionRouter());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            // Unknown card types render nothing.
            default:
                break;
        }

    }

    /**
     * An empty or null action name hides the button; otherwise the name becomes its text.
     */
    private void dealButtonText(TextView btn_text, RecommendResponseBean.DataBean data) {
        if (!TextUtils.isEmpty(data.getCardActionName())) {
            btn_text.setText(data.getCardActionName());
            btn_text.setVisibility(View.VISIBLE);
        } else {
            btn_text.setVisibility(View.GONE);
        }
    }

    /**
     * The tag's visibility follows its name, but its color is applied either way. An empty color
     * leaves the current solid color unchanged.
     */
    private void dealTag(CustomTextView cardTag, RecommendResponseBean.DataBean data) {
        if (!TextUtils.isEmpty(data.getCardTagName())) {
            cardTag.setText(data.getCardTagName());
            cardTag.setVisibility(View.VISIBLE);
        } else {
            cardTag.setVisibility(View.GONE);
        }
        try {
            if (!TextUtils.isEmpty(data.getCardTagColor())) {
                cardTag.setSolidColor(Color.parseColor(data.getCardTagColor()));
            }
        } catch (Exception e) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so an
            // invalid color falls back to this fixed orange-red.
            cardTag.setSolidColor(Color.parseColor("#FF6040"));
            e.printStackTrace();
        }
    }

    /**
     * Builds its own local map and does not touch the shared field, so it can run right after the
     * group-course event without clearing that map. For an entry with index 2 in a list of 6, it
     * sends cardCurrentPage "2" and cardTotalPage "6".
     */
    public void staticalCardClick(RecommendResponseBean.DataBean data) {
        // 推荐卡片的点击埋点
        HashMap<String, String> map = new HashMap<>();
        map.put("cardname", data.getCardTagName());
        LogUtils.d("Home4RecommendAdapter","推荐卡片的点击Index:" + data.getIndex());
        map.put("cardCurrentPage", data.getIndex() + "");
        map.put("cardTotalPage", datas.size() + "");
        HomeStatistics.statistiacal("homepege_card_click", map);
    }
}
