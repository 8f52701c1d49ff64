/*
 * A price-range panel where the user either picks a preset range from a three-column grid or types
 * minimum and maximum prices. Bounds are stored at 100 times the value shown in the fields, and -1
 * means no bound. Text watchers keep minPrice and maxPrice in step with the fields and drop the
 * preset selection once either bound no longer matches it. The confirm button sends message what 0
 * with both bounds and the chosen preset, if any, then hides the panel.
 */
package com.renmera.privateCoach.view.homepopview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.utils.StringUtil;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.PriceAdapter;
import com.renmera.privateCoach.bean.FilterBean;
import com.renmera.privateCoach.utils.KeyboardUtils;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.sns.utils.RecycleViewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格的弹出框的view
 */

public class PriceSelectedView extends LinearLayout {
    private LinearLayout rootview_price;
    private TextView tv_pricesure;
    private TextView tv_pricereset;
    private RecyclerView recycleview_price;
    private PriceAdapter priceAdapter;
    public EditText et_min;
    public EditText et_max;
    /**
     * Stored bounds, e.g. a typed 150 is kept as 15000; -1 means unbounded and shows as an empty
     * field.
     */
    private int minPrice = -1;
    private int maxPrice = -1;
    public LinearLayout rootview_pricelayout;
    Handler handler;
    ArrayList<FilterBean.DataBean.SelectPricesBean> pricelist = new ArrayList<>();

    public PriceSelectedView(Context context) {
        super(context);
        init();
    }

    public PriceSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriceSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init() {
        inflate(getContext(), R.layout.coach_price_popview, this);
        rootview_pricelayout = (LinearLayout) findViewById(R.id.rootview_pricelayout);
        recycleview_price = (RecyclerView) findViewById(R.id.recycleview_price);
        tv_pricesure = (TextView) findViewById(R.id.tv_pricesure);
        tv_pricereset = (TextView) findViewById(R.id.tv_pricereset);
        et_max = (EditText) findViewById(R.id.et_max);
        et_min = (EditText) findViewById(R.id.et_min);
        rootview_price = (LinearLayout) findViewById(R.id.rootview_pricelayout);
        // Setting a click listener makes the panel clickable, so taps on its empty area are
        // consumed here; the handler only records analytics.
        rootview_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        RecycleViewHelper.initGridViewRecyle(recycleview_price, getContext(), 3);
        priceAdapter = new PriceAdapter(getContext(), pricelist);
        recycleview_price.setAdapter(priceAdapter);
        initListener();

    }

    private void initListener() {
        priceAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Both bounds are stored before either setText, because each setText fires the
                // watchers, and refreshPriceListView would clear the new selection if the other
                // bound still held its old value.
                priceAdapter.setSelectedPosition(position);
                maxPrice = pricelist.get(position).getMaxPrice();
                minPrice = pricelist.get(position).getMinPrice();
                // Integer division turns the stored value back into the shown one, e.g. 20000
                // shows as 200, and -1 shows as an empty field.
                et_max.setText(maxPrice == -1 ? "" : maxPrice / 100+"");
                et_min.setText(minPrice == -1 ? "" : minPrice / 100+"");// 将分转成元

            }
        });
        // refreshPriceListView runs in all three callbacks; before and during the change it
        // compares the old bounds, and only the call in afterTextChanged sees the freshly parsed
        // one.
        et_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                refreshPriceListView();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshPriceListView();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text means no lower bound.
                if (TextUtils.isEmpty(s.toString()) || !StringUtil.isNumeric(s.toString())) {
                    minPrice = -1;
                } else {
                    try {
                        // Text 150 becomes 15000; a number too large for int throws, is caught,
                        // and leaves minPrice at its previous value.
                        minPrice = Integer.parseInt(s.toString()) * 100;// 将元转换成分
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                refreshPriceListView();

            }
        });
        et_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                refreshPriceListView();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshPriceListView();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same parsing rules as the minimum field, applied to the upper bound.
                if (TextUtils.isEmpty(s.toString()) || !StringUtil.isNumeric(s.toString())) {
                    maxPrice = -1;

                } else {
                    try {
                        maxPrice = Integer.parseInt(s.toString()) * 100;//将元转换成分
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                refreshPriceListView();
            }
        });
        tv_pricesure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The keyboard is hidden first. Then the bounds go out as arg1 and arg2, and the
                // preset goes out as obj only when one is selected, so a typed range that matches
                // no preset sends a null obj.
                KeyboardUtils.hideSoftKey(getContext(), et_max, et_min);
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    int position = priceAdapter.getSelectedPosition();
                    if (position != -1) {
                        msg.obj = pricelist.get(position);// 携带传过来的对象
                    }
                    msg.arg1 = minPrice;
                    msg.arg2 = maxPrice;
                    handler.sendMessage(msg);
                }
                setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pricereset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                resetPrice();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPriceData(FilterBean filterBean) {
        // 填充价格数据
        if (filterBean.getData().getSelectPrices() != null && filterBean.getData().getSelectPrices().size() > 0) {
            List<FilterBean.DataBean.SelectPricesBean> selectPrices = filterBean.getData().getSelectPrices();
            if (selectPrices != null && selectPrices.size() > 0) {
                // The presets are replaced only when the new list is non-empty; otherwise the
                // previous presets remain and are just redrawn.
                pricelist.clear();
                pricelist.addAll(selectPrices);
            }
        }
        priceAdapter.notifyDataSetChanged();
    }

    /**
     * 自定义了最大值和最小值要重新刷新列表
     */
    private void refreshPriceListView() {
        et_max.setSelection(et_max.getText().length());// 光标跳到最后一位
        et_min.setSelection(et_min.getText().length());
        // A selected preset is dropped as soon as either stored bound differs from it. For
        // example, with preset 10000 to 20000 selected, editing the max field to 250 makes
        // maxPrice 25000, which clears the selection.
        int postion = priceAdapter.getSelectedPosition();
        if (postion != -1) {
            // 说明已经勾选了列表价格
            if (maxPrice != pricelist.get(postion).getMaxPrice()) {
                priceAdapter.setSelectedPosition(-1);
            }
            if (minPrice != pricelist.get(postion).getMinPrice()) {
                priceAdapter.setSelectedPosition(-1);
            }
        }
    }

    /**
     * Clearing the fields also fires the watchers, which set both bounds to -1 again; the preset
     * selection is cleared explicitly afterward, and no message is sent.
     */
    public void resetPrice() {
        minPrice = -1;
        maxPrice = -1;
        et_max.setText("");
        et_min.setText("");
        priceAdapter.setSelectedPosition(-1);
    }


}
