/*
 * Full-screen popup that shows a tip text with an insist button, a give-up button and a
 * checkbox-like toggle. Tapping either the select icon or its label flips isSelected and swaps the
 * icon and label color. Tapping insist or give up reports the toggle state and the choice to the
 * optional DecideListener and then dismisses the popup. Every click is routed through this popup's
 * own onClick by view id.
 */
package com.renmera.fitness.main.course3.detail.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.fitness.R;
import com.renmera.fitness.utils.UiHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SweetTipPopup extends PopupWindow implements View.OnClickListener {
    static String TAG = "SweetTipPop";
    private View mRootView;
    private Activity mContext;

    private ImageView ivSelect;
    private TextView tvIdle;
    /**
     * Starts false, matching the unselected look that the first toggle assumes. It is only changed
     * in onClick.
     */
    private boolean isSelected;
    private DecideListener mOnClickListener;

    public SweetTipPopup(Activity context, String tip) {
        super(context);
        mContext = context;
        initView(tip);
        setContentView(mRootView);
        // 设置PopupWindow的宽和高
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow可获得焦点
        setFocusable(true);
        // 设置PopupWindow动画
        setAnimationStyle(R.style.standardPopAnim);
        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
    }

    private void initView(String tip) {
        mRootView = mContext.getLayoutInflater().inflate(R.layout.pop_sweet_tip, null);
        // Rounded backgrounds are applied in code. The content card is white and the insist button
        // uses the main color. The give-up button is white and also gets an extra
        // text_color_black10 color argument.
        UiHelper.setBackgroundCorner(findView(R.id.ll_content), 6, new int[]{Color.WHITE});
        UiHelper.setBackgroundCorner(findView(R.id.tv_insist), 20, new int[]{ContextCompat.getColor(mContext, R.color.color_main)});
        UiHelper.setBackgroundCorner(findView(R.id.tv_give_up), 20, new int[]{Color.WHITE}, ContextCompat.getColor(mContext, R.color.text_color_black10));
        ivSelect = findView(R.id.iv_select);
        tvIdle = findView(R.id.tv_idle);
        ((TextView)findView(R.id.tv_tip)).setText(tip);
        initEvent();
    }

    private void initEvent() {
        addOnClickListeners(R.id.iv_select, R.id.tv_give_up, R.id.tv_insist, R.id.tv_idle);
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.iv_select:
            case R.id.tv_idle:
                // The icon and its label toggle the same state. The visuals for the new state are
                // set before isSelected is flipped; for example, starting from false, the icon
                // turns to the red selected image and the label darkens to black60.
                if (isSelected) {
                    ivSelect.setImageResource(R.drawable.icon_unselected_normal);
                    tvIdle.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black30));
                } else {
                    ivSelect.setImageResource(R.drawable.icon_selected_red);
                    tvIdle.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black60));
                }
                isSelected = !isSelected;
                break;
            case R.id.tv_give_up:
                // The listener is optional, and without it both buttons just dismiss. Give up
                // passes insist=false and insist passes true, each with the current toggle state.
                if (mOnClickListener != null) {
                    mOnClickListener.onDecide(isSelected, false);
                }
                dismiss();
                break;
            case R.id.tv_insist:
                if (mOnClickListener != null) {
                    mOnClickListener.onDecide(isSelected, true);
                }
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets the DecideListener that onClick reports to. A later call replaces the earlier listener,
     * and passing null turns reporting off.
     */
    public void setOnClickListener(DecideListener listener) {
        this.mOnClickListener = listener;
    }

    private <T extends View> T findView(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Registers this popup as the click handler for each given id. A null array is ignored.
     */
    private void addOnClickListeners(int... ids) {
        if (ids != null) {
            for (int id : ids) {
                findView(id).setOnClickListener(this);
            }
        }
    }

    public interface DecideListener {
        void onDecide(boolean selected, boolean insist);
    }
}
