/*
 * Builds a dialog from one shop's data bean, showing business hours, parking and a grid of shop
 * facts. All filling happens once in initView, called from onCreate after the layout is set, so
 * later changes to the bean are not shown. The bean decides three things: whether hours show as
 * all-day text or as a joined list, whether the parking row is visible and labelled free or paid,
 * and which fact items go to the two-column RecyclerView. The fact section is hidden when no item
 * qualifies.
 */
package com.renmera.fitness.main.home4.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.adapter.MainShopDetailDialogEquipmentAdapter;
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainMineshopBigpictureAdapter;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.fragment.bean.MineShopInfoItem;
import com.renmera.privateCoach.dialog.DialogWindowUtils;
import com.renmera.storedetail.util.TypeConverter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;

public class ShopDetailDialog extends Dialog {
    private Context mContext;
    private BaseActivity activity;
    HomefragmentMainMineshopBigpictureAdapter homefragmentMainMineshopBigpictureAdapter;
    HomefragmentMainMineShopResponse.DataBean dataBean;


    /**
     * dataBean must be non-null, since initView reads it with no check; the context must be an
     * Activity for the window cast.
     */
    public ShopDetailDialog(Context context, HomefragmentMainMineShopResponse.DataBean dataBean) {
        super(context, R.style.Coach_transparentFrameWindowStyle);
        this.mContext = context;
        this.dataBean = dataBean;
        if (mContext instanceof BaseActivity) {
            this.activity = (BaseActivity) mContext;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_shop_detail);
        initView();
    }

    private void initView() {
        // Cancel on outside touch is set before any view lookups, so it holds even if filling the
        // views stops partway.
        DialogWindowUtils.setWindow(getWindow(), this, (Activity) mContext);
        this.setCanceledOnTouchOutside(true);
        ImageView close = findViewById(R.id.dialog_main_shop_detail_close);
        RecyclerView equipmentRecycler = findViewById(R.id.dialog_main_shop_detail_equipment_recyclerview);
        View layoutEquipment = findViewById(R.id.layout_equipment);
        LinearLayout layoutCarStopInfo = findViewById(R.id.layout_car_stop_info);
        TextView tvTingchePayType = findViewById(R.id.tv_tingche_pay_type);
        TextView tvTingchePayDetail = findViewById(R.id.tv_tingche_detail_text);
        TextView businessTime = findViewById(R.id.dialog_main_shop_detail_business_time);
        // A value of 1 overrides the service time list completely, and the list is then not read.
        if (dataBean.getIsAllDayService() == 1) {
            businessTime.setText("7*24小时营业");
        } else {
            // Entries are joined with newlines and no trailing break, e.g. ["09:00-12:00",
            // "14:00-22:00"] shows as two lines; a null or empty list leaves the text blank.
            if (dataBean.getServiceTime() != null && dataBean.getServiceTime().size() > 0) {
                StringBuilder showBusTime = new StringBuilder();
                for (int i = 0; i < dataBean.getServiceTime().size(); i++) {
                    if (i != 0) {
                        showBusTime.append("\n");
                    }
                    showBusTime.append(dataBean.getServiceTime().get(i));
                }
                businessTime.setText(showBusTime.toString());
            } else {
                businessTime.setText("");
            }
        }
        // Only 1 and 2 show the parking row: 1 takes the first label and 2 the second, both with
        // the bean's parking location as detail. Any other value hides the whole row.
        if (dataBean.getFreeParking() == 1 || dataBean.getFreeParking() == 2) {
            layoutCarStopInfo.setVisibility(View.VISIBLE);
            tvTingchePayType.setText(dataBean.getFreeParking() == 1 ? "免费停车" : "付费停车");
            tvTingchePayDetail.setText(dataBean.getParkingLocation());
        } else {
            layoutCarStopInfo.setVisibility(View.GONE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Each fact is added only when its string is non-empty and converts to a positive Integer,
        // so "0" is skipped just like an empty value. The items keep this order: area, ground
        // count, equipment count.
        List<MineShopInfoItem> mineshopinfo = new LinkedList<>();
        if (!TextUtils.isEmpty(dataBean.getStoreArea())) {
            Integer convert = TypeConverter.convert(dataBean.getStoreArea(), Integer.class);
            if (convert > 0) {
                MineShopInfoItem item = new MineShopInfoItem("门店面积 " + dataBean.getStoreArea() + "m²", 0);
                mineshopinfo.add(item);
            }
        }
        if (!TextUtils.isEmpty(dataBean.getGroundCount())) {
            Integer convert = TypeConverter.convert(dataBean.getGroundCount(), Integer.class);
            if (convert > 0) {
                MineShopInfoItem item = new MineShopInfoItem("操房 " + dataBean.getGroundCount() + "个", 0);
                mineshopinfo.add(item);
            }
        }
        if (!TextUtils.isEmpty(dataBean.getEquipmentCount())) {
            Integer convert = TypeConverter.convert(dataBean.getEquipmentCount(), Integer.class);
            if (convert > 0) {
                // The equipment item is the only one built with 1 as its second argument; the
                // other two use 0.
                MineShopInfoItem item = new MineShopInfoItem("器械种类 " + dataBean.getEquipmentCount() + "种", 1);
                mineshopinfo.add(item);
            }
        }
        // Two columns, so three qualifying items fill one full row and half of a second.
        equipmentRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        equipmentRecycler.setAdapter(new MainShopDetailDialogEquipmentAdapter(activity, mineshopinfo, dataBean));
        // Hides the whole facts block, not just the grid, when the list is empty.
        layoutEquipment.setVisibility(mineshopinfo.size() <= 0 ? View.GONE : View.VISIBLE);
    }


}
