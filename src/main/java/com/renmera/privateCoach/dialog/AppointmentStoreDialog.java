/*
 * Loads from the server the stores a coach can serve for a given start date, and lets the user
 * pick one for an appointment, posted under BusPrividerBean.APPOINTMENTSTORE_ID. Callers set the
 * date with setStartDate before show(). show() fetches again only when that date differs from the
 * date of the last successful load, and it clears the old pick first. Fetched stores are copied
 * into the list the adapter was built on, so one list drives the rows, the title count and map
 * lookups. Tapping a row opens that store on a map, while the adapter callback records the pick
 * that confirm sends.
 */
package com.renmera.privateCoach.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.dialog.CommonDialog;
import com.renmera.map.location.MapNavigator;
import com.renmera.map.ui.MapInfo;
import com.renmera.net.ApiCallback;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.StoreAddrAdapter;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachAddrBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.AddressCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class AppointmentStoreDialog extends Dialog {
    private ListView lv_selectactivity;

    private StoreAddrAdapter adapter;

    /**
     * Never reassigned, only cleared and refilled in place; this same instance is the one passed
     * to the adapter.
     */
    private ArrayList<CoachAddrBean.DataBean.ListBean> list = new ArrayList<>();
    private TextView tv_title;
    private Context mContext;

    private Activity activity;
    private TextView tvSure;
    int flag = 0;
    private Bundle bundle;
    private CoachAddrBean.DataBean.ListBean listBean;
    private TextView tvEmptyTitle;
    private LinearLayout empty_box;
    private ImageView ivEmpty;
    private int userAvailId = -1;
    private int coachId = -1;
    private Call areaStore;
    private CommonDialog loadingDialog;
    private RelativeLayout rl_close;
    /**
     * Both dates start at -1, so until setStartDate supplies another value show() sees no change
     * and does not fetch.
     */
    long startDate = -1;
    /**
     * Date of the last load that returned a list; it is set only at the end of a successful
     * onSuccess.
     */
    long laststartDate = -1;

    public AppointmentStoreDialog(Context context, int coachId, int userAvailId) {
        super(context, R.style.Coach_transparentFrameWindowStyle);

        mContext = context;
        bundle = new Bundle();
        this.coachId = coachId;
        this.userAvailId = userAvailId;
        // The cast requires an Activity context; any other Context fails here with
        // ClassCastException.
        activity = (Activity) context;
        // Built with flag 1 whatever this dialog's own flag field holds.
        adapter = new StoreAddrAdapter(mContext, list, R.layout.coach_item_stores, 1);
    }


    public void setStartDate(long _startDate) {
        startDate = _startDate;
    }


    @Override
    public void show() {
        // super.show() creates the views through onCreate on first use, and the request callback
        // below writes to those views.
        super.show();
        // Example: setStartDate(X) then show() loads and records X. A second show() with X skips
        // the request. setStartDate(Y) then show() clears the pick and loads again. A response
        // with no list leaves laststartDate unchanged, so the next show() retries.
        if (laststartDate != startDate) {
            listBean = null;
            adapter.setSelectedPosition(-1);
            getAreaStore();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_dialog_selectstore);
        initView();
        initListener();

    }

    /**
     * Cancels a pending request when the dialog leaves the window. areaStore is set only by
     * getAreaStore, which assigns loadingDialog first, so loadingDialog is not null here.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 取消网络请求
        if (areaStore != null) {
            areaStore.cancel();
            loadingDialog.dismiss();
        }

    }


    /**
     * Shows a loading dialog, builds the parameters and keeps the returned Call so it can be
     * cancelled on detach.
     */
    private void getAreaStore() {

        final CommonDialog customDialog = new CommonDialog(getContext(), 7);
        loadingDialog = customDialog;
        customDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        // The session token is read from shared preferences under sso_token.
        params.put("token", SharedPreferencesManager.getInstance().getString("sso_token"));
        params.put("coachId", coachId);
        params.put("startDate", startDate);
        params.put("userAvailId", userAvailId);
        String lat=SharedPreferencesManager.getInstance().getString("Latitude");
        String lng=SharedPreferencesManager.getInstance().getString("Longitude");
        // Location is sent only when both coordinates are stored; otherwise lat and lng are left
        // out of the request.
        if(!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lng)){
            params.put("lat",lat);
            params.put("lng", lng);

        }


        areaStore = CoachApi.getAreaStore(params, new ApiCallback<CoachAddrBean>() {
            @Override
            public void onSuccess(CoachAddrBean coachAddrBean) {
                // A response without data or list only closes the loading dialog. The current rows
                // and laststartDate stay as they were.
                if (coachAddrBean == null || coachAddrBean.getData() == null || coachAddrBean.getData().getList() == null) {
                    customDialog.dismiss();
                    return;
                }
                // Clearing first replaces the previous date's stores instead of appending to them.
                list.clear();
                list.addAll(coachAddrBean.getData().getList());

                // The empty view is attached only when a load returns zero stores; once attached,
                // the ListView keeps it for later loads.
                if (list != null && list.size() == 0) {
                    tvEmptyTitle.setText(mContext.getString(R.string.coach_title_empty2));
                    ivEmpty.setImageResource(R.mipmap.coach_empty_store);
                    empty_box.setVisibility(View.VISIBLE);
                    lv_selectactivity.setEmptyView(empty_box);

                }
                tv_title = (TextView) findViewById(R.id.tv);

                if (list != null) {
                    // The title shows the store count, e.g. three stores give a title starting
                    // with 3.
                    tv_title.setText(list.size() + "个服务场地");
                }
                adapter.notifyDataSetChanged();

                customDialog.dismiss();
                // Recorded last, after the rows are refreshed, so only a completed load suppresses
                // the next fetch for this date.
                laststartDate = startDate;
            }

        });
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
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // A confirm with no pick still posts the event. The bundle is reused, so a store
                // from an earlier confirm is removed from it first.
                if (listBean != null) {

                    bundle.putSerializable("selected_storebean", listBean);

                } else {
                    bundle.remove("selected_storebean");
                    ToastUtils.showShort("您还未选择上课场地哦!", mContext.getApplicationContext());
                }
                EventBusManager.getInstance().post(new BusPrividerBean(BusPrividerBean.APPOINTMENTSTORE_ID, bundle, ""));
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Row taps open the map; the pick that confirm sends comes only from the adapter callback.
        lv_selectactivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);

                // 在地图中打开所点门店
                MapNavigator.goToMap(mContext, new MapInfo(Double.valueOf(list.get(position).getLng()), Double.valueOf(list.get(position).getLat()), list.get(position).getStoreName()));
                // Coordinates are handed to MapInfo with longitude first, then latitude, then the
                // store name.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }

        });


    }

    private void initView() {
        DialogWindowUtils.setWindow(getWindow(), this, activity);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        empty_box = (LinearLayout) findViewById(R.id.empty_box);
        empty_box.setVisibility(View.GONE);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        tvEmptyTitle = (TextView) findViewById(R.id.tv_empty_title);

        lv_selectactivity = (ListView) findViewById(R.id.lv_selectactivity);

        lv_selectactivity.setAdapter(adapter);
        // On first creation no load has run yet, so the list is empty: this branch attaches the
        // empty view and the title shows a count of 0.
        if (list != null && list.size() == 0) {
            tvEmptyTitle.setText(mContext.getString(R.string.coach_title_empty2));
            ivEmpty.setImageResource(R.mipmap.coach_empty_store);
            empty_box.setVisibility(View.VISIBLE);
            lv_selectactivity.setEmptyView(empty_box);

        }
        tv_title = (TextView) findViewById(R.id.tv);
        if (list != null) {
            tv_title.setText(list.size() + "个服务场地");
        }
        tvSure = (TextView) findViewById(R.id.tv_sure);
        // With flag at its default 0 the confirm text is visible; any other value hides it.
        if (flag == 0) {
            tvSure.setVisibility(View.VISIBLE);
        } else {
            tvSure.setVisibility(View.GONE);

        }

    }
}
