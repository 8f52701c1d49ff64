package com.renmera.fitness.main.course3.detail.act;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.common.business.base.HalfFloatActivity;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.main.course3.detail.adapter.MainAppointAdapter;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointIntroduceImageDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRecommendCourseDelegateTitle;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRuleTextDelegate;
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean;
import com.renmera.fitness.main.course3.detail.bean.ShareSectionState;
import com.renmera.fitness.main.course3.detail.bean.item.ClassInfoItem;
import com.renmera.fitness.main.course3.detail.bean.item.CoachListItem;
import com.renmera.fitness.main.course3.detail.bean.item.CourseDetailAppraiseInfo;
import com.renmera.fitness.main.course3.detail.bean.item.CourseInfoItem;
import com.renmera.fitness.main.course3.detail.bean.item.CourseIntroItem;
import com.renmera.fitness.main.course3.detail.bean.item.DetailInfoState;
import com.renmera.fitness.main.course3.detail.bean.item.MessageItem;
import com.renmera.fitness.main.course3.detail.bean.item.NeedShowState;
import com.renmera.fitness.main.course3.detail.bean.item.PhotoClickItem;
import com.renmera.fitness.main.course3.detail.bean.item.PhotoItem;
import com.renmera.fitness.main.course3.detail.bean.item.RecommendCourseState;
import com.renmera.fitness.main.course3.detail.bean.item.RecommendTitleItem;
import com.renmera.fitness.main.course3.detail.bean.item.RulerItemState;
import com.renmera.fitness.main.course3.detail.bean.item.ScheduleItem;
import com.renmera.fitness.model.bean.course.CourseRulerArgsBean;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;
import com.renmera.log.annotation.Logable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Logable(id = "GroupClassDetail", arg = "strScheduleId")
public class AppointCourseDetailAct extends HalfFloatActivity implements View.OnClickListener {


    private String strDate = "";


    private List<ListItem> items = new ArrayList<>();

    private BetterRecycleView lv_main;
    private MainAppointAdapter mMainAppointCourseAdapter;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    private GroupDetailAllMessageResponse detailInfo;



    private GroupDetailBtnMessageResponse btnInfo;

    private CourseRulerArgsBean mCourseRulerArgsBean;

    private int appointCoursePosition;
    private int courseIntroducePosition;
    private int appointRulePosition;
    private int appointCommentPosition;
    private int courseRecommendPosition;
    private CourseDetailAppraiseInfo courseDetailAppraiseInfo;
    private boolean[] flags;
    MutableLiveData<ShareSectionState> shareSectionLiveData;
    List<String> courseRuleTitle;
    List<String> courseRule;
    private boolean isClickMorePic;
    private boolean isClickMoreRule;
    private List<RecommendCourseBean.CourseItem> recommendCourseList;




    /**
     * Appends the item and adds one to each section counter whose flag is set. A counter therefore
     * ends up equal to the number of items added before its section begins, which is that
     * section's first index. With the smart band row, eight items carry commentFlag, so
     * appointCommentPosition ends at 8, the index of the appraise row.
     */
    private void addItemAndCountScrollPosition(ListItem item, boolean courseFlag, boolean commentFlag, boolean courseIntroField, boolean setAppointRulePosition, boolean isCountRecommend) {

        items.add(item);
        if (courseFlag) {

            appointCoursePosition += 1;
        }
        if (courseIntroField) {
            courseIntroducePosition += 1;
        }
        if (setAppointRulePosition) {
            appointRulePosition += 1;
        }

        if (commentFlag) {

            appointCommentPosition += 1;
        }

        if (isCountRecommend) {
            courseRecommendPosition += 1;
        }
    }

    /**
     * Rebuilds the whole list from scratch. It is called again from the "more pictures" and "more
     * rules" clicks, so it must be able to run any number of times.
     */
    private void fillItems() {

        // the list is only built once every flag has been set
        for (boolean flag : flags) {
            if (!flag) {
                return;
            }
        }
        // The counters only ever grow, so they must be zeroed before each rebuild. Otherwise a
        // second call, such as after an expand click, would double every scroll position.
        resetScrollPosition();

        items.clear();


        GroupDetailAllMessageResponse.DataBean data = detailInfo.getData();
        List<GroupDetailAllMessageResponse.DataBean.CoachInfoBean> coachInfo = detailInfo.getData().getCoachInfo();
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        for (GroupDetailAllMessageResponse.DataBean.CoachInfoBean coachInfoBean : coachInfo) {
            // Coach ids are parsed with Integer.valueOf, so a non-numeric id throws
            // NumberFormatException.
            list.add(Integer.valueOf(coachInfoBean.getCoachId()));
            strings.add(coachInfoBean.getCoachName());
        }

        ClassInfoItem classInfoItem = new ClassInfoItem(
                data.getClassId(), data.getClassVideoUrl(), data.getClassVideoCoverImg(), data.getClassCoverList(), list);
        classInfoItem.setCoachNames(strings);
        classInfoItem.setAddress(detailInfo.getData().getStoreInfo() != null ? detailInfo.getData().getStoreInfo().getAddr() : "");
        // Start and end times are in seconds and are scaled to milliseconds before formatting. For
        // example, 1600000000 becomes 1600000000000.
        String formatStart = DateUtils2.getTime(Long.valueOf(detailInfo.getData().getStartTime()) * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        classInfoItem.setClassroomName(detailInfo.getData().getGroundName());
        classInfoItem.setStartTime(formatStart);
        classInfoItem.setEndTime(DateUtils2.getTime(Long.valueOf(detailInfo.getData().getEndTime()) * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        classInfoItem.setDuration(detailInfo.getData().getDuration());
        classInfoItem.setCoursePriceType(detailInfo.getData().isCharge4Event() == 1 ? "付费课程" : "免费课程");
        classInfoItem.setStoreName(detailInfo.getData().getStoreName());
        classInfoItem.setAnalyticsEventInfo(data.getScheduleId() + "", data.getClassName(), data.isCharge4Event(), shareSectionLiveData);
        if (detailInfo != null && detailInfo.getData() != null) {
            classInfoItem.setClassNum(detailInfo.getData().getCommentUserCounts());
            classInfoItem.setPhotoNum(detailInfo.getData().getAlbumElementCount());
        }


        // From here to DetailInfoState, every row counts toward the comment, intro, rule and
        // recommend positions.
        addItemAndCountScrollPosition(classInfoItem, false, true, true, true, true);//课程
        addItemAndCountScrollPosition(new MessageItem(btnInfo, detailInfo), false, true, true, true, true);//消息
        addItemAndCountScrollPosition(new CoachListItem(coachInfo), false, true, true, true, true);//教练


        addItemAndCountScrollPosition(new CourseInfoItem("时间", data.getTimeDesc(), false, false, data.getStoreInfo()), false, true, true, true, true);
        addItemAndCountScrollPosition(new CourseInfoItem("地点", data.getStoreName(), false, false, data.getStoreInfo()), false, true, true, true, true);
        // Only the string "1" enables the extra device row. The fourth CourseInfoItem argument is
        // true only on the last info row added in either branch.
        if ("1".equals(data.getIsSupportSmartBand())){
            addItemAndCountScrollPosition(new CourseInfoItem("教室", data.getGroundName(), false, false, data.getStoreInfo()), false, true, true, true, true);
            addItemAndCountScrollPosition(new CourseInfoItem("设备", "智能手环，科学监测训练心率", false, true, data.getStoreInfo()), false, true, true, true, true);
        } else {
            addItemAndCountScrollPosition(new CourseInfoItem("教室", data.getGroundName(), false, true, data.getStoreInfo()), false, true, true, true, true);
        }
        addItemAndCountScrollPosition(new DetailInfoState(detailInfo, btnInfo), true, true, true, true, true);

        detailInfo.getData().getAppointTips();
        // An empty appraise item stands in when no appraise data has arrived, so the row and every
        // position after it stay in place.
        if (courseDetailAppraiseInfo == null) {
            addItemAndCountScrollPosition(new CourseDetailAppraiseInfo(), false, false, true, true, true);
        } else {
            addItemAndCountScrollPosition(courseDetailAppraiseInfo, false, false, true, true, true);
        }

        addItemAndCountScrollPosition(new CourseIntroItem(data.getClassDetails()), false, false, false, true, true);

        if (data.getClassImgList() != null && data.getClassImgList().size() > 0) {
            // While collapsed, the images appear as a single click item. Clicking sets
            // isClickMorePic and rebuilds, which replaces it with one PhotoItem per image.
            if (!isClickMorePic) {
                AppointIntroduceImageDelegate.OnImageClickListener onClickListener = new AppointIntroduceImageDelegate.OnImageClickListener() {
                    @Override
                    public void onClick() {
                        isClickMorePic = true;
                        fillItems();
                    }
                };
                addItemAndCountScrollPosition(new PhotoClickItem(data.getClassImgList(), 0, true, onClickListener), false, false, false, true, true);

            } else {
                int size = data.getClassImgList().size();
                for (int i = 0; i < size; i++) {
                    // Only the last image row is marked true.
                    if (i == size - 1) {
                        addItemAndCountScrollPosition(new PhotoItem(data.getClassImgList(), i, true), false, false, false, true, true);
                    } else {
                        addItemAndCountScrollPosition(new PhotoItem(data.getClassImgList(), i, false), false, false, false, true, true);
                    }
                }
            }
        }


        addItemAndCountScrollPosition(new ScheduleItem(data), false, false, false, true, true);


        addItemAndCountScrollPosition(new NeedShowState(true), false, false, false, false, true);
        int size = courseRule.size();
        // While collapsed, only the first five rules are shown. The fifth carries the listener
        // that expands the list and rebuilds.
        if (!isClickMoreRule) {
            size = 5;
        }
        for (int i = 0; i < size; i++) {
            // Guards against reading past the titles list. Titles and rule texts are paired by
            // index, so both lists must keep the same order and length.
            if (i < courseRuleTitle.size()) {
                RulerItemState item;
                if (!isClickMoreRule && i == size - 1) {
                    AppointRuleTextDelegate.OnRuleClickListener onRuleClickListener = new AppointRuleTextDelegate.OnRuleClickListener() {
                        @Override
                        public void onClick() {
                            isClickMoreRule = true;
                            fillItems();
                        }
                    };
                    // The rule number passed is one-based (i + 1).
                    item = new RulerItemState(courseRuleTitle.get(i), courseRule.get(i), i + 1, true, true, onRuleClickListener, mCourseRulerArgsBean, detailInfo.getData().getIsLoveFitt() == 1);

                } else if (isClickMoreRule && i == size - 1) {
                    item = new RulerItemState(courseRuleTitle.get(i), courseRule.get(i), i + 1, false, true, null, mCourseRulerArgsBean, detailInfo.getData().getIsLoveFitt() == 1);
                } else {
                    item = new RulerItemState(courseRuleTitle.get(i), courseRule.get(i), i + 1, false, false, null, mCourseRulerArgsBean, detailInfo.getData().getIsLoveFitt() == 1);
                }
                addItemAndCountScrollPosition(item, false, false, false, false, true);

            }
        }


        // Recommended rows add to no counter, so they sit after every tracked position.
        if (recommendCourseList != null && recommendCourseList.size() > 0) {
            addItemAndCountScrollPosition(new RecommendTitleItem("附近推荐"), false, false, false, false, false);
            for (RecommendCourseBean.CourseItem dataBean : recommendCourseList) {
                AppointRecommendCourseDelegateTitle.FavClickListener favClickListener = new AppointRecommendCourseDelegateTitle.FavClickListener() {
                    @Override
                    public void onFavClick(RecommendCourseBean.CourseItem dataBean, int position) {
                        // Toggles the favourite: a starred item sends "0", and an unstarred item
                        // sends "1".
                        if (dataBean.isUserStar()) {
                            collectionStore(dataBean, "0", position);
                        } else {
                            collectionStore(dataBean, "1", position);
                        }
                    }
                };
                addItemAndCountScrollPosition(new RecommendCourseState(dataBean, favClickListener), false, false, false, false, false);
                List<RecommendCourseBean.CourseItem.ListDTO> dtoList = dataBean.getList();
                for (RecommendCourseBean.CourseItem.ListDTO listDTO : dtoList) {
                    // Each listed course takes its store name from its parent CourseItem.
                    listDTO.setStoreName(dataBean.getStoreName());
                    addItemAndCountScrollPosition(listDTO, false, false, false, false, false);
                }
            }
        }

        mMainAppointCourseAdapter.update(items);

        // Stops the pull-to-refresh spinner once the list is handed to the adapter.
        mSwipeRefreshLayout.setRefreshing(false);
        showContentView();
        onAnalyticsEvent();


    }

    /**
     * 重置滚动的位置
     */
    private void resetScrollPosition() {
        appointCoursePosition = 0;
        courseIntroducePosition = 0;
        appointRulePosition = 0;
        appointCommentPosition = 0;
        courseRecommendPosition = 0;
    }


    private void initData() {
        // The adapter receives strDate as it is at this moment. A later change to the field does
        // not reach it.
        mMainAppointCourseAdapter = new MainAppointAdapter(this, strDate);
        mLayoutManager = new LinearLayoutManager(this);
        lv_main.setLayoutManager(mLayoutManager);
        lv_main.setAdapter(mMainAppointCourseAdapter);
        initListener();

        // Arrays.asList gives fixed-size lists. These nine titles line up one to one with the nine
        // rule texts below.
        courseRuleTitle = Arrays.asList("课表发布", "预约", "排队", "取消预约", "官方取消", "签到", "旷课", "迟到", "其他");
        // Many texts contain %s placeholders. Each rule row receives mCourseRulerArgsBean
        // alongside its text.
        courseRule = Arrays.asList(

                "每周五22:00发布下周一至周日课表",
                "每天%s开放%s天后的课程预约",
                "排队成功：系统将会根据排队先后顺序通知排队成功（通知方式：微信、短信或app消息）。\n\n排队取消：如已预约有时间冲突的课程，排队将自动取消。如同时排队多节时间重复课程，其中一节排队成功，其他课程自动取消排队。\n\n排队失败：若课程结束还未排队成功，将自动退款（包含优惠券）。",
                "通过预约通道成功预订的课程：\n开课前大于%s可免责取消，不满%s无法取消。\n\n通过购买通道成功预订的课程：\n ·开课前%s内无法取消课程。\n ·开课前>=%s <%s取消课程，取消可退款%s费用（7日内原支付通道返回）。\n ·开课前>=%s取消课程，取消可全额退款（7日内原支付通道返回）。",
                "开课前%s预约会员＜%s人，后台系统可能会自动取消课程，请大家知悉，感谢理解和配合。\n\n开课后到场人数≦%s人，在征得您同意的情况下，教练可现场取消课程。",
                "课程开始前%s或课程结束后%s内可进行签到。\n\n如遇网络故障门店维护等原因无法签到，请及时联系店长开启特殊补签流程。",
                "因个人原因未签到，记为旷课一次。如果一周旷课≥%s节，下周限制只能预约%s节课程，下下周恢复正常。",
                "课程迟到5分钟后不允许进入操房,特殊情况需要和工作人员说明情况,根据现场实际情况酌情安排。\n\n课程开始15分钟后为了您的人身安全任何原因都不允许进入操房参加课程。",
                "团课采取预约制，未预约课程会员请勿进入操房，不允许占座。\n\n课程结束后请整理好自已使用的道具,带好随身物品离场。\n\n课程结束后需要继续上课的会员请离开操房再次签到,请勿放任何物品占位。"
        );
    }

}
