/*
 * Fills a grid with up to ten entrance tiles, each showing an image, a name and either a red dot
 * or a badge, and opens the tile's link when tapped. Data arrives only through update, which
 * replaces the tile list and keeps the whole entrance response; the first data entry of that
 * response supplies the booth code. Whether a tile shows a mark depends on its recommend flag and
 * remind type, checked against exhibition records held by ExhibitionManager. Tapping a tile that
 * has a link stores such a record first, then redraws the mark, then routes to the link.
 */
package com.renmera.fitness.main.course3.detail.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.router.UrlRouter;
import com.renmera.business.db.exhibition.Exhibition;
import com.renmera.business.db.exhibition.ExhibitionManager;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.BadgeView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeSceneProductAdapter extends BaseAdapter {

    private final String TAG = "HomeProductAdapter";
    private final String turn_on = "1";
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Tiles currently shown; refilled only by update, which copies the caller's entries in rather
     * than keeping the caller's list.
     */
    private List<SmallPicEntrance.DataBean.PositionListBean> mData;

    /**
     * Response from the last update; queryExhibition and handleSql read getData().get(0) from it,
     * so update must have run with a non-null value holding at least one data entry before a
     * recommended tile is drawn or tapped.
     */
    private SmallPicEntrance mSmallPicEntrance;

    /**
     * Scene code written into every exhibition record that is stored or queried, alongside the
     * booth and position codes.
     */
    private String sceneCode = "";

    /**
     * Day granularity for remind dates, so two taps on the same calendar day produce the same date
     * string.
     */
    private final String dateFormatter = "yyyy-MM-dd";

    private String mCurrentLogPage;

    public HomeSceneProductAdapter(Activity activity, String sceneCode) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.mData = new ArrayList<>();
        this.sceneCode = sceneCode;
    }

    public String getCurrentLogPage() {
        return mCurrentLogPage;
    }

    public void setCurrentLogPage(String currentLogPage) {
        this.mCurrentLogPage = currentLogPage;
    }

    @Override
    public int getCount() {
        // Caps the grid at ten cells: 14 entries give 10 cells and 3 entries give 3, so entries
        // past index 9 are never drawn.
        if (mData.size() <= 10) {
            return mData.size();
        } else {
            return 10;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled cells are reused; the steps below reset the image, name, mark and click
        // listener so nothing from a previous tile remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_scene_product_item, parent, false);
        }

        CustomImageView sdvProduct = convertView.findViewById(R.id.sdv_product);
        TextView name = convertView.findViewById(R.id.tv_homefragment_product_name);

        BadgeView bv_messages = convertView.findViewById(R.id.tv_messages);

        final SmallPicEntrance.DataBean.PositionListBean product = mData.get(position);

        // Requests the small-size variant of the URL, loaded into a 33 by 33 target.
        ImageLoadFactory.getLoad().loadImageFadeAway(sdvProduct, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, product.getPicUrl()), 33, 33);

        LogUtils.e(TAG + "--------position==", position + "--------url==" + product.getPicUrl());

        name.setText(product.getName());

        View red_dot = convertView.findViewById(R.id.red_dot);

        freshCornerMark(position, bv_messages, product, red_dot);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);

                // Looks the tile up again at click time instead of using the product captured at
                // bind time.
                SmallPicEntrance.DataBean.PositionListBean item = mData.get(position);
                if (item != null) {

                    String linkUrl = item.getLinkUrl();
                    if (!TextUtils.isEmpty(linkUrl)) {
                        // The record must be written before freshCornerMark runs so that needShow
                        // finds it; a remind type 1 tile therefore loses its mark on the same tap.
                        handleSql(item, position);

                        freshCornerMark(position, bv_messages, product, red_dot);

                        new UrlRouter(activity).router(linkUrl);

                    }
                    // The element click is logged even when the link is empty, keyed by the tile's
                    // code.
                    LeoLog.logElementClick("Action", mCurrentLogPage, item.getCodeX());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    @SuppressLint("ResourceType")
    private void freshCornerMark(final int position, BadgeView bv_messages, SmallPicEntrance.DataBean.PositionListBean product, View red_dot) {
        // When a mark is due, a red-hot "1" tile shows only the red dot, and any other tile hides
        // the dot and lets UiHelper style the badge from the product; when no mark is due, both
        // are hidden.
        if (needShow(position)) {
            if ("1".equals(product.getIsRedHot())) {

                bv_messages.hide();
                red_dot.setVisibility(View.VISIBLE);
                red_dot.setBackgroundResource(R.drawable.circle_red_oval);

            } else {

                red_dot.setVisibility(View.GONE);
                UiHelper.coordinateCornerMark(bv_messages, product);
            }

            LogUtils.e(TAG, "needShow == true,position == " + position);
        } else {

            bv_messages.hide();
            red_dot.setVisibility(View.GONE);
            LogUtils.e(TAG, "needShow == false,position == " + position);

        }
    }

    private void handleSql(SmallPicEntrance.DataBean.PositionListBean product, int position) {
        // Only recommended tiles with remind type 1 or 2 get a record; type 3 is always shown, so
        // nothing is stored for it.
        if ("1".equals(product.getIsRecommend())) {

            boolean needInsert = needInsert(product.getRemindType());

            if (needInsert) {
                LogUtils.e(TAG, "插入数据了");
                Exhibition exhibition = new Exhibition();
                exhibition.setSceneCode(sceneCode);
                // The booth code comes from the first data entry of the stored response, and the
                // position code from the tapped tile.
                exhibition.setBoothCode((mSmallPicEntrance.getData().get(0)).getCodeX());
                exhibition.setPositionCode(mData.get(position).getCodeX());
                exhibition.setRemindDate(DateUtils2.getFormatTime(new Date(), dateFormatter));
                exhibition.setRemindType(mData.get(position).getRemindType());
                ExhibitionManager.getInstance(activity.getApplicationContext()).insertExhibition(exhibition);
            }
        }
    }

    private boolean needInsert(Integer remindType) {
        // Checks for null before unboxing; 3, 0 or any other value gives false.
        return remindType != null && (remindType == 1 || remindType == 2);
    }

    private boolean needShow(int position) {
        // An empty list means no mark, before any index lookup.
        if (mData.size() == 0) return false;
        boolean needShow = false;
        SmallPicEntrance.DataBean.PositionListBean positionListBean = mData.get(position);

        if ("1".equals(positionListBean.getIsRecommend())) {

            // 1: 从未点击过时显示；2: 当天未点击过时显示；3: 始终显示
            if (positionListBean.getRemindType() == null) return needShow;

            switch (positionListBean.getRemindType()) {

                case 1:
                    // Type 1 uses the lookup without a date, so a single stored record keeps the
                    // mark hidden from then on.
                    Exhibition exhibition = queryExhibition(position, false);
                    if (position == 1)
                        LogUtils.e(TAG, "exhibition1 == " + (exhibition == null));
                    if (exhibition == null) {
                        needShow = true;
                    }
                    break;

                case 2:

                    // Type 2 uses the dated lookup with today's yyyy-MM-dd string set on the
                    // probe, so the result depends on a record for the current day.
                    Exhibition todayExhibition = queryExhibition(position, true);
                    if (todayExhibition == null) {
                        needShow = true;
                    }
                    break;

                case 3:
                    needShow = true;
                    break;

                default:
                    break;
            }
        }


        return needShow;
    }

    private Exhibition queryExhibition(int position, boolean isToday) {
        Exhibition exhibition = new Exhibition();
        exhibition.setSceneCode(sceneCode);
        // The probe is built from the stored response's position list, not from mData, so both
        // must list tiles in the same order for a position to point at the same tile.
        SmallPicEntrance.DataBean dataBean = mSmallPicEntrance.getData().get(0);
        exhibition.setBoothCode(dataBean.getCodeX());
        exhibition.setPositionCode(dataBean.getPositionList().get(position).getCodeX());
        exhibition.setRemindDate(DateUtils2.getFormatTime(new Date(), dateFormatter));
        exhibition.setRemindType(dataBean.getPositionList().get(position).getRemindType());

        if (isToday) {
            Exhibition todayExhibition = ExhibitionManager.getInstance(activity.getApplicationContext()).getExhibitionWithDate(exhibition);

            return todayExhibition;
        } else {
            Exhibition history = ExhibitionManager.getInstance(activity.getApplicationContext()).getExhibitionByCodeWithoutData(exhibition);
            return history;
        }
    }

    public void update(List<SmallPicEntrance.DataBean.PositionListBean> list, SmallPicEntrance smallPicEntrance) {
        // Locks on the class object, so updates from every instance of this adapter run one at a
        // time.
        synchronized (HomeSceneProductAdapter.class) {

            mSmallPicEntrance = smallPicEntrance;

            // Clears before checking the input, so a null or empty list leaves no tiles;
            // notifyDataSetChanged runs in both branches.
            mData.clear();
            if (list == null || list.size() == 0) {

                notifyDataSetChanged();

            } else {

                mData.addAll(list);

                notifyDataSetChanged();

            }
        }
    }
}
