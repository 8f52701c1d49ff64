/*
 * A single row view: the constructor reads its XML attributes, inflates R.layout.view_row_item
 * into itself, then applies text, sizes, colors, images and the divider, hiding each image whose
 * resource id is 0. After construction the public setters change one child view at a time and keep
 * no state of their own except the badge. An optional BadgeView on the right text shows a count
 * passed to setBadgeView. UrlRouterClickListener is a separate click handler that hands the
 * clicked view to two tracking helpers and passes a URL to UrlRouter.
 */
package com.renmera.fitness.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.BadgeView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ItemRowView extends RelativeLayout {

    /**
     * Context kept from the constructor; the badge setters and the color setters use it.
     */
    Context mContext;
    /**
     * Image resource ids, where 0 means no image; the constructor hides the matching ImageView in
     * that case.
     */
    int item_img = 0;
    int item_right_img = 0;
    int item_align_right = 0;
    String item_name;
    int line_margin_left = 0;
    Boolean show_line = true;
    Boolean is_badge = false;
    /**
     * Read as a plain integer and applied in sp, so 16 gives 16sp text; rightTextSize works the
     * same way.
     */
    int textSize = 16;
    /**
     * Starts as a color resource id, but the constructor replaces it with the resolved color int;
     * rightTextColor changes meaning the same way.
     */
    int textColor = R.color.color_black;
    int rightTextSize = 12;
    int rightTextColor = R.color.color_black;

    LinearLayout ll_row;
    CustomImageView iv_item_left;
    TextView tv_item_left;
    TextView tv_item_right;
    ImageView iv_item_right;
    ImageView iv_align_right;
    View v_item_line;
    BadgeView badgeView;

    public ItemRowView(Context context) {
        this(context, null);
    }

    public ItemRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The numeric indexes passed to the getters below are positions in
        // R.styleable.ItemRowView, so they must follow the order in which that styleable declares
        // its attributes. Each getter falls back to the field's current default when the attribute
        // is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemRowView);
        mContext = context;
        item_img = typedArray.getResourceId(2, item_img);
        // getString has no default, so a missing attribute gives null and the left text shows
        // empty.
        item_name = typedArray.getString(4);
        line_margin_left = typedArray.getDimensionPixelOffset(3, line_margin_left);
        show_line = typedArray.getBoolean(8, show_line);
        is_badge = typedArray.getBoolean(0, is_badge);
        textSize = typedArray.getInt(10, textSize);
        rightTextSize = typedArray.getInt(7, rightTextSize);
        // The fallback is the color_black resource resolved to a color int, so from here on
        // textColor holds a color value, not a resource id.
        textColor = typedArray.getColor(9, ContextCompat.getColor(mContext, textColor));
        rightTextColor = typedArray.getColor(6, ContextCompat.getColor(mContext, rightTextColor));
        item_right_img = typedArray.getResourceId(5, item_right_img);

        item_align_right = typedArray.getResourceId(1, item_align_right);


        // Inflates with this view as the root, so the layout's children become children of this
        // RelativeLayout and the findViewById calls below can find them. The TypedArray is
        // recycled only after every attribute has been read.
        LayoutInflater.from(getContext()).inflate(R.layout.view_row_item, this);
        typedArray.recycle();

        ll_row = (LinearLayout) findViewById(R.id.ll_row);
        iv_item_left = (CustomImageView) findViewById(R.id.iv_item_left);
        tv_item_left = (TextView) findViewById(R.id.tv_item_left);
        tv_item_right = (TextView) findViewById(R.id.tv_item_right);
        iv_item_right = (ImageView) findViewById(R.id.iv_item_right);
        iv_align_right = (ImageView) findViewById(R.id.iv_align_right);
        v_item_line = (View) findViewById(R.id.v_item_line);

        tv_item_left.setTextColor(textColor);
        tv_item_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv_item_right.setTextColor(rightTextColor);
        tv_item_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize);

        // The badge is attached to the right text and starts hidden; it appears only once
        // setBadgeView gets a non-zero count.
        if (is_badge) {
            badgeView = new BadgeView(mContext, tv_item_right);
            badgeView.setBadgePosition(5);
            badgeView.hide();
        }

        tv_item_left.setText(item_name);
        if (0 == item_img) {
            iv_item_left.setVisibility(GONE);
        } else {
            iv_item_left.setImageResource(item_img);
        }
        if (item_right_img != 0) {
            iv_item_right.setImageResource(item_right_img);
        } else {
            iv_item_right.setVisibility(GONE);
        }

        if (item_align_right != 0) {
            iv_align_right.setVisibility(VISIBLE);
            iv_align_right.setImageResource(item_align_right);
        } else {
            iv_align_right.setVisibility(GONE);
        }


        // translationX shifts where the divider is drawn by line_margin_left pixels without
        // changing its layout, so it is applied only when the line is shown. A zero or negative
        // margin leaves the line unshifted.
        if (!show_line) {
            v_item_line.setVisibility(GONE);
        }
        if (line_margin_left > 0) {
            if (show_line) {
                v_item_line.setTranslationX(line_margin_left);
            }

        }
    }

    /**
     * Creates the badge on first use when the row was not built with is_badge. A count of 0 hides
     * it, counts above 99 are capped (150 shows "99+"), and any other value, negatives included,
     * is shown as its digits (7 shows "7").
     */
    public void setBadgeView(int val) {
        if (badgeView == null) {
            badgeView = new BadgeView(mContext, tv_item_right);
            badgeView.setBadgePosition(5);
        }

        if (val == 0) {
            badgeView.hide();
        } else if (val > 99) {
            badgeView.setText("99+");
            badgeView.show();
        } else {
            badgeView.setText(String.valueOf(val));
            badgeView.show();
        }
    }

    public void setRightText(String rightText) {
        tv_item_right.setText(rightText);
    }

    public void setLeftText(String text) {
        tv_item_left.setText(text);
    }

    /**
     * Makes the left image visible again if the constructor hid it for a missing resource, then
     * sets the drawable.
     */
    public void setLeftImage(int img) {
        if (iv_item_left.getVisibility() == GONE) {
            iv_item_left.setVisibility(VISIBLE);
        }
        iv_item_left.setImageResource(img);
    }

    /**
     * Follows the same visibility rule as the int overload; the image is loaded from the URL by
     * ImageLoadFactory's loader.
     */
    public void setLeftImage(String imageUrl) {
        if (iv_item_left.getVisibility() == GONE) {
            iv_item_left.setVisibility(VISIBLE);
        }

        ImageLoadFactory.getLoad().loadImageFadeAway(iv_item_left, imageUrl);

    }

    /**
     * Leaves visibility as it is, so the image shows only if the right ImageView is already
     * visible.
     */
    public void setRightImage(int img) {
        iv_item_right.setImageResource(img);
    }

    public void showLeftImage(boolean flag) {
        if (flag) {
            iv_item_left.setVisibility(VISIBLE);
        } else {
            iv_item_left.setVisibility(GONE);
        }
    }

    public void showItemLine(boolean flag) {
        if (flag) {
            v_item_line.setVisibility(VISIBLE);
        } else {
            v_item_line.setVisibility(GONE);
        }
    }

    /**
     * Offset in pixels, applied as translationX in the same way as the constructor, whether or not
     * the line is shown at the moment.
     */
    public void setLineMarginLeft(int offset) {
        v_item_line.setTranslationX(offset);
    }

    /**
     * Each true call builds a new hidden BadgeView on the right text, and the field then refers to
     * the newest one; false does nothing.
     */
    public void setBadgeAsRight(Boolean flag) {
        if (flag) {
            badgeView = new BadgeView(mContext, tv_item_right);
            badgeView.setBadgePosition(5);
            badgeView.hide();
        }
    }

    /**
     * Size in sp, matching the constructor.
     */
    public void setLeftTextSize(int textSize) {
        tv_item_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

    }

    /**
     * Takes a color resource id and resolves it. The constructor, by contrast, applies color
     * values that are already resolved; setRightTextColor works the same way as this method.
     */
    public void setLeftTextColor(int textColor) {
        tv_item_left.setTextColor(ContextCompat.getColor(mContext, textColor));
    }

    public void setRightTextSize(int textSize) {
        tv_item_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setRightTextColor(int textColor) {
        tv_item_right.setTextColor(ContextCompat.getColor(mContext, textColor));
    }

    /**
     * 设置一个控件的四个方向上ViewGroup的子类的margin
     *
     * @param v 目标控件
     * @param l 左方向的偏移量
     * @param t 上方向的偏移量
     * @param r 右方向的偏移量
     * @param b 下方向的偏移量
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        // Margins are in pixels. Views whose layout params carry no margins are left unchanged,
        // and requestLayout makes the new margins take effect on the next layout pass.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


    /**
     * The context given here must be an Activity, because onClick casts it and would throw
     * ClassCastException otherwise.
     */
    public static class UrlRouterClickListener implements OnClickListener {
        String url;
        private Context mContext;

        public UrlRouterClickListener(Context context, String url) {
            this.url = url;
            this.mContext = context;
        }

        @Override
        public void onClick(View v) {
            // The clicked view goes to the applog Tracker before routing and to
            // SensorsDataAutoTrackHelper after it.
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // A new UrlRouter is built for every click from the stored context.
            UrlRouter router = new UrlRouter((Activity) mContext);
            router.router(url);
            //代码埋点
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
