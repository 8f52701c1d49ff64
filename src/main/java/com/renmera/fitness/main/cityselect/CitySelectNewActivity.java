/*
 * Shows the list of cities fetched from the server in a four-column grid, together with a section
 * for the device's located city that takes one of three states: the city is open, the city is not
 * open, or there is no location. afterCreate binds the views and installs the adapter before the
 * first fetch, because getAllCity's success path refreshes that adapter. listCity and locationBean
 * are shared between the fetch callback, the location callback and checkLocation. checkLocation
 * can run before the list arrives and shows the city as not open, so the fetch re-runs it once the
 * list is loaded. Picking a city stores it, posts an event if it changed, and closes the screen.
 */
package com.renmera.fitness.main.cityselect;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.common.business.base.AbsActivity;
import com.common.business.bean.location.CityResult;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.CityDataManager;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.event.CityBeans;
import com.renmera.fitness.model.api.StoreRequestApi;
import com.renmera.im.R;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CitySelectNewActivity extends AbsActivity {
    /**
     * Request code passed with the system location-settings intent that showGpsIsTurnOffDialog
     * starts.
     */
    public static final int                  GPS_REQUEST_CODE = 10;
    /**
     * Starts empty so getItemCount returns 0 before the fetch finishes; getAllCity replaces the
     * whole list rather than appending to it.
     */
    List<CityResult.DataBean.OpenCityBean> listCity         = new ArrayList<>();
    /**
     * Set by checkLocation only when the located city name matches an open city; while it is null,
     * tapping the located city does nothing because selectCityClick returns early.
     */
    CityResult.DataBean.OpenCityBean locationBean;
    private   ImageView    ivClose;
    private LinearLayout layoutLocationCity;
    private TextView     tvLocationCity;
    private View         layoutToOpenPermission;
    private View         layoutNotOpenTip;
    private RecyclerView recycleAllCity;
    private TextView     tvNotOpenCity;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        ivClose = (ImageView) findViewById(R.id.iv_close);
        layoutLocationCity = (LinearLayout) findViewById(com.renmera.fitness.R.id.layout_location_city);
        tvLocationCity = (TextView) findViewById(com.renmera.fitness.R.id.tv_location_city);
        layoutToOpenPermission = findViewById(com.renmera.fitness.R.id.layout_to_open_permission);
        layoutNotOpenTip = findViewById(com.renmera.fitness.R.id.layout_not_open_tip);
        recycleAllCity = (RecyclerView) findViewById(com.renmera.fitness.R.id.recycle_all_city);
        tvNotOpenCity = (TextView) findViewById(com.renmera.fitness.R.id.tv_not_open_city);

        // Uses the same rounded grey background that each grid item gets in onBindViewHolder.
        layoutLocationCity.setBackground(getCornerBgDrawable());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Each click handler in this class runs its action between the two analytics
                // tracking calls on the clicked view.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 定位城市
        tvLocationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // locationBean may still be null here, for example before the city list has
                // loaded.
                selectCityClick(locationBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 未开通 定位弹窗
        layoutToOpenPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The permission request only runs while the device location service is on;
                // otherwise the user is sent to the system settings instead.
                if (MapLocator.getInstance().isGPSOpen(CitySelectNewActivity.this)) {
                    // 判断权限
                    PermissionManager.requestPermission(CitySelectNewActivity.this, new PermissionManager.PermissionResultCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            LogUtils.d(TAG, "定位权限->onGranted");
                            // After a grant, location is requested again, and that request ends in
                            // checkLocation or in the no-location state.
                            refreshHomeLocation();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            LogUtils.d(TAG, "定位权限->onDenied");
                            // 没有权限
                            if (PermissionManager.hasAlwaysDeniedPermission(CitySelectNewActivity.this, PermissionConstants.LOCATION)) {
                                // 有权限被永久禁止，显示dialog
                                PermissionManager.showSettingDialog(CitySelectNewActivity.this, "晨星健身需要您的位置信息，为您提供准确的服务");
                            }

                        }
                    }, PermissionConstants.LOCATION);
                } else {
                    showGpsIsTurnOffDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The adapter must exist before getAllCity runs, because its success callback calls
        // getAdapter().notifyDataSetChanged().
        initAllCityView();
        getAllCity();

    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // Only the city list is fetched again on reload; the location state is refreshed when that
        // fetch succeeds and calls checkLocation.
        getAllCity();
    }

    private Drawable getCornerBgDrawable(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The 4dp radius is converted to pixels, so the corner looks the same on every screen
        // density.
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(4));
        gradientDrawable.setColor(Color.parseColor("#F5F5F5"));
        return gradientDrawable;
    }
    /**
     * 操作系统的Gps定位服务被关闭的弹层
     */
    private void showGpsIsTurnOffDialog() {
        // The dialog is shown first and then filled in; it has only the confirm button, which
        // opens the device location settings.
        CommonDialog gotoGpsSettingDialog = new CommonDialog(CitySelectNewActivity.this, 0);
        gotoGpsSettingDialog.show();
        gotoGpsSettingDialog.setTitle("系统定位服务已关闭");
        gotoGpsSettingDialog.setContent("晨星健身需要您的位置信息，为您提供准确的服务");
        gotoGpsSettingDialog.setConfirmText("去设置");
        gotoGpsSettingDialog.showCancelButton(false);
        gotoGpsSettingDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog dialog) {
                // 系统详情页设置
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, GPS_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A location request is made only when the locator has no cached address. This also covers
        // returning from the settings screen after enabling location. With a cached address, the
        // located-city section is updated by checkLocation after the city list is fetched.
        if (MapLocator.getInstance().getAddress() == null) {
            refreshHomeLocation();
        }
    }

    private void checkLocation(){
        // 检测定位到的城市
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            String cityName = address.city;
            // Both labels get the name before the match is known, so whichever layout ends up
            // visible shows it.
            tvLocationCity.setText(cityName);
            tvNotOpenCity.setText(cityName);
            boolean hasOpenCity = false;
            // Guards against the list field being null after a fetch that returned no list.
            if (listCity != null) {
                for (int i = 0; i < listCity.size(); i++) {
                    if (cityName.equals(listCity.get(i).getCity_name())) {
                        locationBean = listCity.get(i);
                        hasOpenCity = true;
                        break;
                    }
                }
            }

            if (hasOpenCity) {
                // 开通
                showLocationWithType(0);
            } else {
                // 未开通
                showLocationWithType(1);
            }
        } else {
            // 无定位信息
            showLocationWithType(2);
        }
    }

    public void refreshHomeLocation() {
        // The callback ignores the address it receives and lets checkLocation read it again from
        // the locator; the same path also runs on re-entry through onResume and the permission
        // grant.
        LogUtils.i(TAG, "===============case 2 getLocation homefragment");

        MapLocator.getInstance().getLocation(TAG, new MapLocator.LocationCallback() {
            @Override
            public void onSuccess(Address addr) {
                LogUtils.i(TAG, "===============case 2 getLocation homefragment 回调地址");

              checkLocation();
            }

            @Override
            public void onFail() {
                LogUtils.d(TAG, "onFail-->address:");
                // A failed lookup shows the layout that invites the user to enable location.
                showLocationWithType(2);
            }
        }, true);
    }

    /**
     *
     * @param type 0 开通  1 未开通  2 无定位信息
     */
    private void showLocationWithType(int type){
        // Exactly one of the three layouts is visible for types 0, 1 and 2; any other value hides
        // all three.
        switch (type){
            case 0:
                layoutLocationCity.setVisibility(View.VISIBLE);
                layoutNotOpenTip.setVisibility(View.GONE);
                layoutToOpenPermission.setVisibility(View.GONE);
                break;
            case 1:
                layoutLocationCity.setVisibility(View.GONE);
                layoutNotOpenTip.setVisibility(View.VISIBLE);
                layoutToOpenPermission.setVisibility(View.GONE);
                break;

            case 2:
                layoutLocationCity.setVisibility(View.GONE);
                layoutNotOpenTip.setVisibility(View.GONE);
                layoutToOpenPermission.setVisibility(View.VISIBLE);
                break;

            default:
                layoutLocationCity.setVisibility(View.GONE);
                layoutNotOpenTip.setVisibility(View.GONE);
                layoutToOpenPermission.setVisibility(View.GONE);

                break;
        }


    }

    // 所有开通
    private void initAllCityView() {

        // Four equal columns with 10dp gaps both ways; the gaps are painted white.
        recycleAllCity.setLayoutManager(new GridLayoutManager(this, 4));
        recycleAllCity.addItemDecoration(new CitySelectNewActivity.GridDividerItemDecoration(DensityUtils.dip2px(10), DensityUtils.dip2px(10), Color.parseColor("#ffffff")));
        recycleAllCity.setAdapter(new RecyclerView.Adapter() {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                // Items are plain TextViews built in code; all styling is applied in
                // onBindViewHolder, so a recycled view is restyled on every bind.
                TextView textView = new TextView(CitySelectNewActivity.this);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView itemView = (TextView) holder.itemView;
                itemView.setText(listCity.get(position).getCity_name());
                itemView.setTextColor(Color.parseColor("#333333"));
                itemView.setBackground(getCornerBgDrawable());
                itemView.setGravity(Gravity.CENTER);
                itemView.setPadding(DensityUtils.dip2px(8), DensityUtils.dip2px(8), DensityUtils.dip2px(8), DensityUtils.dip2px(8));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // The position is read when the click happens, not captured at bind time,
                        // so it matches the item's current place in the list.
                        CityResult.DataBean.OpenCityBean item = listCity.get(holder.getAdapterPosition());
                        selectCityClick(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return listCity.size();
            }
        });
    }

    /**
     * Stores the chosen city and notifies listeners only when it differs from the stored city id;
     * the screen closes in every case except a null city.
     */
    private void selectCityClick(CityResult.DataBean.OpenCityBean cityBeanx){
        if (cityBeanx == null)
            return;
        cityBeanx.setCity_id(cityBeanx.getCity_id());
        cityBeanx.setCity_name(cityBeanx.getCity_name());
        if (cityBeanx.getCity_id() != CityUtils.getCityId()) {
            // The city is saved before the event is posted, so subscribers reading CityUtils
            // already see the new city.
            CityUtils.setLocation(cityBeanx.getCity_id(), cityBeanx.getCity_name(), 1003);
            CityBeans.CityOpenItem event = new CityBeans.CityOpenItem();
            event.setListBean(cityBeanx);
            EventBusManager.getInstance().post(event);

        }
        finish();
    }

    /**
     * Gives grid items equal gaps through getItemOffsets and paints those gaps in the paint colour
     * in onDraw. The last row gets no bottom gap.
     */
    public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
        private int mDividerWidth;
        private int mDividerHeight;
        private Paint mPaint;

        public GridDividerItemDecoration(int dividerSize) {
            this.mDividerWidth = dividerSize;
            this.mDividerHeight = dividerSize;
            // The paint is transparent, so this constructor leaves the gaps unpainted.
            this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.mPaint.setColor(Color.TRANSPARENT);
            this.mPaint.setStyle(Paint.Style.FILL);
        }

        public GridDividerItemDecoration(int dividerSize, @ColorInt int dividerColor) {
            this.mDividerWidth = dividerSize;
            this.mDividerHeight = dividerSize;
            this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.mPaint.setColor(dividerColor);
            this.mPaint.setStyle(Paint.Style.FILL);
        }

        public GridDividerItemDecoration(int dividerWidth, int dividerHeight, @ColorInt int dividerColor) {
            this.mDividerWidth = dividerWidth;
            this.mDividerHeight = dividerHeight;
            this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.mPaint.setColor(dividerColor);
            this.mPaint.setStyle(Paint.Style.FILL);
        }

        /**
         * The space between columns is split so that every item loses the same width. Example:
         * with 4 columns and a 10px divider, totalSpace is 30 and the average is 7. left is column
         * times 3, and right is 7 minus left, giving (0,7), (3,4), (6,1) and (9,-2). Each adjacent
         * pair then sums to a gap of 10.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int spanCount = this.getSpanCount(parent);
            // The item count comes from the adapter, so an adapter must be attached before layout.
            int childCount = parent.getAdapter().getItemCount();
            boolean isLastRaw = this.isLastRow(parent, position, spanCount, childCount);
            int totalSpace = this.mDividerWidth * (spanCount - 1);
            int avarageWidth = totalSpace / spanCount;
            int left = position % spanCount * (this.mDividerWidth - avarageWidth);
            int right = avarageWidth - left;
            outRect.set(left, 0, right, isLastRaw ? 0 : this.mDividerHeight);
        }

        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Drawing in onDraw puts the divider under the item views.
            super.onDraw(c, parent, state);
            this.draw(c, parent);
        }

        private void draw(Canvas c, RecyclerView parent) {
            // The loop runs over the attached child views, but the last-row check uses adapter
            // positions and the adapter item count, as in getItemOffsets.
            int childCount = parent.getChildCount();
            int itemCount = parent.getAdapter().getItemCount();
            int spanCount = this.getSpanCount(parent);

            for (int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // A horizontal strip one divider high runs from the child's bottom margin, across
                // the child's width; for the last row its height is zero.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + this.mDividerHeight;
                int left = child.getLeft();
                int right = child.getRight();
                boolean isLastRow = this.isLastRow(parent, params.getViewLayoutPosition(), spanCount, itemCount);
                if (isLastRow) {
                    bottom = top;
                }

                if (this.mPaint != null) {
                    c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.mPaint);
                }

                // A vertical strip one divider wide sits to the right of the child. It is extended
                // down by the divider height so it also fills the corner where the horizontal
                // strips meet, except on the last row.
                int left1 = child.getRight() + params.rightMargin;
                int right1 = left1 + this.mDividerWidth;
                top = child.getTop();
                bottom = child.getBottom() + this.mDividerHeight;
                if (isLastRow) {
                    bottom = child.getBottom();
                }

                if (this.mPaint != null) {
                    c.drawRect((float) left1, (float) top, (float) right1, (float) bottom, this.mPaint);
                }
            }

        }

        private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                return (pos + 1) % spanCount == 0;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == 1) {
                    return (pos + 1) % spanCount == 0;
                } else {
                    return pos >= childCount - childCount % spanCount;
                }
            } else {
                return false;
            }
        }

        /**
         * For a grid, rows are counted by rounding up. Example: 10 items in 4 columns give 3 rows,
         * so position 8 (row 8/4+1 = 3) is in the last row and position 7 is not. Other layout
         * managers always return false.
         */
        private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            int lines;
            if (layoutManager instanceof GridLayoutManager) {
                lines = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
                return lines == pos / spanCount + 1;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == 1) {
                    return pos >= childCount - childCount % spanCount;
                } else {
                    return (pos + 1) % spanCount == 0;
                }
            } else {
                return false;
            }
        }

        private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            int lines;
            if (layoutManager instanceof GridLayoutManager) {
                lines = pos / spanCount + 1;
                return lines == 1;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == 1) {
                    return pos >= childCount - childCount % spanCount;
                } else {
                    return (pos + 1) % spanCount == 0;
                }
            } else {
                return false;
            }
        }

        /**
         * Returns -1 for layout managers that are neither grid type; in this activity it always
         * returns 4.
         */
        private int getSpanCount(RecyclerView parent) {
            int spanCount = -1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }

            return spanCount;
        }
    }


    /**
     * On success the list is replaced and the grid refreshed, the list is cached in
     * CityDataManager, and the located city is checked again against it before the content is
     * shown. Server errors show the page error view. Transport failures show the network error
     * view, whose reload calls this method again.
     */
    private void getAllCity() {

        pend(StoreRequestApi.getOpenCity(new ApiCallback<CityResult>() {
            @Override
            public void onSuccess(CityResult result) {
                // Assumes the response always carries a data object; the same list is also handed
                // to CityDataManager below.
                listCity = result.getData().getList();
                recycleAllCity.getAdapter().notifyDataSetChanged();
                CityDataManager.getInstance().setOpenCity(result.getData().getList());
                checkLocation();
                showContentView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                showNetErrorView();
            }
        }));
    }

    @Override
    protected int getContentViewId() {
        return com.renmera.fitness.R.layout.activity_city_select_new;
    }
}
