/*
 * Shows a form for adding or editing one shipping address. initData reads an optional serialized
 * "item" extra: when it is present the screen is in edit mode, with the fields prefilled, the
 * delete row shown, and save calling updateAddr with the item's id. When it is absent the screen
 * is in add mode: getDefaultAdd asks the server whether a default address already exists, and if
 * none does, the new address is forced to be the default. defaultAddress, countyId and item are
 * shared by the setup code, the listeners and the request builders. onCreate must bind the views
 * before anything writes to them.
 */
package com.renmera.privateCoach.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.base.BaseActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.business.bean.ReginResult;
import com.renmera.commonui.view.ClearEditText;
import com.renmera.net.ApiCallback;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.AddrSingleBean;
import com.renmera.privateCoach.bean.CoachSimpleBean;
import com.renmera.privateCoach.bean.DefaultAddrBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.CityPickerUtils;
import com.renmera.privateCoach.utils.KeyboardUtils;
import com.renmera.privateCoach.utils.RegionLoader;
import com.renmera.privateCoach.view.CoachTopLayout;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Descrption:收货地址
 */
public class EditAddrActivity extends BaseActivity {
    private CoachTopLayout top_layout;
    private LinearLayout ll_delete;
    private TextView tv_city;
    private ClearEditText et_name, et_phone, et_detailAddr;
    private RelativeLayout rl_selectCity, rl_setDefault, rl_delete;
    private ImageView iv_select;
    /**
     * 0 or 1 flag sent as "defaultAddress". It is set from the edited bean, from the server's
     * default lookup, or by tapping the toggle row.
     */
    private int defaultAddress = 0;
    /**
     * 0 means no county has been picked, and validation then refuses to save. It is filled from
     * the edited bean or from the picker's county-id callback.
     */
    private long countyId;
    /**
     * Null means add mode; non-null means edit mode. Every later branch relies on this.
     */
    private AddrSingleBean item;
    /**
     * Region tree passed to the city picker. It is loaded once in onCreate before any picker can
     * be opened.
     */
    private ArrayList<ReginResult.ReginBean> reginList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_editaddr);
        // initView must come first, because setInfoData inside initData writes to the bound views
        // and initListener attaches to them.
        initView();
        initData();
        initListener();
        //加载所有地址数据
        reginList = RegionLoader.getReginResult(this);
        // Runs after initData so that item is already known and the lookup is skipped in edit
        // mode.
        getDefaultAdd();

    }

    /**
     * 如果是添加，则获取默认地址信息若无则设置当前地址为默认地址并隐藏设置默认地址一项
     */
    private void getDefaultAdd() {
        // Only in add mode. Edit mode keeps the flag copied from the bean.
        if (item == null) {
            pend(CoachApi.getDefaultAddr(new ApiCallback<DefaultAddrBean>() {
                @Override
                public void onSuccess(DefaultAddrBean t) {
                    // A default already exists when the response carries data with a non-zero id.
                    // The new address then starts as non-default and the toggle row, hidden by
                    // initView, is revealed.
                    if (t.getData() != null && t.getData().getId() != 0) {
                        defaultAddress = 0;
                        rl_setDefault.setVisibility(View.VISIBLE);
                        iv_select.setImageResource(R.mipmap.coach_icon_unselected);
                    } else {
                        // No default exists yet, so this first address becomes the default. The
                        // row stays hidden so the user cannot turn it off.
                        defaultAddress = 1;
                        rl_setDefault.setVisibility(View.GONE);
                        iv_select.setImageResource(R.mipmap.coach_icon_selected);
                    }

                }
            }));
        }

    }

    private void initListener() {
        // Save button. The checks run in order, and the first failing one shows a toast and
        // returns. Each early return still fires the tracking hook before leaving.
        top_layout.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToast("还未填写收货人呢");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("还未填写联系电话呢");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (countyId == 0) {
                    showToast("还未选择省市区呢");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (TextUtils.isEmpty(et_detailAddr.getText().toString())) {
                    showToast("还未填写详细地址呢");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The detail address must be longer than 4 characters. For example, "Road5" (5
                // characters) passes, while "Road" (4 characters) is rejected.
                if (!TextUtils.isEmpty(et_detailAddr.getText().toString()) && et_detailAddr.getText().length() <= 4) {
                    showToast("请填写正常的收获地址哦");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // item picks the request: create for add mode, update for edit mode.
                if (item == null) {
                    //添加
                    addInfo();
                } else {
                    saveInfo();
                    //更新
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }

        });
        rl_setDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                dealDefault();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        rl_selectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                //隐藏软键盘
                KeyboardUtils.hideKeyboard(et_detailAddr, EditAddrActivity.this);
                //选择地区
                CityPickerUtils.showCityDialog(EditAddrActivity.this, reginList, new CityPickerUtils.CitySelectListener() {
                    @Override
                    public void OncitySelect(String province, String city, String county) {
                        // Only the display text is set here. The county id arrives separately
                        // through OncitySelectCoutyId.
                        tv_city.setText(province + " " + city + " " + county);
                        tv_city.setTextColor(ContextCompat.getColor(EditAddrActivity.this, R.color.black));
                    }

                    @Override
                    public void OncitySelectCoutyId(String countyId) {
                        try {
                            LogUtils.d("skd", "countyId=" + countyId);
                            // The picker reports the id as a string, so "42" becomes 42L. A
                            // non-numeric value is caught and countyId keeps its previous value,
                            // which is 0 if nothing was picked, so saving stays blocked.
                            EditAddrActivity.this.countyId = Long.parseLong(countyId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        // The delete row is only visible in edit mode; see setInfoData.
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                deleteInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 添加地址信息
     */
    private void addInfo() {
        // Request body for creation. countyId goes as a long and defaultAddress as 0 or 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("consignee", et_name.getText().toString());
        map.put("phoneNumber", et_phone.getText().toString());
        map.put("countyId", countyId);
        map.put("address", et_detailAddr.getText().toString());
        map.put("defaultAddress", defaultAddress);
        pend(CoachApi.addAddr(map, new ApiCallback<CoachSimpleBean>() {
            @Override
            public void onSuccess(CoachSimpleBean t) {
                showToast("添加成功");
                // Closing returns to the address list, whose onRestart refetches the list, so the
                // new entry shows up.
                finish();
            }
        }));

    }


    /**
     * 删除收货地址信息
     */
    private void deleteInfo() {
        CommonDialog customDialog = new CommonDialog(this, 0);
        customDialog.show();
        customDialog.setTitle("删除地址").setContent("你确定要删除该条收货地址吗？").setConfirmText("确定").setCancelText("取消")
                .showCancelButton(false).setCanceledOnTouchOutside(false);

        customDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {

                // The actual delete happens only after the user confirms.
                deleteThisAddrInfo();
            }
        });
        customDialog.setCancleListener(new DialogCancelListener() {

            @Override
            public void onDialogCancleClick(View v, CommonDialog dialog) {
                customDialog.dismiss();
            }
        });
    }

    private void deleteThisAddrInfo() {
        // Only edit mode has a server id to delete.
        if (item != null) {
            pend(CoachApi.deleteAddr(item.getId(), new ApiCallback<CoachSimpleBean>() {
                @Override
                public void onSuccess(CoachSimpleBean t) {
                    showToast("删除成功");
                    finish();
                }
            }));
        }
    }

    /**
     * 设置默认地址
     */
    private void dealDefault() {
        // Flips the flag and its icon together. Any value other than 1 becomes 1.
        if (defaultAddress == 1) {
            iv_select.setImageResource(R.mipmap.coach_icon_unselected);
            defaultAddress = 0;
        } else {
            iv_select.setImageResource(R.mipmap.coach_icon_selected);
            defaultAddress = 1;
        }
    }

    /**
     * 更新收货地址
     */
    private void saveInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Same fields as addInfo plus the id of the address being edited. item is non-null here
        // because this is only reached in edit mode.
        map.put("id", item.getId());
        map.put("consignee", et_name.getText().toString());
        map.put("phoneNumber", et_phone.getText().toString());
        map.put("countyId", countyId);
        map.put("address", et_detailAddr.getText().toString());
        map.put("defaultAddress", defaultAddress);
        pend(CoachApi.updateAddr(map, new ApiCallback<CoachSimpleBean>() {
            @Override
            public void onSuccess(CoachSimpleBean t) {
                showToast("保存成功");
                finish();
            }
        }));
    }


    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or a missing "item" key leaves item null, which puts the screen in add
        // mode.
        if (bundle != null && bundle.containsKey("item")) {
            item = (AddrSingleBean) bundle.getSerializable("item");
        }
        setInfoData(item);
    }

    private void setInfoData(AddrSingleBean bean) {
        if (bean != null) {
            defaultAddress = bean.getDefaultAddress();
            et_name.setText(bean.getConsignee());
            et_phone.setText(bean.getPhoneNumber());
            et_detailAddr.setText(bean.getAddress());
            // The three names are joined with no separator, unlike the picker's space-separated
            // text.
            tv_city.setText(bean.getProvinceName() + bean.getCityName() + bean.getCountyName());
            tv_city.setTextColor(ContextCompat.getColor(this, R.color.black));
            top_layout.setTitle("编辑地址");
            rl_setDefault.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.VISIBLE);
            // Preloading countyId lets an edit be saved without opening the picker again.
            countyId = bean.getCountyId();
        } else {
            //为空则是添加
            top_layout.setTitle("添加新地址");
            ll_delete.setVisibility(View.INVISIBLE);
            tv_city.setTextColor(ContextCompat.getColor(this, R.color.text_color_black30));
        }

        // The icon follows the flag. Any value other than 0 or 1 leaves the icon from the layout
        // unchanged.
        if (defaultAddress == 0) {
            iv_select.setImageResource(R.mipmap.coach_icon_unselected);
        } else if (defaultAddress == 1) {
            iv_select.setImageResource(R.mipmap.coach_icon_selected);
        }
    }



    private void initView() {
        top_layout = findViewById(R.id.top_layout);
        ll_delete = findViewById(R.id.ll_delete);
        tv_city = findViewById(R.id.tv_city);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_detailAddr = findViewById(R.id.et_detailAddr);
        rl_selectCity = findViewById(R.id.rl_selectCity);
        rl_setDefault = findViewById(R.id.rl_setDefault);
        // Hidden until the mode is known: edit mode shows it in setInfoData, and add mode decides
        // in getDefaultAdd.
        rl_setDefault.setVisibility(View.INVISIBLE);
        rl_delete = findViewById(R.id.rl_delete);
        iv_select = findViewById(R.id.iv_select);
        ll_delete.setVisibility(View.INVISIBLE);
    }
}
