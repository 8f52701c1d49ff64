/*
 * Adapter for the ad module's outer list: each AdBoxBean row becomes one item, and the row's type
 * picks which nested holder shows it. TYPE_ONE_IMG and TYPE_TWO_IMG both use
 * VerticalCardViewHolder with a linear inner list, while the two four-card types use two-column
 * grid holders. The adapter keeps its own copy of the rows, filled by the constructor and replaced
 * by setData. One UrlRouter, built from the activity, is handed to every bindData call.
 */
package com.renmera.fitness.main.opencode.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.fitness.R;
import com.renmera.fitness.main.opencode.view.adboxholder.FourLongCardImgViewHolder;
import com.renmera.fitness.main.opencode.view.adboxholder.FourShortCardImgViewHolder;
import com.renmera.fitness.main.opencode.view.adboxholder.VerticalCardViewHolder;
import com.renmera.sdk.common.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门页-广告模块适配器
 * <p>
 * 列表中的元素有一张图，两张图，四列的短卡片图，四列的长卡片图
 */
public class AdBoxAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own row list; callers' lists are copied in with addAll, so later edits to them
     * show only after another setData.
     */
    List<AdBoxBean> list = new ArrayList<>();

    Activity activity;

    UrlRouter urlRouter;

    public AdBoxAdapter(Activity activity, List<AdBoxBean> list) {
        this.activity = activity;
        urlRouter = new UrlRouter(activity);
        // The passed list must be non-null, since ArrayList.addAll throws on null.
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type code doubles as the RecyclerView view type, so it must be one of the
        // AdBoxTypes values for onCreateViewHolder to build a holder.
        return list.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case AdBoxTypes.TYPE_ONE_IMG:
                viewHolder = new VerticalCardViewHolder(activity, LayoutInflater.from
                        (AppContextHolder.getApplicationContext()).inflate(R.layout.rv_item_landing_vertical_img, parent, false));
                break;
            case AdBoxTypes.TYPE_TWO_IMG:
                viewHolder = new VerticalCardViewHolder(activity, LayoutInflater.from
                        (AppContextHolder.getApplicationContext()).inflate(R.layout.rv_item_landing_vertical_img, parent, false));
                break;
            case AdBoxTypes.TYPE_FOUR_SHORT_IMG:
                viewHolder = new FourShortCardImgViewHolder(activity, LayoutInflater.from
                        (AppContextHolder.getApplicationContext()).inflate(R.layout.rv_item_landing_four_short_img, parent, false));
                break;
            // Long cards inflate the same four-short-image layout as the short case; the holders
            // tell them apart by the type they set on FourImgAdapter.
            case AdBoxTypes.TYPE_FOUR_LONG_IMG:
                viewHolder = new FourLongCardImgViewHolder(activity, LayoutInflater.from
                        (AppContextHolder.getApplicationContext()).inflate(R.layout.rv_item_landing_four_short_img, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdBoxBean bean = list.get(position);
        if (bean == null) {
            return;
        }

        // The casts below rely on onCreateViewHolder mapping each type to the same holder class,
        // e.g. type 2 always produces a FourShortCardImgViewHolder.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case AdBoxTypes.TYPE_ONE_IMG:
                ((VerticalCardViewHolder) holder).bindData(urlRouter, bean);
                break;
            case AdBoxTypes.TYPE_TWO_IMG:
                ((VerticalCardViewHolder) holder).bindData(urlRouter, bean);
                break;
            case AdBoxTypes.TYPE_FOUR_SHORT_IMG:
                ((FourShortCardImgViewHolder) holder).bindData(urlRouter, bean);
                break;
            case AdBoxTypes.TYPE_FOUR_LONG_IMG:
                ((FourLongCardImgViewHolder) holder).bindData(urlRouter, bean);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces every row and redraws the whole list with notifyDataSetChanged; no per-item change
     * events are sent.
     */
    public void setData(List<AdBoxBean> list) {
        this.list.clear();
        this.list.addAll(list);

        notifyDataSetChanged();
    }

}
