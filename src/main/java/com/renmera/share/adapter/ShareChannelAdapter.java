/*
 * Builds the rows of a share-channel picker: each row is a tappable label with an icon above it,
 * and a tap passes that row's SHARE_MEDIA value to one registered listener. The hasDownload flag,
 * set through update(), chooses between two position tables. getMediaByPosition, getTextByPosition
 * and getDrawableByPosition all read the same table, so they must stay aligned when a channel is
 * added or reordered. getItemCount also reads the flag, giving three rows with it set and two
 * without.
 */
package com.renmera.share.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享渠道的选择列表
 */

public class ShareChannelAdapter extends RecyclerView.Adapter {
    static String TAG = "ShareChannelAdapter";

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * False until update(true) is called; it decides both the row count and which position table
     * the lookups use.
     */
    private boolean hasDownload;

    /**
     * Stays null until setOnButtonClickListener is called; until then taps are tracked but not
     * forwarded.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * Keeps the activity for resource lookups in getDrawableByPosition and takes its inflater once
     * for every row created later.
     */
    public ShareChannelAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(inflater.inflate(R.layout.commonbns_item_share_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChannelViewHolder vhHolder = (ChannelViewHolder) holder;

        // Rows are recycled, so the spacer must be set both ways here; only the final position
        // shows it, which is 2 with the flag set and 1 without.
        if(position == getItemCount() - 1) {//最后一个元素用于占位
            vhHolder.place.setVisibility(View.VISIBLE);
        }else {
            vhHolder.place.setVisibility(View.GONE);
        }

        // Width is two ninths of the screen after 60 dp is taken off, with the multiply done
        // before the integer division. On a 1080 px screen where dip2px(60) gives 180, this is
        // (900 * 2) / 9 = 200 px.
        int width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(60)) * 2/9;
        LogUtils.e(TAG,"actionWidth == "+DensityUtils.px2dip(width)+"dp");

        ViewGroup.LayoutParams layoutParams = vhHolder.btn_action.getLayoutParams();
        // The width is applied only when the inflated button already has layout params.
        if(layoutParams != null){
            layoutParams.width = width;
            vhHolder.btn_action.setLayoutParams(layoutParams);
        }
        vhHolder.btn_action.setCompoundDrawablePadding(DensityUtils.dip2px(10));
        // A null drawable, returned for positions outside the table, leaves the button with no top
        // icon.
        vhHolder.btn_action.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableByPosition(position), null, null);
        vhHolder.btn_action.setText(getTextByPosition(position));
        // A new listener is set on each bind and captures this bind's position, so a recycled
        // holder reports the row it currently shows.
        vhHolder.btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics trackers record the click whether or not a listener is set.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if(mOnButtonClickListener != null){
                    mOnButtonClickListener.onButtonClick(getMediaByPosition(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
    /**
     * With the flag set, position 2 is the save-image row and returns null, so the listener
     * receives null for that choice. QQ and QZone then sit one position later than without the
     * flag.
     */
    private SHARE_MEDIA getMediaByPosition(int position){
        if(hasDownload){
            if (position == 0) {
                return SHARE_MEDIA.WEIXIN;
            } else if (position == 1) {
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (position == 2) {
                return null;
            } else if (position == 3) {
                return SHARE_MEDIA.QQ;
            } else if (position == 4) {
                return SHARE_MEDIA.QZONE;
            } else {
                return SHARE_MEDIA.SINA;
            }
        } else {
            if (position == 0) {
                return SHARE_MEDIA.WEIXIN;
            } else if (position == 1) {
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (position == 2) {
                return SHARE_MEDIA.QQ;
            } else if (position == 3) {
                return SHARE_MEDIA.QZONE;
            } else {
                return SHARE_MEDIA.SINA;
            }
        }
    }

    /**
     * Labels follow the same order as getMediaByPosition; positions beyond the table get an empty
     * label.
     */
    private CharSequence getTextByPosition(int position) {
        if(hasDownload){//有保存图片的选项
            if (position == 2) {
                return "保存图片";
            } else if (position == 0) {
                return "微信";
            } else if (position == 1) {
                return "朋友圈";
            } else if (position == 3) {
                return "QQ";
            } else if (position == 4) {
                return "QQ空间";
            } else {
                return "";
            }
        }else{//没有保存图片的选项
            if (position == 0) {
                return "微信";
            } else if (position == 1) {
                return "朋友圈";
            } else if (position == 2) {
                return "QQ";
            } else if (position == 3) {
                return "QQ空间";
            } else {
                return "";
            }
        }

    }
    private Drawable getDrawableByPosition(int position) {
        if(hasDownload){
            if (position == 0) {
                return activity.getResources().getDrawable(R.mipmap.share_ic_single_share_wx);
            } else if (position == 1) {
                return activity.getResources().getDrawable(R.mipmap.share_ic_single_share_wx_circle);
            } else if (position == 2) {
                return activity.getResources().getDrawable(R.mipmap.share_ic_single_download_png);
            } else if (position == 3) {
                return activity.getResources().getDrawable(R.drawable.share_icon_qq);
            } else if (position == 4) {
                return activity.getResources().getDrawable(R.drawable.share_icon_qqzoon);
            } else {
                return null;
            }
        }else{
            if (position == 0) {
                return activity.getResources().getDrawable(R.mipmap.share_ic_single_share_wx);
            } else if (position == 1) {
                return activity.getResources().getDrawable(R.mipmap.share_ic_single_share_wx_circle);
            } else if (position == 2) {
                return activity.getResources().getDrawable(R.drawable.share_icon_qq);
            } else if (position == 3) {
                return activity.getResources().getDrawable(R.drawable.share_icon_qqzoon);
            } else {
                return null;
            }
        }

    }

    @Override
    public int getItemCount() {
        // With the flag set the rows are WeChat, Moments and save image; without it, WeChat and
        // Moments.
        return hasDownload ? 3 : 2;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener){
        mOnButtonClickListener = listener;
    }

    public interface OnButtonClickListener{
        void onButtonClick(SHARE_MEDIA shareMedia);
    }

    /**
     * Rebinds every row, since the count, labels, icons and spacer position all depend on the
     * flag.
     */
    public void update(boolean isDownload){
        if(isDownload){
            hasDownload = true;
        }else{
            hasDownload = false;
        }

        notifyDataSetChanged();
    }

    /**
     * Looks up the button and spacer once per inflated row, so binds do not search the view tree
     * again.
     */
    static class ChannelViewHolder extends RecyclerView.ViewHolder {

        private TextView btn_action;
        private View place;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            btn_action = (TextView) itemView.findViewById(R.id.btn_action);
            place = (View) itemView.findViewById(R.id.place);
        }
    }


}
