/*
 * Turns a list of MenuInfo items into menu rows, each with a title, an optional icon, a red dot
 * and a divider, coloured by a style value. update replaces the items and the style together and
 * refreshes the list. getView inflates a new row on every call, and a tap on a row reports its
 * position to the listener set here.
 */
package com.renmera.webview.temp;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.webview.R;
import com.renmera.webview.adapter.RightOptionAdapter;
import com.renmera.webview.bridge.MenuInfo;
import com.renmera.webview.helper.WebviewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OperateMenuAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null; update copies the caller's items into this list, so later changes to the
     * caller's list do not reach the rows.
     */
    private List<MenuInfo.MenuItem> mData;
    private OperateItemClickListener mOnOperateItemClickListener;
    private LayoutInflater inflater;
    /**
     * 1 selects light text, a dark divider and a white icon tint; any other value selects dark
     * text and a light divider.
     */
    private int style;

    public OperateMenuAdapter(Context context) {
        mData = new ArrayList<>();
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnOperateItemClickListener(OperateItemClickListener onOperateItemClickListener) {
        mOnOperateItemClickListener = onOperateItemClickListener;
    }

    /**
     * null data leaves the list empty; the style is replaced even then.
     */
    public void update(List<MenuInfo.MenuItem> data, int style) {
        mData.clear();
        if (data != null)
            mData.addAll(data);

        this.style = style;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each call inflates a fresh row, so no state from another row
        // has to be reset.
        convertView = inflater.inflate(R.layout.webview_item_operate_train_unit_option, parent, false);

        TextView tvOption = convertView.findViewById(R.id.tv_option);
        View viewLine = convertView.findViewById(R.id.line);
        CustomImageView imageView = convertView.findViewById(R.id.iv_icon);
        View red_dot = convertView.findViewById(R.id.red_dot);


        if (style == 1) {
            viewLine.setBackgroundColor(Color.parseColor("#5c5b5d"));
            tvOption.setTextColor(ActivityCompat.getColor(mContext, R.color.white));
            // The tint goes on the inner image of CustomImageView, found by its id from the
            // commonui module.
            ImageView image = (ImageView) imageView.findViewById(com.renmera.commonui.R.id.iv_image);
            image.setColorFilter(Color.WHITE);
        } else {
            tvOption.setTextColor(ActivityCompat.getColor(mContext, R.color.text_color_black80));
            viewLine.setBackgroundColor(Color.parseColor("#e1e1e1"));
        }


        MenuInfo.MenuItem item = mData.get(position);


        // The red dot shows only when badge is exactly "0"; any other value, null included, hides
        // it.
        if ("0".equals(item.badge)) {
            red_dot.setVisibility(View.VISIBLE);
        } else {
            red_dot.setVisibility(View.GONE);
        }

        // Icons starting with "http" load as URLs; other non-empty icons go through
        // WebviewHelper.base64ToBitmap first; with no icon but a type, a local image comes from
        // RightOptionAdapter.getResIdByType; with neither, the image keeps its inflated
        // visibility.
        if (!TextUtils.isEmpty(item.icon)) {
            imageView.setVisibility(View.VISIBLE);
            if (item.icon.startsWith("http")) {
                ImageLoadFactory.getLoad().loadImageFadeAway(imageView, item.icon);
            } else {
                String source = WebviewHelper.base64ToBitmap(item.icon);
                ImageLoadFactory.getLoad().loadImageFadeAway(imageView, source);
            }
        } else if (!TextUtils.isEmpty(item.type)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoadFactory.getLoad()
                    .loadLocalImage(imageView,
                            RightOptionAdapter.getResIdByType(item.type));
        }


        // The divider is hidden only on the last row, e.g. with 3 items position 2 has no line.
        if (position == getCount() - 1) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }

        tvOption.setText(item.title);
        // position is the bind-time index into mData; both click trackers run around the listener
        // call.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnOperateItemClickListener != null) {
                    mOnOperateItemClickListener.onOperateItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }


}
