/*
 * Shows a message list in two row layouts: types 8, 9 and 10 are notices, and every other type is
 * a normal message. getView inflates or reuses the layout for the row's type and passes the
 * matching holder to bind, which fills only that holder while the other one stays null. A normal
 * row shows the sender's name and avatar, the time, a feed thumbnail and the message text, and
 * taps lead to a profile or a feed detail. A notice row shows a heading chosen by its type, the
 * text, the time and a thumbnail.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.utils.TextUtils;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sns.bean.SnsMessageListBean;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsMessageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this with the caller's list itself, not a copy; changes the caller
     * makes appear after notifyDataSetChanged.
     */
    private List<SnsMessageListBean.DataBean> mList = new ArrayList<>();
    /**
     * View type values must stay in the range 0 to getViewTypeCount() minus 1, as BaseAdapter
     * requires.
     */
    private final int normalType = 0;
    private final int noticeType = 1;


    public SnsMessageAdapter(Context context, List<SnsMessageListBean.DataBean> list) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mList = list;

    }


    @Override
    public int getItemViewType(int position) {
        // Only types 8, 9 and 10 become notice rows; every other value, including unknown ones,
        // gets the normal layout.
        if (mList.get(position).getType() == 8 || mList.get(position).getType() == 9 || mList.get(position).getType() == 10) {
            return noticeType;
        }
        if (mList.get(position).getType() == 8 || mList.get(position).getType() == 9 || mList.get(position).getType() == 10) {
            return noticeType;
        }
        return normalType;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, so the ListView
        // keeps a separate recycling pool for each layout.
        return 2;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public SnsMessageListBean.DataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Exactly one of these two holders is set for each call, chosen by the row's view type;
        // bind reads only that one.
        NormalViewHolder holder = null;
        NoticeViewHolder noticeViewHolder = null;
        if (convertView == null) {
            if (getItemViewType(position) == normalType) {
                holder = new NormalViewHolder();
                // Inflating with the parent and false applies the parent's layout params without
                // attaching the view; the ListView attaches it itself.
                convertView = mInflater.inflate(R.layout.circle_sns_item_message_normal, parent, false);
                holder.iv_icon = (CustomImageView) convertView.findViewById(R.id.iv_icon);
                holder.iv_content = (CustomImageView) convertView.findViewById(R.id.iv_content);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
                holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else if (getItemViewType(position) == noticeType) {
                noticeViewHolder = new NoticeViewHolder();
                convertView = mInflater.inflate(R.layout.circle_sns_item_message_notice, parent, false);
                noticeViewHolder.tv_notice = (TextView) convertView.findViewById(R.id.tv_notice);
                noticeViewHolder.iv_content = (CustomImageView) convertView.findViewById(R.id.iv_content);
                noticeViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                noticeViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(noticeViewHolder);
            }
        } else {
            // The ListView only hands back a convertView of the same view type, so the tag is cast
            // to the holder class matching that type.
            if (getItemViewType(position) == normalType) {
                holder = (NormalViewHolder) convertView.getTag();
            } else if (getItemViewType(position) == noticeType) {
                noticeViewHolder = (NoticeViewHolder) convertView.getTag();
            }

        }
        bind(position, holder, noticeViewHolder);

        return convertView;
    }

    private void bind(final int position, NormalViewHolder holder, NoticeViewHolder noticeViewHolder) {
        final SnsMessageListBean.DataBean item = mList.get(position);
        // A null item returns without binding, so a reused row keeps what it showed before.
        if (item == null) {
            return;
        }

        if (getItemViewType(position) == normalType) {
            if (item.getUserInfo() != null) {
                // Whether the sender is a coach is decided from the coach nickname. Only one of
                // the two URLs below is filled, and showHeadPic picks between them using isCoach.
                boolean isCoach = SnsViewUtils.isCoach(item.getUserInfo().getCoachNickName());
                SnsViewUtils.showNickName(isCoach, holder.tv_name, item.getUserInfo().getName(), item.getUserInfo().getCoachNickName());
                String userIcon = "";
                String coachUrl = "";
                if (isCoach) {
                    // Avatars are asked from the CDN as a 35 dp square, turned into pixels.
                    coachUrl = CDNUtils.getImageUrl(item.getUserInfo().getCoachHeadImg(), DensityUtils.dip2px(35), DensityUtils
                            .dip2px(35));
                } else {
                    userIcon = CDNUtils.getImageUrl(item.getUserInfo().getPic(), DensityUtils.dip2px(35), DensityUtils
                            .dip2px(35));
                }
                UserLevelIconUtil.showHeadPic(isCoach, holder.iv_icon, userIcon, coachUrl);
            } else {
                holder.tv_name.setText("");
                UserLevelIconUtil.showHeadPic(false, holder.iv_icon, "", "");
            }
            holder.tv_time.setText(DateTimeUtil.getTime(item.getTime()));
            // INVISIBLE instead of GONE keeps the thumbnail's space, so rows with and without a
            // picture keep the same layout.
            if (TextUtils.isEmpty(item.getFeedPic())) {
                holder.iv_content.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_content.setVisibility(View.VISIBLE);
                String activeUrl = CDNUtils.getImageUrl(item.getFeedPic(), DensityUtils.dip2px(60), DensityUtils.dip2px
                        (60));
                ImageLoadFactory.getLoad().loadRoundImage(holder.iv_content, activeUrl, R.mipmap.default11);
            }
            // The switch sets only the text colour and the delete label: types 1 to 5 and 11 get
            // black text with no label, 6 gets grey text with the deleted label, and 7 gets grey
            // text with no label.
            switch (item.getType()) {
                case 1:
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                    holder.tv_delete.setVisibility(View.GONE);
                    break;

                case 2:
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                    holder.tv_delete.setVisibility(View.GONE);
                    break;

                case 3:
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                    holder.tv_delete.setVisibility(View.GONE);

                    break;
                case 4:
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                    holder.tv_delete.setVisibility(View.GONE);

                    break;
                case 5:
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                    holder.tv_delete.setVisibility(View.GONE);

                    break;
                case 11:
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    holder.tv_delete.setVisibility(View.GONE);
                    break;
                case 6:
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black30));
                    holder.tv_delete.setText("已删除");
                    holder.tv_delete.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black30));
                    holder.tv_delete.setVisibility(View.GONE);
                    break;

                default:
                    holder.tv_content.setText(item.getFeedContent());
                    holder.tv_delete.setVisibility(View.GONE);

                    break;
            }
            // Runs after the switch for every type, so the message content is the text the row
            // ends up showing, including the default case.
            holder.tv_content.setText(item.getMessageContent());
            // The avatar opens the sender's profile only when user info exists; otherwise the tap
            // is only tracked.
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (item.getUserInfo() != null) {
                        SnsRouter.gotoPersonalHomePage(mContext, item.getUserInfo().getId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Type 6 shows a deleted-post toast, type 1 opens the sender's profile, and any other
            // type opens the feed detail when a feed id is present; the click is logged in every
            // case.
            holder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (item.getType() == 6) {
                        ToastUtils.showShort("动态已删除");
                    } else if (item.getType() == 1) {
                        if (item.getUserInfo() != null) {
                            SnsRouter.gotoPersonalHomePage(mContext, item.getUserInfo().getId());
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.getFeedId())) {
                            SnsRouter.goToFeedDetailActivity(mContext, item.getFeedId());
                        }
                    }
                    // The feed id goes under the key message_id; in the string passed to LeoLog, a
                    // null id becomes the text "null".
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("message_id", item.getFeedId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("MessageItem", "Message", "" + item.getFeedId(), jsonObject);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (getItemViewType(position) == noticeType) {
            // There is one heading each for the report, mute and content-removal notices; since
            // only types 8 to 10 reach this branch, one of them always applies.
            if (item.getType() == 8) {
                noticeViewHolder.tv_notice.setText("举报通知");
            } else if (item.getType() == 9) {
                noticeViewHolder.tv_notice.setText("禁言通知");

            } else if (item.getType() == 10) {
                noticeViewHolder.tv_notice.setText("内容删除通知");

            }
            noticeViewHolder.tv_content.setText(item.getMessageContent());
            noticeViewHolder.tv_time.setText(DateTimeUtil.getTime(item.getTime()));
            // Same thumbnail rule as normal rows: a 60 dp rounded image, or kept invisible but
            // still taking space when the message has no picture.
            if (TextUtils.isEmpty(item.getFeedPic())) {
                noticeViewHolder.iv_content.setVisibility(View.INVISIBLE);
            } else {
                noticeViewHolder.iv_content.setVisibility(View.VISIBLE);
                String activeUrl = CDNUtils.getImageUrl(item.getFeedPic(), DensityUtils.dip2px(60), DensityUtils.dip2px
                        (60));
                ImageLoadFactory.getLoad().loadRoundImage(noticeViewHolder.iv_content, activeUrl, R.mipmap.default11);
            }
        }

    }


    /**
     * Caches the views of the normal message layout; it is only ever put in tags of rows with
     * normalType.
     */
    static class NormalViewHolder {
        CustomImageView iv_icon;
        CustomImageView iv_content;
        TextView tv_content;
        TextView tv_delete;
        RelativeLayout rl_root;
        TextView tv_name;
        TextView tv_time;

    }

    /**
     * Caches the views of the notice layout; it is used only for rows of types 8 to 10.
     */
    static class NoticeViewHolder {
        TextView tv_notice;
        CustomImageView iv_content;
        TextView tv_content;
        TextView tv_time;
    }
}
