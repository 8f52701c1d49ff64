/*
 * Shows a coach's certificates in a pull-to-refresh list over a blurred backdrop, reading the
 * coach id from the launching extras and fetching pages from CoachApi. Pull-down reloads page 1
 * and replaces the list, while pull-up requests the next page and appends it. An empty page turns
 * load-more off. Each row builds one rounded card per image URL and adds the card only after its
 * bitmap arrives, at a fixed width with the bitmap's aspect ratio. Tapping a card opens the
 * gallery over the images of all certificates, starting at that image, and the close button, back
 * key and onPause each control the exit transition.
 */
package com.renmera.privateCoach.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.adapter.CommonListAdapter;
import com.common.business.base.BaseActivity;
import com.common.business.http.SuccessObserver;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.log.annotation.Logable;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CertificateListBean;
import com.renmera.privateCoach.bean.CoachDetailBean;
import com.renmera.privateCoach.blur.BlurBehind;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.ImageLoadUtils;
import com.renmera.privateCoach.view.CoachCommonEmptyView;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@Logable(id = "PrivateCoachCert")
//教练证书
@Route(path = "/privateCoach/Certificate")
public class CoachCertificateActivity extends BaseActivity {

    /**
     * Pull-to-refresh list; fetchCertificates switches its load-more mode on and off and ends its
     * refresh indicator when each request completes.
     */
    private PullToRefreshListView lv;
    /**
     * Stays 0 when the extra is missing, and then fetchCertificates returns at once, so nothing is
     * ever loaded.
     */
    private int mCoachId;//教练id
    private RelativeLayout rlClose;
    /**
     * Set only by the close button, just before finish, and never cleared; onPause reads it to
     * decide whether to clear the transition.
     */
    private boolean closeAnimationSet;
    private CoachCommonEmptyView coach_emptyview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_certificate);
        BlurBehind.getInstance().withAlpha(95).withFilterColor(Color.parseColor("#d0FFFFFF")).setBackground(this);
        // initData must run before the first fetch so that mCoachId is known, and initView must
        // also come first because the fetch callbacks use the list, the empty view and the
        // adapter.
        initData();
        initView();
        mPageIndex = 1;
        fetchCertificates(1);
    }

    /**
     * Page numbers start at 1; pull-up increments this and pull-down resets it to 1 before
     * fetching.
     */
    private int mPageIndex;

    private void fetchCertificates(int pageIndex) {
        if (mCoachId <= 0) {
            return;
        }
        // A first-page request switches load-more back on, since an earlier empty page may have
        // switched it off.
        if (pageIndex == 1) {
            lv.setLoadMore(true);
        }
        pendDisposable(CoachApi.queryCoachCertificateByPage(mCoachId, pageIndex).subscribeWith(new SuccessObserver<CertificateListBean>() {
            @Override
            protected void onSuccess(CertificateListBean certificateListBean) {
                // Page 1 replaces the list rather than appending to it, so a pull-down refresh
                // does not duplicate rows.
                if (pageIndex == 1) {
                    certificates.clear();
                }
                // A null or empty page is read as the end of the data: nothing is appended and
                // pull-up loading is switched off. Example: if page 3 comes back empty, mPageIndex
                // stays 3 and the list stops offering more pages.
                if (certificateListBean != null && certificateListBean.size() > 0) {
                    certificates.addAll(certificateListBean);
                } else {
                    lv.setLoadMore(false);
                }
                // The empty view depends on the accumulated list, not on this page, so an empty
                // later page keeps the earlier rows visible.
                if (certificates.size() == 0) {
                    coach_emptyview.setVisibility(View.VISIBLE);
                    coach_emptyview.setEmptyData(R.mipmap.coach_empty_activity, "教练暂未上传证书");
                } else {
                    coach_emptyview.setVisibility(View.GONE);
                }
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                // Stops the pull-to-refresh indicator once the request stream finishes.
                lv.onRefreshComplete();
            }
        }));
    }

    /**
     * Reads coachId from the extras and leaves mCoachId at 0 when there are no extras or no such
     * key.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCoachId = bundle.getInt("coachId", 0);
        }
    }

    private void initView() {
        lv = findViewById(R.id.lv);
        coach_emptyview = findViewById(R.id.coach_emptyview);
        // The adapter holds the same certificates list that fetchCertificates fills, so
        // notifyDataSetChanged is enough to show new pages.
        commonAdapter = new CommonListAdapter<CoachDetailBean.DataBean.CertificatesBean>(this, certificates, R.layout.coach_item_certificate) {
            @Override
            public void convert(CommonViewHolder holder, final CoachDetailBean.DataBean.CertificatesBean item, int position) {
                super.convert(holder, item, position);
                TextView tvName = (TextView) holder.getView(R.id.tv_certificatename);
                TextView tvdesc = (TextView) holder.getView(R.id.tv_certificatedesc);
                LinearLayout ll_photos = (LinearLayout) holder.getView(R.id.ll_photos);
                tvName.setText(item.getName());
                tvdesc.setText(item.getDescription());
                // Each URL becomes one card in ll_photos; the list is iterated directly, so
                // getImgUrls must not return null or the loop throws.
                List<String> imageUrlList = item.getImgUrls();

                // Rows are recycled, so the cards from the previous binding are removed before
                // this item's cards are built.
                ll_photos.removeAllViews();
                // A fresh token for each binding marks the current owner of this row. A bitmap
                // that arrives after the row has been rebound to another item finds a different
                // tag and is dropped, instead of adding its card to the wrong row.
                final Object bindToken = new Object();
                ll_photos.setTag(R.id.ll_photos, bindToken);
                for (final String imgUrl : imageUrlList) {
                    final CardView cv = new CardView(CoachCertificateActivity.this);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cv.setElevation(DensityUtils.dip2px(3));
                    }
                    cv.setRadius(DensityUtils.dip2px(6));
                    cv.setPreventCornerOverlap(true);
                    cv.setUseCompatPadding(true);
                    ImageView imageView = new ImageView(CoachCertificateActivity.this);
                    // The image view is filled through ImageLoadUtils; the separate Glide request
                    // below only supplies the bitmap size for the card.
                    ImageLoadUtils.loadImg(imageView, imgUrl);
                    cv.addView(imageView);
                    // Loading with the application context means this request is not tied to the
                    // activity's lifecycle.
                    Glide.with(AppContextHolder.getApplicationContext())
                            .asBitmap()
                            .load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, imgUrl))
                            .listener(new RequestListener<Bitmap>() {
                                // Both callbacks return false, which lets Glide go on to notify
                                // the target as usual.
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Cards are added only here, in the order their bitmaps
                                    // arrive, so an image whose load fails has no card in the row.
                                    if (resource != null && ll_photos.getTag(R.id.ll_photos) == bindToken) {
                                        //取真实宽度值
                                        int height = resource.getHeight();
                                        int width = resource.getWidth();
                                        double h = (double) height;
                                        double w = (double) width;
                                        // Every card is 238.5 dp wide, and its height keeps the
                                        // bitmap's ratio. Example: an 800x600 bitmap gives 238.5 *
                                        // 600 / 800 = 178.875 dp of height, and both values are
                                        // then converted to pixels.
                                        double showWidth = 225d + 13.5;
                                        int px_Width = DensityUtils.dip2px(mContext, (float) showWidth);
                                        int px_Height = DensityUtils.dip2px(mContext, (float) (showWidth * h / w));
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(px_Width, px_Height);
                                        lp.gravity = Gravity.CENTER_HORIZONTAL;
                                        cv.setLayoutParams(lp);
                                        // The URL is stored on the card so that the click handler
                                        // can find its position in the gallery list.
                                        cv.setTag(imgUrl);
                                        ll_photos.addView(cv);
                                    }
                                }
                            });
                    cv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            // Collects the URLs of every certificate in list order, so the gallery
                            // pages through all certificates, not just this one.
                            List<String> showData = new ArrayList<>();
                            for (CoachDetailBean.DataBean.CertificatesBean cb : certificates) {
                                showData.addAll(cb.getImgUrls());
                            }
                            // Picks the first URL that is equal to the card's. Example:
                            // certificates [a, b] and [c] give [a, b, c], so tapping c's card sets
                            // tabIndex to 2. With duplicate URLs the first copy wins.
                            for (int i = 0; i < showData.size(); i++) {
                                String imgUrl = (String) cv.getTag();
                                String imgShow = showData.get(i);
                                if (imgShow.equals(imgUrl)) {
                                    tabIndex = i;
                                    break;
                                }
                            }
                            LogUtils.d("9999", "tabIndex:" + tabIndex);
                            PhotoNavigator.goToGalleryActivity(CoachCertificateActivity.this, showData, tabIndex);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            @Override
            public void convert(CommonViewHolder holder, CoachDetailBean.DataBean.CertificatesBean item) {
                // binding is done in the overload with the position
            }
        };
        lv.setAdapter(commonAdapter);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1, which clears the list when the request succeeds.
                mPageIndex = 1;
                fetchCertificates(mPageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page, and its result is appended to the list.
                mPageIndex++;
                fetchCertificates(mPageIndex);
            }
        });

        rlClose = findViewById(R.id.rl_close);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The flag is set before finish so that the later onPause does not replace the
                // close animation.
                closeAnimationSet = true;
                finish();
                // Clears the enter animation and plays coach_activity_close as this screen exits.
                overridePendingTransition(0, R.anim.coach_activity_close);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private CommonListAdapter<CoachDetailBean.DataBean.CertificatesBean> commonAdapter;
    private List<CoachDetailBean.DataBean.CertificatesBean> certificates = new ArrayList<>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with both transitions cleared before the key is passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Start index for the gallery, kept from the last click whose URL matched.
     */
    private int tabIndex;

    @Override
    protected void onPause() {
        // Suppresses the default transition whenever this screen is left, including when the
        // gallery opens, but keeps the exit animation the close button set.
        if (!closeAnimationSet) {
            overridePendingTransition(0, 0);
        }
        super.onPause();
    }
}
