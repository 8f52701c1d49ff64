/*
 * Shows a five-page onboarding pager with indicator dots and leaves it for MainActivity. The
 * constructors only inflate the frame and wire the skip button; showWelcome() must then run to
 * fill the ViewPager, attach the page listener and light the first dot. There are three exits: the
 * skip button, a tap on the last page, or an overscroll drag on the last page. Each exit goes
 * through jump2MainActivity.
 */
package com.renmera.fitness.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.renmera.fitness.R;
import com.renmera.fitness.adapter.SplashAdapter;
import com.renmera.fitness.main.MainActivity;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class WelcomeView extends FrameLayout {
    View root;
    ViewPager vp_welcome;
    View btn_pass;
    LinearLayout ll_welcome_point;
    private Context mContext = null;
    private List<View> mLists = new ArrayList<>();
    /**
     * The length of this array sets the page count, the size of points, and the index of the last
     * page (length - 1), which hides the skip button and enables the exits.
     */
    private Integer[] layoutId = {R.layout.view_welcome_5_1, R.layout.view_welcome_5_2, R.layout.view_welcome_5_3, R.layout.view_welcome_5_4, R.layout.view_welcome_5_5};
    SplashAdapter splashAdapter;
    private static final String TAG = WelcomeView.class.getSimpleName();

    /**
     * There is one dot per page, so ll_welcome_point must hold at least layoutId.length ImageView
     * children, or initPoints fails on the cast or a null.
     */
    private ImageView[] points = new ImageView[layoutId.length];//小点
    /**
     * This is the index of the page whose dot is drawn pressed, so onPageSelected can reset that
     * dot when another page is chosen.
     */
    private int current = 0;
    /**
     * This is false only between a DRAGGING state and the next IDLE or SETTLING. That lets IDLE
     * tell a drag that never settled onto a new page apart from a finished swipe.
     */
    private boolean mIsScrolled;
    public static final String MMKV_BIG_VERSION_CODE = "mmkvBigVersion";
    int page_pressed = R.drawable.icon_oval_2a2a2a;
    int page_normal = R.drawable.icon_oval_tran_stoke_1dp_2a2a2a;

    public WelcomeView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public WelcomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public WelcomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // The layout is attached to this frame (attachToRoot true), so the findViewById calls
        // below search inside it.
        root = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.layout_welcome, this, true);
        vp_welcome = findViewById(R.id.vp_welcome);
        btn_pass = findViewById(R.id.btn_pass);
        ll_welcome_point = findViewById(R.id.ll_welcome_point);

        btn_pass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                jump2MainActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showWelcome() {
        ll_welcome_point.setVisibility(View.VISIBLE);
        for (int i = 0; i < layoutId.length; i++) {
            // Each page is inflated with the view's own context, not the application context used
            // above, and with no parent; the adapter adds it later.
            View view = LayoutInflater.from(mContext).inflate(layoutId[i], null);
            if (i == layoutId.length - 1) {
                view.setOnClickListener(v -> {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    jump2MainActivity();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            mLists.add(view);
        }
        splashAdapter = new SplashAdapter(mLists);
        vp_welcome.setAdapter(splashAdapter);
        vp_welcome.addOnPageChangeListener(new WelcomeView.WelcomePageChangeListener());
        initPoints();
    }

    /**
     * This stores 5 under MMKV_BIG_VERSION_CODE, then opens MainActivity with is_show_ad set to
     * false.
     */
    private void jump2MainActivity() {
        PreferenceHelper.getInstance().setInteger(MMKV_BIG_VERSION_CODE, 5);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("is_show_ad", false);
        mContext.startActivity(intent);
        // The host is finished only when the view's context is an Activity. With any other
        // context, MainActivity still starts but nothing is closed.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    private void initPoints() {//初始化点
        for (int i = 0; i < layoutId.length; i++) {
            points[i] = (ImageView) ll_welcome_point.getChildAt(i);
            points[i].setImageResource(page_normal);
        }

        current = 0;
        points[current].setImageResource(page_pressed);//当前页面对应的点设置为选中状态
    }

    class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int i) {
            // The new dot is lit before the old one is cleared. current must be updated last,
            // because it still names the old page here.
            points[i].setImageResource(page_pressed);
            points[current].setImageResource(page_normal);
            current = i;
            // The last page hides the skip button, since tapping or overscrolling that page leaves
            // instead.
            if (i == layoutId.length - 1) {
                btn_pass.setVisibility(View.GONE);
            } else {
                btn_pass.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:// viewpager已经完全停止下来
                    // Example on the last page: a swipe-in runs DRAGGING, SETTLING, IDLE, so the
                    // flag is true at IDLE and nothing happens. A further drag that cannot move
                    // runs DRAGGING, IDLE, so the flag is still false and the pager exits.
                    if (!mIsScrolled) {
                        if (current == layoutId.length - 1) {
                            jump2MainActivity();
                        }
                    }
                    mIsScrolled = true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:// viewpager正在被拖动
                    mIsScrolled = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// viewpager正在自动滑向目标页
                    mIsScrolled = true;
                    break;
            }
        }
    }
}
