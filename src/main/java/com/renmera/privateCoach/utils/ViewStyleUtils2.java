/*
 * Static, stateless helpers that style views at runtime. They size parts of a text, set grid
 * columns and margins from an item count, show corner badges and apply bundled fonts. They also
 * read the status bar height, collapse or restore a view's height, build solid or gradient rounded
 * backgrounds, and scale a color's alpha. Methods that need resources but take no Context use the
 * application context from AppContextHolder. Dip values are converted to pixels through
 * DensityUtils before use.
 */
package com.renmera.privateCoach.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.view.BadgeView;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

public class ViewStyleUtils2 {
    /**
     * Splits s at highLightPosition: characters before it get textHighLightSize and the rest get
     * textSmallSize, both in dip because of the true flag. For example, "12.5元" with position 4
     * makes "12.5" large and "元" small. The position must lie within 0 to s.length(), or setSpan
     * throws.
     */
    public static SpannableString getSpannableString(String s, int highLightPosition, int textHighLightSize, int textSmallSize) {
        SpannableString ss = new SpannableString(s);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textHighLightSize, true);
        ss.setSpan(ass, 0, highLightPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(textSmallSize, true);
        ss.setSpan(ass2, highLightPosition, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 等级界面布局动态处理
     */
    public static void coordinateLevelUpdate(GridView gdEntrance, int number) {
        // params stays null unless the grid carries LinearLayout params. In that case only the
        // column count changes and no margins are set.
        LinearLayout.LayoutParams params = null;
        if (gdEntrance.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams) gdEntrance.getLayoutParams();
        }
        // Counts 1 to 4 use that many columns, with side margins of 27, 74, 40 and 27 dip. The top
        // margin 25 is in raw pixels, not dip. Any other count changes nothing.
        switch (number) {
            case 1:
                gdEntrance.setNumColumns(1);
                if (params != null) {
                    params.setMargins(DensityUtils.dip2px(27), 25, DensityUtils.dip2px(27), 0);
                }
                break;
            case 2:
                gdEntrance.setNumColumns(2);
                if (params != null) {
                    params.setMargins(DensityUtils.dip2px(74), 25, DensityUtils.dip2px(74), 0);
                }
                break;
            case 3:
                gdEntrance.setNumColumns(3);
                if (params != null) {
                    params.setMargins(DensityUtils.dip2px(40), 25, DensityUtils.dip2px(40), 0);
                }
                break;
            case 4:
                gdEntrance.setNumColumns(4);
                if (params != null) {
                    params.setMargins(DensityUtils.dip2px(27), 25, DensityUtils.dip2px(27), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * block N区域布局动态处理
     */
    public static void coordinateEntrance(GridView gdEntrance, SmallPicEntrance
            mSmallPicEntrance, View mLine, int height) {
        // Returns without touching the grid or divider when there is no entrance or no first
        // group, or that group has no positions. Only the first data group's size decides the
        // layout.
        if (mSmallPicEntrance == null || mSmallPicEntrance.getData().size() == 0 || mSmallPicEntrance.getData().get(0).getPositionList().size() == 0) {
            return;
        }
        // The divider is hidden only once there is content to lay out.
        if (mLine != null) {
            mLine.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams params = null;
        // Margins are applied only when the grid carries FrameLayout params; otherwise only the
        // column count changes.
        if (gdEntrance.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams) gdEntrance.getLayoutParams();
        }

        // More than 10 entries use 5 columns, the same as 5, 9 or 10. The top margin is height
        // converted from dip.
        if (mSmallPicEntrance.getData().get(0).getPositionList().size() > 10) {
            gdEntrance.setNumColumns(5);
            if (params != null) {
                params.setMargins(DensityUtils.dip2px(20), DensityUtils.dip2px(height), DensityUtils.dip2px(20), 0);
            }
            return;
        }
        // Count to columns: 2 gives 2; 3 or 6 give 3; 4, 7 or 8 give 4; 5, 9 or 10 give 5. A count
        // of 1 matches no case and leaves the grid unchanged.
        switch (mSmallPicEntrance.getData().get(0).getPositionList().size()) {
            case 2:
                gdEntrance.setNumColumns(2);
                if (params != null) {
                    params.setMargins(DensityUtils.dip2px(0), DensityUtils.dip2px(height), DensityUtils.dip2px(0), 0);
                }
                break;
            case 3:
            case 6:
                gdEntrance.setNumColumns(3);
                if (params != null) {
                    params.setMargins(DensityUtils.dip2px(30), DensityUtils.dip2px(height), DensityUtils.dip2px(30), 0);
                }
                break;
            case 4:
            case 7:
            case 8:
                gdEntrance.setNumColumns(4);
                if (params != null) {
                    params.setMargins(DensityUtils.dip2px(25), DensityUtils.dip2px(height), DensityUtils.dip2px(25), 0);
                }
                break;
            case 5:
            case 9:
            case 10:
                gdEntrance.setNumColumns(5);
                if (params != null) {
                    params.setMargins(DensityUtils.dip2px(20), DensityUtils.dip2px(height), DensityUtils.dip2px(20), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置小图入口角标
     */
    public static void coordinateCornerMark(BadgeView radioButton,
                                            SmallPicEntrance.DataBean.PositionListBean positionListBean) {
        if (radioButton == null) {
            return;
        }
        // The badge is shown first and hidden again only for empty text, so it ends visible
        // exactly when recommend text is present.
        radioButton.show();

        String str = positionListBean.getRecommendText();
        if (!TextUtils.isEmpty(positionListBean.getRecommendText())) {
            LogUtils.e("RecommendText", positionListBean.getRecommendText());
            // Text made only of ASCII letters gets 7sp, and anything else gets 8sp. For example,
            // "NEW" gives 7sp, while "NEW1" or "热门" give 8sp.
            if (str.matches("[a-zA-Z]+")) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            } else {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            radioButton.setText(positionListBean.getRecommendText());
        } else {
            LogUtils.e("RecommendText", positionListBean.getRecommendText());
            radioButton.hide();
        }
    }

    public static void coordinateCornerMarkForMyTab(TextView radioButton,
                                                    SmallPicEntrance.DataBean.PositionListBean positionListBean) {
        if (radioButton == null) {
            return;
        }

        // Same rules as coordinateCornerMark, applied to a plain TextView with VISIBLE and GONE
        // instead of show and hide.
        radioButton.setVisibility(View.VISIBLE);

        String str = positionListBean.getRecommendText();
        if (!TextUtils.isEmpty(positionListBean.getRecommendText())) {
            LogUtils.e("RecommendText", positionListBean.getRecommendText());
            if (str.matches("[a-zA-Z]+")) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            } else {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            radioButton.setText(positionListBean.getRecommendText());
        } else {
            LogUtils.e("RecommendText", positionListBean.getRecommendText());
            radioButton.setVisibility(View.GONE);
        }
    }

    public static void changeNumBold(TextView tv) {

        // The typeface is loaded from assets on each call, and createFromAsset throws if the asset
        // is missing.
        Typeface font = Typeface.createFromAsset(AppContextHolder.getApplicationContext()
                .getAssets(), "fonts/DIN-Bold.otf");
        tv.setTypeface(font);
    }

    public static int getStatusBarHeight(Activity activity) {
        // Returns -1 when the platform has no status_bar_height dimen; otherwise it returns the
        // height in pixels.
        int result = -1;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        LogUtils.e("状态栏高度:", DensityUtils.px2dip(result) + "dp");
        LogUtils.e("状态栏高度:", result + "px");
        return result;
    }

    public static void shrinkView(View view) {
        if (view == null) {
            return;
        }
        // Setting the height to 0 collapses the view but keeps its other params. The view must
        // already have layout params, and inflateView restores a height given in dip.
        ViewGroup.LayoutParams requestLayout = view.getLayoutParams();
        requestLayout.height = 0;
        view.setLayoutParams(requestLayout);

    }

    public static void inflateView(View view, int viewHeight) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams requestLayout = view.getLayoutParams();
        requestLayout.height = DensityUtils.dip2px(viewHeight);
        view.setLayoutParams(requestLayout);

    }

    /**
     * cornerRadii follows GradientDrawable: eight values, one x/y pair per corner, used as pixels
     * without dip conversion.
     */
    public static void setSpecialBackgroundCorner(View view, int solidColor, float[] cornerRadii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setCornerRadii(cornerRadii);
        view.setBackground(drawable);
    }

    public static void setBackgroundCorner(View view, int radiu, @NonNull int[] colors) {
        // Passes -1 as the stroke color, which the four-argument form treats as no border.
        setBackgroundCorner(view, radiu, colors, -1);
    }

    public static void setBackgroundCorner(View view, int[] radius, @NonNull int[] colors) {
        setBackgroundCorner(view, radius, colors, -1);
    }

    /**
     * One color gives a solid fill, and two or more give a left-to-right gradient; radius is in
     * dip. Since -1 means no border, opaque white (0xFFFFFFFF, which equals -1) cannot be drawn as
     * a stroke.
     */
    public static void setBackgroundCorner(View view, int radius, @NonNull int[] colors, int strokeColor) {
        GradientDrawable drawable = null;
        if (colors.length == 1) {
            drawable = new GradientDrawable();
            drawable.setColor(colors[0]);
        } else
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setCornerRadius(DensityUtils.dip2px(radius));
        if (strokeColor != -1) {
            drawable.setStroke(DensityUtils.dip2px(1), strokeColor);
        }
        view.setBackground(drawable);
    }

    public static void setBackgroundCorner(View view, int[] radius, @NonNull int[] colors, int strokeColor) {
        GradientDrawable drawable = null;
        if (colors.length == 1) {
            drawable = new GradientDrawable();
            drawable.setColor(colors[0]);
        } else
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // radius needs four dip values in the order top-left, top-right, bottom-right,
        // bottom-left. Each is repeated as the corner's x and y radius.
        drawable.setCornerRadii(new float[]{DensityUtils.dip2px(radius[0]), DensityUtils.dip2px(radius[0]),
                DensityUtils.dip2px(radius[1]), DensityUtils.dip2px(radius[1]), DensityUtils.dip2px(radius[2]), DensityUtils.dip2px(radius[2]),
                DensityUtils.dip2px(radius[3]), DensityUtils.dip2px(radius[3])});
        if (strokeColor != -1) {
            drawable.setStroke(DensityUtils.dip2px(1), strokeColor);
        }
        view.setBackground(drawable);
    }

    /**
     * Same as the single-radius setBackgroundCorner, except the gradient runs top to bottom.
     */
    public static void setBackgroundCornerTop2Bottom(View view, int radiu, @NonNull int[] colors, int strokeColor) {
        GradientDrawable drawable = null;
        if (colors.length == 1) {
            drawable = new GradientDrawable();
            drawable.setColor(colors[0]);
        } else
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setCornerRadius(DensityUtils.dip2px(radiu));
        if (strokeColor != -1) {
            drawable.setStroke(DensityUtils.dip2px(1), strokeColor);
        }
        view.setBackground(drawable);
    }

    public static void setBackgroundCornerTop2Bottom(View view, int[] radius, @NonNull int[] colors, int strokeColor) {
        GradientDrawable drawable = null;
        if (colors.length == 1) {
            drawable = new GradientDrawable();
            drawable.setColor(colors[0]);
        } else
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setCornerRadii(new float[]{DensityUtils.dip2px(radius[0]), DensityUtils.dip2px(radius[0]),
                DensityUtils.dip2px(radius[1]), DensityUtils.dip2px(radius[1]), DensityUtils.dip2px(radius[2]), DensityUtils.dip2px(radius[2]),
                DensityUtils.dip2px(radius[3]), DensityUtils.dip2px(radius[3])});
        if (strokeColor != -1) {
            drawable.setStroke(DensityUtils.dip2px(1), strokeColor);
        }
        view.setBackground(drawable);
    }

    public static void setLevelNumFont(TextView tv) {

        Typeface font = Typeface.createFromAsset(AppContextHolder.getApplicationContext()
                .getAssets(), "fonts/ERASBD.TTF");
        tv.setTypeface(font);
    }

    /**
     * 通过alpha值计算原颜色加上该alpha值之后的颜色
     *
     * @param colorString 16进制颜色字符串，例如:#FF000000
     * @param alpha       透明度，有效值为0.0-1.0之间,小于0,为0,大于1,为1
     */
    public static int getTransColorByAlpha(String colorString, float alpha) {
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // anything it cannot parse.
        int colorInt = Color.parseColor(colorString);
        return getResultColor(alpha, colorInt);
    }

    /**
     * 通过alpha值计算原颜色加上该alpha值之后的颜色
     *
     * @param alpha 透明度，有效值为0.0-1.0之间,小于0,为0,大于1,为1
     */
    public static int getTransColorByAlpha(int color, float alpha) {
        // Here color is a color resource id, resolved against the application context.
        int colorInt = ContextCompat.getColor(AppContextHolder.getApplicationContext(), color);
        return getResultColor(alpha, colorInt);
    }

    static int getResultColor(float alpha, int colorInt) {
        // Multiplies the color's own alpha by alpha clamped to 0 to 1, and keeps red, green and
        // blue. For example, #80FF0000 (alpha 128) with 0.5 becomes round(64), giving #40FF0000;
        // an alpha of 2 clamps to 1 and leaves the color as it was.
        float fApha = Math.max(0, alpha);
        fApha = Math.min(1, fApha);
        int black = Math.round(Color.alpha(colorInt) * fApha);

        int red = Color.red(colorInt);
        LogUtils.e("getTransColorByAlpha,Color.red(color)=", red + "");
        int green = Color.green(colorInt);
        LogUtils.e("getTransColorByAlpha,Color.green(color)=", green + "");
        int blue = Color.blue(colorInt);
        LogUtils.e("getTransColorByAlpha,Color.blue(color)=", blue + "");
        LogUtils.e("getTransColorByAlpha,Color.alpha(color)=", Color.alpha(colorInt) + "");
        LogUtils.e("getTransColorByAlpha,Color.round(color)=", black + "");
        int newColor = Color.argb(black, red, green, blue);
        // The logged hex pads each channel to two digits so the string reads as #AARRGGBB.
        LogUtils.e("getTransColorByAlpha,newColor", "#" + (Integer.toHexString(black).length() == 1 ? ("0" + Integer.toHexString(black)) : Integer.toHexString(black)) +
                (Integer.toHexString(red).length() == 1 ? ("0" + Integer.toHexString(red)) : Integer.toHexString(red)) +
                (Integer.toHexString(green).length() == 1 ? ("0" + Integer.toHexString(green)) : Integer.toHexString(green)) +
                (Integer.toHexString(blue).length() == 1 ? ("0" + Integer.toHexString(blue)) : Integer.toHexString(blue)));
        return newColor;
    }

}
