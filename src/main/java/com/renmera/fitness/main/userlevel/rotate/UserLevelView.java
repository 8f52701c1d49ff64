/*
 * Lays out a location marker and ten level badges on a ring and rotates them so the user's current
 * level sits at the display's middle. initView inflates the marker as child 0 and the badges as
 * children 1 to 10. onMeasure and layoutChild give every badge the same rectangle and the marker a
 * small one. freshViewState then sets the angles, and rotateView turns each child about a centre
 * 210dp above this view's top and styles each badge by whether its level is reached.
 */
package com.renmera.fitness.main.userlevel.rotate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.UserLevelConstants;
import com.renmera.fitness.main.userlevel.bean.UserTitleBean;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class UserLevelView extends ViewGroup {

    static final String TAG = "UserLevelView";

    /**
     * Degrees between neighbouring badges.
     */
    private final float angleBetween = 15;
    private Paint mPaint;
    /**
     * Rotation for the next badge. rotateView lowers it by 15 for each badge, so freshViewState
     * must reset it before every rotateView.
     */
    private float firstChildViewAngle;
    /**
     * Marker angle in degrees until freshViewState replaces it; rotateView applies it negated.
     */
    private float locationAngle = 9;
    /**
     * Gap between the marker's bottom and 240dp.
     */
    private int locationOffset = DensityUtils.dip2px(1);
    private final int centerX = DensityUtils.getDisplayWidth() / 2;
    private final int centerY = DensityUtils.dip2px(-210);
    private int titleValue;


    public UserLevelView(Context context) {
        super(context);
        initView();
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChild();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e(TAG, "getDisplayWidth == " + DensityUtils.getDisplayWidth());
        Log.e(TAG, "getDisplayHeight == " + DensityUtils.getDisplayHeight());
        Log.e(TAG, "widthMeasureSpec == " + MeasureSpec.getSize(widthMeasureSpec));
        Log.e(TAG, "heightMeasureSpec == " + MeasureSpec.getSize(heightMeasureSpec));
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // Badges take their layout params as pixel sizes, while child 0 is fixed at 7×10dp.
            if (child != null && i > 0) {
                final LayoutParams layoutParams = child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY));
            } else if (child != null) {
                Log.e(TAG, "测量location");
                child.measure(MeasureSpec.makeMeasureSpec(DensityUtils.dip2px(7), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(DensityUtils.dip2px(10), MeasureSpec.EXACTLY));
            }
        }
    }

    private void layoutChild() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView != null && i > 0) {
                // All ten badges share one 45×53dp rectangle, centred horizontally with its top at
                // 220dp, and only their rotations spread them round the ring.
                int childMeasureWidth = DensityUtils.dip2px(45);
                int childMeasureHeight = DensityUtils.dip2px(53);
                int marginLeft = (DensityUtils.getDisplayWidth() - childMeasureWidth) / 2;
                int marginTop = DensityUtils.dip2px(180 + 40);
                childView.layout(marginLeft, marginTop, marginLeft + childMeasureWidth, marginTop + childMeasureHeight);
            } else if (i == 0 && childView != null) {
                Log.e(TAG, "摆放location");
                int marginLeft = (DensityUtils.getDisplayWidth() - childView.getMeasuredWidth()) / 2;
                // The marker is centred like the badges, with its bottom at 240dp less
                // locationOffset, i.e. 239dp.
                int marginBottom = DensityUtils.dip2px(240) - locationOffset;
                int marginTop = marginBottom - childView.getMeasuredHeight();
                int marginRight = marginLeft + childView.getMeasuredWidth();
                childView.layout(marginLeft, marginTop, marginRight, marginBottom);
                Log.e(TAG + "onLayout", "marginLeft = " + marginLeft);
                Log.e(TAG + "onLayout", "heightTop = " + marginTop);
                Log.e(TAG + "onLayout", "marginRight = " + marginRight);
                Log.e(TAG + "onLayout", "marginBottom = " + marginBottom);
            }
        }
    }

    /**
     * 为里面view设置旋转中心,旋转角度
     */
    private void rotateView(UserTitleBean userTitleBean, int userAtvLevel) {

        // 为viewGroup画出旋转中心,即设置中心点
        setPivotX(centerX);
        // Sets only the pivot, so any rotation or scaling applied to this group turns about the
        // ring centre.
        setPivotY(centerY);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (i > 0) {
                // Pivot y is 20dp − 450dp = −430dp from the badge top at 220dp, i.e. 210dp above
                // this view's top, the ring centre. Pivot x is the badge's own centre, which is
                // the display centre, so each badge swings with its top 430dp from that point.
                childView.setPivotY(DensityUtils.dip2px(40) / 2 - DensityUtils.dip2px(450));
                childView.setPivotX(DensityUtils.dip2px(45) / 2);

                childView.setRotation(firstChildViewAngle);
                // Example for titleValue 3: badges 1 to 4 get 30°, 15°, 0° and −15°. The current
                // level stands straight below the centre, lower levels swing to its left and
                // higher ones to its right, since positive view rotation is clockwise.
                firstChildViewAngle -= angleBetween;

                TextView tvLevelName = childView.findViewById(R.id.tv_level_name);

                // 小于等于用户当前等级,级别名称显示白色,大于用户当前等级显示30%白色
                if (i <= userAtvLevel) {
                    tvLevelName.setTextColor(ContextCompat.getColor(AppContextHolder.getApplicationContext(), R.color.white));
                } else {
                    tvLevelName.setTextColor(ContextCompat.getColor(AppContextHolder.getApplicationContext(), R.color.text_color_white30));
                }

                List<UserTitleBean.TitleItem> data = userTitleBean.getData();
                // Badge i shows entry i−1, so the data list and both portrait arrays need at least
                // ten entries.
                tvLevelName.setText(data.get(i - 1).getTitle());

                ImageView ivLevel = childView.findViewById(R.id.iv_level);
                if (i <= userAtvLevel) {
                    ivLevel.setImageResource(UserLevelConstants.PORTRAITS[i - 1]);
                } else {
                    ivLevel.setImageResource(UserLevelConstants.PORTRAITS_DISABLED[i - 1]);
                }

            } else if (i == 0) {
                Log.e(TAG, "旋转location");
                // The marker's pivot is 5dp − 450dp = −445dp from its own top, about 6dp above the
                // badges' pivot, so it swings along nearly the same arc.
                childView.setPivotY(DensityUtils.dip2px(10) / 2 - DensityUtils.dip2px(450));
                childView.setPivotX(DensityUtils.dip2px(7) / 2);
                // Negated, so a positive locationITS turns the marker toward the higher levels on
                // the right, e.g. 2 levels give −30°.
                childView.setRotation(-locationAngle);
            }
        }
    }

    private void initView() {
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStrokeWidth(DensityUtils.dip2px(2));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
            mPaint.setPathEffect(new DashPathEffect(new float[]{DensityUtils.dip2px(3), DensityUtils.dip2px(3)}, 0));
        }


        // 11个View,第一个为location
        for (int i = 0; i < 11; i++) {
            if (i == 0) {
                Log.e(TAG, "inflate(getContext() == " + i);
                inflate(getContext(), R.layout.item_level_location, this);
            } else {
                Log.e(TAG, "inflate(getContext() == " + i);
                inflate(getContext(), R.layout.item_user_level, this);
            }

        }
    }

    /**
     * 根据title参数,刷新旋转角度
     *
     * @param titleValue  当前会员等级
     * @param locationITS 定位标记偏移的等级数
     */
    public void freshViewState(int titleValue, UserTitleBean userTitleBean, float locationITS) {
        // Level 1 gives the first badge 0°, and level 10 gives it 135°.
        this.firstChildViewAngle = (titleValue - 1) * angleBetween;
        this.locationAngle = locationITS * angleBetween;

        this.titleValue = titleValue;

        LogUtils.e(TAG, "firstChildViewAngle == " + firstChildViewAngle);
        LogUtils.e(TAG, "locationAngle == " + locationAngle);


        //旋转View
        rotateView(userTitleBean, titleValue);
        // The view becomes visible only after its children are rotated and styled.
        setVisibility(View.VISIBLE);
    }
}
