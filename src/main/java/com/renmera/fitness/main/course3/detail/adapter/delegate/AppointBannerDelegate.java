/*
 * Renders the top banner row of the class detail list for ClassInfoItem entries. Each bind builds
 * a page list and hands it to a VideoBannerView, using an adapter that logs playback and posts a
 * play event. The list holds an optional video first, then up to five cover images, then an extra
 * trailing page when photoNum is above zero. Taps, the photo strip and a right-swipe open the
 * picture viewer or the gallery route. One BannerAdObserver, created on the first bind, follows
 * the item's share-section LiveData and shows, sizes and wires the invite icon. The delegate keeps
 * the last created holder so the host can forward pause, resume, destroy and volume calls; before
 * any holder exists these calls do nothing.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.common.business.model.EventData;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.utils.ClickUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.act.AppointCourseDetailAct;
import com.renmera.fitness.main.course3.detail.bean.ShareSectionState;
import com.renmera.fitness.main.course3.detail.bean.item.ClassInfoItem;
import com.renmera.fitness.main.course3.detail.tracking.CourseNavigator;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.privateCoach.adapter.VideoViewPagerAdapter;
import com.renmera.privateCoach.bean.LessonHeadBean;
import com.renmera.privateCoach.view.banner.VideoBannerView;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointBannerDelegate extends BaseAdapterDelegate<ListItem> {

    private static final String TAG = "AppointBannerDelegate";
    /**
     * Overwritten by every onCreateViewHolder, so the lifecycle and volume methods below always
     * act on the most recently created holder only.
     */
    private AppointBannerViewHolder mAppointBannerViewHolder;
    /**
     * Set to true when the adapter reports playback start; nothing in this class sets it back to
     * false.
     */
    boolean isPlayVideo = false;
    /**
     * Created once per delegate on the first bind and then reused; later binds only point it at
     * the new holder.
     */
    BannerAdObserver bannerAdOberver;

    public AppointBannerDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> list, int i) {
        // Any ClassInfoItem in the list is drawn by this delegate, so that one item type decides
        // the banner row.
        return list.get(i) instanceof ClassInfoItem;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        mAppointBannerViewHolder = new AppointBannerViewHolder(inflater.inflate(R.layout.item_appoint_banner, viewGroup, false));
        return mAppointBannerViewHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> list, int i, ViewHolder viewHolder, List<Object> list1) {
        LogUtils.e(TAG, "onBindViewHolder");
        bind((AppointBannerViewHolder) viewHolder, (ClassInfoItem) list.get(i));
    }

    private void bind(AppointBannerViewHolder viewHolder, final ClassInfoItem info) {
        if (bannerAdOberver == null) {
            // Requires the hosting activity to be an AppointCourseDetailAct and a LifecycleOwner,
            // or these casts throw. The observer is registered with the activity's lifecycle. Its
            // info field is taken from this first bound item and is not refreshed on later binds.
            bannerAdOberver = new BannerAdObserver((AppointCourseDetailAct) activity);
            bannerAdOberver.setViewHolder(viewHolder);
            bannerAdOberver.info = info;
            info.getShareSectionLiveData().observe((LifecycleOwner) activity, bannerAdOberver);
        } else {
            // Rebinding only swaps the weak holder reference, so later share-state changes update
            // whichever holder was bound last.
            bannerAdOberver.setViewHolder(viewHolder);
        }

        String classNum = "";
        try {
            // Counts above 10000 are shown in units of ten thousand with integer division: 25000
            // gives "2W", 19999 gives "1W". Exactly 10000 is shown as "10000". Zero, negative
            // values, null or non-numeric text leave classNum empty; the parse exception is
            // swallowed, and the count line is then hidden.
            int num = Integer.valueOf(info.getClassNum());
            if (num > 10000) {
                int num10000 = num / 10000;
                classNum = num10000 + "W";
            } else if (num > 0) {
                classNum = String.valueOf(num);
            }
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(classNum)) {
            viewHolder.tv_class_num.setVisibility(View.GONE);
        } else {
            viewHolder.tv_class_num.setVisibility(View.VISIBLE);
            viewHolder.tv_class_num.setText("已有" + classNum + "人上过课");
        }
        ArrayList<LessonHeadBean> mListDatas = new ArrayList<>();
        //视频放在第一位
        if (!TextUtils.isEmpty(info.getClass_video_url())) {
            mListDatas.add(new LessonHeadBean(info.getClass_video_cover_img(), info.getClass_video_cover_img(), info.getClass_video_url(), 1));
        }

        // At most five covers are added. For example, a video plus eight covers gives six pages,
        // and a seventh trailing page if photoNum is positive.
        if (info.getClass_cover_list() != null && info.getClass_cover_list().size() > 0) {
            for (int i = 0; i < info.getClass_cover_list().size() && i < 5; i++) {
                mListDatas.add(new LessonHeadBean(info.getClass_cover_list().get(i), "", "", 0));
            }
            // The photo count text is only set when covers exist; otherwise the recycled holder
            // keeps whatever text it had before.
            viewHolder.tv_course_pics_num.setText(String.valueOf(info.getPhotoNum()));
        }
        if (info.getPhotoNum() > 0) {
            // The trailing page carries empty strings and type 2, next to type 1 for the video and
            // type 0 for covers. Adding it also hides the indicator and applies the slide-width
            // limit to the same list.
            mListDatas.add(new LessonHeadBean("", "", "", 2));
            viewHolder.video_banner.setShowIndicatorLin(false);
            viewHolder.video_banner.setLimitSlideWidth(350, mListDatas);
        }

        // A fresh adapter is made on every bind and captures this bind's info for its logging and
        // event callbacks.
        VideoViewPagerAdapter adapter = new VideoViewPagerAdapter(activity, mListDatas) {
            @Override
            public void onStartPlay(String videoUrl) {
                super.onStartPlay(videoUrl);
                // The element-click log carries the scene, the video URL and a nested classInfo
                // object; JSON failures are printed and ignored so playback is not affected.
                isPlayVideo = true;
                try {
                    JSONObject object = new JSONObject();
                    object.put("scene", "groupDetail");
                    object.put("videoUrl", info.getClass_video_url());

                    JSONObject classInfo = new JSONObject();
                    classInfo.put("classId", info.getClass_id());
                    classInfo.put("className", info.getCourseName());
                    object.put("classInfo", classInfo);
                    LeoLog.logElementClick("TopVideoPlayButton", "GroupClassDetail", "playVideo", object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void startPlay() {
                super.startPlay();
                if (info.hasAnalyticsEventInfo()) {
                    // The video_play event is posted with source 2 only when the item carries
                    // analytics info. The item's isCharge value goes into the parameter named
                    // sellOut.
                    onPlayVideoEvent(2, info.getCourseId(), info.getCourseName(), info.isCharge(), info.getClass_video_url());
                }
            }
        };

        adapter.setStartNewActivity(true);
        viewHolder.video_banner.setPagerAdapter(adapter);
        viewHolder.video_banner.setData(activity, mListDatas, false, 6);
        viewHolder.video_banner.setOnImageClickListener(new VideoViewPagerAdapter.OnImageClickListener() {
            @Override
            public void onClick(ArrayList<String> strings, int position) {
                // Logs the schedule id and the URL at the tapped index, then opens the picture
                // viewer with the whole list positioned at that index.
                JSONObject object = new JSONObject();
                try {
                    object.put("schedule_id", info.getCourseId());
                    object.put("img_url", strings.get(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("TopBanner", "GroupClassDetail", object);
                CourseNavigator.goToLookPictureAct(activity, strings, position, false);
            }
        });

        viewHolder.ll_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tracker calls wrap the gallery navigation so both analytics hooks see
                // the click.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                toPhotosGallery(info);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.video_banner.setRightSliderListener(new VideoBannerView.RightSlideListener() {
            @Override
            public void rightSlideEnd() {
                // Drops repeated right-swipe ends that arrive too quickly, so the gallery is not
                // opened twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                toPhotosGallery(info);
            }
        });

        viewHolder.video_banner.setPositionListener(new VideoBannerView.PositionListener() {
            @Override
            public void callback(int position) {

            }
        });
    }

    /**
     * Opens the gallery route with galleryType 1 and passes the class id, course name and coach id
     * list in a Bundle.
     */
    public void toPhotosGallery(ClassInfoItem info) {
        Bundle data = new Bundle();
        data.putInt("galleryType", 1);
        data.putInt("classId", info.getClass_id());
        data.putString("className", info.getCourseName());
        data.putIntegerArrayList("coachIdList", info.getCoachIds());
        ARouter.getInstance().build("/gallery/main").with(data).navigation();
    }

    /**
     * Holds the banner, the invite icon, the photo strip and the two count labels, looked up once
     * by id when the row is inflated.
     */
    static class AppointBannerViewHolder extends ViewHolder {
        private VideoBannerView video_banner;
        ImageView iv_ad_over_right;
        View ll_photos;
        TextView tv_course_pics_num;
        TextView tv_class_num;

        AppointBannerViewHolder(View view) {
            super(view);
            video_banner = (VideoBannerView) view.findViewById(R.id.video_banner);
            iv_ad_over_right = view.findViewById(R.id.iv_ad_over_right);
            tv_course_pics_num = view.findViewById(R.id.tv_course_pics_num);
            tv_class_num = view.findViewById(R.id.tv_class_num);
            ll_photos = view.findViewById(R.id.ll_photos);
        }
    }

    public void onPause() {
        if (mAppointBannerViewHolder != null) {
            mAppointBannerViewHolder.video_banner.onPause();
        }
    }

    public void onResume() {
        if (mAppointBannerViewHolder != null) {
            mAppointBannerViewHolder.video_banner.onResume();
        }
    }

    public void onDestroy() {
        if (mAppointBannerViewHolder != null) {
            mAppointBannerViewHolder.video_banner.destroy();
        }
    }

    public void setNormalVolume() {
        if (mAppointBannerViewHolder != null) {
            mAppointBannerViewHolder.video_banner.setNormalVolume();
        }
    }

    /**
     * 上报视频开始播放
     *
     * @param url 视频地址
     */
    public void onPlayVideoEvent(int source, String courseId, String courseName, int sellOut, String url) {
        // Every value is sent as a string; ints are turned into text by concatenation, e.g. source
        // 2 becomes "2". The map is posted on the event bus as a video_play EventData.
        HashMap<String, String> params = new HashMap<>();
        params.put("source", source + "");
        params.put("cid", courseId);
        params.put("name", courseName);
        params.put("is_charge", sellOut + "");
        params.put("url", url);
        EventBusManager.getInstance().post(new EventData("video_play", params));
    }

    /**
     * Holds the activity and the current holder only through weak references. onChanged returns
     * early before a holder is set or once either reference has been cleared.
     */
    static class BannerAdObserver implements Observer<ShareSectionState> {
        private WeakReference<AppointCourseDetailAct> appointCourseDetailActRef;
        public ClassInfoItem info;

        BannerAdObserver(AppointCourseDetailAct appointCourseDetailAct) {
            appointCourseDetailActRef = new WeakReference<>(appointCourseDetailAct);
        }

        public WeakReference<AppointBannerViewHolder> viewHolderRef;

        public void setViewHolder(AppointBannerViewHolder viewHolder) {
            viewHolderRef = new WeakReference<>(viewHolder);
        }

        @Override
        public void onChanged(ShareSectionState shareViewShowStatus) {
            if (viewHolderRef == null || viewHolderRef.get() == null || appointCourseDetailActRef.get() == null) {
                return;
            }

            //获取赠送课分享的状态  如果是赠送课就显示出来否则隐藏
            if (shareViewShowStatus.unWind && shareViewShowStatus.shareSection != null) {
                // An empty icon URL hides the icon even while the share section is present.
                if (StringUtils.isEmpty(shareViewShowStatus.shareSection.getActivityStrongerIcon())) {
                    viewHolderRef.get().iv_ad_over_right.setVisibility(View.GONE);
                } else {
                    viewHolderRef.get().iv_ad_over_right.setVisibility(View.VISIBLE);
                    // The bitmap is loaded first only to measure it. The same URL is then loaded
                    // again into the ImageView once its size has been set.
                    Glide.with(appointCourseDetailActRef.get()).asBitmap().load(shareViewShowStatus.shareSection.getActivityStrongerIcon()).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            //要缩放的目标大小
                            int dWidth = DensityUtils.dip2px(appointCourseDetailActRef.get(), 128f);
                            int dHeight = DensityUtils.dip2px(appointCourseDetailActRef.get(), 57f);

                            // The smaller of the two ratios is used so the icon fits inside 128x57
                            // dp and keeps its aspect ratio, and small icons are scaled up. At
                            // density 2 the box is 256x114 px: a 100x100 bitmap gives wScale 2.56
                            // and hScale 1.14, so it becomes 114x114. A 256x57 bitmap gives wScale
                            // 1.0 and hScale 2.0, so it stays 256x57. Fractions are truncated by
                            // the int casts.
                            float wScale = dWidth * 1.0f / resource.getWidth();
                            float hScale = dHeight * 1.0f / resource.getHeight();

                            int scaleWidth = resource.getWidth();
                            int scaleHeight = resource.getHeight();
                            if (wScale >= hScale) {//根据缩放比例缩放原图
                                scaleWidth = (int) (resource.getWidth() * hScale);
                                scaleHeight = (int) (resource.getHeight() * hScale);
                            } else {
                                scaleHeight = (int) (resource.getHeight() * wScale);
                                scaleWidth = (int) (resource.getWidth() * wScale);
                            }
                            ViewGroup.LayoutParams layoutParams = viewHolderRef.get().iv_ad_over_right.getLayoutParams();
                            layoutParams.width = scaleWidth;
                            layoutParams.height = scaleHeight;
                            viewHolderRef.get().iv_ad_over_right.setLayoutParams(layoutParams);
                            Glide.with(appointCourseDetailActRef.get()).load(shareViewShowStatus.shareSection.getActivityStrongerIcon()).into(viewHolderRef.get().iv_ad_over_right);

                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
                    viewHolderRef.get().iv_ad_over_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            // If the activity is gone, only the tracking call runs. Otherwise a
                            // logged-in user gets the invite log and the activity's
                            // backCashAction, and a guest is sent to login tagged with this class
                            // name.
                            if (appointCourseDetailActRef.get() == null) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            if (UserInfoManager.isLogin()) {
                                LogUtils.e(TAG, "走老带新活动分享");


                                LeoLog.logElementClick("InviteFriends","GroupClassDetail",""+shareViewShowStatus.shareSection.getScheduleId());


                                appointCourseDetailActRef.get().backCashAction();
                            } else {
                                RouterHelper.goToLogin(appointCourseDetailActRef.get(), "AppointBannerDelegate");
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Builds the exposure payload from the observer's info, using the first
                        // coach id and name or "" when those lists are empty. Any exception is
                        // printed and the partly filled object is still sent.
                        jsonObject.put("coach_id", info.getCoachIds().size() > 0 ? info.getCoachIds().get(0) : "");
                        jsonObject.put("coach_name", info.getCoachNames().size() > 0 ? info.getCoachNames().get(0) : "");
                        jsonObject.put("course_address", info.getAddress());
                        jsonObject.put("course_classroom", info.getClassroomName());
                        jsonObject.put("course_duration", info.getDuration());
                        jsonObject.put("course_end_time", info.getEndTime());
                        jsonObject.put("course_id", info.getCourseId());
                        jsonObject.put("course_name", info.getCourseName());
                        jsonObject.put("course_price_type", info.getCoursePriceType());
                        jsonObject.put("course_start_time", info.getStartTime());
                        jsonObject.put("course_store", info.getStoreName());
                    } catch (Exception m) {
                        m.printStackTrace();
                    }

                    ThirdLog.viewExposureTrack(viewHolderRef.get().iv_ad_over_right, "gift_invite_exposure", jsonObject);
                }
            } else {
                // Covers a state that is not unwound or has no share section.
                viewHolderRef.get().iv_ad_over_right.setVisibility(View.GONE);
            }
        }
    }
}
