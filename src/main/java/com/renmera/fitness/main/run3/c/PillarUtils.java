/*
 * Screen-position helpers for a horizontally scrolled pillar chart. They measure how far a
 * pillar's left edge, shifted right by 5 dp, lies from the screen's horizontal center, and pick
 * the offset nearest zero from a set of offsets. They also restyle a pillar and its date label as
 * dimmed or highlighted, and map an index from 0 to 13 onto the seven pillars of one of two
 * holders, returning the result as SnapResult.PillarInfo.
 */
package com.renmera.fitness.main.run3.c;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.run3.adapter.PillarHistoryAdapter;
import com.renmera.sdk.common.utils.DensityUtils;

public class PillarUtils {

    /**
     * The reference line is half the display width, computed once when the class loads and not
     * recomputed afterwards.
     */
    private static final int reference = DensityUtils.getDisplayWidth() / 2;
    /**
     * Used as the x of a view that is not visible, which makes its distance very large and
     * negative, so getMin passes over it unless every view is hidden.
     */
    private static final int BIG = 999999;// 一个足够大的值给点

    /**
     * A positive result means the point is left of center and a negative one means it is right.
     * For example, with a 1080 px screen and 5 dp equal to 15 px, startX 500 gives 540 - 515 = 25.
     */
    public static int getDistanceToCenter(int startX) {
        startX += DensityUtils.dip2px(5);
        return reference - startX; // 距离参照线的距离
    }


    public static int getDistanceToCenter(View view) {
        int startX = getViewXOnScreen(view);
        startX += DensityUtils.dip2px(5);
        return reference - startX; // 距离参照线的距离
    }

    /**
     * Only a visible view reports its real screen position; a view that is invisible or gone
     * returns BIG.
     */
    public static int getViewXOnScreen(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            int[] startLocation = new int[2];
            view.getLocationOnScreen(startLocation);
            return startLocation[0]; // 开始位置的x左边
        }
        return BIG;
    }

    /**
     * Returns the signed value with the smallest absolute value, and on a tie the earlier index
     * wins: {-30, 12, -12} gives 12. The array must not be empty, or reading index 0 throws.
     */
    public static int getMin(int[] diffNum) {
        int maxIndex = 0;
        for (int i = 0; i < diffNum.length; i++) {
            if (Math.abs(diffNum[i]) < Math.abs(diffNum[maxIndex])) {
                maxIndex = i;
            }
        }
        return diffNum[maxIndex];
    }

    /**
     * Runs the same scan as getMin but returns the position instead of the value, so {-30, 12,
     * -12} gives 1.
     */
    public static int getMinIndex(int[] diffNum) {
        int maxIndex = 0;
        for (int i = 0; i < diffNum.length; i++) {
            if (Math.abs(diffNum[i]) < Math.abs(diffNum[maxIndex])) {
                maxIndex = i;
            }
        }
        return maxIndex;
    }



    /**
     * 变暗控件
     */
    public static void makeDimming(View view, TextView date, Context context) {
        // makeHighLight undoes exactly these three settings, so the two methods must be changed
        // together; the text sizes are in sp.
        view.setAlpha(0.6f);
        date.setTextColor(context.getResources().getColor(R.color.text_color_white60));
        date.setTextSize(9);
    }

    /**
     * 高亮控件
     */
    public static void makeHighLight(View view, TextView date, Context context) {
        view.setAlpha(1f);
        date.setTextColor(context.getResources().getColor(R.color.text_color_white));
        date.setTextSize(12);
    }

    /**
     * Indices 0 to 6 map to pillar1 through pillar7 of holder, and 7 to 13 map to the same pillars
     * of holder1, so 9 gives holder1.pillar3. The height is read from the view at call time, so it
     * is 0 before layout. A negative index or one above 13 returns null.
     */
    public static SnapResult.PillarInfo getTargetViewHeight(int i, PillarHistoryAdapter.PillarHistoryHolder holder, PillarHistoryAdapter.PillarHistoryHolder holder1) {


        if (i <= 6) { //左边
            switch (i) {
                case 0:
                    return new SnapResult.PillarInfo(holder.pillar1.getHeight(), holder.pillar1, holder.date1);
                case 1:
                    return new SnapResult.PillarInfo(holder.pillar2.getHeight(), holder.pillar2, holder.date2);
                case 2:
                    
                    return new SnapResult.PillarInfo(holder.pillar3.getHeight(), holder.pillar3, holder.date3);
                case 3:
                    return new SnapResult.PillarInfo(holder.pillar4.getHeight(), holder.pillar4, holder.date4);
                case 4:
                    
                    return new SnapResult.PillarInfo(holder.pillar5.getHeight(), holder.pillar5, holder.date5);
                case 5:
                    
                    return new SnapResult.PillarInfo(holder.pillar6.getHeight(), holder.pillar6, holder.date6);
                case 6:
                    return new SnapResult.PillarInfo(holder.pillar7.getHeight(), holder.pillar7, holder.date7);
            }
        } else { //右边
            switch (i - 7) {
                case 0:
                    return new SnapResult.PillarInfo(holder1.pillar1.getHeight(), holder1.pillar1, holder1.date1);
                case 1:
                    return new SnapResult.PillarInfo(holder1.pillar2.getHeight(), holder1.pillar2, holder1.date2);
                case 2:
                    return new SnapResult.PillarInfo(holder1.pillar3.getHeight(), holder1.pillar3, holder1.date3);
                case 3:
                    return new SnapResult.PillarInfo(holder1.pillar4.getHeight(), holder1.pillar4, holder1.date4);
                case 4:
                    return new SnapResult.PillarInfo(holder1.pillar5.getHeight(), holder1.pillar5, holder1.date5);
                case 5:
                    return new SnapResult.PillarInfo(holder1.pillar6.getHeight(), holder1.pillar6, holder1.date6);
                case 6:
                    return new SnapResult.PillarInfo(holder1.pillar7.getHeight(), holder1.pillar7, holder1.date7);
            }
        }
        return null;

    }
}
