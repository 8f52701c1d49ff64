/*
 * A RecyclerView adapter for the right-side navigation menu. update copies NavMenuItem entries
 * into an internal list and may set a tint color. onBindViewHolder picks, per item, either a text
 * label or an icon loaded by URL, from a converted base64 string or from a built-in type name. A
 * click hands the item and its position to one registered listener, between two analytics tracking
 * calls.
 */
package com.renmera.webview.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.webview.R;
import com.renmera.webview.bridge.NavMenuInfo;
import com.renmera.webview.helper.WebviewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RightOptionAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list; update copies entries in, so later edits to the caller's list are
     * not seen until update runs again.
     */
    private List<NavMenuInfo.NavMenuItem> mData;
    private Activity mActivity;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * A value of 0 means no tint was set, and bound items keep their layout colors.
     */
    private int mItemColor;


    public RightOptionAdapter(Activity activity) {
        mData = new ArrayList<>();
        this.mActivity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Same as update with a null color, which leaves the current tint as it is.
     */
    public synchronized void update(List<NavMenuInfo.NavMenuItem> data) {
        update(data, null);
    }

    public synchronized void update(List<NavMenuInfo.NavMenuItem> data, String itemColor) {
        mData.clear();
        // A null list leaves the menu empty rather than failing.
        if (data != null) {
            mData.addAll(data);
        }
        try {
            // A null or empty color keeps the previous tint; an unparsable one is printed and
            // skipped, and the list still refreshes.
            if (!TextUtils.isEmpty(itemColor)) {
                mItemColor = Color.parseColor(itemColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClicklistener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * If parsing fails, the old tint stays and no refresh happens.
     */
    public void setItemColor(String itemColor) {
        try {
            mItemColor = Color.parseColor(itemColor);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemColor(int itemColor) {
        mItemColor = itemColor;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new OptionViewHolder(inflater.inflate(R.layout.webview_item_right_option, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NavMenuInfo.NavMenuItem bean = mData.get(position);
        OptionViewHolder vh = (OptionViewHolder) holder;
        // The tint goes to both the text and the image inside the custom image view, so either
        // display mode gets the same color.
        if (mItemColor != 0) {
            vh.tv_icon.setTextColor(mItemColor);
            ((ImageView) vh.iv_icon.findViewById(com.renmera.commonui.R.id.iv_image)).setColorFilter(mItemColor);
        }
        // Type 0 prefers title, then icon, then a built-in type icon; if all three are empty,
        // neither view is changed here.
        if (bean.divisive == 0) {
            if (!TextUtils.isEmpty(bean.title)) {
                vh.iv_icon.setVisibility(View.GONE);
                vh.tv_icon.setVisibility(View.VISIBLE);
                vh.tv_icon.setText(bean.title);
            } else if (!TextUtils.isEmpty(bean.icon)) {
                vh.tv_icon.setVisibility(View.GONE);
                vh.iv_icon.setVisibility(View.VISIBLE);
                // Only values starting with http are loaded as URLs; anything else goes through
                // base64ToBitmap, and the string it returns is loaded as the image path.
                if (bean.icon.startsWith("http")) {
                    ImageLoadFactory.getLoad().loadImageFadeAway(vh.iv_icon, bean.icon);
                } else {
                    String path = WebviewHelper.base64ToBitmap(bean.icon);
                    ImageLoadFactory.getLoad().loadImageFadeAway(vh.iv_icon, path);
                }
            } else if (!TextUtils.isEmpty(bean.type)) {
                vh.tv_icon.setVisibility(View.GONE);
                vh.iv_icon.setVisibility(View.VISIBLE);
                ImageLoadFactory.getLoad().loadLocalImage(vh.iv_icon, getResIdByType(bean.type));
            }
            // 系统分享
        } else if (bean.divisive == 1) {
            vh.tv_icon.setVisibility(View.GONE);
            vh.iv_icon.setVisibility(View.VISIBLE);
            ImageLoadFactory.getLoad().loadLocalImage(vh.iv_icon, R.mipmap.commonui_share1_black);

        } else if (bean.divisive == 2) {
            vh.tv_icon.setVisibility(View.GONE);
            vh.iv_icon.setVisibility(View.VISIBLE);
            ImageLoadFactory.getLoad().loadLocalImage(vh.iv_icon, R.mipmap.webview_navbar_download_icon);
        } else {
            if (!TextUtils.isEmpty(bean.icon)) {
                vh.tv_icon.setVisibility(View.GONE);
                vh.iv_icon.setVisibility(View.VISIBLE);
                ImageLoadFactory.getLoad().loadImageFadeAway(vh.iv_icon, bean.icon);
            } else if (!TextUtils.isEmpty(bean.title)) {
                vh.iv_icon.setVisibility(View.GONE);
                vh.tv_icon.setVisibility(View.VISIBLE);
                vh.tv_icon.setText(bean.title);
            }
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the view is bound, so the listener gets the
                // position from that bind.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(bean, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Unknown types fall back to the same icon as "more", so a misspelled type still shows an
     * image.
     */
    public static int getResIdByType(String type) {
        switch (type) {
            case "add":
                return R.mipmap.webview_navbar_add_icon;
            case "bell":
                return R.mipmap.webview_navbar_bell_icon;
            case "feedback":
                return R.mipmap.webview_navbar_feedback_icon;
            case "filter":
                return R.mipmap.webview_navbar_filter_icon;
            case "help":
                return R.mipmap.webview_navbar_help_icon;
            case "locate":
                return R.mipmap.webview_navbar_locate_icon;
            case "more":
                return R.mipmap.webview_navbar_more_icon;
            case "scan":
                return R.mipmap.webview_navbar_scan_icon;
            case "search":
                return R.mipmap.webview_navbar_search_icon;
            case "settings":
                return R.mipmap.webview_navbar_settings_icon;
            case "user":
                return R.mipmap.webview_navbar_user_icon;
            case "download":
                return R.mipmap.webview_navbar_download_icon;
            case "message":
                return R.mipmap.webview_navbar_message_icon;
            default:
                return R.mipmap.webview_navbar_more_icon;
        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        CustomImageView iv_icon;
        TextView tv_icon;

        public OptionViewHolder(View itemView) {
            super(itemView);
            iv_icon = (CustomImageView) itemView.findViewById(R.id.iv_icon);
            tv_icon = (TextView) itemView.findViewById(R.id.tv_icon);
        }
    }

    public interface OnItemClickListener {
        void onClick(NavMenuInfo.NavMenuItem item, int position);

    }

}
