/*
 * Binds the header row of the store-detail list from a StoreDetailStoreMesBean: store name,
 * address, distance, owner badge, a cover image with photo count, a room and area summary, an
 * image tag, a row of description tags, an equipment count and an entry to a navigation screen.
 * onBindViewHolder sorts the bean's images and grounds into local lists, sets the text and
 * visibility of each view, and installs click listeners that capture those lists. Clicks open a
 * big-picture browser through the router, StoreDetailNavigationtoStoreActivity with a Bundle built
 * by getBundle, or a CommonDialog listing equipment. When the bean, its data or its base info is
 * missing, the row collapses to zero height instead.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.github.library.bubbleview.BubbleTextView;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.activity.StoreDetailNavigationtoStoreActivity;
import com.renmera.storedetail.bean.StoreDetailImageurlsBean;
import com.renmera.storedetail.bean.StoreDetailStoreEquipmentBean;
import com.renmera.storedetail.bean.StoreDetailStoreMesBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailTopDetailDelegate extends BaseActivityDelegate {
    /**
     * Rebuilt on each bind to hold the room and area summary; shared by every header row this
     * delegate binds.
     */
    private SpannableStringBuilder spannableStringBuilder;
    private Activity mActivity;
    private String numString = "";
    /**
     * Store id given at construction; it is used in the click logging payloads and passed to the
     * navigation screen, and is never read from the bean.
     */
    private String storeId;
    /**
     * The dialog and its message text (stringBuilder) are fields rebuilt on each equipment click,
     * so they only ever reference the last opened dialog.
     */
    private CommonDialog customDialog;
    private SpannableStringBuilder stringBuilder;

    public StoreDetailTopDetailDelegate(Activity activity, String storeId) {
        super(activity);
        this.mActivity = activity;
        this.storeId = storeId;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof StoreDetailStoreMesBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new TopDetailViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_top_detail, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final StoreDetailStoreMesBean storeDetailStoreMesBean = (StoreDetailStoreMesBean) items.get(position);
        final TopDetailViewHolder viewHolder = (TopDetailViewHolder) holder;
        // All three levels must be present to render anything; otherwise the else branch at the
        // bottom sets the height to 0 so the row takes no space.
        if (storeDetailStoreMesBean != null && storeDetailStoreMesBean.getData() != null && storeDetailStoreMesBean.getData().getBaseInfo() != null) {
            // Sets the normal height again because a recycled holder may have been collapsed by an
            // earlier bind with no data.
            setHeight(viewHolder, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The gallery list is a LinkedList, which is Serializable, so the cast in the image
            // click listener succeeds. It is final so that listener can capture it.
            final List<String> storeImgs = new LinkedList<String>();
            ArrayList<StoreDetailImageurlsBean> storeNightNavigationImgs = new ArrayList<StoreDetailImageurlsBean>();
            ArrayList<StoreDetailImageurlsBean> storeLightNavigationImgs = new ArrayList<StoreDetailImageurlsBean>();
            //基础信息
            StoreDetailStoreMesBean.StoreDetailStoreMesData data = storeDetailStoreMesBean.getData();
            StoreDetailStoreMesBean.StoreDetailStoreMesData.StoreDetailBaseInfo baseInfo = data.getBaseInfo();
            viewHolder.mTvItemStoreDetailTopDetailStorename.setText(baseInfo.getStoreName());
            viewHolder.mTvItemStoreDetailTopDetailAddress.setText(baseInfo.getAddr());
            if (baseInfo.isOwner()) {
                viewHolder.tv_owner.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_owner.setVisibility(View.GONE);
            }
            viewHolder.mTvDistance.setText(baseInfo.getDistanceText());
            //展示照片图片
            List<StoreDetailStoreMesBean.StoreDetailStoreMesData.StoreDetailGround> groundList = data.getGroundList();
            List<StoreDetailStoreMesBean.StoreDetailStoreMesData.StoreDetailImg> imgs = data.getImgs();
            // Sorts images by type: type 1 goes to the gallery list, type 7 to
            // storeLightNavigationImgs and type 8 to storeNightNavigationImgs, and other types are
            // dropped. The getImgs list is iterated directly, so it must not be null.
            for (StoreDetailStoreMesBean.StoreDetailStoreMesData.StoreDetailImg img : imgs) {
                if (img.getImgType() == 1) {
                    storeImgs.add(img.getImgUrl());
                }
                if (img.getImgType() == 7) {
                    storeLightNavigationImgs.add(new StoreDetailImageurlsBean(img.getImgUrl()));
                }
                if (img.getImgType() == 8) {
                    storeNightNavigationImgs.add(new StoreDetailImageurlsBean(img.getImgUrl()));
                }
            }
            int fziable = 0;
            int allarea = 0;
            // Ground face images are appended after the type-1 images, so the gallery keeps that
            // order. Each ground with funcType 1 adds one to the room count, and a ground with
            // funcType 10 sets allarea; if several grounds have funcType 10, the last one in the
            // list wins.
            for (StoreDetailStoreMesBean.StoreDetailStoreMesData.StoreDetailGround ground : groundList) {
                if (!TextUtils.isEmpty(ground.getGroundFaceImg())) {
                    storeImgs.add(ground.getGroundFaceImg());
                }
                if (ground.getFuncType() == 1) {
                    fziable=fziable+1;
                }
                if (ground.getFuncType() == 10) {
                    allarea = ground.getUsableArea();
                }
            }

            // Builds the unit as m with a half-size superscript 2 by spanning only index 1 to 2 of
            // the two-character string, so the result reads m².
            SpannableString ss = new SpannableString("m2");
            ss.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//0.5f表示默认字体大小的一半
            ss.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Worked example: with 3 grounds of funcType 1, a usableAreaTotal of 120 and allarea
            // 80, the text is the room-count label, 3, a bar, the first area label with %1s
            // replaced by 120, m², then a space, the second label with %2s replaced by 80, and m²
            // again. The placeholders are replaced as literal text, not through String.format.
            spannableStringBuilder = new SpannableStringBuilder(activity.getString(R.string.activity_store_detail_roomnumstr) + fziable+" | "
                    + activity.getString(R.string.activity_store_detail_alldesc1).replace("%1s", "" + data.getBaseInfo().getUsableAreaTotal()));
            spannableStringBuilder.append(ss);
            spannableStringBuilder.append(" "+activity.getString(R.string.activity_store_detail_alldesc2).replace("%2s", "" + allarea));
            // Applies the same spans to ss again before appending it a second time; append copies
            // the text with its spans into the builder, so both units show as m².
            ss.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//0.5f表示默认字体大小的一半
            ss.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(ss);
            viewHolder.mTvItemStoreDetailTopDetailRoomnum.setText(spannableStringBuilder);
            // The cover is the first gallery entry: the first type-1 image if one exists,
            // otherwise the first ground face image. With no images at all, an empty URL is passed
            // to the loader.
            final String imgurl = storeImgs.size() == 0 ? "" : storeImgs.get(0);
            ImageLoadFactory.getLoad().loadRoundImage(viewHolder.mCivItemStoreDetailTopDetailImage, imgurl, R.color.text_color_black10);
            // Opens the big-picture browser route with the whole gallery list and starts it at
            // index 0, which is the cover image.
            viewHolder.mCivItemStoreDetailTopDetailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imageList", (Serializable) storeImgs); // 传过去的集合
                    bundle.putInt("currentPosition", 0); // 点击的图片
                    RouterHelper.goRouter(activity, "/club/browseBigPic", bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Shows the gallery count, which counts type-1 images plus ground face images and
            // leaves out the navigation images.
            viewHolder.mTvItemStoreDetailTopDetailPhotonum.setText(storeImgs.size() + "");
            // The map area listener only reports the click to the two analytics trackers.
            viewHolder.mapLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // With no image tag the tag view is hidden; otherwise its text is shown and its
            // colours are parsed from the tag's colour strings.
            if(data.getBaseInfo().getImgTag()==null){
                viewHolder.tagTxt.setVisibility(View.GONE);
            }else{
                viewHolder.tagTxt.setVisibility(View.VISIBLE);
                viewHolder.tagTxt.setText(data.getBaseInfo().getImgTag().getText()+"");
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse;
                // the catch logs the error and keeps the text visible. A failure on the text
                // colour also skips the background colour, since both share one try.
                try {
                viewHolder.tagTxt.setTextColor(Color.parseColor(data.getBaseInfo().getImgTag().getTextColor()));
                viewHolder.tagTxt.setSolidColor(Color.parseColor(data.getBaseInfo().getImgTag().getBgColor()));
                }catch (Exception e){
                    LogUtils.e("allshopAdapter",e.getMessage());
                }
            }
            //如果没有夜灯和日灯的图  不显示该入口
            if (storeLightNavigationImgs.size() == 0 && storeNightNavigationImgs.size() == 0) {
                // The navigation entry is hidden only when both the light and the night image
                // lists are empty; one image of either type is enough to show it.
                viewHolder.mTvItemStoreDetailTopDetailNofoundstore.setVisibility(View.GONE);
            } else {
                viewHolder.mTvItemStoreDetailTopDetailNofoundstore.setVisibility(View.VISIBLE);
            }
            // On click, logs a StoreGuide element click with the store id, then starts
            // StoreDetailNavigationtoStoreActivity with the extras from getBundle. The listener
            // captures the image lists of this bind.
            viewHolder.mTvItemStoreDetailTopDetailNofoundstore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    String itemName = "store_id=" + storeId;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("store_id", storeId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("StoreGuide", "StoreDetail", itemName, jsonObject); //埋点
                    Intent intent = new Intent();
                    intent.setClass(activity, StoreDetailNavigationtoStoreActivity.class);
                    Bundle b = getBundle(storeDetailStoreMesBean, storeLightNavigationImgs, storeNightNavigationImgs);
                    intent.putExtras(b);
                    activity.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Equipment data comes on the same bean; when it is null the count stays 0 and the
            // equipment row is hidden below.
            final StoreDetailStoreEquipmentBean equipmentBean= storeDetailStoreMesBean.getStoreDetailStoreEquipmentBean();

            int num=0;
            if(equipmentBean!=null){
                // Adds up each item's num, so the count is the total number of units rather than
                // the number of equipment kinds; for example, items with num 2 and 3 give 5.
                // getData must not be null when the bean is present.
                for(StoreDetailStoreEquipmentBean.EquipmentItem item:equipmentBean.getData()){
                    num=num+item.getNum();
                }
            }
            viewHolder.equipmentNumTxt.setText(num+"");
            // Copies num into a final local so the anonymous click listener can read it.
            final int finalEquipnum = num;
            viewHolder.equipmentLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);

                    JSONObject jo=new JSONObject();
                    try {
                        jo.put("store_id",storeId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    LeoLog.logElementClick("CheckEquipment","StoreDetail","",jo);

                    // A total of 0 shows a centred toast instead of the dialog.
                    if(finalEquipnum==0){
                        new ToastUtils().showCenterToast("暂无门店器械");
                    } else {
                    // Lists one equipment name per line, each followed by a newline, so the
                    // message ends with an empty line.
                    stringBuilder = new SpannableStringBuilder("");
                    if(equipmentBean!=null){
                        for (StoreDetailStoreEquipmentBean.EquipmentItem item : equipmentBean.getData()) {
                            stringBuilder.append(item.getEquipmentName());
                            stringBuilder.append("\n");
                        }
                    }

                    customDialog = new CommonDialog(mActivity, 0);
                    customDialog.show();
                    // The message view gets 15dp of extra line spacing converted to pixels, and is
                    // made visible and left-aligned before the list is set.
                    customDialog.getMsgTextView().setLineSpacing(DensityUtils.dip2px(15), 1);
                    customDialog.getMsgTextView().setVisibility(View.VISIBLE);
                    customDialog.getMsgTextView().setGravity(Gravity.LEFT);


                    customDialog.getMsgTextView().setText(stringBuilder);
                    customDialog.setTitle("门店器械");
                    customDialog.setCancelText("查看器械指南");
                    customDialog.setConfirmText("我知道了");

                    customDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                        }
                    });

                    // The cancel button routes to UserWebViewUrl.instrumentationList through
                    // UrlRouter; the confirm listener above does nothing of its own.
                    customDialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog dialog) {
                            new UrlRouter(mActivity).router(UserWebViewUrl.instrumentationList);
                        }
                    });
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The entry is shown only when the summed unit count is above 0, so a list of items
            // whose nums are all 0 still hides it.
            if(num==0){
                viewHolder.equipmentLin.setVisibility(View.GONE);
            }else{
                viewHolder.equipmentLin.setVisibility(View.VISIBLE);
            }



                    // A null or empty descTag list hides the label strip. Otherwise a new
                    // horizontal adapter is built on every bind and given a copy of the tags as a
                    // List<Object>.
                    if(storeDetailStoreMesBean.getData().getBaseInfo().getDescTag()==null || storeDetailStoreMesBean.getData().getBaseInfo().getDescTag().size()==0){
                        viewHolder.lableRecyclerView.setVisibility(View.GONE);
                    }else{
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        viewHolder.lableRecyclerView.setLayoutManager(linearLayoutManager);
                        ShopLableItemAdapter shopLableItemAdapter = new ShopLableItemAdapter(mActivity);
                        List<Object> lables=new ArrayList<Object>();
                        lables.addAll(storeDetailStoreMesBean.getData().getBaseInfo().getDescTag());
                        shopLableItemAdapter.setData(lables);
                        viewHolder.lableRecyclerView.setAdapter(shopLableItemAdapter);
                        viewHolder.lableRecyclerView.setVisibility(View.VISIBLE);
                    }
        } else {
            // A missing bean, data or base info collapses the row to height 0 rather than removing
            // it from the list.
            setHeight(viewHolder, 0);
        }
    }

    /*
     * 设置高度
     */
    public void setHeight(TopDetailViewHolder view, int height) {
        // Edits the height on the root layout's existing LayoutParams and sets them back so the
        // layout is redone.
        ViewGroup.LayoutParams params = view.rootLayout.getLayoutParams();
        params.height = height;
        view.rootLayout.setLayoutParams(params);
    }

    /*
     * 门店头部
     */
    static class TopDetailViewHolder extends RecyclerView.ViewHolder {

        CustomImageView mCivItemStoreDetailTopDetailImage;
        TextView mTvItemStoreDetailTopDetailStorename;
        TextView mTvItemStoreDetailTopDetailAddress;
        TextView mTvItemStoreDetailTopDetailRoomnum;
        TextView mTvDistance;
        CustomTextView mTvItemStoreDetailTopDetailNofoundstore;
        CustomTextView mTvItemStoreDetailTopDetailPhotonum;
        RelativeLayout mapLL;
        LinearLayout equipmentLin;
        TextView equipmentNumTxt;
        BubbleTextView bubbleTextView;
        View tv_owner;
        ConstraintLayout rootLayout;
        CustomTextView tagTxt;
        RecyclerView lableRecyclerView;

        /**
         * Views are looked up once here and reused on every bind of this holder.
         */
        TopDetailViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.store_detail_all_root);
            mCivItemStoreDetailTopDetailImage = itemView.findViewById(R.id.civ_item_store_detail_top_detail_image);
            mTvItemStoreDetailTopDetailPhotonum = itemView.findViewById(R.id.tv_item_store_detail_top_detail_photonum);
            mTvItemStoreDetailTopDetailStorename = itemView.findViewById(R.id.tv_item_store_detail_top_detail_storename);
            mTvItemStoreDetailTopDetailRoomnum = itemView.findViewById(R.id.tv_item_store_detail_top_detail_roomnum);
            mTvItemStoreDetailTopDetailAddress = itemView.findViewById(R.id.tv_item_store_detail_top_detail_address);
            mTvItemStoreDetailTopDetailNofoundstore = itemView.findViewById(R.id.tv_item_store_detail_top_detail_nofoundstore);
            mTvDistance = itemView.findViewById(R.id.tv_item_store_detail_top_detail_distance);
            mapLL = itemView.findViewById(R.id.ll_item_store_detail_top_detail_map);
            equipmentLin = itemView.findViewById(R.id.store_detail_equipment_lin);
            equipmentNumTxt = itemView.findViewById(R.id.store_detail_main_machine_num_txt);
            bubbleTextView = itemView.findViewById(R.id.tv_item_store_detail_top_detail_firstinstall);
            tv_owner = itemView.findViewById(R.id.tv_owner);
            tagTxt=itemView.findViewById(R.id.civ_item_store_detail_top_detail_tag_txt);
            lableRecyclerView=itemView.findViewById(R.id.tv_item_store_detail_top_detail_recyclerview);
        }
    }

    /**
     * 获取门店位置信息
     */
    private Bundle getBundle(StoreDetailStoreMesBean storeDetailStoreMesBean, ArrayList<StoreDetailImageurlsBean> storeLightNavigationImgs, ArrayList<StoreDetailImageurlsBean> storeNightNavigationImgs) {
        // Packs the extras for the navigation screen: both navigation image lists; the manager
        // name, phone, getManagerWx value and store name when base info exists; the first image of
        // any type under shareImgs; and the storeId given to the constructor.
        Bundle b = new Bundle();
        b.putParcelableArrayList("light_imageurls", storeLightNavigationImgs);
        b.putParcelableArrayList("night_imageurls", storeNightNavigationImgs);
        if (storeDetailStoreMesBean.getData() != null && storeDetailStoreMesBean.getData().getBaseInfo() != null) {
            b.putString("storeMasterName", storeDetailStoreMesBean.getData().getBaseInfo().getManagerName());
            b.putString("storeMasterPhone", storeDetailStoreMesBean.getData().getBaseInfo().getManagerPhone());
            b.putString("storeMasterWechat", storeDetailStoreMesBean.getData().getBaseInfo().getManagerWx());
            b.putString("storeName", storeDetailStoreMesBean.getData().getBaseInfo().getStoreName());
        }
        // shareImgs takes the first entry of the unfiltered image list whatever its type, so it
        // can differ from the cover. getData is read here without the null check above, so only a
        // bean with data may be passed.
        if (storeDetailStoreMesBean.getData().getImgs() != null && storeDetailStoreMesBean.getData().getImgs().size() > 0) {
            b.putString("shareImgs", storeDetailStoreMesBean.getData().getImgs().get(0).getImgUrl());
        }

        b.putString("storeId", storeId);
        return b;
    }

}
