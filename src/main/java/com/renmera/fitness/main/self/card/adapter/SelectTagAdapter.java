/*
 * Shows the card types of a CardTypeResult as tags, one per type. The tag at the stored index is
 * drawn in the main color with a red outline, and all others are grey. Data and index arrive
 * together through update, or the index alone through setFlags, and both refresh the views. A tap
 * is passed to the registered OnSectionItemClickListener with its position and logged. The adapter
 * never moves the highlight itself, so the listener side has to call setFlags or update.
 */
package com.renmera.fitness.main.self.card.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.CardTypeResult;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc 选择标签的适配器
 */
public class SelectTagAdapter extends BaseAdapter {

    static final String TAG = "SelectTagAdapter";
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Position of the highlighted tag, starting at 0. A value outside 0 to count-1 leaves every
     * tag grey.
     */
    private int index;
    private CardTypeResult cardTypeResult;
    /**
     * Layout inflated for each tag; it must contain a TextView with id tv_tag.
     */
    private int layoutId;
    private OnSectionItemClickListener mOnSectionItemClickListener;

    public SelectTagAdapter(Activity activity, int layoutId) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public void setFlags(int index) {
        LogUtils.e(TAG, "setFlags,index = " + index);
        this.index = index;
        notifyDataSetChanged();
    }

    public void update(int index, CardTypeResult cardTypeResult) {
        this.index = index;
        this.cardTypeResult = cardTypeResult;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero tags until update supplies a result whose data list is non-null.
        return cardTypeResult != null && cardTypeResult.getData() != null ? cardTypeResult.getData().size() : 0;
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
        TagViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TagViewHolder();
            convertView = inflater.inflate(layoutId, parent, false);
            viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TagViewHolder) convertView.getTag();
        }
        // 开始绑定
        bind(position, viewHolder);
        return convertView;
    }

    private void bind(final int position, TagViewHolder viewHolder) {
        final CardTypeResult.CardType cardType = cardTypeResult.getData().get(position);
        viewHolder.tv_tag.setText(cardType.getCardName());
        // Example: with index 2, the third tag gets the main color and red stroke and the rest get
        // grey. Both branches set the color and the background, so a recycled view never keeps the
        // other state.
        if (index == position) {
            LogUtils.e(TAG, "position == " + position);
            viewHolder.tv_tag.setTextColor(activity.getResources().getColor(R.color.color_main));
            viewHolder.tv_tag.setBackgroundResource(R.drawable.round_bg_12dp_red_stroke);
        } else {
            viewHolder.tv_tag.setTextColor(activity.getResources().getColor(R.color.color_black60));
            viewHolder.tv_tag.setBackgroundResource(R.drawable.round_bg_12dp_grey_stroke);
        }
        viewHolder.tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Without a listener the tap only reaches the Sensors tracking below. The CardType
                // click event is logged only when a listener received the tap.
                if (mOnSectionItemClickListener != null) {
                    mOnSectionItemClickListener.onSectionItemClick(position);
                    JSONObject params = new JSONObject();
                    try {
                        params.put("card_type_id", cardType.getCardId());
                        params.put("card_type_name", cardType.getCardName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("CardType", "Card", cardType.getCardId(), params);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Receives the zero-based position of the tapped tag within the card-type data.
     */
    public interface OnSectionItemClickListener {
        void onSectionItemClick(int position);
    }

    public void setOnSectionItemClickListener(OnSectionItemClickListener onSectionItemClickListener) {
        this.mOnSectionItemClickListener = onSectionItemClickListener;
    }

    static class TagViewHolder {
        TextView tv_tag;
    }
}
