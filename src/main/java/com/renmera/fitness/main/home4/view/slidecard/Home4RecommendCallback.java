/*
 * Drives swipe-away behaviour for a stack of recommendation cards through ItemTouchHelper.
 * getMovementFlags lets only the last adapter item, which is the top card, be swiped left or
 * right. That requires at least two cards and an OverLayCardLayoutManager. It also reports a
 * page-view event with the top card's group-course fields when present. onSwiped moves the swiped
 * item to the front of the list passed in and refreshes the adapter, which sends the card to the
 * bottom of the stack; the list and adapter must share data for this to show. While a card is
 * dragged, onChildDraw grows and lifts the cards beneath it toward the next level in proportion to
 * the drag distance.
 */
package com.renmera.fitness.main.home4.view.slidecard;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.fitness.main.home4.bean.RecommendResponseBean;
import com.renmera.fitness.main.home4.statistics.HomeStatistics;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class Home4RecommendCallback extends ItemTouchHelper.Callback {

    protected RecyclerView.Adapter mAdapter;
    protected List<RecommendResponseBean.DataBean> mDatas;
    /**
     * Reused for every statistics event and cleared before each fill.
     */
    private HashMap<String, String> map;

    public Home4RecommendCallback(RecyclerView.Adapter mAdapter, List<RecommendResponseBean.DataBean> mDatas) {
        this.mAdapter = mAdapter;
        this.mDatas = mDatas;
        map = new HashMap<>();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Drag flags are always 0 below, and returning false means no reorder ever happens.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only the top card reports the event, and it does so each time ItemTouchHelper queries
        // flags for it.
        if(position == mDatas.size() - 1){
            if(mDatas.get(position).getGroupCourseData() != null) {
                RecommendResponseBean.DataBean.GroupCourseDataBean groupCourseDataBean = mDatas.get(position).getGroupCourseData();
                map.clear();
                map.put("schedule_id",groupCourseDataBean.getScheduleId());
                map.put("scene_code",groupCourseDataBean.getSceneCode());
                map.put("coach_id",groupCourseDataBean.getCoachId());
                long rcId = mDatas.get(position).getIndex();
                LogUtils.d("Home4RecommendCallback","团课卡片的index:" + rcId);
                map.put("appIndex_recommend_card_id ",""+rcId);
                HomeStatistics.statistiacal("gt_recommend_pv",map);

            }

        }

        if(mDatas.size() > 1) {
            // With three cards, only position 2 gets LEFT|RIGHT and positions 0 and 1 get 0. Under
            // any other layout manager, no card can be swiped.
            int flags = position != mDatas.size() - 1? 0:(manager instanceof OverLayCardLayoutManager? ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT : 0);
            return makeMovementFlags(0, flags);
        }
        // A single card, or an empty list, can never be swiped away.
        return makeMovementFlags(0, 0);
    }

    /**
     * 卡片被滑走后移到列表头部，即叠放到最底层
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Rotates the list: swiping C in [A,B,C] gives [C,A,B], so C becomes the deepest card.
        int adapterPosition = viewHolder.getLayoutPosition();
        RecommendResponseBean.DataBean remove = mDatas.remove(adapterPosition);
        mDatas.add(0,remove);
        // The full refresh triggers a new layout pass, and the layout manager reapplies the
        // resting scale and offset for every level.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        double swipValue = Math.sqrt(dX * dX + dY * dY);
        // The divisor is width × 0.03 × 50/3, or half the RecyclerView width. For a width of 1000
        // it is 500, so a 250 px drag gives fraction 0.5, and the effect is capped at 1 from 500
        // px on.
        double fraction = swipValue / (getThreshold(recyclerView, viewHolder) * 50.0f / 3.0f);
        if(fraction > 1){
            fraction = 1;
        }
        LogUtils.d("Home4RecommendCallback","swipValue:" + swipValue);
        LogUtils.d("Home4RecommendCallback","fraction:" + fraction);
        int childCount = recyclerView.getChildCount();
        LogUtils.d("Home4RecommendCallback","childCount:" + childCount);
        // Used only for logging.
        double percent = swipValue / DensityUtils.getDisplayWidth();
        Log.d("Home4RecommendCallback","percent:" + percent);

        for(int i =0; i< childCount; i++){
            View child = recyclerView.getChildAt(i);
            // The last child is the top card at level 0; this assumes child order matches adapter
            // order, as the layout manager adds them.
            int level = childCount - i - 1;
            LogUtils.d("Home4RecommendCallback","level:" + level);
            if(level > 0) {
                float scaleValue = CardStackConfig.SCALE_GAP * level;
                float scaleGap = CardStackConfig.SCALE_GAP;

                // At fraction 0 this equals the resting 1 - gap × level. At fraction 1 it reaches
                // 1 - gap × (level - 1), the size of the card one level up.
                float scaleX = (float) (1 - scaleValue + scaleGap * fraction);
                LogUtils.d("Home4RecommendCallback","scaleX:" + scaleX);
                child.setScaleX(scaleX);
                // Cards at level MAX_SHOW_COUNT - 1 already rest with level - 1 Y values, so only
                // their width grows here and their Y scale and offset stay put.
                if(level < CardStackConfig.MAX_SHOW_COUNT - 1){
                    float scaleY = (float) (1 - CardStackConfig.SCALE_GAP * level + CardStackConfig.SCALE_GAP * fraction);
                    float translationY = (float) (CardStackConfig.TRANS_Y_GAP * level - CardStackConfig.TRANS_Y_GAP * fraction);
                    LogUtils.d("Home4RecommendCallback","scaleY:" + scaleY);
                    LogUtils.d("Home4RecommendCallback","translationY:" + translationY);
                    child.setScaleY(scaleY);
                    child.setTranslationY(translationY);
                }else {
                    LogUtils.d("Home4RecommendCallback","child.getScaleY():" + child.getScaleY());
                    LogUtils.d("Home4RecommendCallback","child.getTranslationY():" + child.getTranslationY());
                }
            }else {
                LogUtils.d("Home4RecommendCallback","child.getScaleX():" + child.getScaleX());
                LogUtils.d("Home4RecommendCallback","child.getScaleY():" + child.getScaleY());
                LogUtils.d("Home4RecommendCallback","child.getTranslationY():" + child.getTranslationY());
            }
        }
    }

    /**
     * Not an ItemTouchHelper override; it only sizes the drag fraction in onChildDraw.
     */
    public float getThreshold(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return recyclerView.getWidth() * 0.03f;
    }

}
