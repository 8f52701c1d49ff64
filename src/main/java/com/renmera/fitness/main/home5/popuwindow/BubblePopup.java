/*
 * Shows bubble popups anchored to a view, built with ViewAnimator2 from the bubble layouts, each
 * hidden on an outside touch. The feedback variant measures the bubble against the screen to
 * decide whether to show it and whether it sits above or below the anchor's middle, lists entries
 * through BubbleAdapter and closes after a pick. Two variants dim the top active activity's window
 * while shown and restore full alpha on dismiss, reading the top activity again at that moment.
 */
package com.renmera.fitness.main.home5.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.fitness.R;
import com.renmera.fitness.main.home5.bean.response.WaterFullResBean;
import com.renmera.lithoengine.log.TagLogger;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

/*
 * popup提示弹框相关内容，本统一在此类对外提供方法
 * */
public class BubblePopup {
    /*
     *自上而下的气泡提示框
     * */
    public static void showBubbleUp(View view, Context context, String content) {
        // -1 and -2 equal the LayoutParams MATCH_PARENT and WRAP_CONTENT values.
        int w = -1;
        int h = -2;
        View popView = View.inflate(context, R.layout.view_bubble_pop_top, null);

        TextView tvContent = popView.findViewById(R.id.tv_content);

        tvContent.setText(content);

        ViewAnimator2 popup = new ViewAnimator2.Builder(context)
                .setView(popView)
                .setSize(w, h)
                .setOutsideTouchHide(true)
                .create();

        popup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.white_bg));

        popup.showAsDropDown(view);

    }

    /*气泡自下而上
     * */
    public static void showBubbleBottom(View view, Context context, int mGravity, int x, int y, String content) {
        int w = -2;
        int h = -2;
        View popView = View.inflate(context, R.layout.view_bubble_pop_bottom, null);

        TextView tvContent = popView.findViewById(R.id.tv_content);

        tvContent.setText(content);

        ViewAnimator2 popup = new ViewAnimator2.Builder(context)
                .setView(popView)
                .setSize(w, h)
                .setOutsideTouchHide(true)
                .create();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        popup.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);

    }

    /*气泡居中，弹出时背景灰色
     * */
    public static void showBubbleBottom(View view, Context context, String content) {
        int w = -2;
        int h = -2;
        View popView = View.inflate(context, R.layout.view_bubble_pop_bottom, null);

        ViewAnimator2 popup = new ViewAnimator2.Builder(context)
                .setView(popView)
                .setSize(w, h)
                .setOutsideTouchHide(true)
                .create();

        WindowManager.LayoutParams lp = AppManager.getAppManager().getTopActiveActivity().getWindow().getAttributes();

        lp.alpha = 0.7f;
        AppManager.getAppManager().getTopActiveActivity().getWindow().setAttributes(lp);
        popup.setOnDismissListener(() -> {
            AppManager.getAppManager().getTopActiveActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            AppManager.getAppManager().getTopActiveActivity().getWindow().setAttributes(lp);
        });

        // The x offset centres the bubble on the anchor, and minus half the anchor height lifts
        // its top from the anchor's bottom to its middle.
        popup.showAsDropDown(view, view.getWidth() / 2 - popView.getMeasuredWidth() / 2, view.getHeight() / 2 * (-1));
    }

    /*
     * 反馈气泡
     * */
    public static void showBubbleBottom(View view, Context context, List<WaterFullResBean.DataBean.ListBean.FeedbackBean> list, BubbleAdapter.ItemClickListener itemClickListener) {
        View popView = View.inflate(context, R.layout.view_bubble_pop_bottom, null);
        // Both checks measure the bottom-layout bubble: with screen 2000 px, anchor top 1600,
        // height 200 and bubble 250, only 200 px lie below the anchor so isTop is true, yet 2000 -
        // 1600 - 100 - 250 = 50 is positive so it still shows.
        boolean isTop = calculatePopWindowPos(view, popView);
        boolean show = calculateShowOrNot(view, popView);//判断气泡位置
        if (!show) { //底部区域不显示气泡
            return;
        }
        // When there is room below, the top layout replaces it, and the list and offsets below use
        // that new view.
        if (!isTop) {
            popView = View.inflate(context, R.layout.view_bubble_pop_top, null);
        }

        ListView listView = popView.findViewById(R.id.lv_list);
        BubbleAdapter adapter = new BubbleAdapter(context, list);
        listView.setAdapter(adapter);

        int w = -2;
        int h = -2;

        ViewAnimator2 popup = new ViewAnimator2.Builder(context)
                .setView(popView)
                .setSize(w, h)
                .setOutsideTouchHide(true)
                .create();
        adapter.setOnPopListClickListener((position, view1) -> {
            TagLogger.getLog("TemplatePage").debug("showBubbleBottom   反馈组件点击了内层 ");
            if (itemClickListener != null) {
                itemClickListener.setOnItemClickListener(position, view1);
            }
            popup.dismiss();
        });

        popup.setOnDismissListener(() -> {
            setBackgroundAlpha(AppManager.getAppManager().getTopActiveActivity(), 1f);
        });


        // showAsDropDown offsets start at the anchor's bottom: rising by half the anchor, the
        // bubble height and 10 dp leaves the bubble's bottom 10 dp above the anchor's middle;
        // rising by half alone puts its top at the middle.
        int height = view.getMeasuredHeight() / 2;
        if (isTop) {
            height = -1 * (height + popView.getMeasuredHeight() + DensityUtils.dip2px(10));
        } else {
            height = -1 * height;
        }
        popup.showAsDropDown(view, view.getWidth() / 2 - popView.getMeasuredWidth() / 2, height);
        // The dismiss listener above undoes this dimming whether the bubble closes from an item
        // pick or an outside touch.
        setBackgroundAlpha(AppManager.getAppManager().getTopActiveActivity(), 0.4f);

    }

    /*修改背景透明度*/
    public static void setBackgroundAlpha(Activity mActivity, float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Full opacity also clears FLAG_DIM_BEHIND and any other value sets it, so the flag and
        // alpha change together.
        if (bgAlpha == 1f) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
    }


    //是否上拉右弹窗 true-上拉 false-下拉
    public static boolean calculatePopWindowPos(View anchorView, final View contentView) {
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高
        final int screenHeight = DensityUtils.getDisplayHeight(anchorView.getContext());
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        // True when the space from the anchor's bottom to the screen bottom is less than the
        // bubble height; measure(0, 0) passes unspecified specs so the content reports its natural
        // size.
        return screenHeight - anchorLoc[1] - anchorHeight < popupHeight;
    }

    //是否应该显示气泡
    public static boolean calculateShowOrNot(View anchorView, final View contentView) {
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高
        final int screenHeight = DensityUtils.getDisplayHeight(anchorView.getContext());
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        // Uses the anchor's middle: screen 2000, anchor top 1700, height 200 and bubble 300 give
        // 2000 - 1700 - 100 - 300 = -100, so no bubble.
        return screenHeight - anchorLoc[1] - (anchorHeight / 2) - popupHeight > 0;
    }


    /**
     * Type 1 shows only v1, type 2 only v2, and any other value hides both; INVISIBLE keeps their
     * layout space.
     */
    private static void choice(int type, View v1, View v2) {
        switch (type) {
            case 1:
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.INVISIBLE);
                break;
            case 2:
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.VISIBLE);
                break;
            default:
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public interface ChoiceListener {
        void onChoice(int flag);
    }
}
