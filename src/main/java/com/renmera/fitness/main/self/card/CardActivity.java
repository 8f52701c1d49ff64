/*
 * Screen routed at "/platform/buycard" that lists the membership cards on sale. afterCreate binds
 * the views, injects the intent extras, reads the bundle map and calls loadData. loadData starts
 * three requests at once (banner, card types, card list); each success stores its result and sets
 * its own flag. mergeCardData builds the list only after all three flags are set, and fillData
 * then builds the rows, adapters and listeners. Tapping a type tag calls freshSectionAndList,
 * which toggles the selection, updates the tag row and requests a filtered list, dropping any
 * response that a later tap has superseded.
 */
package com.renmera.fitness.main.self.card;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.api.CommonApi;
import com.common.business.base.AbsActivity;
import com.common.business.bean.common.BannerResult;
import com.common.business.utils.CityUtils;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.self.cardhelper.CardItemCounter;
import com.renmera.fitness.main.self.card.adapter.CardMainAdapter;
import com.renmera.fitness.main.self.card.adapter.OwnedCardAdapter;
import com.renmera.fitness.main.self.card.adapter.SelectTagAdapter;
import com.renmera.fitness.main.self.wrapper.item.BannerItem;
import com.renmera.fitness.main.self.wrapper.item.CardInfoItem;
import com.renmera.fitness.main.self.wrapper.item.CardTypeItem;
import com.renmera.fitness.model.api.CardApi;
import com.renmera.fitness.model.bean.CardInfoResult;
import com.renmera.fitness.model.bean.CardTypeResult;
import com.renmera.fitness.model.bean.SellCardListReq;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

@Route(path = "/platform/buycard")
@Logable(id = CardActivity.PAGE_ID)
public class CardActivity extends AbsActivity {

    public static final String PAGE_ID = "Card";

    BetterRecycleView rvCards;
    CustomGridView gv_select_tag_top;
    ImageView shadow;
    CustomGridView gv_select_tag_top_two;
    ImageView shadow_two;

    private CardMainAdapter mCardMainAdapter;
    private SelectTagAdapter topTagAdapterOne;
    private SelectTagAdapter topTagAdapterTwo;

    /**
     * Together with selectCardId, this chooses which card type tag initView marks as selected at
     * first.
     */
    String card_type = "";

    /**
     * Also handed to every CardInfoItem built for the card list row.
     */
    String selectCardId = "";

    /**
     * Parameters from MainNavigator. When non-empty, they are sent as the single entry of
     * queryCardRequest in the first card list request.
     */
    private Map<String, Object> map = null;
    /**
     * Rows of the main list. After fillData it holds exactly three entries (banner, type tags,
     * card list). updateSection writes index 1 and freshSectionAndList writes the last index.
     */
    private List<ListItem> items = new ArrayList<>();


    /** 记录网络请求标识 */
    private final int cardApiCount = 3;
    /**
     * One flag per request in loadData, indexed like its switch case. loadData clears the flags,
     * so a reload fills the page only after all three requests succeed again.
     */
    private boolean[] cardFlags = new boolean[cardApiCount];

    private BannerResult bannerResult;
    private CardTypeResult cardTypeResult;
    private CardInfoResult cardInfoResult;
    /**
     * Index of the selected card type, or -1 for none. isSameSelect compares a tapped position
     * against it to toggle the selection.
     */
    private int latestIndex = -1;
    private boolean hasBanner;
    /**
     * Kept so that initEvent can remove the previous listener before adding a new one, which stops
     * listeners from stacking after a reload.
     */
    private RecyclerView.OnScrollListener cardScrollListener;
    /**
     * Incremented for each filter request, and each callback captures its own number. If taps
     * produce numbers 3 and then 4, a late response for 3 sees 4 here and is ignored.
     */
    private int cardListRequestSeq;
    

    @Override
    protected int getContentViewId() {
        return R.layout.activity_card;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        // Injection runs before loadData, so card_type and selectCardId are already set when
        // initView matches them against the type list.
        ARouter.getInstance().inject(this);
        map = MainNavigator.getBundleMap(this);
        loadData();
    }

    private void initViews() {
        rvCards = findViewById(R.id.rv_cards);
        gv_select_tag_top = findViewById(R.id.gv_select_tag_top);
        shadow = findViewById(R.id.shadow);
        gv_select_tag_top_two = findViewById(R.id.gv_select_tag_top_two);
        shadow_two = findViewById(R.id.shadow_two);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    private void loadData() {
        // Clearing the flags makes a reload wait for fresh successes from all three requests
        // instead of reusing the earlier ones.
        Arrays.fill(cardFlags, false);
        // The loop only starts the three requests in order. Their responses can arrive in any
        // order, which is why each one goes through mergeCardData.
        for (int i = 0; i < cardApiCount; i++) {
            switch (i) {
                case 0:
                    {
                        pend(CommonApi.getBanner(AppConstants.SCENE_MEMBERSHIP_CARD_PAGE, new ApiCallback<BannerResult>() {
                            @Override
                            public void onSuccess(BannerResult result) {
                                bannerResult = result;
                                cardFlags[0] = true;
                                mergeCardData();
                            }

                            @Override
                            public void onError(ApiResponse rawResult) {
                                super.onError(rawResult);
                                // An error leaves this flag false, so the page is not filled from
                                // this load and the error view stays.
                                showPageErrorView();
                            }
                        }));
                    }
                    break;
                case 1:
                    {
                        pend(CardApi.getCardType(new ApiCallback<CardTypeResult>() {
                            @Override
                            public void onSuccess(CardTypeResult result) {
                                cardTypeResult = result;
                                cardFlags[1] = true;
                                mergeCardData();
                            }

                            @Override
                            public void onError(ApiResponse rawResult) {
                                super.onError(rawResult);
                                showPageErrorView();
                            }
                        }));
                    }
                    break;
                case 2:
                    // The body holds a list containing the bundle map (or an empty list) plus the
                    // current city id.
                    Map<String, Object> body = new HashMap<>();
                    List<Map<String, Object>> queryCardRequest = new ArrayList<>();
                    if (map != null && map.size() > 0) {
                        queryCardRequest.add(map);
                    }
                    body.put("queryCardRequest", queryCardRequest);
                    body.put("cityId", CityUtils.getCityId());
                    pend(CardApi.getCardList(body, new ApiCallback<CardInfoResult>() {
                        @Override
                        public void onSuccess(CardInfoResult result) {
                            cardInfoResult = result;
                            cardFlags[2] = true;
                            mergeCardData();
                        }

                        @Override
                        public void onError(ApiResponse rawResult) {
                            super.onError(rawResult);
                            showPageErrorView();
                        }

                        @Override
                        public void onFailure(ApiRequest rawCall, ApiCallback cb, Request rowResponse) {
                            super.onFailure(rawCall, cb, rowResponse);
                            showNetErrorView();
                        }
                    }));
                    break;
                default:
                    break;
            }

        }
        // Runs right after the requests start, without waiting for their results.
        AllDialogHelper.getAllDialog(this, "membershipCardPage");
    }

    private void mergeCardData() {
        LogUtils.e(TAG, "--------------------cardFlags = " + Arrays.toString(cardFlags));
        // Returns until every flag is true, so fillData runs on whichever of the three successes
        // arrives last.
        for (boolean cardFlag : cardFlags) {
            if (!cardFlag) {
                return;
            }
        }
        fillData();
    }

    private void fillData() {
        items.clear();

        // A banner with at least one entry puts real data in the first two rows. Otherwise both
        // rows get null so the list keeps its top area, and the tag row appears as a fixed grid
        // instead.
        if (bannerResult!=null && bannerResult.getData().size() != 0) {
            hasBanner = true;
            // initView has to run before the update below, because it creates mCardMainAdapter.
            initView(true);
            items.add(new BannerItem(bannerResult));
            items.add(new CardTypeItem(cardTypeResult,latestIndex));
        }else{// 添加null，使卡列表有顶部区域
            hasBanner = false;
            initView(false);
            items.add(new BannerItem(null));
            items.add(new CardTypeItem(null,latestIndex));
        }
        // The card list row is always last, which freshSectionAndList relies on when it replaces
        // that row.
        items.add(new CardInfoItem(cardInfoResult, selectCardId));
        mCardMainAdapter.update(items);
        showContentView();
    }


    /**
     * @param hasBanner true: 卡列表轮播图区域不为空
     */
    private void initView(boolean hasBanner) {
        // Expects cardTypeResult and its data list to be non-null by this point.
        int cardTypeSize = cardTypeResult.getData().size();

        LogUtils.e(TAG,"selectCardId == " + selectCardId);
        LogUtils.e(TAG,"card_type == " + card_type);
        // Takes the first type whose id and type both equal the injected values. If none matches,
        // latestIndex keeps its previous value, which is -1 on the first load.
        for(int i=0;i<cardTypeSize;i++){
            if(cardTypeResult.getData().get(i).getCardId().equals(selectCardId) && cardTypeResult.getData().get(i).getCardType().equals(card_type)){
                latestIndex = i;
                break;
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CardActivity.this);
        rvCards.setLayoutManager(linearLayoutManager);
        // A new adapter is made on each fill, so a reload replaces the previous list adapter.
        mCardMainAdapter = new CardMainAdapter(this);
        rvCards.setAdapter(mCardMainAdapter);

        // Both grids get as many columns as tag names fit on one row. For example, if
        // CardItemCounter finds room for four names, each grid gets four columns.
        gv_select_tag_top.setNumColumns(CardItemCounter.getItemCount(cardTypeResult));
        gv_select_tag_top_two.setNumColumns(CardItemCounter.getItemCount(cardTypeResult));

        // Without a banner, grid one stays visible at all times. With a banner, grid two starts
        // hidden and the scroll listener reveals it.
        if(!hasBanner){//没有轮播图，则顶部tab需要手动添加
            gv_select_tag_top_two.setVisibility(View.GONE);
            gv_select_tag_top.setVisibility(View.VISIBLE);
            topTagAdapterOne = new SelectTagAdapter(this,R.layout.item_card_tag );
            gv_select_tag_top.setAdapter(topTagAdapterOne);
            topTagAdapterOne.update(latestIndex,cardTypeResult);
        }else{
            gv_select_tag_top.setVisibility(View.GONE);
            gv_select_tag_top_two.setVisibility(View.GONE);
            topTagAdapterTwo = new SelectTagAdapter(this, R.layout.item_card_tag);
            gv_select_tag_top_two.setAdapter(topTagAdapterTwo);
            topTagAdapterTwo.update(latestIndex,cardTypeResult);
        }


        initEvent(linearLayoutManager);
    }

    private void initEvent(final LinearLayoutManager linearLayoutManager) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //section点击事件
        if (topTagAdapterOne!=null){
            topTagAdapterOne.setOnSectionItemClickListener(new SelectTagAdapter.OnSectionItemClickListener() {
                @Override
                public void onSectionItemClick(int position) {
                    LogUtils.e(TAG,"topTagAdapterOne,position == " + position);
                    freshSectionAndList(position);
                }
            });
        }
        if (topTagAdapterTwo!=null) {
            topTagAdapterTwo.setOnSectionItemClickListener(new SelectTagAdapter.OnSectionItemClickListener() {
                @Override
                public void onSectionItemClick(int position) {
                    LogUtils.e(TAG,"topTagAdapterTwo,position == " + position);
                    freshSectionAndList(position);
                }
            });
        }

        // Drops any listener from an earlier fill, so that countY does not pile up in several
        // listeners at once.
        if (cardScrollListener != null) rvCards.removeOnScrollListener(cardScrollListener);
        if(hasBanner){
        rvCards.addOnScrollListener(cardScrollListener = new RecyclerView.OnScrollListener() {
            // 188dp in pixels. At a density of 3 this is 564px: once the summed scroll passes
            // 564px, grid two and its shadow appear and the first shadow hides.
            private float sectionPoint = DensityUtils.dip2px(188);
            private int countY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // A running sum of dy, so it measures scroll since this listener was attached
                // rather than asking the RecyclerView for its offset.
                countY += dy;

                if (countY > sectionPoint)
                {
                    gv_select_tag_top_two.setVisibility(View.VISIBLE);
                    shadow_two.setVisibility(View.VISIBLE);
                    shadow.setVisibility(View.GONE);
                } else{
                    gv_select_tag_top_two.setVisibility(View.GONE);
                    shadow_two.setVisibility(View.GONE);
                    shadow.setVisibility(View.VISIBLE);
                }
            }
        });
        }

        // Tags drawn inside the list rows use the same toggle handler as the fixed grids.
        mCardMainAdapter.setOnSectionClickListener(new SelectTagAdapter.OnSectionItemClickListener() {
            @Override
            public void onSectionItemClick(int position) {
                LogUtils.e(TAG,"mCardMainAdapter,position == " + position);
                freshSectionAndList(position);
            }
        });
    }

    /**
     * Tapping the selected index clears the selection and requests the list with an empty section.
     * Otherwise the request is filtered to that one type. For example, with latestIndex 2, tapping
     * 2 sends -1 and an empty list, while tapping 1 sends type 1.
     */
    private synchronized void freshSectionAndList(int position) {
        final List<CardTypeResult.CardType> section = new ArrayList<>();
        if (isSameSelect(position)) {// 取消选中
            position = -1;
        } else {
            section.add(cardTypeResult.getData().get(position));
        }
        // The tags and latestIndex are updated before the request, so a quick second tap compares
        // against the new selection.
        updateSection(position);
        final int requestSeq = ++cardListRequestSeq;
        pend(CardApi.getCardList(new SellCardListReq(CityUtils.getCityId() + "", section), new ApiCallback<CardInfoResult>() {
            @Override
            public void onSuccess(CardInfoResult data) {
                if (requestSeq != cardListRequestSeq) {
                    return;
                }
                cardInfoResult = data;

                // When the delegate has an owned-card adapter, the new data is pushed into it
                // directly, in addition to replacing the row.
                OwnedCardAdapter ownedCardAdapter = mCardMainAdapter.getSelectDelegate().getHasBannerOwnedCardAdapter();
                if (ownedCardAdapter != null) {
                    ownedCardAdapter.setCardInfoResult(data);
                    ownedCardAdapter.notifyDataSetChanged();
                }
                // Replaces only the last row, the card list, and keeps the banner and tag rows.
                if (!items.isEmpty()) {
                    items.set(items.size() - 1, new CardInfoItem(cardInfoResult, selectCardId));
                }
                mCardMainAdapter.update(items);
            }
        }));
    }

    /**
     * Row 1 is the tag row that fillData creates. The listeners that lead here are only set up
     * during fillData, so that row already exists.
     */
    private void updateSection(int currentPosition) {
        if(topTagAdapterOne!=null) topTagAdapterOne.setFlags(currentPosition);
        if(topTagAdapterTwo!=null) topTagAdapterTwo.setFlags(currentPosition);

        if (hasBanner){
            // The new CardTypeItem carries the chosen position, so tags drawn inside the list show
            // the same selection as the grids.
            items.set(1, new CardTypeItem(cardTypeResult, currentPosition));
        }else { //置为null，使卡列表有顶部区域
            items.set(1, new CardTypeItem(null, currentPosition));
        }

        mCardMainAdapter.update(items);
        latestIndex = currentPosition;
    }

    private boolean isSameSelect(int position) {
        return position == latestIndex;
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Records one entry event each time the screen is created.
        AnalyticsHelper.onEvent("purchase_card_renewal_home_enter");
    }
}
