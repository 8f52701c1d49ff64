/*
 * Shows the user's own store as a single card in a vlayout home list: logo, name, photo strip,
 * status and hours, feature chips, address, distance and a store-manager contact bar. `setDatas`
 * stores a `MemberCardResultHolder` and triggers a rebind. `onBindViewHolder` only shows or
 * collapses the card depending on whether data exists, and `onBindViewHolderWithOffset` fills
 * every view and wires the click handlers. The attach and detach callbacks share `position` and
 * `xOffset`, so the horizontal photo strip keeps its scroll position when the card leaves and
 * re-enters the window. The phone button goes through `showContactWindow`, which stores its popup
 * in the `popupWindow` field so the popup's own listener can dismiss it.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.common.business.router.UrlRouter;
import com.common.business.utils.CityUtils;
import com.common.business.utils.ClickUtils;
import com.common.business.utm.UtmTracker;
import com.renmera.business.config.ConsultConfig;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.home4.dialog.ShopDetailDialog;
import com.renmera.fitness.main.home4.fragment.activity.HomefragmentStoreMasterActivity;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.fragment.bean.MemberCardResultHolder;
import com.renmera.fitness.main.home4.fragment.bean.MineShopInfoItem;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.helper.SplashAdManager;
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.map.location.MapLocator;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.storedetail.activity.StoreDetailNavigationtoStoreActivity;
import com.renmera.storedetail.bean.StoreDetailImageurlsBean;
import com.renmera.storedetail.util.TypeConverter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * me店铺信息
 */
public class HomefragmentMainMineShopAdapter extends DelegateAdapter.Adapter<HomefragmentMainMineShopAdapter.MineShopViewHolder> {

    /**
     * Created once in the constructor and returned for every `onCreateLayoutHelper` call, so the
     * card is laid out as a plain linear block.
     */
    private LayoutHelper mLayoutHelper;
    /**
     * Full-width, wrap-content params, kept so they can be put back when a collapsed card becomes
     * visible again.
     */
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private Activity mActivity;
    /**
     * Rebuilt from scratch on each full bind and handed to the chip adapter; nothing else reads it
     * between binds.
     */
    private List<MineShopInfoItem> itemList;
    private HomefragmentMainMineshopItemallAdapter mineshopItemallAdapter;
    private HomefragmentMainMineshopBigpictureAdapter homefragmentMainMineshopBigpictureAdapter;
    /**
     * Index of the first visible photo in the strip, captured on detach and used again on attach.
     */
    private int position;
    /**
     * Pixel offset of that first visible photo relative to the strip's start, paired with
     * `position` for the scroll restore.
     */
    private int xOffset;
    /**
     * Optional; when set, each full bind reports its offset here.
     */
    IndexUpdateListener listener;
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Null means there is no store to show and the card collapses to zero size; a non-null holder
     * can still yield no content if its inner result or data is null.
     */
    private MemberCardResultHolder data;

    /**
     * Only keeps references; the `viewPool` argument is stored but the shown code never assigns it
     * to a RecyclerView.
     */
    public HomefragmentMainMineShopAdapter(Activity context, RecyclerView.RecycledViewPool viewPool) {
        this.mActivity = context;
        this.viewPool = viewPool;
        mLayoutHelper = new LinearLayoutHelper();
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Passing null hides the card on the next bind; `notifyDataSetChanged` makes vlayout call both
     * bind methods again with the new holder.
     */
    public void setDatas(MemberCardResultHolder data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Only view type 7 is inflated. `getItemViewType` always returns 7, so every call takes that
     * branch, and the inflated view is not attached to `parent` yet.
     */
    @Override
    public MineShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = null;
        if (viewType == 7) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.home_fragment_mineshop_layout, parent, false);
            MineShopViewHolder mineTitleViewHolder = new MineShopViewHolder(mView);
            return mineTitleViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MineShopViewHolder holder, int position) {
        // Restores visibility and real layout params when data arrives after an earlier collapse.
        // Without resetting the params, the card would stay 0 by 0 even while VISIBLE.
        if (data != null) {
            if (holder.itemView.getVisibility() == View.GONE) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(mLayoutParams);
            }

        } else if (holder.itemView.getVisibility() == View.VISIBLE) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }
    }

    /**
     * A single fixed type, which matches the only branch `onCreateViewHolder` handles.
     */
    @Override
    public int getItemViewType(int position) {
        return 7;
    }

    /**
     * Always one card; whether it shows is decided in `onBindViewHolder`, not by changing the
     * count.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Called by the delegate adapter with `offsetTotal`, the offset of this card within the whole
     * list. The listener gets that value together with the constant 4 before any data checks, so
     * the report is sent even when the card is hidden.
     */
    @Override
    protected void onBindViewHolderWithOffset(MineShopViewHolder holder, int position, int offsetTotal) {
        if (listener != null) {
            listener.indexUpdate(offsetTotal, 4);
        }
        // All three levels must be non-null before any view is touched. Otherwise the previous
        // content and listeners stay on the views.
        if (data != null && data.getMemberCardResult() != null && data.getMemberCardResult().getData() != null) {
            final HomefragmentMainMineShopResponse.DataBean dataBean = data.getMemberCardResult().getData();
            final String storeName = dataBean.getStoreName();
            String imageUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, dataBean.getAdminAvatar(), true);
            // The avatar is drawn with a 23dp corner radius and shows the `default11` mipmap while
            // loading or on failure.
            ImageLoadFactory.getLoad().loadRoundImage(holder.mHomeFragmentnewMineshopDetailContactAvatarImg, imageUrl, DensityUtils.dip2px(23), R.mipmap.default11);
            holder.mHomeFragmentnewMineshopDetailContactDescTxt.setText(dataBean.getNote());
            holder.mHomeFragmentnewMineshopDetailContactLayout.setRadius(DensityUtils.dip2px(8));
            // Opens the store-manager screen, passing the whole data bean as a Serializable under
            // the key "master_bean".
            holder.mHomeFragmentnewMineshopDetailContactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    LeoLog.logElementClick("StoreManagerBar", "Home", HomeFragmentUtils.storeid);
                    Intent intent = new Intent();
                    intent.setClass(mActivity, HomefragmentStoreMasterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("master_bean", dataBean);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // 在线咨询
            holder.mHomeFragmentnewMineshopDetailContactWechatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    // A fast double tap skips logging and the contact flow, but it still reports
                    // to the Sensors tracker, so both trackers see every tap.
                    if (ClickUtils.isFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    LeoLog.elementClick("OnlineConsult")
                            .page("Home")
                            .arg(HomeFragmentUtils.storeid)
                            .log();
                    SplashAdManager.customeContact(mActivity);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // 拨打电话
            holder.mHomeFragmentnewMineshopDetailContactPhoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    // The track payload carries the store id and name. A JSONException is only
                    // printed, and the contact window opens either way.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("store_id", dataBean.getStoreId());
                        json.put("store_name", dataBean.getStoreName());
                        ThirdLog.logTrack("StoreContactClick", json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The phone number and WeChat id passed here are read from the bean when the
                    // click happens, not when the card is bound.
                    HomefragmentMainMineShopAdapter.this.showContactWindow(mActivity, dataBean, dataBean.getStoreId(), dataBean.getAdminPhone(), dataBean.getAdminWeChat());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Tapping the navigation bar only feeds the two click trackers; it starts no screen.
            holder.navigationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //门店图片logo
            Glide.with(mActivity).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, dataBean.getBrandIcon())).placeholder(R.mipmap.default11).into(holder.mHomeFragmentnewMineshopShoplogo);
            holder.mLayoutMineshopShoplogo.setRadius(DensityUtils.dip2px(4));
            holder.mHomeFragmentnewMineshopDetailShopnameLayout.setText(storeName);
            // Without a pre-sale icon, the store name may use the display width minus 175dp, and
            // the icon is removed from the layout.
            if (StringUtils.isEmpty(dataBean.getPreSaleStatusIcon())) {
                holder.mHomeFragmentnewMineshopDetailShopnameLayout.setMaxWidth(DensityUtils.getDisplayWidth() - DensityUtils.dip2px(175));
                holder.mHomeFragmentnewMineshopDetailPreSellIcon.setVisibility(View.GONE);
            } else {
                // Posted so it runs after layout, when the neighbouring text view has a measured
                // width. For example, a 1080px display at density 3 minus 199dp (597px) minus a
                // 120px measured label leaves 363px for the name.
                holder.mHomeFragmentnewMineshopDetailTextview.post(new Runnable() {
                    @Override
                    public void run() {
                        int maxWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(199) - holder.mHomeFragmentnewMineshopDetailTextview.getMeasuredWidth();
                        holder.mHomeFragmentnewMineshopDetailShopnameLayout.setMaxWidth(maxWidth);
                    }

                });
                holder.mHomeFragmentnewMineshopDetailPreSellIcon.setVisibility(View.VISIBLE);
                ImageFactory.start()
                        .imageview(holder.mHomeFragmentnewMineshopDetailPreSellIcon)
                        .fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, dataBean.getPreSaleStatusIcon()))
                        .load();
            }
            // Tapping the name row records a platform release with code 6 for UTM tracking, then
            // opens the store detail for this store id.
            holder.mHomeFragmentnewMineshopShopnameContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    UtmTracker.getInstance().platformRelease(6);
                    MainNavigator.goStoreDetail(mActivity, dataBean.getStoreId());
                    LeoLog.logElementClick("MyStoreDetail", "Home", HomeFragmentUtils.storeid);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The online-consult button is shown only when a nonzero consult id is configured.
            if (ConsultConfig.CONSULT_ID != 0) {
                holder.mHomeFragmentnewMineshopDetailContactWechatLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mHomeFragmentnewMineshopDetailContactWechatLayout.setVisibility(View.GONE);
            }
            // With no manager phone, both the phone button and the divider next to it are hidden,
            // so no stray separator is left behind.
            if (TextUtils.isEmpty(dataBean.getAdminPhone())) {
                holder.mHomeFragmentnewMineshopDetailContactPhoneLayout.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
                holder.mHomeFragmentnewMineshopDetailContactPhoneLayout.setVisibility(View.VISIBLE);
            }
            holder.mHomeFragmentnewMineshopDetailLayout.setRadius(DensityUtils.dip2px(8));
            holder.mHomeFragmentnewMineshopDetailLayout.setVisibility(View.VISIBLE);
            // A new outline drawable is built on every bind: a 1px gray stroke with a 12dp corner
            // radius for the change-store pill.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(1, Color.parseColor("#999999"));
            drawable.setCornerRadius(DensityUtils.dip2px(12));
            holder.mHomeFragmentnewMineshopChangeShop.setBackground(drawable);
            holder.mHomeFragmentnewMineshopChangeShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    UrlRouter router = new UrlRouter(mActivity);
                    // Routes to the store list and map screen with scene type 3 and the current
                    // city id formatted as a string.
                    router.router(String.format("lekefitness://app.renmera.com/platform/storeListAndMap?sceneType=%s&storeCityId=%s", "3", String.valueOf(CityUtils.getCityId())));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // A null or empty photo list is replaced by a single blank `ImgListBean`, so the strip
            // always has one item to draw, such as a placeholder.
            List<HomefragmentMainMineShopResponse.DataBean.ImgListBean> imgList = dataBean.getImgList();
            if (imgList == null || imgList.size() == 0) {
                if (imgList == null) {
                    imgList = new ArrayList<>();
                }
                imgList.add(new HomefragmentMainMineShopResponse.DataBean.ImgListBean());
            }
            holder.mHomeFragmentnewMineshopDetailRvHomeShop.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            // A fresh photo adapter is set on each bind. That resets the strip's scroll, which the
            // attach and detach callbacks then restore.
            homefragmentMainMineshopBigpictureAdapter = new HomefragmentMainMineshopBigpictureAdapter(mActivity, imgList);
            holder.mHomeFragmentnewMineshopDetailRvHomeShop.setAdapter(homefragmentMainMineshopBigpictureAdapter);
            // The count badge is hidden for the one-blank-item case. Otherwise it shows the list
            // size, for example "3" for three photos.
            if (imgList.size() == 1 && StringUtils.isEmpty(imgList.get(0).getImgUrl())) {
                holder.home_fragmentnew_mineshop_bigpicture_num.setVisibility(View.GONE);
            } else {
                holder.home_fragmentnew_mineshop_bigpicture_num.setText(imgList.size() + "");
                holder.home_fragmentnew_mineshop_bigpicture_num.setVisibility(View.VISIBLE);
            }
            // The chip list's layout manager is set here, and its adapter is attached further down
            // once the chip items are built.
            holder.mHomeFragmentnewMineshopDetailItemRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            holder.mHomeFragmentnewMineshopDetailLayoutTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    //弹出门店信息
                    ShopDetailDialog shopDetailDialog = new ShopDetailDialog(mActivity, dataBean);
                    shopDetailDialog.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // An unknown status code gives an empty label.
            holder.mHomeFragmentnewMineshopDetailTvShopTagLeft.setText(translationStoreActiveStatus(dataBean.getActiveStatus()));
            // An all-day flag of 1 takes precedence. Otherwise the first service-time entry is
            // shown followed by "...", and with no entries the label is cleared.
            if (dataBean.getIsAllDayService() == 1) {
                holder.mHomeFragmentnewMineshopDetailTvShopTagTime.setText("7*24小时营业");
            } else if (dataBean.getServiceTime() != null && dataBean.getServiceTime().size() > 0) {
                holder.mHomeFragmentnewMineshopDetailTvShopTagTime.setText(dataBean.getServiceTime().get(0) + "...");
            } else {
                holder.mHomeFragmentnewMineshopDetailTvShopTagTime.setText("");
            }
            // The swimming operation tag is preferred over the brand operate icon.
            // `isShowOperationTag` guarantees that index 0 exists.
            if (isShowOperationTag(dataBean)) {
                holder.mHomeFragmentnewMineshopDetailTvShopTagIcon.setVisibility(View.VISIBLE);
                HomefragmentMainMineShopResponse.DataBean.OperationTag operationTag = dataBean.getOperationTags().get(0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mHomeFragmentnewMineshopDetailTvShopTagIcon.getLayoutParams();
                // Despite its name, `weight` holds the icon width.
                int weight = 0;
                int height = 0;
                // Both sizes must be non-empty to be parsed as dp values. If the width parses but
                // the height throws, the width is kept and the height stays 0. For example, "40"
                // and "16" become dip2px(40) by dip2px(16), while missing values give a 0 by 0
                // icon.
                try {
                    if (!TextUtils.isEmpty(operationTag.getHeight()) && !TextUtils.isEmpty(operationTag.getWidth())) {
                        weight = Integer.parseInt(operationTag.getWidth());
                        height = Integer.parseInt(operationTag.getHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.width = DensityUtils.dip2px(weight);
                params.height = DensityUtils.dip2px(height);
                holder.mHomeFragmentnewMineshopDetailTvShopTagIcon.setLayoutParams(params);
                Glide.with(mActivity).load(operationTag.getIcon()).into(holder.mHomeFragmentnewMineshopDetailTvShopTagIcon);
            } else if (StringUtils.isEmpty(dataBean.getBrandOperateUrl())) {
                holder.mHomeFragmentnewMineshopDetailTvShopTagIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.mHomeFragmentnewMineshopDetailTvShopTagIcon.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, dataBean.getBrandOperateUrl())).into(holder.mHomeFragmentnewMineshopDetailTvShopTagIcon);
            }
            // Chips are built in a fixed order: area, rooms, equipment, free parking, then every
            // store attribute. The numeric fields are added only when their converted value is
            // above zero; for example, an area of "300" gives "面积 300m²", while "0" adds nothing.
            itemList = new LinkedList<>();
            if (!TextUtils.isEmpty(dataBean.getStoreArea()) && (TypeConverter.convert(dataBean.getStoreArea(), Integer.class) > 0)) {
                itemList.add(new MineShopInfoItem("面积 " + dataBean.getStoreArea() + "m²", 0));
            }
            if (!TextUtils.isEmpty(dataBean.getGroundCount()) && (TypeConverter.convert(dataBean.getGroundCount(), Integer.class) > 0)) {
                itemList.add(new MineShopInfoItem("操房 " + dataBean.getGroundCount() + "个", 0));
            }
            if (!TextUtils.isEmpty(dataBean.getEquipmentCount()) && (TypeConverter.convert(dataBean.getEquipmentCount(), Integer.class) > 0)) {
                itemList.add(new MineShopInfoItem("器械 " + dataBean.getEquipmentCount() + "种", 0));
            }
            if (dataBean.getFreeParking() == 1) {
                itemList.add(new MineShopInfoItem("免费停车", 0));
            }
            if (dataBean.getStoreAttributes() != null) {
                for (String item : dataBean.getStoreAttributes()) {
                    itemList.add(new MineShopInfoItem(item, 0));
                }
            }
            // The chip adapter receives the freshly built list and the same data bean used for the
            // rest of the card.
            mineshopItemallAdapter = new HomefragmentMainMineshopItemallAdapter(mActivity, itemList, data.getMemberCardResult().getData());
            holder.mHomeFragmentnewMineshopDetailItemRecycler.setAdapter(mineshopItemallAdapter);
            // An empty chip list hides the chip row completely.
            holder.mHomeFragmentnewMineshopDetailItemRecycler.setVisibility(itemList.size() > 0 ? View.VISIBLE : View.GONE);
            holder.mHomeFragmentnewMineshopDetailStoreNameTxt.setText(dataBean.getAddr());
            // The fallback text is shown when the server sent no distance or the locator has no
            // current address; otherwise "距我" is prefixed to the distance text.
            if (StringUtils.isEmpty(dataBean.getDistanceText()) || MapLocator.getInstance().getAddress() == null) {
                holder.distanceTxt.setText("暂时获取不到距离");
            } else {
                holder.distanceTxt.setText("距我" + dataBean.getDistanceText());
            }
        }
    }

    /**
     * Builds a two-option popup for calling or adding WeChat and stores it in `popupWindow`,
     * replacing any earlier one. The click listener dismisses the popup first and then acts on the
     * tapped option's id.
     */
    private void showContactWindow(Activity mContext, final HomefragmentMainMineShopResponse.DataBean dataBean, final String storeId, final String phone, final String wechat) {
        popupWindow = new CustomPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                popupWindow.dismiss();
                switch (v.getId()) {
                    // Logs the call event, then opens the dialer with the number filled in;
                    // ACTION_DIAL does not place the call by itself.
                    case R.id.tv_popup1: // 拨打电话
                        try {
                            JSONObject json = new JSONObject();
                            json.put("storeId", storeId);
                            ThirdLog.logTrack("HomeCallStoreManager", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // NEW_TASK is set even though the context is an Activity, so the start
                        // works the same from any context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        break;
                    // Logs the WeChat event and hands the dismissed popup, store id and WeChat id
                    // to `HomeFragmentUtils` for the rest of the flow.
                    case R.id.tv_popup2: // 加微信
                        try {
                            JSONObject json = new JSONObject();
                            json.put("storeId", storeId);
                            ThirdLog.logTrack("HomeAddStoreManagerWechat", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HomeFragmentUtils.checkIsQiyeWeixin(mContext, dataBean, popupWindow, storeId, wechat);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, 3);
        // The first option's label includes the phone number, for example "呼叫 " followed by the
        // number.
        popupWindow.setPopup1Text(String.format("呼叫 %s", phone));
        popupWindow.setPopup2Text("加微信");
        // Anchored to the adapter's activity decor view, not to `mContext`, even though both are
        // activities.
        popupWindow.showPopupWindow(mActivity.getWindow().getDecorView());
    }

    /**
     * Logs the route-guidance click and opens the navigation-to-store screen with the extras built
     * by `getBundle`.
     */
    private void gotoNavigation(HomefragmentMainMineShopResponse.DataBean dataBean) {
        LeoLog.logElementClick("WayGuidance", "Home", HomeFragmentUtils.storeid);
        Intent intent = new Intent();
        intent.setClass(mActivity, StoreDetailNavigationtoStoreActivity.class);
        intent.putExtras(getBundle(dataBean));
        mActivity.startActivity(intent);
    }

    /**
     * True only when the business categories contain "swimming" and there is at least one
     * operation tag; all other cases, including null lists, give false.
     */
    private boolean isShowOperationTag(HomefragmentMainMineShopResponse.DataBean dataBean) {
        if (dataBean.getBusinessCategories() != null && dataBean.getBusinessCategories().contains("swimming") && dataBean.getOperationTags() != null && dataBean.getOperationTags().size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Splits the guide images by type: type "7" goes to the light list and type "8" to the night
     * list, and any other type is skipped. Both lists are new on each call and are stored in the
     * fields before being placed in the bundle.
     */
    private Bundle getBundle(HomefragmentMainMineShopResponse.DataBean dataBean) {
        storeNightNavigationImgs = new ArrayList<>();
        storeLightNavigationImgs = new ArrayList<>();
        if (dataBean != null && dataBean.getImgGuide() != null) {
            for (HomefragmentMainMineShopResponse.DataBean.ImgListBean imgListBean : dataBean.getImgGuide()) {
                if ("7".equals(imgListBean.getImgType())) {
                    StoreDetailImageurlsBean bean = new StoreDetailImageurlsBean(imgListBean.getImgUrl());
                    storeLightNavigationImgs.add(bean);
                }
                if ("8".equals(imgListBean.getImgType())) {
                    StoreDetailImageurlsBean bean = new StoreDetailImageurlsBean(imgListBean.getImgUrl());
                    storeNightNavigationImgs.add(bean);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("light_imageurls", storeLightNavigationImgs);
        bundle.putParcelableArrayList("night_imageurls", storeNightNavigationImgs);
        // Manager name, phone, WeChat id and the first photo URL (for sharing) are added only when
        // a bean is present and, for the photo, when the list is non-empty.
        if (dataBean != null) {
            bundle.putString("storeMasterName", dataBean.getAdminName());
            bundle.putString("storeMasterPhone", dataBean.getAdminPhone());
            bundle.putString("storeMasterWechat", dataBean.getAdminWeChat());
            if (dataBean.getImgList() != null && dataBean.getImgList().size() > 0) {
                bundle.putString("shareImgs", dataBean.getImgList().get(0).getImgUrl());
            }
        }
        // Store name and id are read outside the null check above, so a null bean reaches these
        // calls.
        bundle.putString("storeName", dataBean.getStoreName());
        bundle.putString("storeId", dataBean.getStoreId());
        return bundle;
    }

    /**
     * Shared between `showContactWindow` and its listener, so the listener can dismiss the popup
     * it belongs to.
     */
    CustomPopupWindow popupWindow;

    /**
     * Looks up every child view once by id when the holder is created. The private fields are
     * still reachable from the outer adapter because the holder is a nested class.
     */
    public static class MineShopViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RoundConstraintLayout mLayoutMineshopShoplogo;
        public ImageView mHomeFragmentnewMineshopShoplogo;
        public TextView mHomeFragmentnewMineshopDetailShopnameLayout;
        public LinearLayout mHomeFragmentnewMineshopShopnameContainer;
        public View mHomeFragmentnewMineshopDetailStartline;
        public RecyclerView mHomeFragmentnewMineshopDetailRvHomeShop;
        public TextView home_fragmentnew_mineshop_bigpicture_num;
        public ImageView mHomeFragmentnewMineshopDetailLocationbarImg;
        public RecyclerView mHomeFragmentnewMineshopDetailItemRecycler;
        public TextView mHomeFragmentnewMineshopDetailStoreNameTxt;
        public RoundConstraintLayout mHomeFragmentnewMineshopDetailLayout;
        public ImageView mHomeFragmentnewMineshopDetailContactAvatarImg;
        public TextView mHomeFragmentnewMineshopDetailContactDescTxt;
        public ImageView mHomeFragmentnewMineshopDetailContactPhoneImg;
        public ConstraintLayout mHomeFragmentnewMineshopDetailContactPhoneLayout;
        public ImageView mHomeFragmentnewMineshopDetailContactWechatImg;
        public ConstraintLayout mHomeFragmentnewMineshopDetailContactWechatLayout;
        public RoundConstraintLayout mHomeFragmentnewMineshopDetailContactLayout;
        public View mHomeFragmentnewMineshopDetailLayoutTag;
        public TextView mHomeFragmentnewMineshopDetailTvShopTagLeft;
        public ImageView mHomeFragmentnewMineshopDetailTvShopTagIcon;
        public TextView mHomeFragmentnewMineshopChangeShop;
        public View lineView;
        public TextView distanceTxt;
        private View navigationView;

        public TextView mHomeFragmentnewMineshopDetailTvShopTagTime;
        private ImageView mHomeFragmentnewMineshopDetailPreSellIcon;
        public TextView mHomeFragmentnewMineshopDetailTextview;

        public MineShopViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.mLayoutMineshopShoplogo = rootView.findViewById(R.id.layout_mineshop_shoplogo);
            this.mHomeFragmentnewMineshopShoplogo = rootView.findViewById(R.id.home_fragmentnew_mineshop_shoplogo);
            this.mHomeFragmentnewMineshopDetailShopnameLayout = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_shopname_layout);
            this.mHomeFragmentnewMineshopShopnameContainer = rootView.findViewById(R.id.home_fragmentnew_mineshop_shopname_container);
            this.mHomeFragmentnewMineshopDetailStartline = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_startline);
            this.mHomeFragmentnewMineshopDetailRvHomeShop = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_rv_home_shop);
            this.home_fragmentnew_mineshop_bigpicture_num = rootView.findViewById(R.id.home_fragmentnew_mineshop_bigpicture_num);
            this.mHomeFragmentnewMineshopDetailLocationbarImg = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_locationbar_img);
            this.mHomeFragmentnewMineshopDetailItemRecycler = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_item_recyclerview);
            this.mHomeFragmentnewMineshopDetailStoreNameTxt = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_store_name_txt);
            this.mHomeFragmentnewMineshopDetailLayout = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_layout);
            this.mHomeFragmentnewMineshopDetailContactAvatarImg = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_avatar_img);
            this.mHomeFragmentnewMineshopDetailContactDescTxt = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_desc_txt);
            this.mHomeFragmentnewMineshopDetailContactPhoneImg = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_phone_img);
            this.mHomeFragmentnewMineshopDetailContactPhoneLayout = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_phone_layout);
            this.mHomeFragmentnewMineshopDetailContactWechatImg = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_wechat_img);
            this.mHomeFragmentnewMineshopDetailContactWechatLayout = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_wechat_layout);
            this.mHomeFragmentnewMineshopDetailContactLayout = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_layout);
            this.mHomeFragmentnewMineshopDetailLayoutTag = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_layout_tag);
            this.mHomeFragmentnewMineshopDetailTvShopTagLeft = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_tv_shop_tag_left);
            this.mHomeFragmentnewMineshopDetailTvShopTagIcon = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_tv_shop_tag_icon);
            this.mHomeFragmentnewMineshopChangeShop = rootView.findViewById(R.id.home_fragmentnew_mineshop_change_shop);
            this.lineView = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_line);
            this.distanceTxt = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_distance_txt);
            this.navigationView = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_locationbar_layout);

            this.mHomeFragmentnewMineshopDetailTvShopTagTime = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_tv_shop_tag_time);
            this.mHomeFragmentnewMineshopDetailPreSellIcon = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_pre_sell_icon);
            this.mHomeFragmentnewMineshopDetailTextview = rootView.findViewById(R.id.home_fragmentnew_mineshop_detail_textview);
        }

    }

    /**
     * Before the card leaves the window, this records the first visible photo and its left edge
     * minus its left margin. For example, item 2 with left -150 and margin 10 stores 2 and -160.
     * These fields are shared across holders, which works because there is only one card.
     */
    @Override
    public void onViewDetachedFromWindow(MineShopViewHolder holder) {
        if (holder.mHomeFragmentnewMineshopDetailRvHomeShop != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) holder.mHomeFragmentnewMineshopDetailRvHomeShop.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstVisibleItemPosition();
                View view = layoutManager.findViewByPosition(position);
                if (view != null) {
                    // The cast assumes the photo item views use margin-capable layout params.
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    xOffset = view.getLeft() - lp.leftMargin;
                }
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(MineShopViewHolder holder) {
        // The parent attach runs first, then the strip scrolls back to the saved item and offset.
        // On the first attach both values are still 0, so the strip starts at the first photo.
        super.onViewAttachedToWindow(holder);
        if (holder.mHomeFragmentnewMineshopDetailRvHomeShop != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) holder.mHomeFragmentnewMineshopDetailRvHomeShop.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, xOffset);
            }
        }
    }

    /**
     * Set this before binding, because the offset report is sent only when a listener is present.
     */
    public void setListener(IndexUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Written only by `getBundle` and then put into the navigation bundle; they are recreated on
     * each call.
     */
    private ArrayList<StoreDetailImageurlsBean> storeNightNavigationImgs;
    private ArrayList<StoreDetailImageurlsBean> storeLightNavigationImgs;


    /**
     * 门店状态转文案
     * -1: 暂停营业
     * 0: 未开业
     * 1: 营业中
     */
    private String translationStoreActiveStatus(int activeStatus) {
        // Any status other than -1, 0 or 1 falls through to the default and returns an empty
        // string.
        String statusStr = "";
        switch (activeStatus) {
            case -1:
                statusStr = "门店暂停营业";
                break;
            case 0:
                statusStr = "门店未开业";
                break;
            case 1:
                statusStr = "门店营业中";
                break;
            default:
                break;

        }
        return statusStr;
    }
}
