/*
 * Shows one store photo per list item and opens a tabbed photo preview when the photo is tapped.
 * Each bind sizes the item by how many entries the adapter holds, then regroups the URLs of all
 * entries by type name into the parallel title and imageList lists. The click handler hands both
 * lists to the preview screen. Groups keep the order in which their type name first appeared,
 * except the store-labelled group, which is moved to index 0.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.log.LeoLog;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class HomefragmentMainMineshopBigpictureAdapter extends BaseRecycleAdapter<HomefragmentMainMineShopResponse.DataBean.ImgListBean> {
    /**
     * Parallel to title: imageList.get(i) holds the URLs of the group named title.get(i). Both
     * lists are rebuilt from scratch on every bind.
     */
    private List<List<String>> imageList;
    private LinkedHashMap<String, List<String>> images;
    private List<String> title;
    /**
     * Item width used when more than one entry is shown: 211dp converted to pixels for the
     * screen's density.
     */
    private int mDefaultItemWidth = DensityUtils.dip2px(211);
    private Activity activity;
    private String from;

    public HomefragmentMainMineshopBigpictureAdapter(Activity activity, List<HomefragmentMainMineShopResponse.DataBean.ImgListBean> dataBeans) {
        super(dataBeans);
        this.activity = activity;
    }

    public HomefragmentMainMineshopBigpictureAdapter(Activity activity, List<HomefragmentMainMineShopResponse.DataBean.ImgListBean> dataBeans, String from) {
        super(dataBeans);
        this.activity = activity;
        this.from = from;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        final HomefragmentMainMineShopResponse.DataBean.ImgListBean bean = datas.get(position);
        if (bean == null) {
            return;
        }
        ViewGroup view = (ViewGroup) holder.getView(R.id.ll_rootview);
        // With two or more entries, each item gets the fixed width and a 4dp right padding so
        // neighbours sit apart. A single entry fills the parent width (-1 is MATCH_PARENT) with no
        // padding.
        if (datas != null && datas.size() > 1) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = mDefaultItemWidth;
            view.setLayoutParams(layoutParams);
            view.setPadding(0, 0, DensityUtils.dip2px(4), 0);
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = -1;
            view.setLayoutParams(layoutParams);
            view.setPadding(0, 0, 0, 0);
        }
        final ImageView mHomeFragmentnewMineshopBigpictureImg = (ImageView) holder.getView(R.id.home_fragmentnew_mineshop_bigpicture_img);
        // group image urls by type name, keeping insertion order
        images = new LinkedHashMap<>();
        // Items that are null or have an empty URL are skipped, so no group holds an empty entry.
        // Keys are built as "" + type name, so a null type name becomes the key "null" and all
        // such items share one group. Example: entries of types A, B, A and store give the groups
        // {A: [a1, a3], B: [b2], store: [s4]}.
        if (datas != null) {
            for (HomefragmentMainMineShopResponse.DataBean.ImgListBean item : datas) {
                if (item == null || TextUtils.isEmpty(item.getImgUrl())) {
                    continue;
                }
                if (images.containsKey("" + item.getTypeName())) {
                    images.get("" + item.getTypeName()).add(item.getImgUrl());
                } else {
                    List<String> list = new LinkedList<>();
                    list.add("" + item.getImgUrl());
                    images.put("" + item.getTypeName(), list);
                }
            }
        }
        // the store group always comes first
        title = new LinkedList<>();
        imageList = new LinkedList<>();
        // Tracing the example through this loop gives the titles [store, A, B]. Map keys are
        // unique, so at most one group is inserted at index 0.
        for (String key : images.keySet()) {
            if ("门店".equals(key)) {
                title.add(0, key);
                imageList.add(0, images.get(key));
            } else {
                title.add(key);
                imageList.add(images.get(key));
            }
        }

        mHomeFragmentnewMineshopBigpictureImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The preview opens only if at least one entry had a non-empty URL. Otherwise the
                // tap is only tracked.
                if (null != imageList && imageList.size() > 0) {
                    PhotoNavigator.gotoPreviewBannerTabActivity(activity, title, imageList, mHomeFragmentnewMineshopBigpictureImg);
                    LeoLog.logElementClick("StorePics", "Home", HomeFragmentUtils.storeid);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // An entry without a URL shows the bundled shop default picture. Otherwise the small-size
        // URL is loaded as a rounded image with radius 0.
        if (StringUtils.isEmpty(bean.getImgUrl())) {
            mHomeFragmentnewMineshopBigpictureImg.setImageResource(R.mipmap.app_shop_show_default);
        } else {
            ImageLoadFactory.getLoad().loadRoundImage(mHomeFragmentnewMineshopBigpictureImg, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, bean.getImgUrl(), true), 0, R.mipmap.default11);

        }
    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 8, so all items share one layout.
        return 8;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homefragment_mineshop_bigpicture;
    }


}
