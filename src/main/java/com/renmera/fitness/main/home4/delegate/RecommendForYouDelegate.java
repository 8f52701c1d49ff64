/*
 * Binds the home list's "recommend for you" card. A RecyclerView delegate claims RecommendAdHolder
 * items and inflates a layout with four image slots. On bind it fills the slots from the holder's
 * scene-ad list, and any slot the list leaves empty gets a built-in image and link from
 * Home4Utils.recommendMap. Each slot gets a click listener that routes to its link through
 * UrlRouter and writes a click record with position, link and ad data. Image size is computed once
 * in the constructor and applied to all four slots on every bind.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.delegate.RecommendAdHolder;
import com.renmera.fitness.main.home4.helper.Home4Utils;
import com.renmera.log.LeoLog;
import com.renmera.log.utils.RecordBuilder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class RecommendForYouDelegate extends BaseActivityDelegate {
    private Activity mActivity;
    private RecommendViewHolder recommendCardHolder;
    /**
     * Pixel size shared by all four image slots, set once in the constructor from the display
     * width.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    public RecommendForYouDelegate(Activity activity) {
        super(activity);
        mActivity = activity;
        // Subtracts 42dp from the display width and halves it, two images per row. For example, if
        // the display is 1080px and dip2px(42) returns 126, the width is (1080 - 126) / 2 = 477.
        imageWidth = (int) (((float) (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(42))) / 2);
        // Height keeps a 167:65 ratio to width. For width 477 this is 477 / 167 * 65 = 185.66,
        // truncated to 185.
        imageHeight = (int) (((float) imageWidth / 167) * 65);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Claims only RecommendAdHolder rows; a null entry fails instanceof and is not claimed.
        return items.get(position) instanceof RecommendAdHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The newest holder is also kept in recommendCardHolder, replacing any earlier one.
        recommendCardHolder = new RecommendViewHolder(activity, inflater.inflate(R.layout.home4_delegate_recommend_for_you, parent, false));
        return recommendCardHolder;
    }


    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        RecommendAdHolder recommendCard = (RecommendAdHolder) items.get(position);
        if (recommendCard != null) {
            // Passing -1 leaves the root's current height as it is, because setHeight only writes
            // a height of 0.
            setHeight(viewHolder, -1);
            SceneAdvertisementResult recommendResponseBean = recommendCard.getRecommendResponseBean();
            // Server ads are used only when the response, its data and a non-empty list all exist;
            // otherwise the else branch shows the four defaults.
            if (recommendResponseBean != null && recommendResponseBean.getData() != null && recommendResponseBean.getData().getList() != null && recommendResponseBean.getData().getList().size() > 0) {

                List<SceneAdvertisementResult.DataBean> recommendArrayList = recommendResponseBean.getData().getList();
                int actualCount = 0;
                // Slot i shows list entry i. Entries past index 3 are still visited but match no
                // slot.
                for (int i = 0; i < recommendArrayList.size(); i++) {
                    if (i == 0) {
                        setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg1, recommendArrayList.get(i).getPictureUrl(), recommendArrayList.get(i).getLinkUrl(), i, recommendArrayList.get(i));
                    } else if (i == 1) {
                        setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg2, recommendArrayList.get(i).getPictureUrl(), recommendArrayList.get(i).getLinkUrl(), i, recommendArrayList.get(i));
                    } else if (i == 2) {
                        setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg3, recommendArrayList.get(i).getPictureUrl(), recommendArrayList.get(i).getLinkUrl(), i, recommendArrayList.get(i));
                    } else if (i == 3) {
                        setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg4, recommendArrayList.get(i).getPictureUrl(), recommendArrayList.get(i).getLinkUrl(), i, recommendArrayList.get(i));

                    }
                    // After the loop actualCount holds the last index, size - 1, not a count; two
                    // ads leave it at 1.
                    actualCount = i;
                }
                // Defaults start at index actualCount + 1 and use the same index into
                // recommendMap, with a null bean so logClick picks a fixed name. With two ads,
                // slots 2 and 3 get defaults.
                if (actualCount < 3) {
                    // fill the remaining slots with the built-in defaults
                    for (int i = actualCount + 1; i < 4; i++) {

                        if (i == 0) {
                            setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg1, Home4Utils.recommendMap.get(i).getImgId(), Home4Utils.recommendMap.get(i).getLinkUrl(), i, null);
                        } else if (i == 1) {
                            setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg2, Home4Utils.recommendMap.get(i).getImgId(), Home4Utils.recommendMap.get(i).getLinkUrl(), i, null);
                        } else if (i == 2) {
                            setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg3, Home4Utils.recommendMap.get(i).getImgId(), Home4Utils.recommendMap.get(i).getLinkUrl(), i, null);
                        } else if (i == 3) {
                            setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg4, Home4Utils.recommendMap.get(i).getImgId(), Home4Utils.recommendMap.get(i).getLinkUrl(), i, null);
                        }
                    }
                }
            } else {
                // With no usable ad data every slot shows its default, so recommendMap must hold
                // entries for keys 0 through 3.
                for (int i = 0; i < 4; i++) {
                    if (i == 0) {
                        setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg1, Home4Utils.recommendMap.get(i).getImgId(), Home4Utils.recommendMap.get(i).getLinkUrl(), i, null);
                    } else if (i == 1) {
                        setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg2, Home4Utils.recommendMap.get(i).getImgId(), Home4Utils.recommendMap.get(i).getLinkUrl(), i, null);
                    } else if (i == 2) {
                        setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg3, Home4Utils.recommendMap.get(i).getImgId(), Home4Utils.recommendMap.get(i).getLinkUrl(), i, null);
                    } else if (i == 3) {
                        setImageViewShow(viewHolder.mHomefragmentRecomendForyouImg4, Home4Utils.recommendMap.get(i).getImgId(), Home4Utils.recommendMap.get(i).getLinkUrl(), i, null);
                    }
                }
            }
            // Runs on every bind, so each slot ends at the constructor-computed width and height
            // whatever the layout file declares.
            ViewGroup.LayoutParams layoutParams1 = viewHolder.mHomefragmentRecomendForyouImg1.getLayoutParams();
            layoutParams1.height = imageHeight;
            layoutParams1.width = imageWidth;
            viewHolder.mHomefragmentRecomendForyouImg1.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = viewHolder.mHomefragmentRecomendForyouImg2.getLayoutParams();
            layoutParams2.height = imageHeight;
            layoutParams2.width = imageWidth;
            viewHolder.mHomefragmentRecomendForyouImg2.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = viewHolder.mHomefragmentRecomendForyouImg3.getLayoutParams();
            layoutParams3.height = imageHeight;
            layoutParams3.width = imageWidth;
            viewHolder.mHomefragmentRecomendForyouImg3.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = viewHolder.mHomefragmentRecomendForyouImg4.getLayoutParams();
            layoutParams4.height = imageHeight;
            layoutParams4.width = imageWidth;
            viewHolder.mHomefragmentRecomendForyouImg4.setLayoutParams(layoutParams4);

        } else {
            // A null item collapses the card's root to zero height.
            setHeight(viewHolder, 0);
        }
    }

    /**
     * Only a height of 0 is written; any other value reapplies the root's current layout params
     * unchanged.
     */
    public void setHeight(RecommendViewHolder recommendViewHolder, int height) {

        ViewGroup.LayoutParams layoutParams = recommendViewHolder.mViewRecommendRoot.getLayoutParams();
        if (height == 0) {
            layoutParams.height = 0;
        }
        recommendViewHolder.mViewRecommendRoot.setLayoutParams(layoutParams);
    }

    /**
     * Loads a remote image, which may be animated, after ImageUrlUtils.handleUrl adjusts the URL
     * for NORMAL size. It then sets a click listener that replaces any listener set by an earlier
     * bind.
     */
    private void setImageViewShow(ImageView imageView, String imageUrl, String linkUrl, int postion, SceneAdvertisementResult.DataBean bean) {
        ImageLoadFactory.getLoad().loadGifImage(imageView, ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, imageUrl));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order on click: report to the applog tracker, open linkUrl through UrlRouter on
                // the delegate's activity, write the LeoLog record, then report to the Sensors
                // Data auto-track helper.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                new UrlRouter(mActivity).router(linkUrl);
                logClick(postion, linkUrl, bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Default-slot overload: shows a bundled drawable resource instead of loading a URL. Click
     * handling matches the URL overload, and callers pass a null bean here.
     */
    private void setImageViewShow(ImageView imageView, int imageResource, String linkUrl, int postion, SceneAdvertisementResult.DataBean bean) {
        imageView.setImageResource(imageResource);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                new UrlRouter(mActivity).router(linkUrl);
                logClick(postion, linkUrl, bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds a click record for element RecommendForYou on page Home, with the slot position used
     * both as the arg and as ad_pos.
     */
    private void logClick(int postion, String linkUrl, SceneAdvertisementResult.DataBean bean) {

        RecordBuilder recordBuilder = LeoLog
                .elementClick("RecommendForYou")
                .page("Home")
                .arg(postion + "")
                .appendArgs("ad_pos", postion + "");
        // Ad id and name come from the bean only when one is present.
        if (bean != null) {
            recordBuilder.appendArgs("id", bean.getId());
        }
        if (bean != null) {
            recordBuilder.appendArgs("name", bean.getName());
        } else {
            // Default slots have no bean, so a fixed name is chosen by position. Position 0
            // matches no case and its record carries no name.
            switch (postion) {
                case 3:
                    recordBuilder.appendArgs("name", "musclesExercise");
                    break;
                case 2:
                    recordBuilder.appendArgs("name", "sportsSignIn");
                    break;
                case 1:
                    recordBuilder.appendArgs("name", "inviteAwards");
                    break;
            }
        }
        // url and scene_code are added in every case before the record is written.
        recordBuilder.appendArgs("url", linkUrl)
                .appendArgs("scene_code", "homePageRecommendForYou")
                .log();

    }

    /**
     * Holds the card's title text, four image slots and root layout, each looked up once from the
     * inflated view.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        public TextView mHomefragmentRecomendForyouTxt;
        public ImageView mHomefragmentRecomendForyouImg1;
        public ImageView mHomefragmentRecomendForyouImg2;
        public ImageView mHomefragmentRecomendForyouImg3;
        public ImageView mHomefragmentRecomendForyouImg4;
        public ConstraintLayout mViewRecommendRoot;
        long[] mHits = new long[8];
        public RecommendViewHolder(Activity activity, View view) {
            super(view);
            mHomefragmentRecomendForyouTxt = (TextView) view.findViewById(R.id.homefragment_recomend_foryou_txt);
            mHomefragmentRecomendForyouImg1 = (ImageView) view.findViewById(R.id.homefragment_recomend_foryou_img1);
            mHomefragmentRecomendForyouImg2 = (ImageView) view.findViewById(R.id.homefragment_recomend_foryou_img2);
            mHomefragmentRecomendForyouImg3 = (ImageView) view.findViewById(R.id.homefragment_recomend_foryou_img3);
            mHomefragmentRecomendForyouImg4 = (ImageView) view.findViewById(R.id.homefragment_recomend_foryou_img4);
            mViewRecommendRoot = (ConstraintLayout)view.findViewById(R.id.view_recommend_root);
            // Clicking the title only reports to the two trackers and opens nothing.
            mHomefragmentRecomendForyouTxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

}
