/*
 * Binds hot topics to wide banner cards that show a cover, a title with an optional round icon, a
 * post count and a join button. The from string set through setFrom decides whether join is shown
 * and which click events are logged. The title view is tagged with its bound topic, so icon
 * callbacks update only a row still showing that topic. Tapping the card opens the topic detail,
 * and tapping join opens the post composer with the topic id and title filled in.
 */
package com.renmera.sns.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.HotTopic;
import com.renmera.sns.configs.SnsConfig;
import com.renmera.sns.utils.RoundImageSpan;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TopicBannerAdapter extends BaseRecycleAdapter<HotTopic> {
    private Context mContext;

    /**
     * Compared against "personal homepage" and "choiceness". A null or any other value shows the
     * join button and logs neither event.
     */
    private String from;

    public TopicBannerAdapter(Context context, List<HotTopic> list) {
        super(list);
        mContext = context;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, final int position) {
        final HotTopic bean = datas.get(position);
        if (bean == null) {
            return;
        }
        final View join = viewHolder.getView(R.id.tv_join);
        final ImageView iv = (ImageView) viewHolder.getView(R.id.iv);
        final TextView title = (TextView) viewHolder.getView(R.id.title);
        // Uses the view's default tag. The plain title is set right away so the row has text while
        // the icon loads.
        title.setTag(bean);
        title.setText(bean.title);
        if (!TextUtils.isEmpty(bean.iconUrl)) {
            ImageUrlUtils.loadBitmap(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL,bean.iconUrl), new ImageUrlUtils.BitmapCallback() {
                @Override
                public void onComplete(Bitmap resource) {
                    if (title.getTag() != bean) {
                        return;
                    }
                    // Index 0 is covered by the icon span and index 1 stays a space. For example,
                    // "Run" is drawn as icon, space, "Run".
                    SpannableString spannableString = new SpannableString("  " + bean.title);
                    spannableString.setSpan(new RoundImageSpan(mContext, resource), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    title.setText(spannableString);
                }

                @Override
                public void onError() {
                    // If the icon fails to load, the plain title is shown again, but only if the
                    // row has not been rebound.
                    if (title.getTag() != bean) {
                        return;
                    }
                    title.setText(bean.title);
                }
            });
        } else {
            title.setText(bean.title);
        }
        final View rl_root = viewHolder.getView(R.id.rl_root);
        int dip2px = DensityUtils.dip2px(70);
        int dip2pxHeight = DensityUtils.dip2px(70);
        // The cover is sized at the CDN to a 70dp square in pixels, then passed through SMALL size
        // handling before loading.
        String url = CDNUtils.getImageUrl(datas.get(position).pic, dip2px, dip2pxHeight);
        ImageUrlUtils.loadImg(iv,ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL,url));
        TextView tv_feed_num = (TextView) viewHolder.getView(R.id.tv_feed_num);
        // A count of zero or below hides the label. Otherwise the number is formatted through
        // NumShow.
        if (bean.feedNum <= 0) {
            tv_feed_num.setVisibility(View.GONE);
        } else {
            tv_feed_num.setVisibility(View.VISIBLE);
            tv_feed_num.setText(String.format("%s条动态", SnsViewUtils.NumShow(bean.feedNum)));
        }
        // The join button is hidden on the personal homepage and shown in every other context.
        if ("personal homepage".equals(from)) {
            join.setVisibility(View.GONE);
        } else {
            join.setVisibility(View.VISIBLE);
        }
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Bundle bundle = new Bundle();
                // Reads datas at the position captured when the row was bound, so the list must
                // not shift between binding and the tap.
                bundle.putString(SnsConfig.TopicExtra.topicId, datas.get(position).id);
                bundle.putString(SnsConfig.TopicExtra.topicName, datas.get(position).title);
                // mContext must be an Activity, otherwise the cast throws ClassCastException.
                SnsRouter.goToPostMessageActivity((Activity) mContext, "3", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // With from set to choiceness, a plaza-card click is logged before navigating. On
                // the personal homepage, a user-page topic click with the id is logged after
                // navigating.
                if ("choiceness".equals(from)) {
                    LeoLog.logElementClick("TopicPlazaCard","Find");
                }
                SnsRouter.goToTopicDetailActivity(mContext, bean.id,bean.appExtUrl);
                if ("personal homepage".equals(from)) {
                    LeoLog.logElementClick("TopicItemClick","UserPage", bean.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Cards are 226dp by 93dp with a 4dp trailing gap, and position 0 adds a 16dp leading
        // margin. New params are built on each bind, so a recycled view never carries the first
        // card's margin.
        if (position == 0) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DensityUtils.dip2px(mContext,226f), DensityUtils.dip2px(mContext,93f));
            params.setMargins(DensityUtils.dip2px(mContext, 16f), 0, DensityUtils.dip2px(mContext, 4f), 0);
            rl_root.setLayoutParams(params);
        } else{
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DensityUtils.dip2px(mContext,226f), DensityUtils.dip2px(mContext,93f));
            params.setMargins(0, 0, DensityUtils.dip2px(mContext,4f), 0);
            rl_root.setLayoutParams(params);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_item_topic_banner;
    }

}
