/*
 * Builds the home page's top navigation bar: a status-bar spacer, location and city labels, and
 * open-code and scan buttons, all laid over an optional skin image. On API 21 and above, init
 * sizes the spacer, root and skin to the system status bar height plus the activity top height,
 * and pushes the bar content below the status bar. setSkinStyle paints the labels in a font
 * colour, shows a background image and sets the shared Home4Config.darkmode flag from the page
 * colour. It falls back to setNormalStyle, which restores the default grey look, when the image
 * URL or the font colour is empty. Taps are forwarded in icon/text pairs to a NavBarClickListener
 * that the host sets.
 */
package com.renmera.fitness.main.home4.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.helper.Home4Config;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class Home4NavigationBar extends FrameLayout implements View.OnClickListener {

    // 一级位置
    private TextView tv_location;
    // 二级位置 - 城市
    private TextView tv_city;
    // 开门码
    private TextView tv_opencode_icon;
    private TextView tv_opencode_text;
    // 扫一扫
    private TextView tv_scan_icon;
    private TextView tv_scan_text;

    // 状态栏占位
    private View view_statusbar_holder;
    /**
     * A full-width skin image behind the bar; it is shown only by setSkinStyle, hidden by
     * setNormalStyle, and exposed through getSkinImageView.
     */
    private ImageView iv_navbar_skin;

    private float alphaRatio;
    private View navbar_root;
    private View rootview;
    /**
     * Read and written only through the isNormalStyle/setNormalStyle(boolean) pair; neither
     * setSkinStyle nor setNormalStyle() changes it.
     */
    private boolean isNormalStyle = true;

    public ImageView getSkinImageView() {
        return iv_navbar_skin;
    }

    public Home4NavigationBar(Context context) {
        this(context, null);
    }

    public Home4NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Home4NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.home4_navbar, this);
        view_statusbar_holder = findViewById(R.id.view_statusbar_holder);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_opencode_icon = (TextView) findViewById(R.id.tv_opencode_icon);
        tv_opencode_text = (TextView) findViewById(R.id.tv_opencode_text);
        tv_scan_icon = (TextView) findViewById(R.id.tv_scan_icon);
        tv_scan_text = (TextView) findViewById(R.id.tv_scan_text);
        rootview = findViewById(R.id.rootview);
        iv_navbar_skin = findViewById(R.id.iv_navbar_skin);
        navbar_root = findViewById(R.id.navbar_root);
        // Must run after the findViewById calls above, because it resizes the views found there.
        dealStatusBar();
        initListener();
    }


    private void dealStatusBar() {
        // Below API 21 nothing is resized and the sizes from the layout file apply.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // If the platform has no status_bar_height resource, statusbarHeight stays -1, the
            // value ViewGroup.LayoutParams uses for MATCH_PARENT.
            int resourceId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            int statusbarHeight = -1;
            if (resourceId > 0) {
                statusbarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            ViewGroup.LayoutParams layoutParams = view_statusbar_holder.getLayoutParams();
            layoutParams.width = DensityUtils.getDisplayWidth();
            layoutParams.height = statusbarHeight;
            view_statusbar_holder.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams rootP = rootview.getLayoutParams();
            rootP.width = DensityUtils.getDisplayWidth();
            // For example, with a 24 px status bar and a 48 px activity_top_height, the root and
            // the skin are 72 px tall and navbar_root starts 24 px down.
            rootP.height = (int) getResources().getDimension(R.dimen.activity_top_height) + statusbarHeight;
            rootview.setLayoutParams(rootP);

            ViewGroup.LayoutParams imageSkinP = iv_navbar_skin.getLayoutParams();
            imageSkinP.width = DensityUtils.getDisplayWidth();
            imageSkinP.height = (int) getResources().getDimension(R.dimen.activity_top_height) + statusbarHeight;
            iv_navbar_skin.setLayoutParams(imageSkinP);

            // This cast requires navbar_root's parent to be a FrameLayout; otherwise it throws
            // ClassCastException.
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) navbar_root.getLayoutParams();
            layoutParams1.topMargin = statusbarHeight;
            navbar_root.setLayoutParams(layoutParams1);
        }
    }


    private void initListener() {
        tv_location.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_opencode_icon.setOnClickListener(this);
        tv_opencode_text.setOnClickListener(this);
        tv_scan_icon.setOnClickListener(this);
        tv_scan_text.setOnClickListener(this);
    }


    public void setCurrentCity(String city) {
        tv_city.setText(city);
    }

    /**
     * Package-private; while it is null, taps are only reported to the trackers (see onClick).
     */
    NavBarClickListener homeNavBarClickListener;

    public void setHomeNavBarClickListener(NavBarClickListener homeNavBarClickListener) {
        this.homeNavBarClickListener = homeNavBarClickListener;
    }

    /**
     * homeBgColor only decides dark mode. Other page colours are not applied here.
     */
    public void setSkinStyle(Activity activity, String homeBgColor, String backgroundImageUrl, String fontColor) {
        if (TextUtils.isEmpty(backgroundImageUrl) || TextUtils.isEmpty(fontColor)) {
            setNormalStyle();
        } else {
            // A malformed fontColor makes Color.parseColor throw before the skin is shown; the
            // catch then greys the spacer instead of clearing it, and dark mode is still computed
            // below.
            try {
                if (!TextUtils.isEmpty(fontColor)) {
                    int textcolor = Color.parseColor(fontColor);
                    tv_location.setTextColor(textcolor);
                    tv_city.setTextColor(textcolor);
                    tv_opencode_icon.setTextColor(textcolor);
                    tv_opencode_text.setTextColor(textcolor);
                    tv_scan_icon.setTextColor(textcolor);
                    tv_scan_text.setTextColor(textcolor);
                }
                iv_navbar_skin.setVisibility(View.VISIBLE);
                // Loads the LARGE size variant of the background URL into the skin view.
                ImageUrlUtils.loadImg(iv_navbar_skin, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, backgroundImageUrl));
                // Made transparent so the status bar area shows what lies beneath it, such as the
                // skin image sized to cover that area.
                view_statusbar_holder.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
                view_statusbar_holder.setBackgroundColor(Color.parseColor("#999999"));
            }
            // The match is on the exact string: "#FF000000", "#000000" and "#ff000000" turn dark
            // mode on, while "#Ff000000", "#FFFFFF" or null turn it off.
            if ("#FF000000".equals(homeBgColor) || "#000000".equals(homeBgColor) || "#ff000000".equals(homeBgColor)) {
                Home4Config.darkmode = true;
            } else {
                Home4Config.darkmode = false;
            }
            StatusBarUtils.setWindowLightBar(activity, Home4Config.darkmode);
        }
    }

    public boolean isNormalStyle() {
        return isNormalStyle;
    }

    public void setNormalStyle(boolean normalStyle) {
        isNormalStyle = normalStyle;
    }

    /**
     * Restores the default text and background colours, hides the skin and forces darkmode to
     * true. Phones that support a light status bar get dark icons through the window; other phones
     * get a grey spacer instead. The Activity cast and any colour parse errors are caught and
     * printed.
     */
    public void setNormalStyle() {
        try {
            int textcolor = Color.parseColor("#534E63"); // 534E63
            int rootViewcolor = Color.parseColor("#FFF5F5F5");// #FFF5F5F5
            tv_location.setTextColor(textcolor);
            tv_city.setTextColor(textcolor);
            tv_opencode_icon.setTextColor(textcolor);
            tv_opencode_text.setTextColor(textcolor);
            tv_scan_icon.setTextColor(textcolor);
            tv_scan_text.setTextColor(textcolor);
            rootview.setBackgroundColor(rootViewcolor);
            iv_navbar_skin.setVisibility(View.GONE);
            Home4Config.darkmode = true;
            if (StatusBarUtils.isPhoneSupportDarkMode()) {
                StatusBarUtils.setWindowLightBar((Activity) getContext(), Home4Config.darkmode);
            } else {
                setStatusBar(Color.parseColor("#999999"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The given colour is used only on phones that support dark mode; otherwise, and on any
     * exception, the spacer falls back to a fixed grey.
     */
    public void setStatusBar(int color) {
        try {
            if (StatusBarUtils.isPhoneSupportDarkMode()) {
                view_statusbar_holder.setBackgroundColor(color);
            } else {
                view_statusbar_holder.setBackgroundColor(Color.parseColor("#999999"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            view_statusbar_holder.setBackgroundColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // With no listener the tap is still reported to both trackers, and nothing else happens.
        if (homeNavBarClickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Each icon and its text label map to the same callback; ids not listed fall through and
        // are only tracked.
        switch (v.getId()) {
            case R.id.tv_location:
            case R.id.tv_city:
                homeNavBarClickListener.clickSelectCity();
                break;
            case R.id.tv_opencode_icon:
            case R.id.tv_opencode_text:
                homeNavBarClickListener.clickOpenCode();
                break;
            case R.id.tv_scan_icon:
            case R.id.tv_scan_text:
                homeNavBarClickListener.clickScan();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Implemented by the host to act on taps; each callback runs once per tap on either view of
     * its pair.
     */
    public interface NavBarClickListener {
        // 点击选择城市
        void clickSelectCity();

        // 点击开门码
        void clickOpenCode();

        // 点击扫描
        void clickScan();
    }
}
