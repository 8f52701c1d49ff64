/*
 * Shows a full-screen popup over an Activity, with a blurred, downscaled snapshot of the window as
 * its background and a four-column grid of entry items that link elsewhere in the app.
 * showSportExtraWindow sizes the window, builds the grid over the shared list, takes the snapshot,
 * shows the popup and only then requests the items from the server. When the reply arrives, the
 * list is refilled and the grid slides up from 350dp below. The close button slides the grid back
 * down over 300ms and dismisses the popup once that animation has had time to finish.
 */
package com.renmera.exerciseplan.feature.sporttab.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.api.CommonApi;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.router.UrlRouter;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.business.constants.AppConstants;
import com.renmera.commonui.utils.BlurUtils;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.adapter.SportExtraAdapter;
import com.renmera.exerciseplan.util.ViewAnimUtils;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SportExtraWindow extends PopupWindow {

    private int mWidth;
    private int mHeight;
    /**
     * Top of the visible display frame, used as the vertical offset when the popup is shown.
     */
    private int statusBarHeight;
    Activity mContext;
    private Bitmap mBitmap = null;
    /**
     * Blurred background kept for the life of this window; once built, it is reused by every later
     * blur() call.
     */
    private Bitmap overlay = null;
    private Handler mHandler = new Handler();
    RecyclerView recycleview;
    private SportExtraAdapter sportExtraAdapter;
    /**
     * Shared with SportExtraAdapter: it is the same list object the adapter renders, so it is
     * refilled in place rather than replaced.
     */
    List<SmallPicEntrance.DataBean.PositionListBean> list = new ArrayList<>();


    public SportExtraWindow(Activity context) {
        mContext = context;
    }

    /**
     * Sizes the popup to the full display in pixels and records the status bar height; it must run
     * before showAtLocation.
     */
    public void init() {
        Rect r = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        statusBarHeight = r.top;

        DisplayMetrics m = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(m);
        mWidth = m.widthPixels;
        mHeight = m.heightPixels;

        this.setWidth(mWidth);
        this.setHeight(mHeight);

    }

    /**
     * Returns the cached overlay when present, so the background shows the screen as it was on the
     * first show and is not refreshed on later ones.
     */
    private Bitmap blur() {
        if (null != overlay) {
            return overlay;
        }

        View decorView = mContext.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache(true);
        mBitmap = decorView.getDrawingCache();

        // The snapshot is scaled down to one eighth per side, for example 1080x2340 becomes
        // 135x292, which makes the blur cheaper and softer.
        overlay = Bitmap.createBitmap((int) (mBitmap.getWidth() / 8f), (int) (mBitmap.getHeight() / 8f),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        // The downscaled bitmap is blurred with radius 10.
        overlay = BlurUtils.doBlur(overlay, (int) 10f, true); // 第一个参数高斯模糊时的源图，第二个参数模糊半径，第三个参数是否为原图加模糊

        return overlay;
    }


    public void showSportExtraWindow() {
        this.init();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.exercise_sport_extra_window, null);
        this.setContentView(contentView);
        recycleview = contentView.findViewById(R.id.recycleview);
        // Four items per row.
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 4));
        sportExtraAdapter = new SportExtraAdapter(mContext, list);
        recycleview.setAdapter(sportExtraAdapter);
        sportExtraAdapter.notifyDataSetChanged();
        sportExtraAdapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // The link is routed before the empty check, so the router also receives empty
                // links; the empty check only skips the click logging below.
                String linkUrl = list.get(position).getLinkUrl();
                UrlRouter urlRouter = new UrlRouter(mContext);
                urlRouter.router(linkUrl);
                if (TextUtils.isEmpty(linkUrl)) {
                    return;
                }
                // Only four specific links are logged, each under its own element name with the
                // Sports page; any other link is routed without a log.
                if ("fitapp://app.example/platform/runningEnter".equals(linkUrl)) {
                    //埋点
                    LeoLog.logElementClick("IntelligentRunning", "Sports");
                } else if ("fitapp://app.example/heartRate/rateHome".equals(linkUrl)) {
                    //埋点
                    LeoLog.logElementClick("HeartRateMonitoring", "Sports");
                } else if ("https://h5.example/multiple/static/instrumentation/list.html".equals(linkUrl)) {
                    //埋点
                    LeoLog.logElementClick("EquipmentGuide", "Sports");
                } else if ("fitapp://app.example/wristBand/wristBandEnter".equals(linkUrl)) {
                    //埋点
                    LeoLog.logElementClick("IntelligentWristband", "Sports");
                }

            }
        });
        View view_close = contentView.findViewById(R.id.view_close);
        view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Slides the grid down by 350dp over 300ms, the reverse of the slide-up in
                // getDataList.
                ViewAnimUtils.down(recycleview, 0, DensityUtils.dip2px(350), 300);
                // The 300ms delay matches the animation length, so the popup is dismissed only
                // after the grid has slid out.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBitmap != null) {
                            mBitmap = null;
                        }
                        dismiss();
                    }
                }, 300);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // blur() runs before showAtLocation, so the snapshot shows the activity beneath and not
        // the popup.
        this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), blur()));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, statusBarHeight);

        // The grid is empty until this request answers; the slide-up animation runs only on
        // success.
        getDataList();
    }

    private void getDataList() {

        CommonApi.getExhibitionBoothByScene(AppConstants.SCENE_SPORT_TAB, AppConstants.EXHIBITIONBOOTH_SPORT_TAB_ENTER, new ApiCallback<SmallPicEntrance>() {
            @Override
            public void onSuccess(SmallPicEntrance smallPicEntrance) {
                // A null reply returns before notifying the adapter or animating, so the grid is
                // never slid in.
                if (smallPicEntrance == null) {
                    return;
                }
                List<SmallPicEntrance.DataBean> data = smallPicEntrance.getData();
                // When the first entry has no positions, the current list is kept, but the adapter
                // is still notified and the grid still slides in.
                if (null != data && !data.isEmpty() && null != data.get(0).getPositionList() && !data.get(0).getPositionList().isEmpty()) {
                    // Only the first DataBean's position list is used, and it replaces the contents
                    // of the list the adapter already holds.
                    list.clear();
                    list.addAll(data.get(0).getPositionList());
                }
                sportExtraAdapter.notifyDataSetChanged();
                ViewAnimUtils.up(recycleview, DensityUtils.dip2px(350), 0, 300);
            }
        });

    }
}
