/*
 * Binds one home-screen row that combines a recommendation banner and a vertically flipping news
 * ticker, both taken from a FlipperInfo item. Each part is shown through UiHelper.inflateView when
 * its data is present and collapsed with UiHelper.shrinkView otherwise. The ticker's entries are
 * split into pages of two. Each page is inflated from its own layout and added to the ViewFlipper,
 * and each entry's tap routes to its link. Flipping starts or stops on each bind according to a
 * flag set by startFlipperAnim and stopFlipperAnim.
 */
package com.renmera.fitness.main.home3.adapter.delegate2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.home3.bean.delegates.FlipperInfo;
import com.renmera.fitness.main.home3.bean.response.FlipperResult;
import com.renmera.fitness.main.home3.bean.response.RecommendResult;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.page.WebviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlipperDelegate extends BaseActivityDelegate {
    //每页滚动两个信息
    private final int flipperPageCount = 2;
    /**
     * Shared by every row this delegate binds. It starts true, so flipping runs until
     * stopFlipperAnim is called and a row is bound again.
     */
    private boolean mFlipperAnimStart = true;

    public FlipperDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Claims only FlipperInfo items, so this delegate binds just that item type.
        return items.get(position) instanceof FlipperInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FlipperViewHolder(inflater.inflate(R.layout.item_flipper_delegate, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        FlipperInfo flipperInfo = (FlipperInfo) items.get(position);
        FlipperViewHolder viewHolder = (FlipperViewHolder) holder;

        // The banner needs the whole chain (result, data and image URL) to be non-null; any
        // missing link collapses it instead.
        if (flipperInfo.getRecommendResult() != null && flipperInfo.getRecommendResult().getData() != null && flipperInfo.getRecommendResult().getData().getImgUrl() != null) {
            UiHelper.inflateView(viewHolder.rl_recommend, 105);
            final RecommendResult.DataBean bean = flipperInfo.getRecommendResult().getData();
            ImageLoadFactory.getLoad().loadRoundImage(viewHolder.cv_recommend, bean.getImgUrl());

            viewHolder.cv_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    UrlRouter urlRouter = new UrlRouter(activity);
                    urlRouter.router(bean.getLinkUrl());

                    // The tap event carries the banner's id, name and image URL under the keys
                    // cid, name and url.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("cid", bean.getId());
                    map.put("name", bean.getName());
                    map.put("url", bean.getImgUrl());
                    AnalyticsHelper.onEvent("recommend_ad_clicked", map);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            UiHelper.shrinkView(viewHolder.rl_recommend);
        }

        // A non-null but empty list still shows the ticker row, with zero pages in it.
        if (flipperInfo.getFlipperResult() != null && flipperInfo.getFlipperResult().getData() != null) {
            UiHelper.inflateView(viewHolder.rl_flipper, 60);
            List<FlipperResult.DataBean> dataBeanList = flipperInfo.getFlipperResult().getData();

            // The page count is the list size divided by two and rounded up. Five entries give 5 /
            // 2 = 2, plus 1 for the remainder, so 3 pages, and the last page holds only entry 4.
            int count = dataBeanList.size() / flipperPageCount;
            if (dataBeanList.size() % flipperPageCount != 0) count = count + 1;
            // Clearing first keeps a rebound holder from stacking the new pages on top of the old
            // ones.
            viewHolder.flipper.removeAllViews();
            for (int i = 0; i < count; i++) {
                List<FlipperResult.DataBean> data = getItemDataFromIndex(i, dataBeanList);
                // Inflated without a parent; addView below attaches the page to the flipper.
                View view = inflater.inflate(R.layout.item_home_flipper, null);
                TextView tv_flipper_top_title = (TextView) $(view, R.id.tv_flipper_top_title);
                TextView tv_flipper_top_content= (TextView) $(view, R.id.tv_flipper_top_content);
                TextView tv_flipper_bottom_title= (TextView) $(view, R.id.tv_flipper_bottom_title);
                TextView tv_flipper_bottom_content= (TextView) $(view, R.id.tv_flipper_bottom_content);
                // A one-entry page fills only the top pair of text views; the bottom pair keeps
                // whatever the layout defines.
                switch (data.size()) {
                    case 1:
                        fillFlipperItemData(data.get(0), tv_flipper_top_title, tv_flipper_top_content, view);
                        break;
                    case 2:
                        fillFlipperItemData(data.get(0), tv_flipper_top_title, tv_flipper_top_content, view);
                        fillFlipperItemData(data.get(1), tv_flipper_bottom_title, tv_flipper_bottom_content, view);
                        break;
                }
                viewHolder.flipper.addView(view);
            }
        } else {
            UiHelper.shrinkView(viewHolder.rl_flipper);
        }

        // Read on every bind, after the pages are in place, so a change to the flag shows only
        // when the row is next bound.
        if (mFlipperAnimStart){
            viewHolder.flipper.startFlipping();
            LogUtils.e(TAG,"flipper == startFlipping()");
        }else {
            viewHolder.flipper.stopFlipping();
            LogUtils.e(TAG,"flipper == stopFlipping()");
        }
    }

    /**
     * 填充item的数据
     */
    private void fillFlipperItemData(final FlipperResult.DataBean data, TextView tag, TextView title, View parentView) {
        // The first view receives the entry's tag and the second its title; callers pass the title
        // and content views of one half of a page.
        tag.setText(data.getTag());
        title.setText(data.getTitle());

        // One listener serves both the first view's parent and the whole page view. On a two-entry
        // page the second call replaces the page-level listener, so taps handled by the page view
        // itself route to the bottom entry.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The share flag is set before routing, so it is already on when the link is
                // opened.
                WebviewActivity.setShareFlag(true);
                UrlRouter urlRouter = new UrlRouter(activity);
                urlRouter.router(data.getLinkUrl());
                LeoLog.logElementClick("LanviviaPlanet","Home");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        ((View) tag.getParent()).setOnClickListener(listener);
        parentView.setOnClickListener(listener);
    }
    /**
     *
     * @param dataBeanList  所有的广播的信息集合
     * @param index 页数  从0开始
     */
    private List<FlipperResult.DataBean> getItemDataFromIndex(int index, List<FlipperResult.DataBean> dataBeanList) {
        // Returns the slice from index * 2 up to, but not including, (index + 1) * 2, clipped to
        // the list size. For example, index 1 of a three-entry list gives only entry 2.
        List<FlipperResult.DataBean> datas = new ArrayList<>();
        for (int i = index * flipperPageCount; i < (index + 1) * flipperPageCount; i++) {
            if (i < dataBeanList.size()) datas.add(dataBeanList.get(i));
        }
        return datas;
    }

    static class FlipperViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_flipper;
        ViewFlipper flipper;

        RelativeLayout rl_recommend;
        CustomImageView cv_recommend;

        FlipperViewHolder(View v) {
            super(v);
            rl_flipper = v.findViewById(R.id.rl_flipper);
            flipper = v.findViewById(R.id.flipper);
            rl_recommend = v.findViewById(R.id.rl_recommend);
            cv_recommend = v.findViewById(R.id.cv_recommend);
        }
    }

    /**
     * Generic findViewById with an unchecked cast; a wrong view type fails with ClassCastException
     * where the result is used as that type.
     */
    public <T extends View> T $(View view, int resId) {

        return (T) view.findViewById(resId);
    }

    public void startFlipperAnim(){
        // Only stored here; flipping restarts when a row is next bound.
        mFlipperAnimStart = true;
    }

    public void stopFlipperAnim(){
        // Only stored here; flipping stops when a row is next bound.
        mFlipperAnimStart = false;
    }

}
