/*
 * A RecyclerView adapter base that shows a list of T items and, when the footer flag is on, one
 * extra footer row after them. Subclasses create and bind item rows through onCreate and onBind,
 * and this class handles view types, the footer row and click wiring. getItemCount adds one slot
 * for the footer, getItemViewType marks the last slot as the footer, and onBindViewHolder skips
 * that slot. Callers switch the footer with isShowFooter(boolean), which does not notify the
 * adapter itself.
 */
package com.renmera.exerciseplan.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.exerciseplan.R;
import com.renmera.sdk.common.app.AppContextHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The backing list, which setData replaces by reference; null is allowed and counts as zero
     * items in getItemCount.
     */
    public List<T> mDatas = new ArrayList<>();
    public OnItemClickListener mListener;
    public boolean mShowFooter = false;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int position, T data);

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (!mShowFooter) {
            return TYPE_ITEM;
        }
        // With the footer on, the last position is the footer: for 3 items getItemCount is 4, so
        // position 3 gives TYPE_FOOTER and positions 0 to 2 give TYPE_ITEM.
        if ((position + 1) == getItemCount()) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return onCreate(parent, viewType);
        } else {
            // The footer is inflated from the application context with no parent, so its layout
            // params are set by hand on the next line to fill the width.
            View view = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.footer,null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows carry no data, so there is nothing to bind or click.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (mDatas != null && mDatas.size() > 0) {
            // Position maps straight to the list index, which holds because the footer always sits
            // after every item.
            final T data = mDatas.get(position);
            onBind(holder, position, data);
            // The listener is read at click time, so one set after binding still fires, while
            // position and data are the ones captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (mListener != null) {
                        mListener.onItemClick(position, data);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int isShowFooter = mShowFooter ? 1 : 0;
        if (mDatas == null) {
            return isShowFooter;
        }
        return mDatas.size() + isShowFooter;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int pos, T data);
    }

    /**
     * This only changes the flag; the caller must notify the adapter for the footer row to appear
     * or disappear.
     */
    public void isShowFooter(boolean show) {
        mShowFooter = show;
    }

    public boolean isShowFooter(){
        return mShowFooter;
    }
}
