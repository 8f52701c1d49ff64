/*
 * Lays out RecyclerView items as a centered stack: the last adapter item is on top at full size,
 * and each earlier one shrinks and moves down by one CardStackConfig step per level. Only the last
 * MAX_SHOW_COUNT items are attached, and earlier positions are not laid out at all. Every pass
 * scraps all views and rebuilds the stack from scratch. That is how the swipe callback's list
 * rotation and notifyDataSetChanged turn into a reordered stack.
 */
package com.renmera.fitness.main.home4.view.slidecard;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.LogUtils;

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // 将一个个子 View 摆放上去，并设置子 View 的大小、位移等
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping first lets the recycler reuse views, and each pass starts from an empty
        // parent.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if(itemCount < 1)
            return;

        int viewCount = 0;
        // With fewer items than MAX_SHOW_COUNT all are shown; otherwise positions itemCount -
        // MAX_SHOW_COUNT through itemCount - 1 are attached, giving levels MAX_SHOW_COUNT - 1 down
        // to 0.
        if(itemCount < CardStackConfig.MAX_SHOW_COUNT){
            viewCount = 0;
        }else {
            viewCount = itemCount - CardStackConfig.MAX_SHOW_COUNT;
        }
        for(int i = viewCount; i < itemCount; i++){
            View child = recycler.getViewForPosition(i);
            addView(child);
            // 测量后才能获取到 child 的宽高
            measureChildWithMargins(child, 0, 0);
            // Half of the leftover space goes on each side, centering the card in both axes.
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(child);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(child);

            // recyclerView 布局时，横纵轴各留出多少的空间
            layoutDecoratedWithMargins(child, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(child),
                    heightSpace / 2 + getDecoratedMeasuredHeight(child));

            // 该 View 的层级，最后一个为 0
            int level = itemCount - i - 1;
            // Level 0 (the last item) is added last and so is drawn on top of the others.
            if(level > 0){
                float scaleValue = CardStackConfig.SCALE_GAP * level;
                child.setScaleX(1 - scaleValue);
                LogUtils.d("OverLayCardLayoutManage","level:" + level);
                LogUtils.d("OverLayCardLayoutManage","scaleX:" + (1 - scaleValue));
                // The deepest shown level takes the Y scale and offset of level - 1, so it sits
                // directly behind the card above and differs only by being narrower.
                if(level < CardStackConfig.MAX_SHOW_COUNT - 1){
                    int translationYValue = CardStackConfig.TRANS_Y_GAP * level;
                    LogUtils.d("OverLayCardLayoutManage","translationY:" + translationYValue);
                    child.setTranslationY(translationYValue);
                    child.setScaleY(1 - CardStackConfig.SCALE_GAP * level);
                }else {
                    int translationYValue = CardStackConfig.TRANS_Y_GAP * (level - 1);
                    child.setTranslationY(translationYValue);
                    LogUtils.d("OverLayCardLayoutManage","translationY2:" + translationYValue);
                    float scaleYValue = 1- CardStackConfig.SCALE_GAP * (level - 1);
                    LogUtils.d("OverLayCardLayoutManage","scaleY2:" + scaleYValue);
                    child.setScaleY(scaleYValue);
                }
            }else {
                // A sole remaining card gets its own background; with more cards this line is
                // skipped.
                if(itemCount == 1){
                    child.setBackgroundResource(R.drawable.home4_recommend_card_last_bg);
                }
                // Values are reset explicitly because a reused view can still carry the scale and
                // translation of a deeper level.
                child.setScaleX(1);
                child.setScaleY(1);
                child.setTranslationY(0);
                LogUtils.d("OverLayCardLayoutManage","level:" + level);
                LogUtils.d("OverLayCardLayoutManage","scaleX:" + child.getScaleX()  );
                LogUtils.d("OverLayCardLayoutManage","translationY3:" + child.getTranslationY());
            }


        }
    }
}
