/*
 * Binds topics to cards that show a square cover, a title optionally led by a small round icon,
 * and a post count, and opens the topic's detail page on tap. The icon arrives asynchronously, so
 * the title view carries the bound item as a tag. Callbacks write to the title only while that tag
 * still matches. Rows come from the base adapter's datas list, and the layout comes from
 * getLayoutId.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.HotTopicBean;
import com.renmera.sns.utils.RoundImageSpan;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyTopicListAdapter extends BaseRecycleAdapter<HotTopicBean.DataBean> {

    private Context mContext;

    public MyTopicListAdapter(Context context, List<HotTopicBean.DataBean> list) {
        super(list);
        mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, final int position) {
        // A null entry returns early without touching the row's views.
        final HotTopicBean.DataBean bean = datas.get(position);
        if (bean == null) {
            return;
        }
        final CustomImageView iv = (CustomImageView) viewHolder.getView(R.id.iv);
        final TextView title = (TextView) viewHolder.getView(R.id.title);
        // Tagging under the R.id.title key ties the view to this item. When the row is recycled
        // for another topic the tag changes, and a late callback for the old topic returns early
        // instead of overwriting the new title.
        title.setTag(R.id.title, bean);
        if (!TextUtils.isEmpty(bean.iconUrl)) {
            ImageUrlUtils.loadBitmap(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE,bean.iconUrl), new ImageUrlUtils.BitmapCallback() {
                @Override
                public void onComplete(Bitmap resource) {
                    if (title.getTag(R.id.title) != bean) {
                        return;
                    }
                    // Two leading spaces are added because the span replaces index 0 with the icon
                    // and index 1 stays as a gap. For example, "Yoga" is drawn as icon, space,
                    // "Yoga".
                    SpannableString spannableString = new SpannableString("  " + bean.title);
                    spannableString.setSpan(new RoundImageSpan(mContext, resource), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    title.setText(spannableString);
                }

                @Override
                public void onError() {
                    if (title.getTag(R.id.title) != bean) {
                        return;
                    }
                    title.setText(bean.title);
                }
            });
        } else {
            // Without an icon URL the title is set at once, with no callback involved.
            title.setText(bean.title);
        }
        viewHolder.getView(R.id.rl_root);
        // The cover is requested from the CDN at 70dp by 70dp, converted to pixels.
        int dip2px = DensityUtils.dip2px(70);
        int dip2pxHeight = DensityUtils.dip2px(70);
        String url = CDNUtils.getImageUrl(datas.get(position).pic, dip2px, dip2pxHeight);
        ImageLoadFactory.getLoad().loadRoundImage(iv, url);
        TextView tv_feed_num = (TextView) viewHolder.getView(R.id.tv_feed_num);
        // A count of zero or below hides the label. Otherwise the number goes through NumShow and
        // into the label template.
        if (bean.feedNum <= 0) {
            tv_feed_num.setVisibility(View.GONE);
        } else {
            tv_feed_num.setVisibility(View.VISIBLE);
            tv_feed_num.setText(String.format("%s条动态", SnsViewUtils.NumShow(bean.feedNum)));
        }
        // A new listener is set on each bind and captures this row's bean, so a tap routes by the
        // item's id and external URL.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                SnsRouter.goToTopicDetailActivity(mContext, bean.id,bean.appExtUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_item_mytopic;
    }

}
