/*
 * Static helpers that style views: they set grid column counts and margins from item counts, show
 * or hide corner badges from a position bean's recommend text, build rounded or gradient
 * backgrounds, resize views, load fonts from assets and derive translucent colors. The methods
 * share no state and can be called in any order. Dimension arguments are given in dp and converted
 * through DensityUtils, apart from a few fixed pixel values. Fonts and color resources are
 * resolved through the application context from AppContextHolder.
 */
package com.renmera.storedetail.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.view.BadgeView;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

public class ViewStyleHelper {

    /**
     * Text before beginIndex is drawn at size1 and the rest at size2, both in dip because the
     * spans are created with dip=true; beginIndex must lie between 0 and str.length(). Example:
     * "99.00" with beginIndex 2 sizes "99" by size1 and ".00" by size2.
     */
    public static SpannableString getSpannableString(String str, int beginIndex, int size1, int size2) {
        SpannableString spannableString = new SpannableString(str);
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(size1, true);
        spannableString.setSpan(absoluteSizeSpan1, 0, beginIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(size2, true);
        spannableString.setSpan(absoluteSizeSpan2, beginIndex, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Levels 1 to 4 set that many columns with matching side margins in dp; any other level leaves
     * the grid unchanged. The top margin 25 is passed in raw pixels, unlike the side margins.
     * Margins change only when the grid's params are LinearLayout params.
     */
    public static void coordinateLevelUpdate(GridView grid_level_icon,int level){
        LinearLayout.LayoutParams linearParams = null;   //取控件当前的布局参数
        if(grid_level_icon.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            linearParams = (LinearLayout.LayoutParams) grid_level_icon.getLayoutParams();
        }
        switch (level){
            case 1:
                grid_level_icon.setNumColumns(1);
                if (linearParams != null) {
                    linearParams.setMargins(DensityUtils.dip2px(27), 25, DensityUtils.dip2px(27), 0);
                }
                break;
            case 2:
                grid_level_icon.setNumColumns(2);
                if (linearParams != null) {
                    linearParams.setMargins(DensityUtils.dip2px(74), 25, DensityUtils.dip2px(74), 0);
                }
                break;
            case 3:
                grid_level_icon.setNumColumns(3);
                if (linearParams != null) {
                    linearParams.setMargins(DensityUtils.dip2px(40), 25, DensityUtils.dip2px(40), 0);
                }
                break;
            case 4:
                grid_level_icon.setNumColumns(4);
                if (linearParams != null) {
                    linearParams.setMargins(DensityUtils.dip2px(27), 25, DensityUtils.dip2px(27), 0);
                }
                break;
        }
    }


    public static void coordinateEntrance(GridView gv_nar_icon, SmallPicEntrance smallPicEntrance, View v_space, int topMargin) {
        // Returns without change when there is no entrance, no data, or the first data entry has
        // no positions; only that first entry's position count drives the layout.
        if (smallPicEntrance == null || smallPicEntrance.getData().size() == 0 || smallPicEntrance.getData().get(0).getPositionList().size() == 0) {
            return;
        }
        if(v_space != null){
            v_space.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams layoutParams = null;   //取控件当前的布局参数
        if (gv_nar_icon.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            layoutParams = (FrameLayout.LayoutParams) gv_nar_icon.getLayoutParams();
        }

        // More than 10 positions always use 5 columns with 20dp side margins; topMargin is taken
        // in dp in every branch.
        if (smallPicEntrance.getData().get(0).getPositionList().size() > 10) {
            gv_nar_icon.setNumColumns(5);
            if (layoutParams != null) {
                layoutParams.setMargins(DensityUtils.dip2px(20), DensityUtils.dip2px(topMargin), DensityUtils.dip2px(20), 0);
            }
            return;
        }
        // Counts map to columns as 2 to 2; 3 and 6 to 3; 4, 7 and 8 to 4; 5, 9 and 10 to 5. A
        // count of 1 matches no case and leaves the grid as it was. Example: 7 positions give 4
        // columns and 25dp side margins.
        switch (smallPicEntrance.getData().get(0).getPositionList().size()) {
            case 2:
                gv_nar_icon.setNumColumns(2);
                if (layoutParams != null) {
                    layoutParams.setMargins(DensityUtils.dip2px(0), DensityUtils.dip2px(topMargin), DensityUtils.dip2px(0), 0);
                }
                break;
            case 3:
            case 6:
                gv_nar_icon.setNumColumns(3);
                if (layoutParams != null) {
                    layoutParams.setMargins(DensityUtils.dip2px(30), DensityUtils.dip2px(topMargin), DensityUtils.dip2px(30), 0);
                }
                break;
            case 4:
            case 7:
            case 8:
                gv_nar_icon.setNumColumns(4);
                if (layoutParams != null) {
                    layoutParams.setMargins(DensityUtils.dip2px(25), DensityUtils.dip2px(topMargin), DensityUtils.dip2px(25), 0);
                }
                break;
            case 5:
            case 9:
            case 10:
                gv_nar_icon.setNumColumns(5);
                if (layoutParams != null) {
                    layoutParams.setMargins(DensityUtils.dip2px(20), DensityUtils.dip2px(topMargin), DensityUtils.dip2px(20), 0);
                }
                break;
        }

    }


    /**
     * Same as the three-argument form, with no badge frame to reveal.
     */
    public static void coordinateCornerMark(BadgeView badgeView, SmallPicEntrance.DataBean.PositionListBean positionListBean) {
        coordinateCornerMark(badgeView, null, positionListBean);
    }


    public static void coordinateCornerMark(BadgeView badgeView, FrameLayout fl_recommendTextBadge, SmallPicEntrance.DataBean.PositionListBean positionListBean) {
        if (badgeView != null) {

            // The badge is shown first and hidden again only for empty text, so its final state
            // depends only on the current bean; positionListBean must be non-null whenever
            // badgeView is.
            badgeView.show();
            LogUtils.e("coordinateCornerMark", "badgeView.show()");
            String recommendText = positionListBean.getRecommendText();
            if (TextUtils.isEmpty(positionListBean.getRecommendText())) {

                LogUtils.e("RecommendText", positionListBean.getRecommendText());
                badgeView.hide();
                LogUtils.e("coordinateCornerMark", "badgeView.hide()");
            } else {
                LogUtils.e("RecommendText", positionListBean.getRecommendText());
                // Text made only of ASCII letters gets 7sp and anything else 8sp: "NEW" gets 7sp,
                // "New1" gets 8sp.
                if (recommendText.matches("[a-zA-Z]+")) {
                    badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f);
                } else {
                    badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
                }
                // The frame is only ever made visible here; empty text leaves it in whatever state
                // it had.
                if (fl_recommendTextBadge != null) {
                    fl_recommendTextBadge.setVisibility(View.VISIBLE);
                }
                badgeView.setText(positionListBean.getRecommendText());
                LogUtils.e("coordinateCornerMark", "badgeView.setText()");
            }

        }

    }



    /**
     * Same badge rules as coordinateCornerMark, applied to a plain TextView and hidden with GONE
     * so it takes no space.
     */
    public static void coordinateCornerMarkForMyTab(TextView badgeView, SmallPicEntrance.DataBean.PositionListBean positionListBean) {
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
            String recommendText = positionListBean.getRecommendText();
            if (TextUtils.isEmpty(positionListBean.getRecommendText())) {

                LogUtils.e("RecommendText", positionListBean.getRecommendText());
                badgeView.setVisibility(View.GONE);
            } else {
                LogUtils.e("RecommendText", positionListBean.getRecommendText());
                if (recommendText.matches("[a-zA-Z]+")) {
                    badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f);
                } else {
                    badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
                }
                badgeView.setText(positionListBean.getRecommendText());
            }
        }
    }


    public static void changeNumBold(TextView tv_num) {
        // Creates a new Typeface from the asset file on every call.
        Typeface tf = Typeface.createFromAsset(AppContextHolder.getApplicationContext().getAssets(), "fonts/DIN-Bold.otf");
        tv_num.setTypeface(tf);
    }


    /**
     * Reads the platform's status_bar_height dimension; returns -1 when the resource id is not
     * found, so callers must treat a negative result as unknown.
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = -1;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        LogUtils.e("状态栏高度:", DensityUtils.px2dip(height) + "dp");
        LogUtils.e("状态栏高度:", height + "px");
        return height;

    }


    /**
     * Height 0 collapses the view in layout while leaving its visibility as it was; the view must
     * already have layout params.
     */
    public static void shrinkView(View delete_view) {
        if (delete_view != null) {
            ViewGroup.LayoutParams layoutParams = delete_view.getLayoutParams();
            layoutParams.height = 0;
            delete_view.setLayoutParams(layoutParams);
        }
    }

    /**
     * height is in dp, so 48 becomes 48 times the display density in pixels.
     */
    public static void inflateView(View inflateView, int height) {
        if (inflateView != null) {
            ViewGroup.LayoutParams layoutParams = inflateView.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(height);
            inflateView.setLayoutParams(layoutParams);
        }
    }


    /**
     * corner holds eight radii, an x and y pair for each corner in the order noted below, used as
     * pixels with no dp conversion.
     */
    public static void setSpecialBackgroundCorner(View view, int color, float[] corner) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color); // 设置背景颜色
        gd.setCornerRadii(corner);   // 设置四个圆角角度 左上，右上，右下，左下
        view.setBackground(gd);
    }

    /**
     * Passes -1 so no border is drawn.
     */
    public static void setBackgroundCorner(View view, int resLenth, int[] resColor) {
        setBackgroundCorner(view, resLenth, resColor, -1);
    }

    public static void setBackgroundCorner(View view, int resLenth, int[] resColor, int boderColor) {
        GradientDrawable gd = new GradientDrawable();
        // One color gives a solid fill; two or more give a left-to-right gradient, which replaces
        // the first drawable.
        if (resColor.length == 1) {
            gd.setColor(resColor[0]); // 设置背景颜色
        } else {
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, resColor);
        }
        gd.setCornerRadius(DensityUtils.dip2px(resLenth));   // 设置四个圆角角度
        // The shorter overload passes -1 for no border; any other value draws a 1dp stroke.
        if (boderColor != -1) {
            // Because -1 is also the int value of opaque white (0xFFFFFFFF), that color is treated
            // as no border.
            gd.setStroke(DensityUtils.dip2px(1), boderColor);
        }
        view.setBackground(gd);
    }


    /**
     * Loads a separate font asset for level numbers, again creating a new Typeface per call.
     */
    public static void setLevelNumFont(TextView num) {
        Typeface tf = Typeface.createFromAsset(AppContextHolder.getApplicationContext().getAssets(), "fonts/ERASBD.TTF");
        num.setTypeface(tf);
    }

    /**
     * 给定一个大于0小于1的alpha和颜色，得到一个处理完alpha后新的颜色
     *
     * @param colorString 颜色字符串
     * @param alpha       透明度
     * @return 新的颜色
     */

    public static int getTransColorByAlpha(String colorString, float alpha) {
        // colorString must be a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB",
        // or it throws IllegalArgumentException.
        int color = Color.parseColor(colorString);
        return getResultColor(alpha, color);
    }

    /**
     * res is a color resource id, resolved against the application context.
     */
    public static int getTransColorByAlpha(int res, float alpha) {
        int color = ContextCompat.getColor(AppContextHolder.getApplicationContext(), res);
        return getResultColor(alpha, color);
    }

    static int getResultColor(float alpha, int color) {
        // alpha is clamped to 0..1 and scales the color's existing alpha rather than replacing it.
        // Example: "#FF0000" at 0.5 gives 255*0.5=127.5, rounded to 128 (0x80); "#80FF0000" at 0.5
        // gives 64.
        int alphaInt = Math.round(Math.min(1f, Math.max(0f, alpha)) * Color.alpha(color));
        int red = Color.red(color);
        LogUtils.e("getTransColorByAlpha,Color.red(color)=", red + "");
        int green = Color.green(color);
        LogUtils.e("getTransColorByAlpha,Color.green(color)=", green + "");
        int blue = Color.blue(color);
        LogUtils.e("getTransColorByAlpha,Color.blue(color)=", blue + "");
        LogUtils.e("getTransColorByAlpha,Color.alpha(color)=", Color.alpha(color) + "");
        LogUtils.e("getTransColorByAlpha,Color.round(color)=", alphaInt + "");

        int newColor = Color.argb(alphaInt, red, green, blue);


        // The hex string is built only for the log, and newColor is what is returned; each channel
        // is zero-padded to two digits, so 8 prints as "08".
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append(Integer.toHexString(alphaInt).length() == 1 ? "0" + Integer.toHexString(alphaInt) : Integer.toHexString(alphaInt));
        sb.append(Integer.toHexString(red).length() == 1 ? "0" + Integer.toHexString(red) : Integer.toHexString(red));
        sb.append(Integer.toHexString(green).length() == 1 ? "0" + Integer.toHexString(green) : Integer.toHexString(green));
        sb.append(Integer.toHexString(blue).length() == 1 ? "0" + Integer.toHexString(blue) : Integer.toHexString(blue));
        LogUtils.e("getTransColorByAlpha,newColor", sb.toString());
        return newColor;


    }


}
