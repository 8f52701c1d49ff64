/*
 * Binds a row of small product entrances taken from the first data entry's position list. A
 * missing or empty list shrinks the pager and hides both containers. Up to SINGLE_SCREEN_COUNT
 * products go into a grid backed by ProductAdapter. More products go into a ViewPager whose height
 * comes from getHeightFromCount, with one dot per page and a page listener that moves the
 * highlighted dot. Every bind ends by setting the root to wrap content, which replaces the 150dp
 * height the holder starts with.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.adapter.ProductAdapter;
import com.renmera.fitness.main.home4.adapter.ViewPagerProductAdapter;
import com.renmera.fitness.main.home4.bean.delegate.SmallPicAdHolder;
import com.renmera.fitness.main.home4.helper.ViewHeightUtils;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SmallPicAdDelegate extends BaseActivityDelegate {


    //控制单个页面允许存在的个数，超过改数量将会实现翻页效果
    int SINGLE_SCREEN_COUNT = 10;

    public SmallPicAdDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof SmallPicAdHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SmallPicAdViewHolder(inflater.inflate(R.layout.item_product_delegate, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        SmallPicAdHolder smallPicAdHolder = (SmallPicAdHolder) items.get(position);
        SmallPicAdViewHolder viewHolder = (SmallPicAdViewHolder) holder;
        if(items.size() <= 0) return;
        // Only the first data entry is checked. getPositionList() is called without a null check,
        // so that entry must carry a list. The dot row is cleared so dots from an earlier bind do
        // not remain.
        if(smallPicAdHolder.getSmallPicEntrance()==null||smallPicAdHolder.getSmallPicEntrance().getData()==null || smallPicAdHolder.getSmallPicEntrance().getData().size() == 0 || smallPicAdHolder.getSmallPicEntrance().getData().get(0).getPositionList().size() == 0) {
            UiHelper.shrinkView(viewHolder.vp_product);
            viewHolder.ll_grid_view.setVisibility(View.GONE);
            viewHolder.ll_view_page.setVisibility(View.GONE);
            viewHolder.ll_dots.removeAllViews();
            ViewHeightUtils.setViewWrapHeight(viewHolder.view_root);
            return;
        }
        //当前请求响应有几个推荐产品。
        int productsCount = smallPicAdHolder.getSmallPicEntrance().getData().get(0).getPositionList().size();
        // For example, 12 products take the pager branch and 8 take the grid branch.
        if (productsCount > SINGLE_SCREEN_COUNT) {//超过一个屏幕的个数

            //显示viewpager隐藏gridview
            viewHolder.ll_grid_view.setVisibility(View.GONE);
            viewHolder.ll_view_page.setVisibility(View.VISIBLE);
            // productsCount is above 10 on this path, so getHeightFromCount always returns 129
            // here.
            UiHelper.inflateView(viewHolder.vp_product, getHeightFromCount(productsCount));
            // A new pager adapter is built from the whole entrance on every bind.
            viewHolder.vp_product.setAdapter(new ViewPagerProductAdapter(smallPicAdHolder.getSmallPicEntrance(), activity));
            //绑定原点
            handleViewPagerDot(viewHolder, productsCount);

        } else {

            viewHolder.ll_grid_view.setVisibility(View.VISIBLE);
            viewHolder.ll_view_page.setVisibility(View.GONE);
            //配置产品信息
            ProductAdapter productAdapter = new ProductAdapter(activity);
            viewHolder.out_side_gv_products.setAdapter(productAdapter);
            SmallPicEntrance productEntrance =  smallPicAdHolder.getSmallPicEntrance();
            UiHelper.coordinateEntrance(viewHolder.out_side_gv_products, productEntrance, null,0);
            // The adapter is set on the grid before update is called, so the update fills the grid
            // that is already attached.
            productAdapter.update(productEntrance.getData().get(0).getPositionList(), productEntrance);
        }

        //重置根部view的高度
        ViewHeightUtils.setViewWrapHeight(viewHolder.view_root);
    }

    static class SmallPicAdViewHolder extends RecyclerView.ViewHolder{

        View view_root;
        ViewPager vp_product;
        LinearLayout ll_dots;
        LinearLayout ll_view_page;
        CustomGridView out_side_gv_products;
        View ll_grid_view;


        SmallPicAdViewHolder(View itemView){
            super(itemView);
            vp_product =  itemView.findViewById(R.id.vp_product);
            ll_dots = itemView.findViewById(R.id.ll_dots);
            ll_view_page = itemView.findViewById(R.id.ll_view_page);
            out_side_gv_products = itemView.findViewById(R.id.out_homefragment_side_gv_products);
            ll_grid_view = itemView.findViewById(R.id.ll_homefragment_product_grid_view);
            view_root = itemView.findViewById(R.id.view_root);
            // Gives the row a 150dp height before the first bind. onBindViewHolder later switches
            // it to wrap content.
            ViewHeightUtils.setInitHeight(view_root,DensityUtils.dip2px(150));

        }
    }

    /**
     * Dot count is the page count, found by rounding up: 23 products give 23 / 10 = 2 with
     * remainder 3, so 3 dots; 20 products give exactly 2.
     */
    private void handleViewPagerDot(SmallPicAdViewHolder viewHolder,int productCount) {
        int dotsNum = 0;
        final int dotsCount;
        dotsNum = productCount / SINGLE_SCREEN_COUNT;
        if (productCount % SINGLE_SCREEN_COUNT != 0) {
            ++dotsNum;
        }
        dotsCount = dotsNum;
        // Removes the dots from the previous bind before adding new ones, so a recycled row never
        // shows extra dots.
        viewHolder.ll_dots.removeAllViews();
        final List<ImageView> rowDots = new ArrayList<ImageView>();
        // 动态添加原点
        for (int i = 0; i < dotsCount; i++) {
            // Reached from onBindViewHolder only with more than 10 products, which gives at least
            // 2 dots, so this return does not trigger from that caller. With one page it would
            // leave no dots and no page listener.
            if (dotsCount <= 1) { // 如果原点数量小于等于1，则不显示原点
                return;
            }
            ImageView imageView = new ImageView(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    DensityUtils.dip2px(16),DensityUtils.dip2px(11) );
            imageView.setLayoutParams(params);
            // Horizontal padding is 5 raw pixels, while vertical padding is converted from 3dp.
            imageView.setPadding(5, DensityUtils.dip2px(3), 5, DensityUtils.dip2px(3));
            // The first dot starts highlighted to match page 0. The page listener moves the
            // highlight after that.
            if (i == 0) { // 第一个原点默认选中
                imageView.setImageResource(R.drawable.shape_dark_orange_oval);
            } else {
                imageView.setImageResource(R.drawable.shape_black_10_oval);
            }
            viewHolder.ll_dots.addView(imageView);
            rowDots.add(imageView);
        }


        // 首页产品的原点变化监听
        if (dotsCount > 1) {
            // setOnPageChangeListener replaces any earlier listener on this pager. The callback
            // reads the dots built for this row only.
            viewHolder.vp_product.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Guards against a listener that has no dots to update.
                    if (dotsCount <= 1 || rowDots.size() == 0) {
                        return;
                    }
                    // Highlights the selected page's dot and resets all the others. The pager must
                    // not have more pages than dotsCount, or rowDots.get(position) throws.
                    for (int i = 0; i < dotsCount; i++) {
                        if (i == position) {
                            rowDots.get(position).setImageResource(R.drawable.shape_dark_orange_oval);
                        } else {
                            rowDots.get(i).setImageResource(R.drawable.shape_black_10_oval);

                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    /**
     * 这里的高度其实是viewpage的高度,注意不是屏幕的高度
     */
    private int getHeightFromCount(int count) {
        // Five or fewer products give 57 and anything larger gives 129. The only caller passes
        // counts above 10, so it gets 129.
        int screenHeight = 0;
        if (count <= 5) {
            screenHeight = 57;
        } else {
            screenHeight = 129;
        }
        return screenHeight;
    }

}
