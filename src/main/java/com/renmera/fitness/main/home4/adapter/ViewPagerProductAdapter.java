/*
 * Splits the small picture entrance list into ViewPager pages of ten, each page a grid filled by
 * its own ProductAdapter. getCount and getPageDataByIndex both read the position list of the first
 * DataBean. Page n takes items 10n through 10n+9, and the last page takes whatever remains. Pages
 * are inflated when the pager asks for them and removed when it destroys them.
 */
package com.renmera.fitness.main.home4.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerProductAdapter extends PagerAdapter {
    private static final String TAG = "ViewPagerProductAdapter";
    private LayoutInflater inflater;
    private Activity activity;
    private SmallPicEntrance mSmallPicEntrance;
    /**
     * Number of entrances shown on one page, used for both page count and slicing.
     */
    int SINGLE_SCREEN_COUNT = 10;//设置下单屏展示的数量

    public ViewPagerProductAdapter(SmallPicEntrance smallPicEntrance, Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.mSmallPicEntrance = smallPicEntrance;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.e(TAG, "position == " + position);
        View imageLayout = inflater.inflate(R.layout.item_product, container, false);


        CustomGridView gridView = (CustomGridView) imageLayout.findViewById(R.id.gv_products);
        View lineViw = imageLayout.findViewById(R.id.line_two);
        // Grid and divider layout for the page is handed to UiHelper before the data is bound.
        UiHelper.coordinateEntrance(gridView, mSmallPicEntrance, lineViw, 0);

        ProductAdapter productAdapter = new ProductAdapter(activity);
        gridView.setAdapter(productAdapter);

        productAdapter.update(getPageDataByIndex(mSmallPicEntrance, position), mSmallPicEntrance);
        container.addView(imageLayout);
        return imageLayout;
    }

    private List<SmallPicEntrance.DataBean.PositionListBean> getPageDataByIndex(SmallPicEntrance smallPicEntrance, int position) {
        List<SmallPicEntrance.DataBean.PositionListBean> ret = new ArrayList<>();
        if(smallPicEntrance == null) {
            return ret;
        }
        // Only the first DataBean's position list is paged.
        SmallPicEntrance.DataBean dataBean = smallPicEntrance.getData().get(0);
        List<SmallPicEntrance.DataBean.PositionListBean> list = dataBean.getPositionList();
        int length = list.size();
        // With a single page the whole list is returned as is, without slicing.
        if (getCount() == 1)
            return list;
        // The last page reads up to the end of the list; for example, 23 items give 3 pages, and
        // page 2 takes items 20 to 22.
        if (position == (getCount() - 1)) {
            for (int i = SINGLE_SCREEN_COUNT * position; i < length; i++) {//说明有剩余页
                ret.add(list.get(i));
            }
        } else {
            for (int i = SINGLE_SCREEN_COUNT * position; i < SINGLE_SCREEN_COUNT * (position + 1); i++) {
                ret.add(list.get(i));
            }
        }
        return ret;
    }

    @Override
    public int getCount() {
        if(mSmallPicEntrance == null) {
            return 0;
        }
        SmallPicEntrance.DataBean dataBean = mSmallPicEntrance.getData().get(0);
        List<SmallPicEntrance.DataBean.PositionListBean> list = dataBean.getPositionList();

        // Ceiling division: 23 items give 2 full pages plus 1 for the remainder, making 3; 20 give
        // exactly 2; an empty list gives 0.
        int count = list.size() / SINGLE_SCREEN_COUNT;
        if (list.size() % SINGLE_SCREEN_COUNT != 0) {
            count++;
        }
        LogUtils.e(TAG, "count  == " + count);
        return count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view matches its key only
        // when they are the same object.
        return view == object;
    }

}
