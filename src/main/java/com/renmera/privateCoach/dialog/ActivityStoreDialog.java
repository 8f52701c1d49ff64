/*
 * Shows a store list supplied by the caller, lets the user tap one, and on confirm posts it on the
 * event bus under BusPrividerBean.STORE_ID in a Bundle keyed selected_storebean. The adapter's
 * AddressCallback only records the pending store in listBean. Confirm copies that store into the
 * bundle and saves its row in selectedPosition, which show() hands back to the adapter. Close
 * reloads listBean from the bundle, so a pick that was not confirmed is dropped. The flag value
 * configures the adapter and decides whether the bottom bar is shown.
 */
package com.renmera.privateCoach.dialog;

import android.app.Activity;
import android.app.Dialog;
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
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachAddrBean;
import com.renmera.privateCoach.utils.AddressCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 选择课程场地对话框
 */
public class ActivityStoreDialog extends Dialog {


    private ListView lv_selectactivity;

    private StoreAddrAdapter adapter;

    /**
     * The constructor replaces this with the caller's list reference; confirm searches it by id.
     */
    private ArrayList<CoachAddrBean.DataBean.ListBean> list = new ArrayList<>();
    private TextView tv_title;
    private Context mContext;
    private RelativeLayout rl_close;

    private Activity activity;
    private RelativeLayout rl_bottom;
    private TextView tvSure;
    int flag = 0;
    private Bundle bundle;
    private CoachAddrBean.DataBean.ListBean listBean;
    /**
     * Row of the last confirmed store, or -1 until one has been confirmed.
     */
    private int selectedPosition = -1;
    private TextView tvEmptyTitle;
    private LinearLayout empty_box;
    private ImageView ivEmpty;

    public ActivityStoreDialog(Context context, ArrayList<CoachAddrBean.DataBean.ListBean> list, int flag) {
        super(context, R.style.Coach_transparentFrameWindowStyle);

        mContext = context;
        bundle = new Bundle();
        // The cast requires an Activity context; any other Context fails here with
        // ClassCastException.
        activity = (Activity) context;

        this.list = list;
        this.flag = flag;
        adapter = new StoreAddrAdapter(mContext, this.list, R.layout.coach_item_stores, flag);


    }

    @Override
    public void show() {
        super.show();
        // Runs on every show, so reopening the dialog highlights the last confirmed row again.
        adapter.setSelectedPosition(selectedPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_dialog_selectstore);
        // initView must come first, because initListener attaches listeners to rl_close and
        // tvSure, which stay null until initView looks them up.
        initView();
        initListener();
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
                // Reverts the pending pick to the last confirmed store. Before any confirm the
                // bundle has no such entry and listBean becomes null.
                listBean = (CoachAddrBean.DataBean.ListBean) bundle.getSerializable("selected_storebean");
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listBean != null) {
                    // Looks for the row whose id matches the pick. If no row matches,
                    // selectedPosition keeps its previous value. The adapter gets the final index,
                    // e.g. a match at row 2 of 4 leaves it at 2.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == listBean.getId()) {
                            selectedPosition = i;
                        }
                        adapter.setSelectedPosition(selectedPosition);
                    }

                    bundle.putSerializable("selected_storebean", listBean);

                } else {
                    ToastUtils.showShort("您还未选择上课场地哦!", mContext.getApplicationContext());
                }
                // Posted whether or not a store was picked, so receivers get whatever the bundle
                // currently holds.
                EventBusManager.getInstance().post(new BusPrividerBean(BusPrividerBean.STORE_ID, bundle, "活动场地2"));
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
        lv_selectactivity.setAdapter(adapter);
        // The empty view is attached only when the list is already empty at creation time.
        if (list != null && list.size() == 0) {
            tvEmptyTitle.setText(mContext.getString(R.string.coach_title_empty2));
            ivEmpty.setImageResource(R.mipmap.coach_empty_store);
            empty_box.setVisibility(View.VISIBLE);
            lv_selectactivity.setEmptyView(empty_box);

        }

        tv_title = (TextView) findViewById(R.id.tv);
        tv_title.setText("选择门店");
        tvSure = (TextView) findViewById(R.id.tv_sure);
        // Only flag 1 shows rl_bottom; any other value hides it.
        if (flag == 1) {
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_bottom.setVisibility(View.GONE);

        }

    }


}
