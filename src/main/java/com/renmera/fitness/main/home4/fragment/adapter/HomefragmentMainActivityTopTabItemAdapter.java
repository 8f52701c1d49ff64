/*
 * Lays out the tabs of the sticky bar and handles their selection. Each MenuDtoListBean carries
 * its own select flag; clicks, slectFirst and selectIndex first clear every flag and then set the
 * chosen ones. A click also logs the event, converts the tab id to an int for the SelectListener
 * and rebinds the list. Tab widths are worked out once in the constructor from the screen width
 * and the tab count.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.utils.ConvertUtils;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomefragmentMainActivityTopTabItemAdapter extends BaseRecycleAdapter<HomefragmentMainMineShopResponse.DataBean.MenuDtoListBean> {

    SelectListener selectListener;
    private boolean frozen = false;
    private Activity activity;
    /**
     * Base width of each tab in pixels; a selected tab may grow past it to fit its larger text.
     */
    private int itemWidth = 0;
    public HomefragmentMainActivityTopTabItemAdapter(Activity activity, List<HomefragmentMainMineShopResponse.DataBean.MenuDtoListBean> datas) {
        super(datas);
        this.activity = activity;
        // One to four tabs split the screen width less 32dp evenly; more tabs, or a null or empty
        // list, divide it by 4.5. For example, on a 1080px screen where 32dp is 96px, 3 tabs get
        // 328px each and 6 tabs get 218px each.
        if (datas != null && datas.size()> 0 && datas.size()<=4){
            itemWidth = (DensityUtils.getDisplayWidth()- DensityUtils.dip2px(32))/datas.size();
        }else {
            itemWidth = (int)((DensityUtils.getDisplayWidth()- DensityUtils.dip2px(32))/4.5f);
        }
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, int position) {
        HomefragmentMainMineShopResponse.DataBean.MenuDtoListBean item = datas.get(position);
        // A null entry returns without touching the row, so a recycled row keeps what it last
        // showed.
        if (item == null){
            return;
        }
        TextView name= baseViewHolder.getView(R.id.homefragment_activity_top_tab_item_name);
        View line= baseViewHolder.getView(R.id.homefragment_activity_top_tab_item_line);
        CustomTextView redTxt= baseViewHolder.getView(R.id.homefragment_activity_top_tab_item_redtxt);
        View rootView= baseViewHolder.getView(R.id.homefragment_activity_top_tab_item_rootview);
        int itemWidthLast = itemWidth;
        name.setText(item.getName());
        // A selected tab shows the underline and black 20sp text, and is at least as wide as its
        // measured text plus 5dp; measureText runs after setTextSize(20), so it measures the large
        // text.
        if (item.isSelect()){
            line.setVisibility(View.VISIBLE);
            name.setTextColor(activity.getResources().getColor(R.color.black));
            name.setTextSize(20);
            itemWidthLast = Math.max(itemWidthLast,(int) (name.getPaint().measureText(item.getName())+DensityUtils.dip2px(5)));
        }else {
            line.setVisibility(View.GONE);
            name.setTextColor(activity.getResources().getColor(R.color.hand_color_999999));
            name.setTextSize(14);
        }
        //更改item宽带
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = itemWidthLast;
        rootView.setLayoutParams(layoutParams);
        // An empty or null tag hides the badge.
        if (TextUtils.isEmpty(item.getTag())){
            redTxt.setVisibility(View.GONE);
        }else {
            redTxt.setVisibility(View.VISIBLE);
            redTxt.setText(item.getTag());
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                LeoLog.elementClick("StoreShelf")
                        .page("Home")
                        .arg(HomeFragmentUtils.storeid)
                        .appendArgs("business_id",item.getId() + "")
                        .log();

                // Clears every flag before selecting this item, so after the click it is the only
                // selected tab.
                resetDataSelect();
                item.setSelect(true);
                LogUtils.e("HomeFragment4_2","点击了第几个吸顶布局： " + position);
                if (selectListener==null||item == null) {

                }else {
                    try {
                        // If the conversion throws, the error is logged and the listener is
                        // skipped, but the flags set above and the rebind below still apply.
                        int anInt = ConvertUtils.convert(item.getId(), 0);
                        selectListener.select(anInt,position);
                        LogUtils.e("HomeFragment4_2","  item.getId()" + item.getId());
                    }catch (Exception e){
                        LogUtils.e("HomeFragment4_2","发生错误："+e.getMessage()+"  item.getId()" + item.getId());
                    }
                }
                // Rebinds so the underline, colours, sizes and widths follow the new flags.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Clears the flag on every tab, calling setSelect on each entry of datas.
     */
    private void resetDataSelect(){
        for (HomefragmentMainMineShopResponse.DataBean.MenuDtoListBean data:datas) {
            data.setSelect(false);
        }
    }
    /**
     * Clears all flags, then selects item 0, since the isSelect check always passes after the
     * reset; it does not call notifyDataSetChanged, so the caller must refresh.
     */
    public void slectFirst(){
        resetDataSelect();
        if (datas != null&& datas.size()>0&&!datas.get(0).isSelect()){
            datas.get(0).setSelect(true);
        }
    }
    /**
     * Selects every tab whose id converts to businessId and returns datas.indexOf of the last such
     * tab; with no match nothing is selected and 0 is returned, the same result as a match at the
     * first tab; a tab whose conversion throws is skipped.
     */
    public int selectIndex(int businessId){
        resetDataSelect();
        int returnIndex = 0;
        if (datas != null){
            for (HomefragmentMainMineShopResponse.DataBean.MenuDtoListBean data:datas) {
                if (data != null){
                    try {
                        if (ConvertUtils.convert(data.getId(),0) == businessId){
                            data.setSelect(true);
                            returnIndex = datas.indexOf(data);
                        }
                    }catch (Exception e){

                    }
                }
            }
        }
        notifyDataSetChanged();
        return returnIndex;
    }

    @Override
    public int getItemViewType(int position) {
        return 0xA;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_acitivity_top_tab_item;
    }

    /**
     * Receives the converted tab id and the tab's adapter position.
     */
    public interface SelectListener{
        public void select(int businessId,int position);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
