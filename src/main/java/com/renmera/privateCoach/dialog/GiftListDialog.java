/*
 * Lets the user pick one add-on gift for a goods number and checks it against a purchase count.
 * The first show fetches the gift list through CoachApi into the list given to the adapter and
 * marks the saved choice; later shows only re-mark flags from that choice. Tapping a row's image
 * stores the choice, and tapping the row opens GiftDetailDialog. setClassNums and the confirm
 * button drop a choice whose purchase limit exceeds classNums. Confirm passes a valid choice to
 * its listener, cancel notifies its listener and clears the choice, and neither button dismisses
 * the dialog itself.
 */
package com.renmera.privateCoach.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.renmera.net.ApiCallback;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.AddMoneyBuysAdapter;
import com.renmera.privateCoach.base.BaseDialog;
import com.renmera.privateCoach.bean.AddMoneyBuysSingleBean;
import com.renmera.privateCoach.bean.GiftBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//礼品弹窗
public class GiftListDialog extends BaseDialog {
    private Button btn_cancer;
    private Button btn_confirm;
    private ListView listview;

    private DialogConfirmWithDataListener confirmListener;
    private DialogCancelListener cancleListener;

    /**
     * Passed to the adapter at construction. The code refills it in place with clear and addAll,
     * then calls notifyDataSetChanged.
     */
    private List<AddMoneyBuysSingleBean> list = new ArrayList<>();
    private AddMoneyBuysSingleBean addMoneyBuysSingleBean;    //选中后的礼包


    /**
     * Cleared only inside the success callback, so every show before the first successful response
     * requests the list again.
     */
    private boolean isFirstShow = true;
    private String goodsNo = "";
    /**
     * Purchase count compared with each gift's getAgreeBuyLimit. It stays 0 until setClassNums is
     * called, so until then confirm rejects any gift with a positive limit.
     */
    private int classNums;
    private AddMoneyBuysAdapter adapter;

    public GiftListDialog(Context context, String goodsNo) {
        super(context);
        this.goodsNo = goodsNo;
        adapter = new AddMoneyBuysAdapter(getContext(), list, R.layout.coach_item_giftlist);
    }


    public GiftListDialog setConfirmListener(DialogConfirmWithDataListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public GiftListDialog setCancleListener(DialogCancelListener cancleListener) {
        this.cancleListener = cancleListener;
        return this;
    }

    /**
     * Example: a selected gift with limit 3 is dropped when classNums is 2 and kept when it is 3.
     * Whenever a choice exists, the adapter's marks are cleared either way, and show() re-marks
     * rows from a kept choice.
     */
    public void setClassNums(int classNums) {
        this.classNums = classNums;
        if (adapter != null) {
            adapter.setClassNums(classNums);
        }
        // 处理选中的礼包
        if (addMoneyBuysSingleBean != null) {
            // classNums 比当前选择的礼包起购条件小 --》 清除选中的礼包
            if (classNums < addMoneyBuysSingleBean.getAgreeBuyLimit()) {
                addMoneyBuysSingleBean = null;
            }
            if (adapter != null) {
                adapter.clearSelected();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        if (isFirstShow) {
            // The response arrives later, so the loop below runs first on the current list (empty
            // on the first show). This callback repeats the marking once rows exist.
            CoachApi.getGiftList(goodsNo, new ApiCallback<GiftBean>() {
                @Override
                public void onSuccess(GiftBean response) {
                    list.clear();
                    list.addAll(response.getData().getAddMoneyBuys());

                    for (AddMoneyBuysSingleBean singleBean : list) {
                        if (addMoneyBuysSingleBean != null) {
                            if (addMoneyBuysSingleBean.getId() == singleBean.getId()) {
                                singleBean.setSelected(true);
                            } else {
                                singleBean.setSelected(false);
                            }
                        } else {
                            singleBean.setSelected(false);
                        }
                    }
                    // listview exists here because super.show() ran onCreate before the request
                    // started.
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    isFirstShow = false;
                }
            });
        }
        //弹框再次显示 复原 选中状态
        for (AddMoneyBuysSingleBean singleBean : list) {
            if (addMoneyBuysSingleBean != null) {
                if (addMoneyBuysSingleBean.getId() == singleBean.getId()) {
                    singleBean.setSelected(true);
                } else {
                    singleBean.setSelected(false);
                }
            } else {
                singleBean.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_dialog_giftlist);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f;	//设置遮罩透明度 0.0-1.0 ,更小更透明
        getWindow().setAttributes(lp);

        // Views must be looked up before initListener, which registers listeners on listview.
        initView();

        initListener();
    }

    private void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                // Each row opens a new detail dialog for that gift's details URL. The title
                // feature is requested before show(), since a window feature must be requested
                // before content is set.
                GiftDetailDialog dialog = new GiftDetailDialog(getContext(), list.get(position).getDetails());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);    //点击view外不销毁弹窗
                dialog.show();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        adapter.setImgClickLister(new AddMoneyBuysAdapter.ImageClickListener() {
            @Override
            public void onClick(AddMoneyBuysSingleBean data) {

                // Only the image tap changes the choice, and it is not checked against classNums
                // until confirm or setClassNums.
                addMoneyBuysSingleBean = data;

            }
        });
    }

    private void initView() {

        btn_cancer = (Button) findViewById(R.id.btn_cancer);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        listview = (ListView) findViewById(R.id.listview);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Without a confirm listener the tap does nothing but tracking, not even the
                // empty-choice toast.
                if (confirmListener != null) {
                    // 未选中 礼包
                    if (addMoneyBuysSingleBean == null) {
                        ToastUtils.showShort("您还未选择礼品哦");
                    } else {
                        // 选中的礼包不满足起购条件,清除选中的礼品 否则回调 选中的礼品
                        if (classNums < addMoneyBuysSingleBean.getAgreeBuyLimit()) {
                            ToastUtils.showShort("你选择的礼品不满足起购条件哦");
                            addMoneyBuysSingleBean = null;
                            adapter.clearSelected();
                            adapter.notifyDataSetChanged();
                        } else {
                            if (addMoneyBuysSingleBean != null) {
                                // The dialog instance is passed along so the listener can close
                                // it. The choice is kept after a successful confirm.
                                confirmListener.onDialogConfirmClick(v, GiftListDialog.this, addMoneyBuysSingleBean);

                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The choice and the adapter marks are cleared after this call, whether or not a
                // listener is set.
                if (cancleListener != null) {
                    cancleListener.onDialogCancleClick(v, GiftListDialog.this);
                }
                adapter.clearSelected();
                addMoneyBuysSingleBean = null;
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


    /**
     * A null argument is ignored rather than clearing the current choice. Row marks follow on the
     * next show().
     */
    public void setSelected(AddMoneyBuysSingleBean singleBean) {
        if (singleBean != null) {
            addMoneyBuysSingleBean = singleBean;
        }
    }
}
