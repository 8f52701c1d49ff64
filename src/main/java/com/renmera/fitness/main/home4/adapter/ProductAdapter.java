/*
 * Shows up to ten home-page entrance tiles, each with an image and a name, taken from the position
 * list passed to update. Tapping a tile that has a link opens that link, and logs an element click
 * under an analytics name mapped from the tile's code. On a background thread it may also record
 * the tile in the exhibition database. update must be called before any tap, because the database
 * step reads the SmallPicEntrance stored there.
 */
package com.renmera.fitness.main.home4.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.router.UrlRouter;
import com.common.business.utils.AppExecutor;
import com.renmera.business.db.exhibition.Exhibition;
import com.renmera.business.db.exhibition.ExhibitionManager;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description:首页展品区的适配器
 */

public class ProductAdapter extends BaseAdapter {
    private final String TAG = "HomeProductAdapter";
    /**
     * Value of isRecommend that allows a tile to be stored in the database.
     */
    private final String turn_on = "1";
    private final String HomeCode = "homeScene";
    private final String dateFormatter = "yyyy-MM-dd";
    private LayoutInflater inflater;
    private List<SmallPicEntrance.DataBean.PositionListBean> mData;
    private Activity activity;
    private SmallPicEntrance mSmallPicEntrance;

    public ProductAdapter(Activity activity) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        mData = new ArrayList<>();
    }

    /**
     * Caps the tile count at ten: twelve entries give 10, and seven give 7.
     */
    @Override
    public int getCount() {
        LogUtils.e(TAG, "getCount == " + mData.size());
        if (mData.size() <= 10) {
            return mData.size();
        }
        return 10;
    }

    /**
     * getItem and getItemId return placeholder values; getView reads mData directly by position.
     */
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
        ProductViewHolder holder;
        View view = null;
        // Inflates against the parent without attaching, so the item's layout params take effect.
        if (convertView == null) {
            holder = new ProductViewHolder();
            view = inflater.inflate(R.layout.home_gv_product_item, parent, false);
            holder.sdv_home_product = (ImageView) view.findViewById(R.id.sdv_home_product);
            holder.tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
            view.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
            view = convertView;
        }

        //赋值
        final SmallPicEntrance.DataBean.PositionListBean bean = mData.get(position);

        ImageUrlUtils.loadImg(holder.sdv_home_product, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, bean.getPicUrl()));
        holder.tv_product_name.setText(bean.getName());
        // A transparent colour clears any background left on a recycled view.
        holder.tv_product_name.setBackgroundColor(Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                String linkUrl = bean.getLinkUrl();
                // A tile with no link does nothing but the tracking calls.
                if (!TextUtils.isEmpty(linkUrl)) {
                    // 插入数据库
                    AppExecutor.getInstance().executorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            handleSql(bean);
                        }
                    });

                    // 路由
                    UrlRouter urlRouter = new UrlRouter(activity);
                    urlRouter.router(linkUrl);

                    String codeX = bean.getCodeX();
                    // A null code is switched on as an empty string, but the variable stays null,
                    // so nothing is logged. Known codes are renamed, for example "mall" becomes
                    // "Mall", and any other code is logged unchanged.
                    switch (codeX == null ? "" : codeX) {
                        case "excellentGroupClass":
                            codeX = "Camp";
                            break;
                        case "personalTrainer":
                            codeX = "PrivateTrainer";
                            break;
                        case "membershipCard":
                            codeX = "Card";
                            break;
                        case "mall":
                            codeX = "Mall";
                            break;
                        case "plus":
                            codeX = "LanviviaPlus";
                            break;
                        case "crossfit":
                            codeX = "CrossFit";
                            break;
                        case "yogaHall":
                            codeX = "Yoga";
                            break;
                        case "bicycleMuseum":
                            codeX = "Bicycle";
                            break;
                        case "import_coach":
                            codeX = "CoachApplication";
                            break;
                        case "groupClass":
                            codeX = "GroupClass";
                            break;
                        case "Loveffit":
                            break;
                    }

                    if (!TextUtils.isEmpty(codeX)) {
                        LeoLog.logElementClick(codeX, "Home");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

    /**
     * Runs on the executor thread. It stores the tile only when isRecommend equals "1" and the
     * remind type is 1 or 2, stamped with today's date in yyyy-MM-dd format.
     */
    private void handleSql(SmallPicEntrance.DataBean.PositionListBean bean) {
        if (turn_on.equals(bean.getIsRecommend()) && needInsert(bean.getRemindType())) {
            LogUtils.e(TAG, "插入数据了");
            //条件符合, 进行插入
            Exhibition exhibition = new Exhibition();
            exhibition.setSceneCode(HomeCode);
            // The booth code is taken from the first data entry of the entrance stored by update,
            // so that entrance must be non-null and have at least one entry.
            exhibition.setBoothCode(mSmallPicEntrance.getData().get(0).getCodeX());
            exhibition.setPositionCode(bean.getCodeX());
            exhibition.setRemindDate(DateUtils2.getFormatTime(new Date(), dateFormatter));
            exhibition.setRemindType(bean.getRemindType());
            ExhibitionManager.getInstance(activity.getApplicationContext()).insertExhibition(exhibition);
        }
    }


    /**
     * Null or any remind type other than 1 or 2 means the tile is not stored.
     */
    private boolean needInsert(Integer remindType) {
        if (remindType != null && (remindType == 1 || remindType == 2)) {
            return true;
        }
        return false;
    }

    static class ProductViewHolder {
        ImageView sdv_home_product;
        TextView tv_product_name;
    }

    /**
     * Locks on the class, so every instance shares one lock. It clears the old list before copying
     * the new one, and a null or empty input leaves the grid empty. The entrance object is stored
     * even when the list is empty.
     */
    public void update(List<SmallPicEntrance.DataBean.PositionListBean> newDataRecords, SmallPicEntrance bean) {
        synchronized (ProductAdapter.class) {
            this.mSmallPicEntrance = bean;
            mData.clear();
            if (newDataRecords == null || newDataRecords.size() == 0) {
                notifyDataSetChanged();
                return;
            }
            mData.addAll(newDataRecords);
            notifyDataSetChanged();

        }
    }
}
