/*
 * Lists the service stores of one coach, fetched from the server once, and lets the user confirm
 * one, posted under BusPrividerBean.STORE_ID in a Bundle keyed selected_storebean. The first
 * show() triggers getaddr, whose callback fills the list the adapter was built on and updates the
 * title and empty view. Later shows only reapply the last confirmed row. The adapter callback
 * records the pending pick, and confirm maps it back to a row index before posting. Loading
 * indicators come from BaseDialog's showLoadingDialog and hideLoadingDialog.
 */
package com.renmera.privateCoach.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.StoreAddrAdapter;
import com.renmera.privateCoach.base.BaseDialog;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachAddrBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.AddressCallback;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 选择门店的对话框
 */
public class CoachStoreDialog extends BaseDialog {


    private ListView lv_selectactivity;

    private StoreAddrAdapter adapter;

    private TextView tv_title;
    private Context mContext;

    private Activity activity;
    private RelativeLayout rl_bottom;
    private TextView tvSure;
    int flag = 0;
    private Bundle bundle;
    private CoachAddrBean.DataBean.ListBean listBean;
    /**
     * Row of the last confirmed store, or -1 until one is confirmed.
     */
    private int selectedPosition = -1;
    /**
     * Only appended to, by the single fetch, and never cleared.
     */
    private ArrayList<CoachAddrBean.DataBean.ListBean> addrlist = new ArrayList<>();
    private TextView tvEmptyTitle;
    private LinearLayout empty_box;
    private ImageView ivEmpty;
    private RelativeLayout rl_close;
    private int coachId;
    /**
     * Cleared before the first request is sent, so a failed or empty response is not retried on a
     * later show().
     */
    private boolean isFirstShow = true;
    /**
     * Sent with the request. setGoodsNo must run before the first show() to have any effect,
     * because the fetch happens only once.
     */
    private String goodsNo = "";

    public CoachStoreDialog(Context context, int coachId, int flag) {
        super(context, R.style.Coach_transparentFrameWindowStyle);

        mContext = context;
        bundle = new Bundle();
        // The cast requires an Activity context; any other Context fails here with
        // ClassCastException.
        activity = (Activity) context;
        this.flag = flag;
        this.coachId = coachId;
        // The adapter gets addrlist and the same flag that controls the bottom bar.
        adapter = new StoreAddrAdapter(mContext, addrlist, R.layout.coach_item_stores, flag);

    }

    @Override
    public void show() {
        // super.show() builds the views through onCreate on first use, and getaddr's callback
        // writes to those views.
        super.show();
        adapter.setSelectedPosition(selectedPosition);
        if (isFirstShow) {
            isFirstShow = false;
            getaddr();
        }

    }


    private void getaddr() {
        showLoadingDialog();


        CoachApi.getAddr(coachId, goodsNo, new ApiCallback<CoachAddrBean>() {
            @Override
            public void onSuccess(CoachAddrBean coachAddrBean) {
                // A null response only hides the loading indicator; the title, rows and empty view
                // stay untouched.
                if (coachAddrBean == null) {
                    hideLoadingDialog();
                    return;
                }
                if (coachAddrBean.getData() != null && coachAddrBean.getData().getList() != null) {

                    // Only a response with a list adds rows. Otherwise the count below is 0 and
                    // the empty view is attached.
                    addrlist.addAll(coachAddrBean.getData().getList());
                }

                // E.g. five stores give a title starting with 5.
                tv_title.setText(addrlist.size() + "个服务场地");

                if (addrlist != null && addrlist.size() == 0) {
                    tvEmptyTitle.setText(mContext.getString(R.string.coach_title_empty2));
                    ivEmpty.setImageResource(R.mipmap.coach_empty_store);
                    empty_box.setVisibility(View.VISIBLE);
                    lv_selectactivity.setEmptyView(empty_box);

                }

                adapter.notifyDataSetChanged();

                hideLoadingDialog();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_dialog_selectstore);
        initView();
        initListener();
        // A touch outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    private void initListener() {

        adapter.setCommonListener(new AddressCallback() {
            @Override
            public void callback(CoachAddrBean.DataBean.ListBean addressbean) {
                listBean = addressbean;

            }
        });

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Unlike in ActivityStoreDialog, closing leaves listBean as it is, so an
                // unconfirmed pick is still set the next time confirm is pressed.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listBean != null) {
                    // If no row id matches, selectedPosition keeps its old value. The adapter
                    // receives the final index after the loop.
                    for (int i = 0; i < addrlist.size(); i++) {
                        if (addrlist.get(i).getId() == listBean.getId()) {
                            selectedPosition = i;
                        }
                        adapter.setSelectedPosition(selectedPosition);
                    }

                    bundle.putSerializable("selected_storebean", listBean);

                } else {
                    ToastUtils.showShort("您还未选择上课场地哦!", mContext.getApplicationContext());
                }
                // Posted even when nothing was picked, carrying whatever the bundle held from an
                // earlier confirm.
                EventBusManager.getInstance().post(new BusPrividerBean(BusPrividerBean.STORE_ID, bundle, "活动场地"));
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    private void initView() {
        DialogWindowUtils.setWindow(getWindow(), this, activity);

        empty_box = (LinearLayout) findViewById(R.id.empty_box);
        empty_box.setVisibility(View.GONE);
        ivEmpty =(ImageView)findViewById(R.id.iv_empty);
        tvEmptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        lv_selectactivity = (ListView) findViewById(R.id.lv_selectactivity);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        // The adapter is attached while addrlist is still empty; rows appear once getaddr's
        // callback notifies it.
        lv_selectactivity.setAdapter(adapter);

        tv_title = (TextView) findViewById(R.id.tv);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        // Only flag 1 shows rl_bottom; any other value hides it.
        if (flag == 1) {
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_bottom.setVisibility(View.GONE);

        }


    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

}
