/*
 * Shows store info rows, each with a name. Rows of type 1 show a second text view and open an
 * equipment dialog when tapped. The dialog's content comes from the DataBean given to the first
 * constructor: the click logs the store id, then shows either a toast for zero equipment or a
 * dialog listing each equipment name. The dialog's cancel button routes to the equipment guide
 * page. Rows of any other type hide the second text and clear the row's click listener, so a
 * recycled view does not keep the listener of an earlier type-1 row.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONException;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ConvertUtils;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.fragment.bean.MineShopInfoItem;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

public class HomefragmentMainMineshopItemallAdapter extends BaseRecycleAdapter<MineShopInfoItem> {
    String numString;
    private Activity activity;
    private HomefragmentMainMineShopResponse.DataBean dataBean;
    private String from;

    /**
     * Only this constructor sets dataBean, and the type-1 click handler reads dataBean.
     */
    public HomefragmentMainMineshopItemallAdapter(Activity activity, List<MineShopInfoItem> myOrderListInfoItems, HomefragmentMainMineShopResponse.DataBean dataBean) {
        super(myOrderListInfoItems);
        this.dataBean = dataBean;
        this.activity = activity;
    }

    public HomefragmentMainMineshopItemallAdapter(Activity activity, List<MineShopInfoItem> myOrderListInfoItems, String from) {
        super(myOrderListInfoItems);
        this.activity = activity;
        this.from = from;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        final MineShopInfoItem bean = datas.get(position);
        if (bean == null) {
            return;
        }
        TextView mHomeFragmentnewMineshopItemTxt1 = (TextView) holder.getView(R.id.home_fragmentnew_mineshop_item_txt1);
        TextView mHomeFragmentnewMineshopItemTxt2 = (TextView) holder.getView(R.id.home_fragmentnew_mineshop_item_txt2);

        ConstraintLayout llRootview = (ConstraintLayout) holder.getView(R.id.ll_rootview);

        mHomeFragmentnewMineshopItemTxt1.setText(bean.getName());
        if (bean.getType() == 1) {
            mHomeFragmentnewMineshopItemTxt2.setVisibility(View.VISIBLE);
            llRootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    List<HomefragmentMainMineShopResponse.DataBean.EquipmentListBean> equipmentListBeans = dataBean.getEquipmentList();
                    // The store id is logged as a string property of the click event. Both the
                    // fastjson and the org.json JSONException types are caught around the put.
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("store_id", "" + dataBean.getStoreId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("CheckEquipment", "StoreDetail", "", properties);

                    // The equipment count is converted with a default of 0, so a missing or
                    // unconvertible count is treated as no equipment. The toast is shown and the
                    // click is still tracked before returning.
                    if (ConvertUtils.convert(dataBean.getEquipmentCount(), 0) == 0) {
                        ToastUtils toastUtils = new ToastUtils();
                        toastUtils.showCenterToast("暂无门店器械");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }


                    // one equipment name per line
                    SpannableStringBuilder msg =
                            new SpannableStringBuilder("");
                    if (equipmentListBeans != null) {
                        for (HomefragmentMainMineShopResponse.DataBean.EquipmentListBean item : equipmentListBeans) {
                            msg.append(item.getEquipmentName());
                            msg.append("\n");
                        }
                    }

                    // The dialog is shown first, and its message view is configured after that.
                    CommonDialog dialog = new CommonDialog(activity, 0);
                    dialog.show();
                    // The message lines get 15dp of extra spacing with a multiplier of 1, and the
                    // text is left-aligned for the list.
                    dialog.getMsgTextView().setLineSpacing(DensityUtils.dip2px(15), 1);
                    dialog.getMsgTextView().setVisibility(View.VISIBLE);
                    dialog.getMsgTextView().setGravity(Gravity.LEFT);
                    dialog.getMsgTextView().setText(msg);
                    dialog.setTitle("门店器械");
                    // The cancel button is labelled to open the equipment guide, and the listener
                    // set below routes to that page. The confirm button's listener has an empty
                    // body.
                    dialog.setCancelText("查看器械指南");
                    dialog.setConfirmText("我知道了");
                    dialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {


                        }
                    });


                    dialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog dialog) {


                            new UrlRouter(activity).router(UserWebViewUrl.instrumentationList);

                        }
                    });
                    // This is a second click log, separate from the CheckEquipment event logged
                    // above, and it uses the shared home store id.
                    LeoLog.logElementClick("SportsApparatus", "Home", HomeFragmentUtils.storeid);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mHomeFragmentnewMineshopItemTxt2.setVisibility(View.GONE);
            llRootview.setOnClickListener(null);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homefragment_mineshop_item_layout;

    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 1002.
        return 1002;
    }
}
