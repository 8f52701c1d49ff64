/*
 * Header showing three horizontal rows of tab items (districts, brands and collections), each
 * backed by its own ShopTabItemAdapter. Every constructor calls init. init inflates the layout,
 * gives each RecyclerView a horizontal LinearLayoutManager and its adapter, and seeds the adapters
 * with empty lists. setData later swaps in the lists from a server result and hides any row with
 * no items. Click handling is not done here: each listener is passed straight to its adapter.
 */
package com.lannera.selectshop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannera.selectshop.adapter.ShopTabItemAdapter;
import com.lannera.selectshop.bean.SelectShopTabItemBean;
import com.renmera.business.R;

import java.util.ArrayList;
import java.util.List;

public class GridHeaderView extends ConstraintLayout
{
    public RecyclerView mActivitySelectshopTabitemDistrictRecycler;
    public RecyclerView mActivitySelectshopTabitemBrandRecycler;
    public RecyclerView mActivitySelectshopTabitemCollectRecycler;

    private ShopTabItemAdapter districtAdapter;
    private ShopTabItemAdapter brandAdapter;
    private ShopTabItemAdapter collectAdapter;
    /**
     * Each constructor sets this before calling init, because init uses it for the adapters and
     * layout managers.
     */
    private Context mcontext;

    /**
     * setData replaces these lists rather than filling them, so a reference taken earlier still
     * points to the old list.
     */
    public List<SelectShopTabItemBean.TabData.TabItem> districts;
    public List<SelectShopTabItemBean.TabData.TabItem> brands;
    public List<SelectShopTabItemBean.TabData.TabItem> collects;

    public GridHeaderView(Context context)
    {
        super(context);
        this.mcontext = context;
        init();
    }

    public GridHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        init();
    }

    public GridHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.mcontext = context;
        init();
    }


    private void init()
    {
        // Inflating into this view attaches the layout's children to it, so this has to come
        // before the findViewById calls that look up the three recyclers.
        inflate(getContext(), R.layout.activity_select_shop_tab_item_lin, this);
        districts = new ArrayList<>();
        brands = new ArrayList<>();
        collects = new ArrayList<>();

        districtAdapter = new ShopTabItemAdapter(mcontext);
        brandAdapter = new ShopTabItemAdapter(mcontext);
        collectAdapter = new ShopTabItemAdapter(mcontext);

        mActivitySelectshopTabitemDistrictRecycler = findViewById(R.id.activity_selectshop_tabitem_district_recycler);
        mActivitySelectshopTabitemBrandRecycler = findViewById(R.id.activity_selectshop_tabitem_brand_recycler);
        mActivitySelectshopTabitemCollectRecycler = findViewById(R.id.activity_selectshop_tabitem_collect_recycler);

        mActivitySelectshopTabitemDistrictRecycler.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        mActivitySelectshopTabitemBrandRecycler.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        mActivitySelectshopTabitemCollectRecycler.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));

        mActivitySelectshopTabitemDistrictRecycler.setAdapter(districtAdapter);
        mActivitySelectshopTabitemBrandRecycler.setAdapter(brandAdapter);
        mActivitySelectshopTabitemCollectRecycler.setAdapter(collectAdapter);

        // Gives each adapter an empty, non-null list before any server data arrives.
        districtAdapter.setData(districts);
        brandAdapter.setData(brands);
        collectAdapter.setData(collects);
    }


    /**
     * The adapters are created in init during construction, so these setters can be called at any
     * time after the view exists.
     */
    public void setDistrictItemClicklistener(ShopTabItemAdapter.TabItemClickListener clicklistener)
    {
        districtAdapter.setItemClicklistener(clicklistener);
    }

    public void setBrandItemClicklistener(ShopTabItemAdapter.TabItemClickListener clicklistener)
    {
        brandAdapter.setItemClicklistener(clicklistener);
    }


    public void setCollectItemClicklistener(ShopTabItemAdapter.TabItemClickListener clicklistener)
    {
        collectAdapter.setItemClicklistener(clicklistener);
    }

    public void setData(SelectShopTabItemBean result)
    {
        // A null result, or a result with null data, leaves the previous lists and row visibility
        // unchanged.
        if(result == null || result.getData() == null) {
            return;
        }
        // Each of the three lists must be non-null, because isEmpty is called on it just below.
        districts = result.getData().getZones();
        brands = result.getData().getBrands();
        collects = result.getData().getCollections();

        // For example, with zero zones and two brands, the district row is GONE and takes no
        // space, while the brand row is VISIBLE.
        mActivitySelectshopTabitemDistrictRecycler.setVisibility(districts.isEmpty() ? GONE : VISIBLE);
        mActivitySelectshopTabitemBrandRecycler.setVisibility(brands.isEmpty() ? GONE : VISIBLE);
        mActivitySelectshopTabitemCollectRecycler.setVisibility(collects.isEmpty() ? GONE : VISIBLE);

        districtAdapter.setData(districts);
        brandAdapter.setData(brands);
        collectAdapter.setData(collects);
    }

}
