/*
 * Binds one user's appraisal of a lesson into an inflated layout: avatar, name, satisfaction level
 * with its icon and colour, time, store line, text, a photo grid and an optional coach reply. Two
 * setData overloads fill the same child views from different beans, and each hides any part whose
 * source value is empty. The current photo list is kept in a field so the grid's click handler can
 * open the gallery at the tapped position. The nested PhotoAdapter and PhotoViewHolder2 render
 * each URL as a small image.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.business.adapter.ViewHolderAdapter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachLessonDetailBean;
import com.renmera.privateCoach.bean.EvaluateSingleBean;
import com.renmera.privateCoach.utils.AppraiseUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CoachAppraiseContentView extends ConstraintLayout {
    private RoundedImageView imgUserHead;
    private TextView tvUserName;
    private CustomTextView tvSatisfaction;
    private ImageView imgSatisfaction;
    private TextView tvTime;
    private TextView tvStoreName;
    private TextView tvAppraiseContent;
    private CustomGridView gridPhotos;
    private ConstraintLayout layoutCoachReply;
    private CustomTextView tvCoachReply;
    private Context mContext;
    /**
     * Photo URLs of the appraisal last bound by setData. The grid click handler passes this list
     * and the tapped index to the gallery, so it must be the same list the adapter shows.
     */
    private List<String> appraiseImgs;
    private PhotoAdapter appraisePhotosAdapter;


    public CoachAppraiseContentView(Context context) {
        super(context);
        init(context);
    }

    public CoachAppraiseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoachAppraiseContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        // Inflating with attachToRoot true makes this view the parent of the layout, so the
        // findViewById calls in initView find the children on this view itself.
        LayoutInflater.from(context).inflate(R.layout.coach_appraise_content_layout, this, true);

        initView();


    }

    private void initView() {
        imgUserHead = this.findViewById(R.id.img_user_head);
        tvUserName = this.findViewById(R.id.tv_user_name);
        tvSatisfaction = this.findViewById(R.id.tv_satisfaction);
        imgSatisfaction = this.findViewById(R.id.img_satisfaction);
        tvTime = this.findViewById(R.id.tv_time);
        tvStoreName = this.findViewById(R.id.tv_store_name);
        tvAppraiseContent = this.findViewById(R.id.tv_appraise_content);
        gridPhotos = this.findViewById(R.id.grid_photos);
        layoutCoachReply = this.findViewById(R.id.layout_coach_reply);
        tvCoachReply = this.findViewById(R.id.tv_coach_reply);

        appraisePhotosAdapter = new PhotoAdapter(getContext());
        gridPhotos.setAdapter(appraisePhotosAdapter);

        gridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                // The position indexes appraiseImgs, which setData also hands to the adapter, so
                // the tapped cell and the opened gallery page match.
                PhotoNavigator.goToGalleryActivity(getContext(), appraiseImgs, position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * Asks ImageUrlUtils for the SMALL size variant of the URL and loads that; used for both the
     * avatar and every grid photo.
     */
    private static void loadPicture(ImageView imageView, String avatar) {
        ImageUrlUtils.loadImg(imageView, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, avatar));
    }


    /**
     * 课程详情的评价数据
     */
    public void setData(CoachLessonDetailBean.DataBean data) {

        // Without a user appraisal nothing changes, so the views keep whatever an earlier call
        // bound.
        if (data == null || data.getUserAppraise() == null) {
            return;
        }

        AppraiseUtils.SatisfactionLevel satisfactionLevel;

        CoachLessonDetailBean.DataBean.UserAppraiseBean userAppraise = data.getUserAppraise();

        tvUserName.setText(data.getUserNick());
        loadPicture(imgUserHead, data.getUserCapImg());
        // AppraiseUtils.cast maps the service-attitude value to a level that supplies both the
        // label text and the icon resource.
        satisfactionLevel = AppraiseUtils.cast(userAppraise.getServiceAttitude());
        tvSatisfaction.setText(satisfactionLevel.getDesc());
        imgSatisfaction.setImageResource(satisfactionLevel.getImageResId());
        // Only BEYOND_EXPECTATION gets the first colour; every other level shares the second.
        if (satisfactionLevel == AppraiseUtils.SatisfactionLevel.BEYOND_EXPECTATION) {
            tvSatisfaction.setTextColor(Color.parseColor("#ffff6040"));
        } else {
            tvSatisfaction.setTextColor(Color.parseColor("#FF666666"));

        }



        if (!TextUtils.isEmpty(userAppraise.getContent())) {
            tvAppraiseContent.setText(userAppraise.getContent());
            tvAppraiseContent.setVisibility(VISIBLE);
        } else {
            tvAppraiseContent.setVisibility(GONE);
        }

        // The adapter is emptied first and then given the new list, which may be null or empty
        // when the grid is hidden.
        appraisePhotosAdapter.setData(null);

        appraiseImgs = userAppraise.getAppraiseImgs();
        if (appraiseImgs == null || appraiseImgs.size() == 0) {
            gridPhotos.setVisibility(GONE);
        } else {
            gridPhotos.setVisibility(VISIBLE);
        }
        appraisePhotosAdapter.setData(appraiseImgs);


        // The time is taken as seconds since the epoch and multiplied by 1000 for Date. A value of
        // zero means there is no time, and the row is hidden.
        if (userAppraise.getAppraiseTime() != 0) {
            tvTime.setVisibility(VISIBLE);
            // With the shared pattern, a time on 5 March at 09:07 local time prints as 3月5日 09:07.
            String timeStr = sAppraiseTimeFormat.format(new Date(userAppraise.getAppraiseTime() * 1000));
            tvTime.setText(timeStr);
        } else {
            tvTime.setVisibility(GONE);
        }

        // This overload always shows the store area name, while the other overload picks its text
        // by type.
        tvStoreName.setText(data.getStoreAreaName());


        // The reply block is shown only for a non-empty coach reply; a null or empty string hides
        // it.
        if (!TextUtils.isEmpty(userAppraise.getCoachReply())) {
            layoutCoachReply.setVisibility(VISIBLE);
            tvCoachReply.setText(userAppraise.getCoachReply());
        } else {
            layoutCoachReply.setVisibility(GONE);
        }
    }

    /**
     * 其他评价数据
     *
     * @param type 决定门店一栏显示的内容
     */
    public void setData(EvaluateSingleBean data, int type) {
        // Unlike the lesson-detail overload, this one needs only a non-null bean; each part is
        // then checked on its own.
        if (data == null) {
            return;
        }

        AppraiseUtils.SatisfactionLevel satisfactionLevel;

        //判断是否匿名
        boolean isAnonymous = (data.getIsAnonymous() == 1) ? true : false;
        // A flag of 1 marks the appraisal as anonymous. It shows a fixed name and the default head
        // image, and the time is hidden even when one is set. Any other flag value shows the real
        // user.
        if (!isAnonymous) {

            tvUserName.setText(data.getUserNick());
            loadPicture(imgUserHead, data.getUserCapImg());
            if (data.getAppraiseTime() != 0) {
                tvTime.setVisibility(VISIBLE);
                String timeStr = sAppraiseTimeFormat.format(new Date(data.getAppraiseTime() * 1000));
                tvTime.setText(timeStr);
            } else {
                tvTime.setVisibility(GONE);
            }
        } else {
            tvUserName.setText("匿名用户");
            imgUserHead.setImageResource(R.mipmap.common_resources_default_head_portrait);
            tvTime.setVisibility(GONE);
        }

        satisfactionLevel = AppraiseUtils.cast(data.getServiceAttitude());
        tvSatisfaction.setText(satisfactionLevel.getDesc());
        imgSatisfaction.setImageResource(satisfactionLevel.getImageResId());
        if (satisfactionLevel == AppraiseUtils.SatisfactionLevel.BEYOND_EXPECTATION) {
            tvSatisfaction.setTextColor(Color.parseColor("#ffff6040"));
        } else {
            tvSatisfaction.setTextColor(Color.parseColor("#FF666666"));

        }

        if (!TextUtils.isEmpty(data.getContent())) {
            tvAppraiseContent.setText(data.getContent());
            tvAppraiseContent.setVisibility(VISIBLE);
        } else {
            tvAppraiseContent.setVisibility(GONE);
        }

        appraisePhotosAdapter.setData(null);

        // The field is replaced before the adapter update, so grid clicks read the same list the
        // adapter is given.
        appraiseImgs = data.getAppraiseImgs();
        if (appraiseImgs == null || appraiseImgs.size() == 0) {
            gridPhotos.setVisibility(GONE);
        } else {
            gridPhotos.setVisibility(VISIBLE);
        }
        appraisePhotosAdapter.setData(appraiseImgs);

        // The store name is only the fallback. Types 0 and 2 replace it with the class name, and
        // type 1 with a label, a space and the coach name. Any other value keeps the store name.
        String storeInfo = data.getStoreName();
        switch (type) {
            case 0:
                storeInfo = data.getAppointmentClassName();
                break;
            case 1:
                storeInfo = "教练 " + data.getCoachName();
                break;
            case 2:
                storeInfo = data.getAppointmentClassName();
                break;
        }
        tvStoreName.setText(storeInfo);

        if (!TextUtils.isEmpty(data.getCoachReply())) {
            layoutCoachReply.setVisibility(VISIBLE);
            tvCoachReply.setText(data.getCoachReply());
        } else {
            layoutCoachReply.setVisibility(GONE);
        }
    }


    /**
     * Shared by both overloads. The month and day print without leading zeros, and the time prints
     * in 24-hour form with two digits each.
     */
    private final static SimpleDateFormat sAppraiseTimeFormat = new SimpleDateFormat("M月d日 HH:mm");

    /**
     * Grid adapter whose items are image URL strings; it inflates one photo cell per item and
     * binds the URL at that position.
     */
    public static class PhotoAdapter extends ViewHolderAdapter<String, PhotoViewHolder2> {


        public PhotoAdapter(Context context) {
            super(context);
        }

        @Override
        public PhotoViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.coach_course_appraise_photo_item, parent, false);
            return new PhotoViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder2 holder, int position) {
            holder.bind(getItem(position));
        }
    }


    /**
     * Holds the single rounded image of a photo cell; bind goes through loadPicture, so the cells
     * also get the SMALL variant.
     */
    public static class PhotoViewHolder2 extends ViewHolderAdapter.ViewHolder2 {
        RoundedImageView imgPhoto;

        public PhotoViewHolder2(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.img_photo);
        }

        public void bind(final String imgUrl) {
            loadPicture(this.imgPhoto, imgUrl);
        }
    }

}
