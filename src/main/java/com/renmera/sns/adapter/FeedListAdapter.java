/*
 * Turns a list of Feed items into ListView rows, each built on a NinePicItemView that is inflated
 * once and reused through a holder stored in the row's tag. setList swaps in the caller's list and
 * addList appends to it; both redraw the whole list. doLike is separate from row binding: it shows
 * the praise change on a feed and its TextView at once, sends the praise or cancel request, and
 * rolls the change back if the request errors or fails.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.business.constants.AppConstants;
import com.renmera.circle.R;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.utils.SnsViewUtils;
import com.renmera.sns.view.NinePicItemView;

import java.util.ArrayList;

import okhttp3.Request;

public class FeedListAdapter extends BaseAdapter {

    /**
     * Starts empty; setList stores the caller's list object itself, so later addList calls append
     * to that same list.
     */
    private ArrayList<Feed> mList = new ArrayList<>();
    private Context mContext;

    public FeedListAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * Keeps the reference it is given rather than a copy; a null list makes getCount report zero
     * rows.
     */
    public void setList(ArrayList<Feed> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    /**
     * Appends to whatever list is current, so the new items follow the ones already shown.
     */
    public void addList(ArrayList<Feed> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows instead of calling size on
        // null.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public Feed getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an item's id changes when items are inserted ahead of it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        NinePicViewHolder holder = null;
        // A fresh row inflates the layout and caches the NinePicItemView in the tag, so a reused
        // row skips findViewById.
        if (convertView == null) {
            holder = new NinePicViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_lv_item_ninepic_view, null);

            holder.ninepic_view = (NinePicItemView) convertView.findViewById(R.id.ninepic_view);

            convertView.setTag(holder);
        } else {
            holder = (NinePicViewHolder) convertView.getTag();
        }
        Feed item = mList.get(position);
        if (item != null) {
            // The whole list and the position are passed, not the single item; a null item skips
            // binding, so a reused row keeps its earlier content.
            holder.ninepic_view.bindData(mList, position, false);
        }

        return convertView;
    }


    static class NinePicViewHolder {
        NinePicItemView ninepic_view;
    }

    /**
     * The colour, the praise flag and the counter are changed before the request is sent. When
     * the request fails, they are set back to what they were before.
     */
    public void doLike(final boolean hasPraised, final Feed feed, final TextView tv_like) {
        // 1 asks the server to praise and 2 to cancel; hasPraised is the state being requested,
        // not the state before the tap.
        int type = 0;
        long praiseNum = feed.praiseNum;
        // Saved as final so the callback's restore can put back the exact count from before the
        // tap.
        final long oldPraiseNum = feed.praiseNum;
        if (hasPraised) {
            tv_like.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));

            type = 1;
            feed.isPraise = AppConstants.YES;
            // Example: a count of 5 is shown as 6 right away when praising, or as 4 when
            // cancelling.
            praiseNum++;
        } else {
            tv_like.setTextColor(ContextCompat.getColor(mContext, R.color.color_black30));
            type = 2;
            feed.isPraise = AppConstants.NO;
            praiseNum--;
        }
        // Written to the feed before the request, so anything reading this Feed sees the new count
        // while the request is in flight.
        feed.praiseNum = praiseNum;
        tv_like.setText(SnsViewUtils.NumShow(feed.praiseNum));

        // A success only logs; the change already made on screen stays as it is.
        SnsApi.praiseOrCancleFeed(type, feed.feedId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                Log.d("devtag", "choicenessListAdapter -- zan onSuccess");
            }

            @Override
            public void onError(ApiResponse response) {
                Log.d("devtag", "choicenessListAdapter -- zan onError:" + response.getCode());
                restore();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                restore();
            }

            // Resets the count from the saved value instead of undoing the ++ or --, so the 5 in
            // the example comes back as 5, and the flag and colour go to the opposite of the
            // requested state.
            private void restore() {
                feed.isPraise = hasPraised ? AppConstants.NO : AppConstants.YES;
                feed.praiseNum = oldPraiseNum;
                tv_like.setTextColor(ContextCompat.getColor(mContext,
                        hasPraised ? R.color.color_black30 : R.color.color_main));
                tv_like.setText(SnsViewUtils.NumShow(feed.praiseNum));
            }
        });
    }
}
