/*
 * Pages a list of brand banners in a ViewPager, two per page, and builds each page as a grid
 * filled by a SuperBrandPageAdapter. getCount derives the page count from the list size.
 * instantiateItem slices out that page's items with getPageDataByIndex and chooses the grid
 * layout. A one-banner list gets a single full-width column at a fixed aspect height and is
 * flagged to the inner adapter with index -1; any longer list gets two columns and the page
 * position. The response bean is fixed at construction.
 */
package com.renmera.fitness.main.home3.adapter.homefragmentadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentSuperBrandResponseBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HomefragmentSuperBrandViewpagerAdapter extends PagerAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private HomefragmentSuperBrandResponseBean superBrandResponseBean;
    private static final String TAG = "ViewPagerProductAdapter";
    /**
     * The display width minus 30 dp of margin; a single-banner grid is given this width.
     */
    private int width = 0;
    /**
     * Keeps a 345:85 ratio to that width; for example, 690 px of width gives 690/345*85 = 170 px.
     */
    private int singleHeight = 0;

    public HomefragmentSuperBrandViewpagerAdapter(HomefragmentSuperBrandResponseBean superBrandResponseBean, Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.superBrandResponseBean = superBrandResponseBean;
        width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(30);
        singleHeight = (int) ((DensityUtils.getDisplayWidth() - DensityUtils.dip2px(30))/345f*85f);
    }

    @Override
    public int getCount() {
        if (superBrandResponseBean == null){
            return  0;
        }
        List<HomefragmentSuperBrandResponseBean.DataBean> list = superBrandResponseBean.getData();
        if (list == null) {
            return 0;
        }
        // Half the list size, rounded up: 5 items give 2 + 1 = 3 pages and 4 items give 2. A null
        // bean or list gives 0.
        int size = list.size()/2;
        if (list.size() %2 != 0) {
            size = size + 1;
        }
        return size;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added; the pager calls this for pages that
        // leave its retained range.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.e(TAG,"position == "+position);
        // Each call inflates a fresh page with its own inner adapter, so pages are never reused.
        View view = inflater.inflate(R.layout.item_homefragment_superbrand_product, container, false);
        final CustomGridView mGvProducts = (CustomGridView) view.findViewById(R.id.gv_homefragment_superbrand_item_products);
        View mLineHomefragmentSuperbrandItemTwo = view.findViewById(R.id.line_homefragment_superbrand_item_two);
        SuperBrandPageAdapter adapter = new SuperBrandPageAdapter(this.activity);
        if (superBrandResponseBean != null && superBrandResponseBean.getData() != null && superBrandResponseBean.getData().size() > 0) {
            // Only a one-item list takes the single-column path; two items still make one page,
            // but in two columns.
            if (superBrandResponseBean.getData().size() == 1){
                mGvProducts.setNumColumns(1);
                ViewGroup.LayoutParams layoutParams = mGvProducts.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = singleHeight;
                mGvProducts.setLayoutParams(layoutParams);
                // Index -1 tells the inner adapter to size its image to the full width and fixed
                // height instead of the two-column width.
                adapter.update(getPageDataByIndex(superBrandResponseBean, position),-1);
            }else {
                mGvProducts.setNumColumns(2);
                adapter.update(getPageDataByIndex(superBrandResponseBean, position),position);
            }

        } else {
            // With no data the grid collapses to zero height, yet it still receives an empty
            // adapter below.
            ViewGroup.LayoutParams layoutParams = mGvProducts.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = 0;
            mGvProducts.setLayoutParams(layoutParams);
        }
        mGvProducts.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    private List<HomefragmentSuperBrandResponseBean.DataBean> getPageDataByIndex(HomefragmentSuperBrandResponseBean superBrandResponseBean, int index) {
        List<HomefragmentSuperBrandResponseBean.DataBean> list = superBrandResponseBean.getData();
        List<HomefragmentSuperBrandResponseBean.DataBean> tempList = new ArrayList<>();
        if (superBrandResponseBean == null) {
            return tempList;
        }
        int listSize = list.size();
        int allPageSize = listSize/2;
        // With a single page the whole list is returned as is, so that page holds one or two
        // items.
        if (getCount() == 1){
            return list;
        }else {
            // For an odd size the last page starts after the last full pair and holds one item.
            // With 5 items, index 2 takes item 4, while index 1 takes items 2 and 3.
            if (list.size() %2 != 0) {
                if (index == getCount()-1){
                    for (int i = allPageSize*2; i < listSize; i++) {
                        tempList.add(list.get(i));
                    }
                }else{
                    for (int i=(index)*2;i<(index+1)*2;i++){
                        tempList.add(list.get(i));
                    }
                }
            }else {
                // For an even size the last page takes the final pair, from index*2 to the end,
                // just as a middle page would. With 4 items, index 1 takes items 2 and 3.
                if (index == getCount()-1){
                    for (int i = index*2; i < listSize; i++) {
                        tempList.add(list.get(i));
                    }
                }else{
                    for (int i=(index)*2;i<(index+1)*2;i++){
                        tempList.add(list.get(i));
                    }
                }
            }
        }
        LogUtils.e("acme"," acme  :  "+tempList.toString());
        return tempList;
    }

    /**
     * Looks up the grid and the divider of a page view; instantiateItem does its own lookups
     * instead.
     */
    public static class ProductViewHolder {

        public ProductViewHolder(View view) {
            mGvProducts = (CustomGridView) view.findViewById(R.id.gv_homefragment_superbrand_item_products);
            mLineHomefragmentSuperbrandItemTwo = view.findViewById(R.id.line_homefragment_superbrand_item_two);
        }
        public CustomGridView mGvProducts;
        public View mLineHomefragmentSuperbrandItemTwo;
    }

}
