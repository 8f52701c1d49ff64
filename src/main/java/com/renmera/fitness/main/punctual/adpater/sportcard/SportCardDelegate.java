/*
 * Renders each SportCardItem in a delegate-based RecyclerView list as a swipeable card showing the
 * activity's name, amount and calories. isForViewType claims the item, onCreateViewHolder inflates
 * the card, and onBindViewHolder casts and hands off to bind, which fills every view. Activities
 * with a place or time become expandable cards whose nested list is fed by PunctualExpandAdapter.
 * Tapping delete notifies every listener registered through addOnDeleteClickListener, and swiping
 * is enabled only for current-day items whose activity allows deletion.
 */
package com.renmera.fitness.main.punctual.adpater.sportcard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomListView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.punctual.adpater.PunctualExpandAdapter;
import com.renmera.fitness.main.punctual.bean.PunctualSportHomeInfo;
import com.renmera.fitness.main.punctual.bean.items.SportCardItem;
import com.renmera.fitness.utils.UiHelper;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SportCardDelegate extends BaseActivityDelegate {

    /**
     * Listeners are called in the order they were added; there is no removal method, so each one
     * stays registered as long as the delegate does.
     */
    private List<DeleteClickListener> mOnDeleteClickListeners = new ArrayList<>();

    public SportCardDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Only SportCardItem entries are claimed, which is what lets onBindViewHolder cast the
        // item and holder without checking.
        return items.get(position) instanceof SportCardItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // The last argument is false because RecyclerView attaches the inflated row itself.
        return new SportCardViewHolder(inflater.inflate(R.layout.item_punctual_sport_normal, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        SportCardItem item = (SportCardItem) items.get(position);
        // The position captured here is the one the delete callback later reports for this row.
        bind((SportCardViewHolder) holder, item, position);
    }

    private void bind(SportCardViewHolder sportCardItemViewHolder, SportCardItem item, int position) {
        PunctualSportHomeInfo.SportHomeData.SportCardActItem sportCardActListBean = item.getSportCardActListBean();
        // A card without activity data stays in the list but is hidden; TopDelegate checks the
        // same null to decide whether to show its title.
        if(sportCardActListBean == null){
            sportCardItemViewHolder.itemView.setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so visibility is reset on every bind; otherwise a holder last used
        // for an empty item would stay hidden.
        sportCardItemViewHolder.itemView.setVisibility(View.VISIBLE);
        if (isGroupSchedule(sportCardActListBean)) {
            sportCardItemViewHolder.iv_expand.setVisibility(View.VISIBLE);
            // Every bind starts a group card expanded with the arrow at 0 degrees, whatever state
            // the recycled holder was left in.
            sportCardItemViewHolder.iv_expand.setRotation(0);
            sportCardItemViewHolder.lv_expand.setVisibility(View.VISIBLE);
            sportCardItemViewHolder.lv_expand.setAdapter(new PunctualExpandAdapter(activity, item));
            sportCardItemViewHolder.ll_expand.setEnabled(true);
            sportCardItemViewHolder.ll_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // The list's current visibility is the only toggle state. Collapsed means
                    // expand and set the arrow to 0; expanded means collapse and set it to 180.
                    // Nothing is stored on the item, so a rebind reopens the card.
                    if (sportCardItemViewHolder.lv_expand.getVisibility() != View.VISIBLE) {
                        sportCardItemViewHolder.lv_expand.setVisibility(View.VISIBLE);
                        sportCardItemViewHolder.iv_expand.setRotation(0);
                    } else {
                        sportCardItemViewHolder.iv_expand.setRotation(180);
                        sportCardItemViewHolder.lv_expand.setVisibility(View.GONE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            sportCardItemViewHolder.lv_expand.setVisibility(View.GONE);
            sportCardItemViewHolder.iv_expand.setVisibility(View.GONE);
            // A listener set by an earlier group bind may still be attached to this recycled
            // holder; disabling the container keeps it from firing.
            sportCardItemViewHolder.ll_expand.setEnabled(false);
        }
        sportCardItemViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnDeleteClickListeners.size() >= 0) {
                    for (DeleteClickListener deleteClickListener : mOnDeleteClickListeners) {
                        // Each listener receives this row's swipe layout along with the activity
                        // id as a String and its name.
                        deleteClickListener.onDeleteClick(position, sportCardItemViewHolder.swipeLayout,
                                String.valueOf(sportCardActListBean.getStrId()), sportCardActListBean.getItemName());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // History items never swipe, and current-day items swipe only when the activity allows
        // deletion. Both branches set the flag explicitly because recycled holders keep the
        // previous value.
        if (item.isHistoryData()) {
            sportCardItemViewHolder.swipeLayout.setSwipeEnable(false);
        }else{
            if(!sportCardActListBean.isCanDel()){//能否删除
                sportCardItemViewHolder.swipeLayout.setSwipeEnable(false);
            }else{
                sportCardItemViewHolder.swipeLayout.setSwipeEnable(true);
            }
        }


        // A tap on the card body only reports to the click-tracking hooks and opens nothing.
        sportCardItemViewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //第一行内容
        String num = sportCardActListBean.getTotalNum() == null ? "0" : String.valueOf(sportCardActListBean.getTotalNum());
        // Group cards show just the name, while others append the count and unit. For example,
        // name "Run", total 30 and unit text "min" give "Run30min", and a null total gives
        // "Run0min".
        String itemText = isGroupSchedule(sportCardActListBean) ? sportCardActListBean.getItemName() : sportCardActListBean.getItemName() + num + sportCardActListBean.getUnitTxt();
        sportCardItemViewHolder.tv_run_min.setText(itemText);
        //第二行
        String kcalText = sportCardActListBean.getTotalKcal() + "Kcal";
        sportCardItemViewHolder.tv_calorie.setText(kcalText);
        UiHelper.changeNumBold(sportCardItemViewHolder.tv_calorie);
    }

    /**
     * Returns true when either the place or the time text is non-empty, and false for a null item.
     */
    private boolean isGroupSchedule(PunctualSportHomeInfo.SportHomeData.SportCardActItem sportCardActItem) {
        if (sportCardActItem == null) {
            return false;
        }
        return !TextUtils.isEmpty(sportCardActItem.getShowPlace()) || !TextUtils.isEmpty(sportCardActItem.getShowTime());
    }

    static class SportCardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_content;
        TextView tv_run_min, tv_calorie, tv_delete;
        ImageView iv_expand;
        LinearLayout ll_expand;
        CustomListView lv_expand;
        SwipeMenuLayout swipeLayout;

        /**
         * All view lookups are done once here, so binding does no further searching.
         */
        private SportCardViewHolder(View itemView) {
            super(itemView);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tv_run_min = (TextView) itemView.findViewById(R.id.tv_run_min);
            tv_calorie = (TextView) itemView.findViewById(R.id.tv_calorie);
            iv_expand = (ImageView) itemView.findViewById(R.id.iv_expand);
            ll_expand = (LinearLayout) itemView.findViewById(R.id.ll_expand);
            lv_expand = (CustomListView) itemView.findViewById(R.id.lv_expand);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipeLayout);
        }
    }


    /**
     * 添加删除监听事件
     *
     * @param onDeleteClickListener
     */
    public void addOnDeleteClickListener(DeleteClickListener onDeleteClickListener) {
        // Null listeners are ignored, but duplicates are not, so a listener added twice is called
        // twice per tap.
        if (onDeleteClickListener != null) {
            mOnDeleteClickListeners.add(onDeleteClickListener);
        }
    }

    /**
     * 删除的点击事件
     */
    public interface DeleteClickListener {
        /**
         * position is the adapter position captured at bind time, and mSwipeMenuLayout is the
         * row's swipe container.
         */
        void onDeleteClick(int position, SwipeMenuLayout mSwipeMenuLayout, String itemId, String itemName);
    }
}
