/*
 * Holds a filter bar with a store selector and a general filter, and passes their clicks to
 * listener callbacks supplied by the host. getFilterData and setFilterData save and restore the
 * two views' displayed state as a two-element list in fixed order: store first, then filter.
 * setStoreName and resetValue change the displayed state directly.
 */
package com.renmera.privateCoach.view.homeheadview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.GroupBean;
import com.renmera.privateCoach.view.CoachFilterView;
import com.renmera.privateCoach.view.CoachShopView;

import java.util.ArrayList;
import java.util.List;

public class CoachGroupFilterView extends LinearLayout {
    private FirstFilterListener firstClickListener;
    private SecondFilterListener secondClickListener;
    private ThirdFilterListener thirdClickListener;
    public CoachShopView shop_filter;
    public CoachFilterView filter_filter;
    public CoachGroupFilterView(Context context) {
        this(context, null);
    }

    public CoachGroupFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    /**
     * The click callbacks call the first and third listeners without a null check, so
     * setFilterClickListener is expected to run before the user can tap either view.
     */
    private void init() {
        inflate(getContext(), R.layout.coach_homehead_groupfilter, this);
        shop_filter = (CoachShopView) findViewById(R.id.price_filter);
        filter_filter = (CoachFilterView) findViewById(R.id.filter_filter);
        shop_filter.setFilterClickListener(new CoachShopView.FilterClickListener() {
            @Override
            public void filterClick() {
                firstClickListener.onFirstFilterClick();
            }
        });
        filter_filter.setFilterClickListener(new CoachFilterView.FilterClickListener() {
            @Override
            public void filterClick() {
                thirdClickListener.onThirdFilterClick();
            }
        });

    }

    /**
     * 获取选中的值
     * @return
     */
    public List<GroupBean> getFilterData(){
        // Order matters: setFilterData reads index 0 as the store view and index 1 as the filter
        // view.
        List<GroupBean> list=new ArrayList<>();
        GroupBean shopGroup = new GroupBean(shop_filter.getImg(), shop_filter.getTitle(),shop_filter.getTextColor());
        list.add(shopGroup);
        GroupBean filterGroup = new GroupBean(filter_filter.getImg(), filter_filter.getTitle(),filter_filter.getTextColor());
        list.add(filterGroup);
        return list;
    }

    /**
     * 选中的值
     * @param list
     */
    public void setFilterData(List<GroupBean> list){
        // Any list that is null or not exactly two elements long is ignored. The image is restored
        // only on the filter view; the store view keeps its current image.
        if(null!=list&&list.size()==2){
            GroupBean shopGroup = list.get(0);
            GroupBean filterGroup = list.get(1);
            shop_filter.setTitle(shopGroup.getTitle());
            filter_filter.setTitle(filterGroup.getTitle());
            shop_filter.setTextColor(shopGroup.getTitleColor());
            filter_filter.setTextColor(filterGroup.getTitleColor());
            filter_filter.setImg(filterGroup.getImgResId());
        }
    }

    /**
     * 更新店名
     */
    public void setStoreName(String storeName){
        shop_filter.setTitle(storeName);
        // Showing the title in red makes the store view look selected after a store name is set.
        shop_filter.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
    }

    public void setFilterClickListener(FirstFilterListener fst, SecondFilterListener sec, ThirdFilterListener thr){
        this.firstClickListener=fst;
        this.secondClickListener=sec;
        this.thirdClickListener=thr;
    }

    public void resetValue(){
        // Passes both views their default labels through setState, undoing both setStoreName and
        // setFilterData.
        shop_filter.setState(0,"选择门店",false);
        filter_filter.setState(2,"筛选",false);
    }
 
    public interface FirstFilterListener{
        void onFirstFilterClick();
    }

    public interface SecondFilterListener{
        void onSecondFilterClick();
    }

    public interface ThirdFilterListener{
        void onThirdFilterClick();
    }
}
