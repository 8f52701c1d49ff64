/*
 * Binds the "recommend for you" row of a vlayout home feed as four rounded image slots filled from
 * a scene advertisement list. Any slots the list leaves empty get built-in drawables and links
 * from Home4Utils.recommendMap. setDatas stores the RecommendAdHolder and requests a rebind.
 * onBindViewHolderWithOffset then either collapses the root to zero height, or shows it, fills the
 * slots through one of two setImageViewShow overloads, and sizes them. Each slot click routes its
 * link through UrlRouter and logs a RecommendForYou click via logClick, which names default slots
 * by position.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.delegate.RecommendAdHolder;
import com.renmera.fitness.main.home4.helper.Home4Utils;
import com.renmera.log.LeoLog;
import com.renmera.log.utils.RecordBuilder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @ClassName HomefragmentRecommendCardForYouAdapter
 * @Description 首页推荐广告位
 */

public class HomefragmentRecommendCardForYouAdapter extends DelegateAdapter.Adapter<HomefragmentRecommendCardForYouAdapter.RecommendCardViewHolder> {

    /**
     * Activity used for inflation and for the UrlRouter built on every slot click.
     */
    private Activity mActivity;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    /**
     * Set to the most recently created holder in onCreateViewHolder.
     */
    private RecommendCardViewHolder recommendCardHolder;


    public HomefragmentRecommendCardForYouAdapter(Activity activity) {
        mActivity = activity;
        // Slots sit two per row, so the width is (screen − 36dp) / 2. A 1080px screen at density 3
        // gives (1080 − 108) / 2 = 486px, and the 167:65 ratio gives 486 / 167 × 65 ≈ 189px high.
        imageWidth = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(36)) / 2;
        imageHeight = ((int) (imageWidth / 167.0f * 65));

        // One helper and one shared params object are created once and reused on every bind.
        mLayoutHelper = new LinearLayoutHelper();
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Last holder given to setDatas; it is null until the first call, and a null value makes the
     * bind collapse the row.
     */
    private RecommendAdHolder data;

    /**
     * Replaces the holder and rebinds everything, so slot images and click listeners are rebuilt
     * from scratch.
     */
    public void setDatas(RecommendAdHolder data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendCardViewHolder holder, int position) {
        // Reapplies the shared match-parent, wrap-content params to the item view on every bind.
        holder.itemView.setLayoutParams(mLayoutParams);
    }

    @Override
    public RecommendCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        recommendCardHolder = new RecommendCardViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.home4_delegate_recommend_for_you, parent, false));
        return recommendCardHolder;
    }

    @Override
    protected void onBindViewHolderWithOffset(RecommendCardViewHolder holder, int position, int offsetTotal) {
        final RecommendAdHolder dataLoad = data;
        // Applies an 8dp corner radius to each slot's rounded container, reapplied on every bind.
        holder.layout_recomend_foryou_img1.setRadius(DensityUtils.dip2px(8));
        holder.layout_recomend_foryou_img2.setRadius(DensityUtils.dip2px(8));
        holder.layout_recomend_foryou_img3.setRadius(DensityUtils.dip2px(8));
        holder.layout_recomend_foryou_img4.setRadius(DensityUtils.dip2px(8));

        if (dataLoad != null) {
            // Shows the root first; it is collapsed again below if the advertisement list is
            // missing or empty.
            setHeight(holder, -1);
            // 如果传入的广告为空时,就显示默认的广告
            final SceneAdvertisementResult responseBean = dataLoad.getRecommendResponseBean();
            // Needs a non-null response, data block and non-empty list; anything else collapses
            // the row.
            if (responseBean != null && responseBean.getData() != null && responseBean.getData().getList() != null && responseBean.getData().getList().size() > 0) {
                List<SceneAdvertisementResult.DataBean> listRecData = responseBean.getData().getList();
                int size = 0;
                // Entries 0 to 3 go to slots 1 to 4 by index. Later entries match no slot and are
                // skipped, but size still ends as the last index of the list.
                for (int i = 0; i < listRecData.size(); i++) {
                    if (i == 0) {
                        setImageViewShow(holder.mHomefragmentRecomendForyouImg1, listRecData.get(i).getPictureUrl(), listRecData.get(i).getLinkUrl(), i, listRecData.get(i));
                    } else if (i == 1) {
                        setImageViewShow(holder.mHomefragmentRecomendForyouImg2, listRecData.get(i).getPictureUrl(), listRecData.get(i).getLinkUrl(), i, listRecData.get(i));
                    } else if (i == 2) {
                        setImageViewShow(holder.mHomefragmentRecomendForyouImg3, listRecData.get(i).getPictureUrl(), listRecData.get(i).getLinkUrl(), i, listRecData.get(i));
                    } else if (i == 3) {
                        setImageViewShow(holder.mHomefragmentRecomendForyouImg4, listRecData.get(i).getPictureUrl(), listRecData.get(i).getLinkUrl(), i, listRecData.get(i));
                    }
                    size = i;
                }

                // Slots after the last ad index get defaults. With 2 ads, size is 1, so indices 2
                // and 3 take recommendMap entries; with 4 or more ads nothing is filled. Default
                // slots pass a null bean, so logClick names them by position.
                for (int j = size + 1; j < 4; j++) {
                    if (j == 0) {
                        setImageViewShow(holder.mHomefragmentRecomendForyouImg1, Home4Utils.recommendMap.get(j).getImgId(), Home4Utils.recommendMap.get(j).getLinkUrl(), j, null);
                    } else if (j == 1) {
                        setImageViewShow(holder.mHomefragmentRecomendForyouImg2, Home4Utils.recommendMap.get(j).getImgId(), Home4Utils.recommendMap.get(j).getLinkUrl(), j, null);
                    } else if (j == 2) {
                        setImageViewShow(holder.mHomefragmentRecomendForyouImg3, Home4Utils.recommendMap.get(j).getImgId(), Home4Utils.recommendMap.get(j).getLinkUrl(), j, null);
                    } else if (j == 3) {
                        setImageViewShow(holder.mHomefragmentRecomendForyouImg4, Home4Utils.recommendMap.get(j).getImgId(), Home4Utils.recommendMap.get(j).getLinkUrl(), j, null);
                    }
                }

                // All four slots are sized to the computed width and height, including those
                // filled with defaults.
                ViewGroup.LayoutParams layoutParams = holder.mHomefragmentRecomendForyouImg1.getLayoutParams();
                layoutParams.height = imageHeight;
                layoutParams.width = imageWidth;
                holder.mHomefragmentRecomendForyouImg1.setLayoutParams(layoutParams);


                ViewGroup.LayoutParams layoutParams2 = holder.mHomefragmentRecomendForyouImg2.getLayoutParams();
                layoutParams2.height = imageHeight;
                layoutParams2.width = imageWidth;
                holder.mHomefragmentRecomendForyouImg2.setLayoutParams(layoutParams2);


                ViewGroup.LayoutParams layoutParams3 = holder.mHomefragmentRecomendForyouImg3.getLayoutParams();
                layoutParams3.height = imageHeight;
                layoutParams3.width = imageWidth;
                holder.mHomefragmentRecomendForyouImg3.setLayoutParams(layoutParams3);


                ViewGroup.LayoutParams layoutParams4 = holder.mHomefragmentRecomendForyouImg4.getLayoutParams();
                layoutParams4.height = imageHeight;
                layoutParams4.width = imageWidth;
                holder.mHomefragmentRecomendForyouImg4.setLayoutParams(layoutParams4);


            } else {
                // Empty or missing list: collapse the root to zero height.
                setHeight(holder, 0);
            }
        } else {
            // No holder set yet: collapse the root to zero height.
            setHeight(holder, 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Constant view type for this one-row adapter, distinct from the member-card adapter's.
        return 6;
    }

    @Override
    public int getItemCount() {
        // Always one row; when there are no ads, the row gets zero height instead of being
        // removed.
        return 1;
    }

    /**
     * Looks up the title text, the four slot images, their rounded containers, and the root whose
     * height setHeight controls.
     */
    static class RecommendCardViewHolder extends RecyclerView.ViewHolder {
        public TextView mHomefragmentRecomendForyouTxt;
        public ImageView mHomefragmentRecomendForyouImg1;
        public ImageView mHomefragmentRecomendForyouImg2;
        public ImageView mHomefragmentRecomendForyouImg3;
        public ImageView mHomefragmentRecomendForyouImg4;
        public RoundConstraintLayout layout_recomend_foryou_img1;
        public RoundConstraintLayout layout_recomend_foryou_img2;
        public RoundConstraintLayout layout_recomend_foryou_img3;
        public RoundConstraintLayout layout_recomend_foryou_img4;
        public ConstraintLayout mViewRecommendRoot;
        long[] mHits = new long[8];

        public RecommendCardViewHolder(Activity mActivity, View itemView) {
            super(itemView);
            mHomefragmentRecomendForyouTxt = itemView.findViewById(R.id.homefragment_recomend_foryou_txt);
            mHomefragmentRecomendForyouImg1 = itemView.findViewById(R.id.homefragment_recomend_foryou_img1);
            mHomefragmentRecomendForyouImg2 = itemView.findViewById(R.id.homefragment_recomend_foryou_img2);
            mHomefragmentRecomendForyouImg3 = itemView.findViewById(R.id.homefragment_recomend_foryou_img3);
            mHomefragmentRecomendForyouImg4 = itemView.findViewById(R.id.homefragment_recomend_foryou_img4);
            layout_recomend_foryou_img1 = itemView.findViewById(R.id.layout_recomend_foryou_img1);
            layout_recomend_foryou_img2 = itemView.findViewById(R.id.layout_recomend_foryou_img2);
            layout_recomend_foryou_img3 = itemView.findViewById(R.id.layout_recomend_foryou_img3);
            layout_recomend_foryou_img4 = itemView.findViewById(R.id.layout_recomend_foryou_img4);
            mViewRecommendRoot = itemView.findViewById(R.id.view_recommend_root);

            // Title clicks only report to the two tracking SDKs; no navigation happens.
            mHomefragmentRecomendForyouTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 设置首页 recommend 0为隐藏 -1 显示
     *
     * @param holder
     * @param isVisable
     */
    public void setHeight(final RecommendCardViewHolder holder, int isVisable) {
        //首页——推荐 0为隐藏 -1 显示
        ViewGroup.LayoutParams params = holder.mViewRecommendRoot.getLayoutParams();
        // Only 0 and -1 change the height; any other value leaves it unchanged but still reapplies
        // the params.
        if (isVisable == 0) {
            params.height = 0;
        } else if (isVisable == -1) {
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        }
        holder.mViewRecommendRoot.setLayoutParams(params);
    }


    /**
     * 返回一个image图片显示
     *
     * @param imageView
     * @param url
     * @param linkUrl
     * @param scene
     */
    private void setImageViewShow(ImageView imageView, String url, final String linkUrl, final int scene, SceneAdvertisementResult.DataBean bean) {
        // Remote ad: the URL is normalized to NORMAL size and loaded with the GIF-capable loader,
        // and the click routes to the ad's link.
        ImageLoadFactory.getLoad().loadGifImage(imageView, ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, url));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                new UrlRouter(mActivity).router(linkUrl);
                logClick(scene, linkUrl, bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Builds a RecommendForYou click record on the Home page, with the slot index as both arg and
     * ad_pos. A bean supplies the id and name; without one, slots 1, 2 and 3 get fixed names and
     * slot 0 gets none. The link and a fixed scene code are appended before logging.
     */
    private void logClick(int scene, String linkUrl, SceneAdvertisementResult.DataBean dataBean) {
        RecordBuilder recordBuilder = LeoLog.elementClick("RecommendForYou")
                .page("Home")
                .arg(scene + "")
                .appendArgs("ad_pos", scene + "");
        if (dataBean != null) {
            recordBuilder.appendArgs("id", dataBean.getId());
        }
        if (dataBean != null) {
            recordBuilder.appendArgs("name", dataBean.getName());
        } else {
            switch (scene) {
                case 0:
                    break;
                case 1:
                    recordBuilder.appendArgs("name", "inviteAwards");
                    break;
                case 2:
                    recordBuilder.appendArgs("name", "sportsSignIn");
                    break;
                case 3:
                    recordBuilder.appendArgs("name", "musclesExercise");
                    break;
            }
        }
        recordBuilder.appendArgs("url", linkUrl)
                .appendArgs("scene_code", "homePageRecommendForYou")
                .log();
    }

    /**
     * 返回一个image图片显示
     *
     * @param imageView
     * @param linkUrl
     */
    private void setImageViewShow(ImageView imageView, int imageId, final String linkUrl, final int scene, SceneAdvertisementResult.DataBean bean) {
        // Default slot: shows a bundled drawable by resource id instead of loading a URL; click
        // handling is the same as in the URL overload.
        imageView.setImageResource(imageId);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                new UrlRouter(mActivity).router(linkUrl);
                logClick(scene, linkUrl, bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
