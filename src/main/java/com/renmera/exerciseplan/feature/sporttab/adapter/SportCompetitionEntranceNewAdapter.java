/*
 * Feeds a ViewPager with one competition card per DataBean, using a layout whose cover image is
 * sized to the screen and whose lower section changes with the activity status and the user's own
 * status. update copies the list, and because getItemPosition always returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page. instantiateItem inflates a fresh view per page and
 * binds the click route, cover, status-specific progress block, name, status text and a coloured
 * participant line. It returns that view as the page key, and destroyItem removes it again. The
 * corner style from setCornorType is read at bind time, so it only affects pages built after the
 * call.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.common.business.router.UrlRouter;
import com.common.business.utils.HtmlUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.progressbar.MagicProgressBar;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.SportCompletionResult;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SportCompetitionEntranceNewAdapter extends PagerAdapter {
    private static final String TAG = "SportCompetitionEntranceAdapter";
    private Activity activity;
    private LayoutInflater inflater;
    private List<SportCompletionResult.DataBean> dataBeans = new ArrayList<>();
    /**
     * Highlight and default colours for the state description; the HTML builders below use the
     * same hex values as strings.
     */
    private int redColor = Color.parseColor("#FF6040");
    private int normalColor = Color.parseColor("#333333");

    /**
     * Defaults to rounding all four corners of the cover.
     */
    private CORNERTYPE cornorType = CORNERTYPE.ALL;

    public enum CORNERTYPE {
        ALL, TOP
    }

    public SportCompetitionEntranceNewAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Does not notify the pager; pages already instantiated keep their previous corners until
     * update or another rebuild recreates them.
     */
    public void setCornorType(CORNERTYPE cornorType) {
        this.cornorType = cornorType;
    }

    public void update(List<SportCompletionResult.DataBean> dataBeans) {
        // A null argument becomes an empty list, leaving zero pages; the entries are copied into
        // the adapter's own list.
        dataBeans = dataBeans == null ? new ArrayList<>() : dataBeans;
        this.dataBeans.clear();
        this.dataBeans.addAll(dataBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every page makes each notifyDataSetChanged destroy and rebuild all
        // live pages from the current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.e(TAG, "position == " + position);
        View v = inflater.inflate(R.layout.exercise_item_activity_entrance_new, container, false);
        // Exceptions during binding are printed and swallowed, and the view is still added, so a
        // failing entry leaves a partly bound card. This also covers a null status enum, which
        // would throw at the switch and skip every binding after it.
        try {
            final SportCompletionResult.DataBean dataBean = dataBeans.get(position);
            //item 点击跳转
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // apolloLinkUrl wins over skipUrl; with both empty a tap only reaches the two
                    // click trackers.
                    if (!TextUtils.isEmpty(dataBean.apolloLinkUrl)) {
                        new UrlRouter(activity).router(dataBean.apolloLinkUrl);
                    } else if (!TextUtils.isEmpty(dataBean.skipUrl)) {
                        new UrlRouter(activity).router(dataBean.skipUrl);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //活动名称
            TextView tv_activity_name = v.findViewById(R.id.tv_activity_name);
            //活动奖励
            TextView tv_activity_award = v.findViewById(R.id.tv_activity_award);
            //参与人数
            TextView ll_activity_perple_num = v.findViewById(R.id.tv_activity_perple_num);
            //活动状态
            TextView tv_activity_status = v.findViewById(R.id.tv_activity_status);
            //状态描述
            TextView tv_state_desc = v.findViewById(R.id.tv_state_desc);
            //进度条
            MagicProgressBar pb = v.findViewById(R.id.pb);
            //勋章
            View iv_medal = v.findViewById(R.id.iv_medal);
            //我的战果
            TextView tv_myrecord = v.findViewById(R.id.tv_myrecord);
            //活动封面图
            RoundedImageView iv_activity_icon = v.findViewById(R.id.iv_bg);
            ViewGroup.LayoutParams para = iv_activity_icon.getLayoutParams();
            // The cover spans the screen width minus 30dp at a 690:194 ratio. For example, on a
            // 1080 px screen where dip2px(30) gives 90 px, the cover is 990 px wide and 990 * 194
            // / 690 = 278 px tall after integer division.
            para.width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(30);
            para.height = para.width * 194 / 690; //图片高宽比 690:194；
            iv_activity_icon.setLayoutParams(para);
            // A 4dp radius on all corners for ALL, or on the two top corners only for TOP.
            if (cornorType == CORNERTYPE.ALL) {
                iv_activity_icon.setCornerRadius(DensityUtils.dip2px(4)); //四个角都是圆角
            } else if (cornorType == CORNERTYPE.TOP) {
                iv_activity_icon.setCornerRadius(DensityUtils.dip2px(4), DensityUtils.dip2px(4), 0f, 0f); //只有上面两个角是圆角

            }
            //活动背景
            if (!TextUtils.isEmpty(dataBean.apolloImgUrl)) {
                // Same preference as the click: apolloImgUrl first, then background, both
                // requested at LARGE size over the bg_activity_img placeholder; with neither, the
                // view keeps its layout content.
                ImageUrlUtils.loadImgwithHolder(iv_activity_icon, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, dataBean.apolloImgUrl), R.drawable.bg_activity_img);
            } else if (!TextUtils.isEmpty(dataBean.background)) {
                ImageUrlUtils.loadImgwithHolder(iv_activity_icon, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, dataBean.background), R.drawable.bg_activity_img);
            }

            // Each branch sets the visibility of the state text, progress bar, medal and record
            // line; since every page is freshly inflated, anything a branch leaves untouched keeps
            // the layout's default.
            switch (dataBean.getActivityStatusEnum()) {

                case SIGNING:
                    tv_state_desc.setVisibility(View.GONE);
                    pb.setVisibility(View.GONE);
                    iv_medal.setVisibility(View.GONE);
                    tv_myrecord.setVisibility(View.GONE);
                    //奖池
                    if (!TextUtils.isEmpty(dataBean.poolDays)) {

                        // The award line reads 瓜分, then poolDays in red, then unit and 成长时长;
                        // without poolDays the award view keeps its layout text.
                        HtmlUtils.HtmlTextBuilder htmlBuilder = new HtmlUtils.HtmlTextBuilder();
                        htmlBuilder.setHtmlText("#333333","瓜分")
                                .setHtmlText("#FF6040",dataBean.poolDays)
                                .setHtmlText("#333333",dataBean.unit)
                                .setHtmlText("#333333","成长时长");
                        tv_activity_award.setText(htmlBuilder.build());
                    }
                    break;

                case CHALLENGING:
                    // A user who never signed up sees no personal progress while the challenge
                    // runs.
                    if (dataBean.getUserStatusEnum() == SportCompletionResult.UserStatus.UNSIGN) {
                        tv_state_desc.setVisibility(View.GONE);
                        pb.setVisibility(View.GONE);
                        iv_medal.setVisibility(View.GONE);
                        tv_myrecord.setVisibility(View.GONE);
                    } else {
                        tv_state_desc.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.VISIBLE);
                        iv_medal.setVisibility(View.VISIBLE);
                        tv_myrecord.setVisibility(View.VISIBLE);

                        //我的进度（战果）
                        tv_myrecord.setText(String.format("我的战绩：%s天", dataBean.completeNum));

                        // 我的进度条进度
                        try {
                            // Progress is completeNum / targetNum as a float, so 3 and 10 give
                            // 0.3. Empty values and a literal "0" target skip the bar, and
                            // unparsable numbers are caught here so binding continues.
                            if (!TextUtils.isEmpty(dataBean.completeNum) && !TextUtils.isEmpty(dataBean.targetNum) &&
                                    !TextUtils.equals("0", dataBean.targetNum)) {
                                float progress = Float.valueOf(dataBean.completeNum) / Float.valueOf(dataBean.targetNum);
                                pb.setPercent(progress);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // A successful user gets the red congratulation; anyone else gets the
                        // remaining days in the normal colour.
                        if (dataBean.getUserStatusEnum() == SportCompletionResult.UserStatus.CHALLENGE_SUCCESS) {
                            tv_state_desc.setText("恭喜挑战成功！");
                            tv_state_desc.setTextColor(redColor);
                        } else {

                            //如果目标有数值，则默认给提示
                            if (!TextUtils.isEmpty(dataBean.completeNum) && !TextUtils.isEmpty(dataBean.targetNum)) {
                                long dayleft = 0;
                                try {
                                    // Remaining days are targetNum minus completeNum, so 21 and 5
                                    // show 还差16天打卡成功哦~; if either fails to parse, dayleft stays 0
                                    // and the text says 0 days.
                                    dayleft = Long.parseLong(dataBean.targetNum) - Long.parseLong(dataBean.completeNum);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                tv_state_desc.setText(String.format("还差%s天打卡成功哦~", String.valueOf(dayleft)));
                                tv_state_desc.setTextColor(normalColor);
                                // This break leaves the whole switch, the same as the break after
                                // the if/else.
                                break;
                            } else {
                                // Without both numbers only the colour is set, so the state text
                                // keeps the layout's default.
                                tv_state_desc.setTextColor(normalColor);
                                break;
                            }

                        }
                    }

                    break;
                case OVER:
                    // Once the activity is over, non-participants see nothing personal, while
                    // participants see red final text, their progress and their record.
                    if (dataBean.getUserStatusEnum() == SportCompletionResult.UserStatus.UNSIGN) {
                        //不显示状态
                        tv_state_desc.setVisibility(View.GONE);
                        pb.setVisibility(View.GONE);
                        iv_medal.setVisibility(View.GONE);
                        tv_myrecord.setVisibility(View.GONE);
                    } else {
                        tv_state_desc.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.VISIBLE);
                        iv_medal.setVisibility(View.VISIBLE);
                        tv_myrecord.setVisibility(View.VISIBLE);

                        //状态描述
                        tv_state_desc.setTextColor(redColor);


                        // 我的进度条进度
                        try {
                            if (!TextUtils.isEmpty(dataBean.completeNum) && !TextUtils.isEmpty(dataBean.targetNum) &&
                                    !TextUtils.equals("0", dataBean.targetNum)) {
                                float progress = Float.valueOf(dataBean.completeNum) / Float.valueOf(dataBean.targetNum);
                                pb.setPercent(progress);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        //我的进度（战果）
                        tv_myrecord.setText(String.format("我的战绩：%s天", dataBean.completeNum));

                        // Only success and failure set a message; any other user status leaves the
                        // state text as inflated, in red.
                        if (dataBean.getUserStatusEnum() == SportCompletionResult.UserStatus.CHALLENGE_SUCCESS) {
                            tv_state_desc.setText("恭喜挑战成功！");
                        } else if (dataBean.getUserStatusEnum() == SportCompletionResult.UserStatus.CHALLENGE_FAIL) {
                            tv_state_desc.setText("很遗憾，挑战失败");
                        }

                    }

                    break;
                default:
                    break;

            }


            tv_activity_name.setText(dataBean.getNameStr());


            //状态提示语
            String activityStatus = dataBean.getActivityStatusStr();
            tv_activity_status.setText(activityStatus);
            tv_activity_status.setVisibility(TextUtils.isEmpty(activityStatus) ? View.GONE : View.VISIBLE);



            /**
             *
             * 处理已参加人数
             *
             * **/
            HtmlUtils.HtmlTextBuilder htmlBuilder = new HtmlUtils.HtmlTextBuilder();
            // While signing up, the line shows how many registered (已有N人报名); in every other status
            // it shows how many succeeded (已有N人挑战成功), with the count in #FF6040.
            if (dataBean.getActivityStatusEnum() == SportCompletionResult.ActivityStatus.SIGNING) {
                htmlBuilder.setHtmlText("#333333","已有")
                        .setHtmlText("#FF6040",dataBean.getUsedPeopleNumStr())
                        .setHtmlText("#333333","人报名");
            } else {
                /**
                 * 其他时间状态
                 */
                htmlBuilder.setHtmlText("#333333","已有")
                        .setHtmlText("#FF6040",dataBean.getCompletePeopleNumStr())
                        .setHtmlText("#333333","人挑战成功");

            }

            ll_activity_perple_num.setText(htmlBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();

        }
        container.addView(v);
        return v;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Cancels and clears a CountDownTimer kept in the page's tag, if there is one, before
        // removing the page; the tag is cast without a type check.
        Object tag = view.getTag();
        if (null != tag) {
            ((CountDownTimer) tag).cancel();
            view.setTag(null);
        }
        container.removeView(view);
    }

}
