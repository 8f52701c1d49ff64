/*
 * Draws a DetailInfoState as the booked-users row. The row has a summary text with the booked
 * count and a schedule-status badge, plus a pile of at most five entries that opens the signed-up
 * users page when tapped. The row collapses when the item has no user list. The badge colors are
 * parsed from the schedule status strings and default to yellow background with white text. The
 * span fields are rebuilt from scratch on each bind and drive only that bind's text.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.DetailInfoState;
import com.renmera.fitness.main.course3.detail.tracking.CourseNavigator;
import com.renmera.fitness.main.course3.detail.view.PileLayout;
import com.renmera.fitness.main.course3.detail.view.RoundBackgroundSpan;
import com.renmera.fitness.main.userlevel.view.CircleCropTransform;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 报名详情信息
 */
public class SignInfoDelegate extends BaseActivityDelegate {

    /**
     * These three fields are replaced on every bind and read only within it, so no state carries
     * over from one row to the next.
     */
    private SpannableString spanString;
    private RoundBackgroundSpan bgYellowSpan;
    private StringBuffer stringBuffer;


    public SignInfoDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof DetailInfoState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SignInfoViewHolder(inflater.inflate(R.layout.item_appoint_sign_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        DetailInfoState clazzDetailItemState = (DetailInfoState) items.get(position);
        SignInfoViewHolder viewHolder = (SignInfoViewHolder) holder;
        bind(viewHolder, clazzDetailItemState);
    }

    private void bind(final SignInfoViewHolder viewHolder, DetailInfoState detailInfoState) {
        // getDetailInfo() must be non-null here. Only the data it returns is null-checked.
        final GroupDetailAllMessageResponse.DataBean data = detailInfoState.getDetailInfo().getData();
        // scheduleInfoBean must be non-null, since its getData() is called below without a check.
        GroupDetailBtnMessageResponse scheduleInfoBean = detailInfoState.getScheduleInfoBean();
        // The row hides and returns before touching the text or the pile when the user list is
        // absent or empty.
        if (data == null || data.getAppointUserInfo() == null || data.getAppointUserInfo().getUserInfoDtoList() == null || data.getAppointUserInfo().getUserInfoDtoList().size() == 0) {
            viewHolder.rl_content.setVisibility(View.GONE);
            return;
        } else {
            viewHolder.rl_content.setVisibility(View.VISIBLE);
        }
        final List<GroupDetailAllMessageResponse.DataBean.AppointUserInfoBean.UserInfoDtoListBean> userInfoDtoList = data.getAppointUserInfo().getUserInfoDtoList();
        // Caps the pile at five entries. For example, 8 users give whichLength 5, and 3 users give
        // 3.
        int showMax = 5;
        int whichLength = 0;
        if (userInfoDtoList.size() >= showMax) {
            whichLength = showMax;
        } else {
            whichLength = userInfoDtoList.size();
        }
        int start;
        // This default badge, yellow background with white text, is used when no schedule status
        // is present. A status replaces it below.
        bgYellowSpan = new RoundBackgroundSpan(Color.YELLOW, Color.WHITE);
        //设置特殊span
        stringBuffer = new StringBuffer();
        // The count uses the full list size, not the capped length. For example, 8 users give
        // "已约8人  ", with two trailing spaces before the badge.
        stringBuffer.append("已约" + userInfoDtoList.size() + "人  ");
        // start marks where the badge text begins. If no status is appended, start equals the
        // buffer length and both spans cover an empty range.
        start = stringBuffer.length();

        if (scheduleInfoBean.getData() != null) {
            if (scheduleInfoBean.getData().getScheduleStatus() != null) {
                stringBuffer.append(scheduleInfoBean.getData().getScheduleStatus().getScheduleName());
                int spanLength = scheduleInfoBean.getData().getScheduleStatus().getScheduleName().length();
                // Color.parseColor throws IllegalArgumentException on a malformed string, so both
                // status colors must be valid color strings such as "#RRGGBB".
                bgYellowSpan = new RoundBackgroundSpan(Color.parseColor(scheduleInfoBean.getData().getScheduleStatus().getBgColor()), Color.parseColor(scheduleInfoBean.getData().getScheduleStatus().getTextColor()));
            }
        }


        // A scale of 1.0f leaves the badge text the same size as the rest.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.0f);
        spanString = new SpannableString(stringBuffer.toString());
        spanString.setSpan(sizeSpan, start, stringBuffer.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The background span covers only the status name, from start to the end of the buffer.
        spanString.setSpan(bgYellowSpan, start, stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tv_sign_content.setText(spanString);

        // The holder is reused, so the old entries must be removed first, or the pile would grow
        // on every bind.
        viewHolder.pile.removeAllViews();
        // 头像点击跳转已报名的人
        viewHolder.pile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.logElementClick("CourseUser", "GroupClassDetail");
                CourseNavigator.goToSignUpAct(activity, userInfoDtoList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Entries are added in reverse: entry i loads user whichLength - i - 1. With 3 users, the
        // children show users 2, 1, 0. When capped, entry 0 is the more icon, and entries 1 to 4
        // load users 3, 2, 1 and 0. This means even exactly 5 users show the icon plus four
        // avatars.
        for (int i = 0; i < whichLength; i++) {
            View temp = inflater.inflate(R.layout.item_pile, viewHolder.pile, false);
            ImageView imageView = (ImageView) temp.findViewById(R.id.image);
            final ImageView circle = (ImageView) temp.findViewById(R.id.circle);

            // The more icon goes into the circle view, and the avatar image view of that entry is
            // left unloaded.
            if (i == 0 && whichLength >= showMax) {
                // 已经报名满5个以上的用户
                circle.setImageResource(R.mipmap.circle_sns_more_zan);
            } else {
                // 加载用户头像
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.transform(new CircleCropTransform(activity, 2, Color.WHITE));

                // The avatar URL is requested at the SMALL size through ImageUrlUtils.handleUrl.
                Glide.with(activity).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL,
                        userInfoDtoList.get(whichLength - i - 1).getQiniuAvatar()))

                        .listener(new RequestListener<Drawable>() {
                            // On failure, the default portrait goes into the circle view, not the
                            // image view. Returning false lets Glide continue its normal failure
                            // handling.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // 加载失败
                                circle.setImageResource(R.mipmap.icon_circle_user_portrait);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide place the loaded drawable into
                                // imageView itself.
                                return false;
                            }
                        }).apply(requestOptions).into(imageView);

            }
            // Children are added in loop order, so the more icon, when present, is always the
            // first child of the pile.
            viewHolder.pile.addView(temp);

        }

    }


    /**
     * tv_sign is looked up but never set by bind. Only tv_sign_content, pile and rl_content change
     * per item.
     */
    static class SignInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_sign;
        private TextView tv_sign_content;
        private PileLayout pile;
        private RelativeLayout rl_content;

        SignInfoViewHolder(View itemView) {
            super(itemView);
            tv_sign = (TextView) itemView.findViewById(R.id.tv_sign);
            tv_sign_content = (TextView) itemView.findViewById(R.id.tv_sign_content);
            pile = (PileLayout) itemView.findViewById(R.id.pile);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }


}
