/*
 * Feeds a row of at most four small picture entrances, each an image with a name, into an
 * AdapterView. Items arrive through update, which replaces the held list and refreshes. getCount
 * caps what is shown, and getView sizes each cell to a quarter of the display width and binds its
 * picture, name and click route. Tapping a cell opens its link through the URL router when the
 * link is non-empty.
 */
package com.renmera.fitness.main.home3.adapter.homefragmentadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.BadgeView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeProductAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private final String TAG = "HomeProductAdapter";
    private List<SmallPicEntrance.DataBean.PositionListBean> mData;
    private SmallPicEntrance mSmallPicEntrance;
    private Activity activity;
    /**
     * A quarter of the display width in pixels, computed once at construction; for example, a 1080
     * px wide display gives 270.
     */
    private int itemWidth = 0;

    public HomeProductAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        mData = new ArrayList<>();
        itemWidth = (int)(DensityUtils.getDisplayWidth()/4f);
    }

    @Override
    public int getCount() {
        // Caps the visible cells at four even when more entries are held: 6 entries give 4, 3 give
        // 3, and an empty list gives 0.
        return mData.size()<=4?mData.size():4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled view already carries its holder in its tag, so the lookups by id run only
        // when a cell is first inflated.
        if (null == convertView) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.item_homefragment_gv_product_item, parent, false);
            holder.sdv_home_product = (CustomImageView) convertView.findViewById(R.id.sdv_homefragment_product_img);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_homefragment_product_name);
            holder.bv_messages = (BadgeView)convertView.findViewById(R.id.tv_messages);
            holder.fl_bv = (FrameLayout)convertView.findViewById(R.id.fl_bv);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // The inflate call with the parent and attachToRoot false supplies these params, so they
        // are non-null. The width is forced on every bind, recycled views included, so that four
        // cells span the row.
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        layoutParams.width = itemWidth;
        convertView.setLayoutParams(layoutParams);
        final SmallPicEntrance.DataBean.PositionListBean bean = mData.get(position);
        ImageLoadFactory.getLoad().loadImageFadeAway(holder.sdv_home_product, bean.getPicUrl(),80,65);
        holder.tv_product_name.setText(bean.getName());
        // The listener is replaced on each bind, so a recycled view routes to the bean at its
        // current position and not the one it was first bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                String url = bean.getLinkUrl();
                // An empty or null link opens nothing, but the analytics calls on either side
                // still record the tap.
                if (!TextUtils.isEmpty(url)) {
                    UrlRouter urlRouter = new UrlRouter(activity);
                    urlRouter.router(url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one cell; getView looks up the badge and its frame but never binds
     * them.
     */
    static class ItemViewHolder{
        CustomImageView sdv_home_product;
        TextView tv_product_name;
        BadgeView bv_messages;
        FrameLayout fl_bv;
    }

    /**
     * Replaces the held entries with the given list, or empties them when the list is null or
     * empty, and notifies observers in every case. The lock is the class object, so all instances
     * share it.
     */
    public void update(List<SmallPicEntrance.DataBean.PositionListBean> list, SmallPicEntrance mSmallPicEntrance) {
        synchronized (HomeProductAdapter.class) {
            this.mSmallPicEntrance = mSmallPicEntrance;
            mData.clear();
            if (list != null) {
                if (list.size() == 0) {
                    notifyDataSetChanged();
                } else {
                    mData.addAll(list);
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
