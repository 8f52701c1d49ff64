/*
 * Dialog that shows a store's opening hours, parking details and facility tags, taken from a
 * StoreDetailBean2.Data. The constructor only keeps the data. The layout is inflated in onCreate,
 * and initView then fills each section, hiding the sections that have nothing to show. The static
 * setWindow, called first in initView, makes the window full width with content height and an
 * animation style; initView then re-enables closing on an outside touch.
 */
package com.renmera.storedetail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.renmera.storedetail.R;
import com.renmera.storedetail.adapter.viewholder.StoreDetailHeaderHolder;
import com.renmera.storedetail.bean.StoreDetailBean2;
import com.renmera.storedetail.bean.StoreDetailResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailInfoDialog extends Dialog{

    private Context mContext;
    private BaseActivity activity;
    StoreDetailBean2.Data dataBean;

    /**
     * Only stores the context and data; the views are built later, in onCreate. The context must
     * be an Activity, because initView casts it. The tag grid and its adapter receive activity,
     * which stays null unless the context is a BaseActivity.
     */
    public StoreDetailInfoDialog(Context context, StoreDetailBean2.Data detailDataResponse) {
        super(context, R.style.commonui_dialog);
        this.mContext = context;
        this.dataBean = detailDataResponse;
        if(context instanceof BaseActivity){
            activity = (BaseActivity) context;
        }
    }

    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, or its findViewById calls would find no
        // views.
        this.setContentView(R.layout.storedetail_dialog_store_detail_info);

        initView();
    }

    private void initView(){
        setWindow(getWindow(), this, (Activity) mContext);
        // Must come after setWindow, which turns outside-touch cancelling off; this later call
        // turns it back on.
        setCanceledOnTouchOutside(true);

        ImageView mCurClose = findViewById(R.id.dialog_main_shop_detail_close);;//当前关闭按钮
        RecyclerView mEquipmentRecyclerView = findViewById(R.id.dialog_main_shop_detail_equipment_recyclerview);
        View mLayoutEquipment = findViewById(R.id.layout_equipment);//设备
        LinearLayout mLayoutCarStopInfo = findViewById(R.id.layout_car_stop_info);//停车信息
        TextView mTVTingchePayType = findViewById(R.id.tv_tingche_pay_type);//停车是否收费
        TextView mTVTingcheTextDetail = findViewById(R.id.tv_tingche_detail_text);//停车详细文字
        TextView mCurBusinessTime = findViewById(R.id.dialog_main_shop_detail_business_time);//营业时间
        // The value 1 means open all day and skips the time list; any other value falls through to
        // the list.
        if (dataBean.isAllDayService()==1){
            mCurBusinessTime.setText("7*24小时营业");
        }else{
            // Entries are joined with newlines, with none before the first: [09:00-12:00,
            // 14:00-22:00] gives two lines. A null or empty list shows empty text.
            if (dataBean.getServiceTime() !=null && dataBean.getServiceTime().size()>0){
                StringBuilder serviceTimeBuilder = new StringBuilder();
                for (int i = 0; i <dataBean.getServiceTime().size(); i++) {
                    if (i!=0){
                        serviceTimeBuilder.append("\n");
                    }
                    serviceTimeBuilder.append(dataBean.getServiceTime().get(i));
                }
                mCurBusinessTime.setText(serviceTimeBuilder.toString());
            }else{
                mCurBusinessTime.setText("");
            }
        }

        // A null freeParking hides the whole parking block. A value of 1 shows free parking, and
        // any other value shows paid parking, with the location text below.
        if (dataBean.getFreeParking()!=null){
            mLayoutCarStopInfo.setVisibility(View.VISIBLE);
            mTVTingchePayType.setText(dataBean.getFreeParking()==1?"免费停车":"付费停车");
            mTVTingcheTextDetail.setText(dataBean.getParkingLocation());
        }else{
            mLayoutCarStopInfo.setVisibility(View.GONE);
        }

        // Reports the click to both analytics libraries around the dismiss.
        mCurClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //门店设施设备

        List<StoreDetailHeaderHolder.TagItem> tagItems = new ArrayList<>();
        //门店面积
        if (dataBean.getStoreArea()!=null && dataBean.getStoreArea()>0){
            // Added only for a non-null area above zero: an area of 350 yields "门店面积 350m²".
            tagItems.add(new StoreDetailHeaderHolder.TagItem("门店面积 "+dataBean.getStoreArea()+"m²",0));
        }
        //操房数量
        if (dataBean.getGroundCount()!=null && dataBean.getGroundCount()>0){
            // Same rule for the room count: 3 yields "操房 3个".
            tagItems.add(new StoreDetailHeaderHolder.TagItem("操房 "+dataBean.getGroundCount()+"个",0));
        }
        // Two-column grid; the adapter receives the data bean as well as the tag list.
        mEquipmentRecyclerView.setLayoutManager(new GridLayoutManager(activity,2));
        StoreDetailHeaderHolder.ShopItemTagAdapter shopItemTagAdapter= new StoreDetailHeaderHolder.ShopItemTagAdapter(activity, dataBean,tagItems);
        mEquipmentRecyclerView.setAdapter(shopItemTagAdapter);
        // Hidden when neither tag was added, so an empty grid is never shown.
        mLayoutEquipment.setVisibility(tagItems.size()>0?View.VISIBLE:View.GONE);
    }

    /**
     * Zeroes the decor padding so the content can reach the window edges. It then sets the
     * animation style, full width and content height, sets y to the display height, and passes the
     * changed attributes to onWindowAttributesChanged. It also turns off outside-touch cancelling,
     * so a caller that wants it must enable it again afterwards.
     */
    public static void setWindow(Window window, Dialog dialog, Activity activity) {
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.commonbns_anim_botton_in_out_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);
    }
}
