/*
 * Shows a coach's album photos page by page in a pull-to-refresh list over a blurred background.
 * The coach id comes from the intent. Page 1 loads on creation, pull-down reloads page 1 and
 * pull-up asks for the next page, all through getPhotos, which fills the shared list that the
 * adapter draws from. Tapping a photo opens a gallery over a copy of that list. The close button
 * and the back key use different exit animations, and onPause removes any other transition.
 */
package com.renmera.privateCoach.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachPhotoBean;
import com.renmera.privateCoach.blur.BlurBehind;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.view.CoachCommonEmptyView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 *  <pre>
 * 功能描述: 显示教练相册图片列表
 * </pre>
 */
@Logable(id = "PrivateCoachAlbum")
public class CoachAlbumActivity extends BaseActivity {

    private CommonListAdapter<String> commonAdapter;
    private PullToRefreshListView lv;
    private CoachCommonEmptyView coach_emptyview;
    private RelativeLayout rlClose;
    /**
     * Set only by the close button, so that onPause keeps the close animation.
     */
    private boolean closeAnimationSet;
    /**
     * Shared with the adapter, which renders it directly; getPhotos clears it for page 1 and
     * appends later pages.
     */
    ArrayList<String> list = new ArrayList<>();
    private int mCoachId;
    /**
     * Page number last requested; a failed pull-up steps it back by one.
     */
    private int mPageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_album);
        BlurBehind.getInstance()
                .withAlpha(95)
                .withFilterColor(Color.parseColor("#d0FFFFFF"))
                .setBackground(this);
        initView();
        initData();
        initListener();
        // Numbering starts at 1; page 1 also clears the list and turns load more back on.
        mPageIndex = 1;
        getPhotos(mPageIndex);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, mCoachId stays 0, which getPhotos treats as no coach and loads
            // nothing.
            mCoachId = extras.getInt("coachId", 0);
        }
    }

    private void initListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                {
                    com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);

                }
                // The gallery gets a copy, so later refreshes of list do not alter the list passed
                // to it.
                List<String> mDatas = new ArrayList<>();
                mDatas.addAll(list);
                // 列表带有下拉头部，位置需要减一
                int mPos;
                // Example: the first photo sits at list position 1 and opens at index 0; position
                // 0 is passed unchanged.
                if (position > 0) {
                    mPos = position -1;
                } else {
                    mPos = position ;
                }

                PhotoNavigator.goToGalleryActivity(CoachAlbumActivity.this, mDatas, mPos);

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    private void getPhotos(final int page) {
        // Ending the refresh here keeps the spinner from staying on when no request is sent.
        if (mCoachId <= 0) {
            lv.onRefreshComplete();
            return;
        }
        if (page == 1) {
            // A new first page re-enables load more, since an earlier empty page may have switched
            // it off.
            lv.setLoadMore(true);

        }
        pend(CoachApi.getCoachPhotos(mCoachId, page, new ApiCallback<CoachPhotoBean>() {
            @Override
            public void onSuccess(CoachPhotoBean response) {
                lv.onRefreshComplete();
                if (page == 1) {
                    // Clearing only on page 1 and only after the response keeps the old photos
                    // visible while a reload is running.
                    list.clear();
                }
                if (response.getData() != null && response.getData().size() > 0) {

                    list.addAll(response.getData());

                } else {
                    // An empty or missing page means there are no more photos, so pull-up stops.
                    lv.setLoadMore(false);

                }
                // The empty view depends on the whole list, not only on the page just loaded.
                if (list.size() == 0) {
                    coach_emptyview.setVisibility(View.VISIBLE);
                    coach_emptyview.setEmptyData(R.mipmap.coach_empty_album, "教练暂未上传照片");
                } else {
                    coach_emptyview.setVisibility(View.GONE);
                }
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                // Failures end the refresh spinner and step a pull-up page number back. The list
                // stays as it was.
                lv.onRefreshComplete();
                // Example: a failed pull-up for page 3 sets mPageIndex back to 2, so the next
                // pull-up asks for page 3 again. If a pull-down has already reset the number, it
                // is left alone.
                if (page > 1 && mPageIndex == page) {
                    mPageIndex = page - 1;
                }
            }

            @Override
            public void onError(ApiResponse response) {
                lv.onRefreshComplete();
                // Same rollback as onFailure, for responses reported as errors.
                if (page > 1 && mPageIndex == page) {
                    mPageIndex = page - 1;
                }
            }
        }));
    }

    private void initView() {
        coach_emptyview = (CoachCommonEmptyView) findViewById(R.id.coach_emptyview);
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        commonAdapter = new CommonListAdapter<String>(CoachAlbumActivity.this, list, R.layout.coach_item_album) {


            // Image binding happens in the three-argument overload below.
            @Override
            public void convert(CommonViewHolder helper, String item) {

            }

            @Override
            public void convert(CommonViewHolder helper, String item, int position) {
                super.convert(helper, item, position);
                CustomImageView customImageView = (CustomImageView) helper.getView(R.id.iv);

                // Each item is a photo URL, run through handleUrl at NORMAL size and then loaded
                // with a fade.
                ImageLoadFactory.getLoad().loadImageFadeAway(customImageView,
                        ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, item));
            }
        };
        lv.setAdapter(commonAdapter);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageIndex = 1;
                getPhotos(mPageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageIndex += 1;
                getPhotos(mPageIndex);
            }
        });

        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    com.bytedance.applog.tracker.Tracker.onClick(v);

                }
                // Marks the exit as the close button's, so onPause does not replace its close
                // animation.
                closeAnimationSet = true;
                finish();
                overridePendingTransition(0,R.anim.coach_activity_close);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes with no animation; super.onKeyDown still runs for the same
            // key.
            finish();
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {

        // Cancels the transition animation whenever the page is left, except the close button's.
        if (!closeAnimationSet) {
            overridePendingTransition(0,0);
        }
        super.onPause();
    }
}
