/*
 * Shows the recommended ad banners from a MenuAndCoachsBean in a HomeBannerView carousel. When a
 * banner is tapped, the view opens its link through UrlRouter and logs the click under the page
 * name set with setCurrentLogPage. setData copies the banners into a list that the click listener
 * reads later, so image order and link order match.
 */
package com.renmera.privateCoach.view.homeheadview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.business.router.UrlRouter;
import com.renmera.business.constants.AppConstants;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.MenuAndCoachsBean;
import com.renmera.privateCoach.view.banner.HomeBannerView;
import com.renmera.webview.page.WebviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeTopBannerView extends LinearLayout {

    /**
     * Carousel that shows the banner images and reports tapped positions back to the click
     * listener.
     */
    private HomeBannerView scale_viewPage;
    private RelativeLayout rl_rootview;

    /**
     * Banner entries kept in the same order as the image URLs handed to the carousel, so a tapped
     * position can be mapped back to its link.
     */
    private ArrayList<MenuAndCoachsBean.DataBean.RecommendAdBannersBean> recommendActsData = new ArrayList<>();
    private String mCurrentLogPage;

    @Override
    public View getRootView() {
        return this.rl_rootview;
    }

    /**
     * A null bean or an empty banner list returns early, leaving the banners from the last call in
     * place.
     */
    public void setData(MenuAndCoachsBean menuAndCoachsBean) {
        if (menuAndCoachsBean == null) {
            return;
        }
        List<MenuAndCoachsBean.DataBean.RecommendAdBannersBean> recommendAdBanners = menuAndCoachsBean.getData().getRecommendAdBanners();
        if (recommendAdBanners == null || recommendAdBanners.size() <= 0) {
            return;
        }
        //banner数据
        recommendActsData.clear();
        recommendActsData.addAll(recommendAdBanners);

        ArrayList<String> list = new ArrayList<>();
        for (MenuAndCoachsBean.DataBean.RecommendAdBannersBean recommendCoachesDataBean : recommendActsData) {
            list.add(recommendCoachesDataBean.getImgUrl());
        }
        scale_viewPage.setData(list, true);
        scale_viewPage.setOnItemClickListener(new HomeBannerView.HomeBannerItemClickListener() {
            @Override
            public void onItemClick(int position, String banners) {
                // The carousel's positions are offset by one from the list, so position 1 is the
                // first banner; position 0 is also clamped to the first banner, and indices past
                // the list end are ignored.
                int index = position - 1;
                if (index < 0) index = 0;
                if (index < recommendActsData.size()) {
                    WebviewActivity.setShareFlag(true);
                    new UrlRouter((Activity) getContext()).router(recommendActsData.get(index).getLink());
                    MenuAndCoachsBean.DataBean.RecommendAdBannersBean bannersBean = recommendActsData.get(index);
                    // Passes a 1-based location: tapping carousel position 3 gives index 2,
                    // location 3 and ad_pos "1-2".
                    onAnalyticsEvent(bannersBean, index + 1, AppConstants.SCENE_PRIVATE_COACH_PAGE);
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("ad_pos", "1-" + index);
                        properties.put("ad_detail", recommendActsData.get(index).getLink());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The page name is null until setCurrentLogPage has been called.
                    LeoLog.logElementClick("Ad", mCurrentLogPage, "1-" + String.valueOf(index), properties);
                }

            }
        });
    }


    /**
     * Only the XML-inflation constructor is declared.
     */
    public HomeTopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void destoryBanner(){
        if(scale_viewPage!=null) {
            scale_viewPage.destoryView();
        }
    }

    private void init() {
        inflate(getContext(), R.layout.coach_homehead_bannerfix, this);
        scale_viewPage = findViewById(R.id.scale_viewPage);
        rl_rootview = findViewById(R.id.rl_rootview);
    }


    /**
     * 埋点
     *
     * @param bean      指标类
     * @param location  位置
     * @param sceneCode 场景code
     */
    private void onAnalyticsEvent(MenuAndCoachsBean.DataBean.RecommendAdBannersBean bean, int location, String sceneCode) {

        if (bean == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("cid", bean.getId());

        params.put("name", bean.getTitle());

        params.put("url", bean.getImgUrl());
        // 位置
        params.put("location", location + "");

        // 场景id
        params.put("sceneCode", sceneCode);

    }

    public String getCurrentLogPage() {
        return mCurrentLogPage;
    }

    public void setCurrentLogPage(String currentLogPage) {
        mCurrentLogPage = currentLogPage;
    }
}
