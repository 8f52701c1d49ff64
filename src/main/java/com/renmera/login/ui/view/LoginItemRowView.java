/*
 * A list-row view with a left icon and text, right text, two optional right-side images, a bottom
 * divider line, and an optional number badge over the right text. The constructor reads the
 * login_rowView attributes, inflates the row layout and applies them. An image attribute left at 0
 * hides its view, and show_line false hides the divider. Public setters change texts, images,
 * sizes (in sp) and colours (given as resource ids) afterwards. RouterClickListener is a separate
 * click handler that opens a URL through UrlRouter and reports the click to two trackers.
 */
package com.renmera.login.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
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
import com.renmera.login.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 列条目控件
 */
public class LoginItemRowView extends RelativeLayout {

    /**
     * Drawable resource ids. 0 means no image, and the matching view is set GONE.
     */
    int item_img = 0;

    int item_right_img = 0;

    int item_align_right = 0;

    /**
     * Pixel offset applied to the divider as translationX, not as a layout margin.
     */
    int line_margin_left = 0;

    String item_name;
    Boolean show_line = true;
    Boolean is_badge = false;
    Context mContext;

    LinearLayout ll_row;
    CustomImageView iv_item_left;
    TextView tv_item_left, tv_item_right;
    ImageView iv_item_right, iv_align_right;
    View v_item_line;
    BadgeView badgeView;
    /**
     * Sizes are sp values. The left default of 16 is applied only when the attribute is present,
     * while the right default of 12 is always applied.
     */
    int textSize = 16, textColor = R.color.color_black, rightTextSize = 12, rightTextColor = R.color.color_black;

    public LoginItemRowView(Context context) {
        // With null attributes, every styled value falls back to the field defaults above.
        this(context, null);
    }

    public LoginItemRowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.login_rowView);
        mContext = context;
        item_img = ta.getResourceId(R.styleable.login_rowView_item_img, item_img);
        item_name = ta.getString(R.styleable.login_rowView_item_name);
        line_margin_left = ta.getDimensionPixelOffset(R.styleable.login_rowView_item_line_margin_left, line_margin_left);
        show_line = ta.getBoolean(R.styleable.login_rowView_show_line, show_line);
        is_badge = ta.getBoolean(R.styleable.login_rowView_is_badge, is_badge);
        textSize = ta.getInt(R.styleable.login_rowView_item_textSize, textSize);
        // Without this attribute, the left text keeps the size defined in the inflated layout.
        boolean has_text_size = ta.hasValue(R.styleable.login_rowView_item_textSize);
        rightTextSize = ta.getInt(R.styleable.login_rowView_rightTextSize, rightTextSize);
        item_right_img = ta.getResourceId(R.styleable.login_rowView_item_right_img, item_right_img);
        item_align_right = ta.getResourceId(R.styleable.login_rowView_item_align_right, item_align_right);

        // Inflation must come before the findViewById calls. The TypedArray is recycled only after
        // every attribute has been read.
        inflate(getContext(), R.layout.login_view_row_item, this);
        ta.recycle();

        ll_row = (LinearLayout) findViewById(R.id.ll_row);
        iv_item_left = (CustomImageView) findViewById(R.id.iv_item_left);
        tv_item_left = (TextView) findViewById(R.id.tv_item_left);
        tv_item_right = (TextView) findViewById(R.id.tv_item_right);
        iv_item_right = (ImageView) this.findViewById(R.id.iv_item_right);
        iv_align_right = (ImageView) this.findViewById(R.id.iv_align_right);
        v_item_line = findViewById(R.id.v_item_line);

        tv_item_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize);
        if (has_text_size) {
            tv_item_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        tv_item_left.setText(item_name);
        // The divider moves right by this many pixels without changing its width.
        setLineMarginLeft(line_margin_left);

        if (item_img == 0) {
            iv_item_left.setVisibility(GONE);
        } else {
            iv_item_left.setImageResource(item_img);
        }
        if (item_right_img != 0) {
            iv_item_right.setImageResource(item_right_img);
        } else {
            iv_item_right.setVisibility(GONE);
        }
        if (item_align_right == 0) {
            iv_align_right.setVisibility(GONE);
        } else {
            iv_align_right.setImageResource(item_align_right);
        }
        if (!show_line) {
            v_item_line.setVisibility(GONE);
        }
    }


    public void setBadgeView(int value) {
        // The badge is created lazily on first use and anchored to the right text.
        if (badgeView == null) {
            badgeView = new BadgeView(mContext, tv_item_right);
            badgeView.setBadgePosition(5);
        }
        // 0 hides the badge and values above 99 are capped, for example 150 shows "99+" and 7
        // shows "7". Negative values are shown as they are.
        if (value == 0) {
            badgeView.hide();
        } else if (value > 99) {
            badgeView.setText("99+");
            badgeView.show();
        } else {
            badgeView.setText(String.valueOf(value));
            badgeView.show();
        }


    }

    public void setRightText(String text) {
        tv_item_right.setText(text);
    }

    public void setLeftText(String text) {
        tv_item_left.setText(text);
    }


    public void setLeftImage(int res) {
        // Undoes the GONE set by the constructor when no left image attribute was given.
        if (iv_item_left.getVisibility() == GONE) {
            iv_item_left.setVisibility(VISIBLE);
        }
        iv_item_left.setImageResource(res);
    }

    public void setLeftImage(String url) {
        if (iv_item_left.getVisibility() == GONE) {
            iv_item_left.setVisibility(VISIBLE);
        }

        // Loads the URL through the shared image loader with a fade-in.
        ImageLoadFactory.getLoad().loadImageFadeAway(iv_item_left, url);
    }

    public void setRightImage(int res) {
        // Visibility is not changed. If the constructor hid this view because item_right_img was
        // 0, the new image stays hidden.
        iv_item_right.setImageResource(res);
    }

    public void showLeftImage(boolean islast) {
        // true makes the left image visible, false sets it GONE.
        if (islast) {
            iv_item_left.setVisibility(VISIBLE);
        } else {
            iv_item_left.setVisibility(GONE);
        }
    }

    public void showItemLine(boolean islast) {
        if (islast) {
            v_item_line.setVisibility(VISIBLE);
        } else {
            v_item_line.setVisibility(GONE);
        }
    }


    public void setLineMarginLeft(int line_margin_left) {
        // Uses translation like the constructor, so layout bounds are unchanged.
        v_item_line.setTranslationX(line_margin_left);
    }

    public void setBadgeAsRight(Boolean d) {
        // true always replaces any existing badge with a new, hidden one. false leaves the current
        // badge as it is.
        if (d) {
            badgeView = new BadgeView(mContext, tv_item_right);
            badgeView.setBadgePosition(5);
            badgeView.hide();
        }
    }


    public void setLeftTextSize(int textSize) {
        tv_item_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setLeftTextColor(int textColor) {
        // Expects a colour resource id, which is resolved to a colour int here.
        tv_item_left.setTextColor(ContextCompat.getColor(mContext, textColor));
    }




    public void setRightTextSize(int textSize) {
        tv_item_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setRightTextColor(int textColor) {
        tv_item_right.setTextColor(ContextCompat.getColor(mContext, textColor));
    }



    // 控制某个View的上下左右边距
    public void setMargins(View v, int l, int t, int r, int b) {
        // Values are pixels. Views whose layout params carry no margins are left unchanged.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


    /**
     * The context must be an Activity, or the cast in onClick throws ClassCastException.
     */
    public static class RouterClickListener implements OnClickListener {
        String url;
        private Context mContext;

        public RouterClickListener(Context context, String url) {
            this.url = url;
            this.mContext = context;
        }

        @Override
        public void onClick(View v) {
            // The click is reported to the applog tracker before routing and to the Sensors
            // tracker after it.
            com.bytedance.applog.tracker.Tracker.onClick(v);
            new UrlRouter((Activity) mContext).router(url);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
