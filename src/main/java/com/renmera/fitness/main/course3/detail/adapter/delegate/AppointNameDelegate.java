/*
 * Binds the course header row for a MessageItem: the name, the comment and participant counts,
 * duration, effect, difficulty, calories and a row of tags, all read from the item's
 * GroupDetailAllMessageResponse data. onBindViewHolder first wires the comment-count click through
 * initEvent and then fills the views in bind. When a calorie value is present, touching the
 * calorie area toggles a PopupWindow beside the question icon that holds a picture and a
 * description. The popup and the time of its last dismissal are delegate fields shared by every
 * row this delegate binds, so only one popup is tracked at a time.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.MessageItem;
import com.renmera.fitness.main.course3.detail.listener.CommentClickListener;
import com.renmera.fitness.main.course3.detail.view.RoundBackgroundSpan;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.sdk.common.time.ServerClock;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AppointNameDelegate extends BaseActivityDelegate {

    /**
     * The calorie popup currently tracked. It is replaced each time a new one opens, and both the
     * touch handler and the popup's own click use it to dismiss.
     */
    private PopupWindow popupWindow;

    /**
     * Server-clock time of the last popup dismissal. onDismiss sets it and each ACTION_DOWN
     * compares against it; it starts at 0, so the first touch is not held back.
     */
    private long popupWindowTime;

    /**
     * These span and text fields are rebuilt on every bind and hold only the latest row's values.
     */
    private RoundBackgroundSpan bgYellowSpan;

    private StringBuffer stringBuffer;

    private SpannableString spanString;

    /**
     * Read at click time, so a listener set after rows are bound still takes effect.
     */
    private CommentClickListener mOnCommentClickListener;

    /**
     * Kept for inflating the popup and for loading tag drawables.
     */
    private Activity mActivity;

    public AppointNameDelegate(Activity activity) {
        super(activity);
        mActivity = activity;
    }


    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof MessageItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NameViewHolder(inflater.inflate(R.layout.item_appoint_name, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        MessageItem item = (MessageItem)items.get(position);
        NameViewHolder nameViewHolder = (NameViewHolder)holder;
        // The click listener is installed again on every bind; it reads mOnCommentClickListener
        // when tapped, not when installed.
        initEvent(nameViewHolder);
        bind((NameViewHolder)holder, item);
    }

    static class NameViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_course_name, tv_comment_count, tv_student_count, tv_course_time,
                tv_course_effect, tv_course_diff, tv_course_cal;
        private FlowLayout flow_layout;
        private ImageView handImg;

        private ImageView iv_cal_question;

        private View v_cal_pop_area;


        NameViewHolder(View itemView) {
            super(itemView);
            flow_layout = (FlowLayout) itemView.findViewById(R.id.flow_layout);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            tv_student_count = (TextView) itemView.findViewById(R.id.tv_student_count);
            handImg = (ImageView) itemView.findViewById(R.id.img_hand_course_name);
            tv_course_time = (TextView) itemView.findViewById(R.id.tv_course_time);
            tv_course_effect = (TextView) itemView.findViewById(R.id.tv_course_effect);
            tv_course_diff = (TextView) itemView.findViewById(R.id.tv_course_diff);
            tv_course_cal = (TextView) itemView.findViewById(R.id.tv_course_cal);
            v_cal_pop_area = itemView.findViewById(R.id.v_cal_pop_area);
            iv_cal_question = (ImageView) itemView.findViewById(R.id.iv_cal_question);
        }
    }

    private void initEvent(final NameViewHolder holder) {
        holder.tv_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnCommentClickListener != null) {
                    mOnCommentClickListener.onClickComment();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bind(final NameViewHolder holder, MessageItem item) {

        // allMessageResponse must be non-null because getData is called on it; a null data bean
        // skips the whole bind and leaves the views as the previous bind left them.
        GroupDetailAllMessageResponse allMessageResponse = item.getAllMessageResponse();

        item.getScheduleInfoBean();

        final GroupDetailAllMessageResponse.DataBean infoDataBean = allMessageResponse.getData();

        if (infoDataBean != null) {

            bgYellowSpan = new RoundBackgroundSpan(Color.YELLOW, Color.WHITE);

            stringBuffer = new StringBuffer();
            stringBuffer.append(infoDataBean.getClassName());

            spanString = new SpannableString(stringBuffer.toString());

            spanString.setSpan(new RelativeSizeSpan(0.6f), 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanString.setSpan(bgYellowSpan, 0, 0,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_course_name.setText(spanString);

            // A null or empty count hides the label with GONE; visibility is set in both branches
            // because holders are recycled.
            if (TextUtils.isEmpty(infoDataBean.getCommentCounts())) {
                holder.tv_comment_count.setVisibility(View.GONE);
            } else {
                holder.tv_comment_count.setVisibility(View.VISIBLE);
                // The count replaces the placeholder digits in the template; e.g. a count of "12"
                // turns "评价99" into "评价12".
                String commentCounts = "评价99";
                holder.tv_comment_count.setText(commentCounts.replace("99", infoDataBean.getCommentCounts()));
            }

            if (TextUtils.isEmpty(infoDataBean.getCommentUserCounts())) {
                holder.tv_student_count.setVisibility(View.GONE);
            } else {
                holder.tv_student_count.setVisibility(View.VISIBLE);
                // The same placeholder replacement as above: a count of "35" turns "参课100人" into
                // "参课35人".
                String commentUserCounts = "参课100人";
                holder.tv_student_count.setText(commentUserCounts.replace("100", infoDataBean.getCommentUserCounts()));
            }

            holder.tv_course_time.setText(String.valueOf(infoDataBean.getDuration() / 60));
            holder.tv_course_effect.setText(StringUtils.isEmpty(infoDataBean.getIntentionString()) ? "-" : infoDataBean.getIntentionString());
            holder.tv_course_diff.setText(StringUtils.isEmpty(infoDataBean.getDifficultyString()) ? "-" : infoDataBean.getDifficultyString());
            // A missing calorie value or "0" shows "-", the same placeholder used for effect and
            // difficulty.
            holder.tv_course_cal.setText(StringUtils.isEmpty(infoDataBean.getClassKcal()) || "0".equals(infoDataBean.getClassKcal()) ? "-" : infoDataBean.getClassKcal());

            // The icon and the touch handler exist only when a calorie value is shown. The else
            // branch uses INVISIBLE, which keeps the icon's space, and removes the handler so a
            // recycled holder cannot open a popup for an earlier row.
            if (!StringUtils.isEmpty(infoDataBean.getClassKcal()) && !"0".equals(infoDataBean.getClassKcal())) {
                holder.iv_cal_question.setVisibility(View.VISIBLE);
                // 点击热量区域弹出热量说明
                holder.v_cal_pop_area.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN is handled, and onTouch returns false on every path, so
                        // the event is not consumed and the view's other handling still runs.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                //防止快速点击
                                long currentTime = ServerClock.currentTimeMillis();
                                long gap = currentTime - popupWindowTime;
                                // A down event within 500 ms of the last dismissal is ignored, so
                                // a touch that has just closed the popup (outside touches dismiss
                                // it) does not reopen it at once.
                                if (gap < 500) {
                                    return false;
                                }
                                // If the popup is showing, the touch that would open one closes it
                                // instead, so the area works as a toggle.
                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                } else {
                                    // The content is inflated fresh for each opening, without a
                                    // parent.
                                    View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_course_cal_tip, null);
                                    ImageView iv_cal_pic = (ImageView) contentView.findViewById(R.id.iv_cal_pic);
                                    TextView tv_cal_tip_msg = (TextView) contentView.findViewById(R.id.tv_cal_tip_msg);
                                    // 加载图片
                                    if (StringUtils.isNotBlank(infoDataBean.getKcalImgUrl())) {
                                        ImageFactory.start().imageview(iv_cal_pic)
                                                .fromUrl(infoDataBean.getKcalImgUrl()).originSize(IImage.OriginSize.SUPPER_SMALL).load();
                                    } else {
                                        // Without an image URL, a grey placeholder resource is
                                        // shown instead.
                                        iv_cal_pic.setImageResource(R.color.grey);
                                    }
                                    // Tapping the popup itself also dismisses it.
                                    contentView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            com.bytedance.applog.tracker.Tracker.onClick(v);
                                            if (popupWindow != null && popupWindow.isShowing()) {
                                                popupWindow.dismiss();
                                            }
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                    tv_cal_tip_msg.setText("相当于" + infoDataBean.getKcalDesc());
                                    // A new window is created on each opening and replaces the
                                    // field, so later dismiss calls target the newest popup.
                                    popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    popupWindow.setContentView(contentView);
                                    //设置点击外部popupwindow消失
                                    popupWindow.setOutsideTouchable(true);
                                    ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
                                    popupWindow.setBackgroundDrawable(drawable);
                                    // Recording the time here covers every way the popup closes:
                                    // an outside touch, a tap on the popup, or the toggle above.
                                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            popupWindowTime = ServerClock.currentTimeMillis();
                                        }
                                    });
                                    // The content is measured without constraints so that its
                                    // width is known before the popup is shown.
                                    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                                    // showAsDropDown places the popup at the icon's bottom-left
                                    // corner. Shifting it left by its full width puts its right
                                    // edge at the icon's left edge, and the 20 dp offset drops it
                                    // below the icon; e.g. a 300 px wide popup gets an x offset of
                                    // -300.
                                    int offX = -contentView.getMeasuredWidth();
                                    int offY = DensityUtils.dip2px(20);
                                    popupWindow.showAsDropDown(holder.iv_cal_question, offX, offY);
                                }
                            }
                            break;
                        }

                        return false;
                    }
                });
            } else {
                holder.iv_cal_question.setVisibility(View.INVISIBLE);
                holder.v_cal_pop_area.setOnTouchListener(null);
            }

            List<GroupDetailAllMessageResponse.DataBean.ClassTagsBean> classTags = infoDataBean.getClassTags();
            if (classTags != null && classTags.size() > 0) {
                holder.flow_layout.setVisibility(View.VISIBLE);
                // Old tag views are removed first because the holder may come from another row.
                holder.flow_layout.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int tagSize = classTags.size();
                for (int i = 0; i < tagSize; i++) {
                    View labelView = inflater.inflate(R.layout.item_appoint_course_detail_key_word, null);
                    TextView label = (TextView) labelView.findViewById(R.id.tv_group_detail_tag);
                    label.setText(classTags.get(i).getName());
                    // Only the last tag gets the orange background and text colour. With 3 tags,
                    // indices 0 and 1 use the plain background and index 2 is orange, and a single
                    // tag is always orange.
                    if (i == (tagSize - 1)) {
                        label.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_course_tag_orange));
                        label.setTextColor(Color.parseColor("#FF6040"));
                    } else {
                        label.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_course_tag));
                    }
                    holder.flow_layout.addView(labelView, params);
                }
            } else {
                // A null or empty tag list hides the whole flow layout.
                holder.flow_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passing null makes comment taps do nothing beyond the tracking calls.
     */
    public void setOnCommentClickListener(CommentClickListener l) {
        this.mOnCommentClickListener = l;
    }
}
