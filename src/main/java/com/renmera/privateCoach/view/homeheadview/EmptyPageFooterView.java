/*
 * Footer shown under a coach list that has no results, holding one message text and one image. The
 * constructors inflate the layout and look up both views. showServerError and showEmptyData then
 * set the message text, a 13sp size, a color and an image resource.
 */
package com.renmera.privateCoach.view.homeheadview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmera.privateCoach.R;

public class EmptyPageFooterView extends ConstraintLayout {
    private Context mContext;
    private ImageView img_tip;
    private TextView tv_tip;

    public EmptyPageFooterView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EmptyPageFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EmptyPageFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.coach_empty_page_footer_view, this, true);
        img_tip = (ImageView) this.findViewById(R.id.iv_empty_image);
        tv_tip = (TextView) this.findViewById(R.id.tv_empty_title);

    }

    /**
     * The image resource is set but the image is hidden, so in both states only the text is
     * visible.
     */
    public void showServerError() {
        img_tip.setImageResource(R.mipmap.commonui_page_default_service_error);
        tv_tip.setText("服务异常，请稍后再试");
        img_tip.setVisibility(GONE);
        tv_tip.setTextColor(getResources().getColor(R.color.coach_color_8A8697));
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    /**
     * Follows the same steps as showServerError with the empty-result text and image; each call
     * fully resets the text, color and size, so the two states can be switched in either order.
     */
    public void showEmptyData() {

        img_tip.setImageResource(R.mipmap.coach_empty_coach);
        img_tip.setVisibility(GONE);
        tv_tip.setTextColor(getResources().getColor(R.color.coach_color_8A8697));
        tv_tip.setText("没有找到相关教练");
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }
}
