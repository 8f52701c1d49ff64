/*
 * Fills rows of store information for a store detail dialog, one row per MineShopInfoItem. Rows of
 * type 1 show a "查看指南>" link. Tapping such a row logs the click, then either shows a toast that
 * there is no equipment or opens a CommonDialog that lists each equipment name on its own line.
 * The dialog's cancel button opens the equipment guide page. All other rows show only their title,
 * and the equipment data is read from the DataBean passed to the first constructor.
 */
package com.renmera.fitness.main.home4.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/**
 * 门店信息适配器
 */

public class MainShopDetailDialogEquipmentAdapter extends BaseRecycleAdapter<MineShopInfoItem> {
    private Activity activity;
    private String from;
    /**
     * Set only by the first constructor and read only in the click handler on type 1 rows.
     */
    private HomefragmentMainMineShopResponse.DataBean dataBean;


    public MainShopDetailDialogEquipmentAdapter(Activity activity, List<MineShopInfoItem> list, HomefragmentMainMineShopResponse.DataBean dataBean) {
        super(list);
        this.dataBean = dataBean;
        this.activity = activity;
    }

    public MainShopDetailDialogEquipmentAdapter(Activity activity, List<MineShopInfoItem> list, String from) {
        super(list);
        this.activity = activity;
        this.from = from;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homefragment_mineshop_item_layout;
    }

    /**
     * Every row reports the same fixed view type, 1002.
     */
    @Override
    public int getItemViewType(int position) {
        return 1002;
    }

    String numString;

    @Override
    protected void bindData(BaseViewHolder holder, int pos) {
        // Null entries are skipped before any view is touched.
        MineShopInfoItem item = datas.get(pos);
        if (item == null) return;
        TextView titleTV = (TextView) holder.getView(R.id.home_fragmentnew_mineshop_item_txt1);
        final TextView contentTV = (TextView) holder.getView(R.id.home_fragmentnew_mineshop_item_txt2);
        final ConstraintLayout rootview = (ConstraintLayout) holder.getView(R.id.ll_rootview);
        // The background and both text sizes are set on every bind, so they don't depend on how
        // the shared item layout is styled.
        rootview.setBackground(new ColorDrawable(Color.WHITE));


        titleTV.setText(item.getName());
        titleTV.setTextSize(12);
        contentTV.setTextSize(12);
        contentTV.setText("查看指南>");
        // Type 1 marks the store equipment row, the only type that gets the link and a click
        // action.
        if (item.getType() == 1) {
            //门店器械
            contentTV.setVisibility(View.VISIBLE);
            rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    List<HomefragmentMainMineShopResponse.DataBean.EquipmentListBean> equipmentList = dataBean.getEquipmentList();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The store id is logged as a string by joining it to an empty string; put
                        // is wrapped because org.json's put declares JSONException.
                        jsonObject.put("store_id", "" + dataBean.getStoreId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("CheckEquipment", "StoreDetail", "", jsonObject);

                    // A converted equipment count of 0 shows a centred toast instead of the
                    // dialog.
                    if (ConvertUtils.convert(dataBean.getEquipmentCount(), 0) == 0) {
                        new ToastUtils().showCenterToast("暂无门店器械");
                    } else {
                        //设置弹窗
                        SpannableStringBuilder sb = new SpannableStringBuilder("");
                        // Each name is followed by a newline; a null list leaves the message
                        // empty.
                        if (equipmentList != null) {
                            for (HomefragmentMainMineShopResponse.DataBean.EquipmentListBean listX : equipmentList) {
                                sb.append(listX.getEquipmentName());
                                sb.append("\n");

                            }

                        }
                        CommonDialog mDialog = new CommonDialog(activity, 0);
                        mDialog.show();
                        // Adds 15dp of extra spacing between lines and aligns the list to the
                        // left.
                        mDialog.getMsgTextView().setLineSpacing(DensityUtils.dip2px(15), 1f);
                        mDialog.getMsgTextView().setVisibility(View.VISIBLE);
                        mDialog.getMsgTextView().setGravity(Gravity.LEFT);


                        mDialog.getMsgTextView().setText(sb);
                        mDialog.setTitle("门店器械");
                        // The cancel button is labelled as the guide link and the confirm button
                        // as "我知道了"; the confirm listener has an empty body.
                        mDialog.setCancelText("查看器械指南");
                        mDialog.setConfirmText("我知道了");
                        mDialog.setConfirmListener(new DialogConfirmListener() {
                            @Override
                            public void onDialogConfirmClick(View v, CommonDialog mDialog) {

                            }
                        });
                        mDialog.setCancleListener(new DialogCancelListener() {
                            @Override
                            public void onDialogCancleClick(View v, CommonDialog mDialog) {
                                new UrlRouter(activity).router(UserWebViewUrl.instrumentationList);


                            }
                        });
                        // A second click event is logged with the home page store id after the
                        // dialog is set up.
                        LeoLog.logElementClick("SportsApparatus", "Home", HomeFragmentUtils.storeid);

                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Rows of other types hide the link, and no click listener is set on them here.
            contentTV.setVisibility(View.GONE);
        }
    }
}
