/*
 * Shows a paged list of sport items from SportItemApi and lets the user add an item through
 * RuleActivity or undo an added one through a confirm dialog. loadData drives paging: a refresh
 * resets to page 1 and replaces sportBeanList, while load-more advances currentPage and steps it
 * back if the request fails. The inner adapter holds the same list instance, so changing that list
 * and then calling notifyDataSetChanged on the LoadMoreWrapper repaints the rows. A row counts as
 * added only when its detailId is non-blank; RuleActivity's result sets it and a successful cancel
 * clears it. Search opens HandSearchSportActivity and records only whether that screen reported
 * new items.
 */
package com.renmera.exerciseplan.feature.sportdata.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.HandSportResult;
import com.renmera.exerciseplan.bean.Result;
import com.renmera.exerciseplan.util.SportItemApi;
import com.renmera.exerciseplan.view.DecimalFormatUtil;
import com.renmera.commonui.view.DinMiddleBoldTextView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HandAddSportEventActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreWrapper.LoadMoreListener {
    /**
     * Request code for RuleActivity; onActivityResult reads the updated item from the
     * REQUEST_RESULT extra.
     */
    public static final int REQUEST_CODE = 105;
    /**
     * Request code for the search screen; its result only feeds hasNew.
     */
    public static final int REQUEST_CODE_HAS_NEW = 109;
    public static final String REQUEST_RESULT = "detailId";
    /**
     * 1-based page index sent with each list request; loadData sets it before the call and undoes
     * a load-more increment when the call fails.
     */
    private int currentPage = 1;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreWrapper loadMoreWrapper;
    private RecyclerView recyclerView;
    private AddSportEventAdapter addSportEventAdapter;
    private CommonDialog cancelDialog;
    /**
     * Once a search result reports has_new as true, later search results cannot set it back to
     * false.
     */
    private boolean hasNew = false;
    private int pageSize = 10;
    private ImageView imgBack;
    private ImageView imgSearch;
    /**
     * Makes showContentView run only on the first successful load that returns a data body.
     */
    private boolean isSetContentView = false;

    /**
     * The adapter holds this exact reference, so the list must be changed in place and never
     * reassigned.
     */
    private List<HandSportResult.DataBean.ItemListBean> sportBeanList = new ArrayList<>();

    private int addStatus = 0;  //本页添加加一，撤销减一

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_activity_add_sport_event;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusColor(R.color.hand_color_322D46);
        // initView must run before loadData, because loadData uses loadMoreWrapper and
        // swipeRefreshLayout straight away.
        initView();
        loadData(true);
    }


    private void loadData(boolean needReset) {
        // When offline, the spinners stop and no request is sent, and currentPage is left
        // unchanged so a later attempt asks for the same page.
        if (!NetworkStatusHelper.hasNetworkAvailable()) {
            loadMoreWrapper.disableLoadMore();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // Example: after pages 1 and 2 are loaded, a load-more sets currentPage to 3, while a
        // pull-to-refresh sets it back to 1.
        if (needReset) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        pend(SportItemApi.getSportItemList(currentPage, pageSize, "", new ApiCallback<HandSportResult>() {
            @Override
            public void onSuccess(HandSportResult handSportResult) {
                swipeRefreshLayout.setRefreshing(false);
                loadMoreWrapper.disableLoadMore();
                hideLoadingDialog();
                // The list is cleared here in the callback rather than before the request, so the
                // old rows stay visible until the new page arrives.
                if (needReset) {
                    sportBeanList.clear();
                }
                // A null data body stops the spinner but skips the load-complete call, the notify
                // and the switch to the content view.
                if (handSportResult.getData() != null) {
                    // A missing or empty item list adds nothing, yet the wrapper is still marked
                    // complete and refreshed.
                    if (handSportResult.getData().getItemList() != null && handSportResult.getData().getItemList().size() > 0) {
                        sportBeanList.addAll(handSportResult.getData().getItemList());
                    }
                    loadMoreWrapper.showLoadComplete();
                    loadMoreWrapper.notifyDataSetChanged();
                    if (!isSetContentView) {
                        showContentView();
                        isSetContentView = true;
                    }
                }

            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                // Only load-more advanced the page, so only that path steps back; for example, a
                // failed request for page 3 returns currentPage to 2, and the next load-more asks
                // for page 3 again.
                if (!needReset) {
                    currentPage--;
                }
                // Rows already loaded stay visible; the error page appears only when there is
                // nothing to show.
                if (sportBeanList.size() > 0) {
                    showContentView();
                } else {
                    showPageErrorView();
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                // Transport failures get the same page rollback and view choice as server errors
                // in onError.
                if (!needReset) {
                    currentPage--;
                }
                if (sportBeanList.size() > 0) {
                    showContentView();
                } else {
                    showPageErrorView();
                }
            }
        }));
    }

    /**
     * The RecyclerView displays the LoadMoreWrapper, which wraps AddSportEventAdapter over
     * sportBeanList and calls onLoadMore on this activity; clicks on back and search go to this
     * activity's onClick.
     */
    private void initView() {
        recyclerView = (RecyclerView) this.findViewById(R.id.add_sprot_event);
        swipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.VpSwipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        imgSearch = (ImageView) findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);

        addSportEventAdapter = new AddSportEventAdapter(sportBeanList, HandAddSportEventActivity.this);
        loadMoreWrapper = new LoadMoreWrapper(HandAddSportEventActivity.this, addSportEventAdapter);
        recyclerView.setAdapter(loadMoreWrapper);
        loadMoreWrapper.setOnLoadListener(this);
    }


    /**
     * recycleview adapter
     */
    public class AddSportEventAdapter extends RecyclerView.Adapter<AddSportEventAdapter.AddSportEventViewHolder> {

        private Context context;
        /**
         * The constructor replaces this initial list with the argument it is given, so the rows
         * always reflect the activity's sportBeanList.
         */
        private List<HandSportResult.DataBean.ItemListBean> sportBeans = new ArrayList<>();

        public AddSportEventAdapter(List<HandSportResult.DataBean.ItemListBean> sportBeans, Context context) {
            this.sportBeans = sportBeans;
            this.context = context;
        }

        @NonNull
        @Override
        public AddSportEventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.exercise_add_sport_event_item, parent, false);
            return new AddSportEventViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AddSportEventViewHolder addSportEventViewHolder, int i) {
            HandSportResult.DataBean.ItemListBean sportBean = sportBeans.get(i);
            // A null entry returns before any view of the holder is set.
            if (sportBean == null) {
                return;
            }
            addSportEventViewHolder.txtEventName.setText(sportBean.getItemName());
            // A blank detailId means the item is not yet added, shown with the red add label; any
            // other value shows the grey undo label.
            if (StringUtils.isBlank(sportBean.getDetailId())) {
                addSportEventViewHolder.btnAdd.setText(getString(R.string.hand_add_str));
                addSportEventViewHolder.btnAdd.setTextColor(getResources().getColor(R.color.hand_color_red));
            } else {
                addSportEventViewHolder.btnAdd.setText(getString(R.string.hand_retrun));
                addSportEventViewHolder.btnAdd.setTextColor(getResources().getColor(R.color.exercise_666666));
            }

            String defaultKcal = DecimalFormatUtil.doubleToStr(sportBean.getDefaultKcal());
            /**
             * 7.4 kcal，3.8公里
             */
            addSportEventViewHolder.txtEventTip.setText(defaultKcal + sportBean.getTextKcal() + getResources().getString(R.string.hand_separator) + sportBean.getDefaultNum() + sportBean.getUnitTxt());

            // The listener is rebuilt on each bind so it captures this position's item, and it
            // checks detailId when the click happens, so it follows later changes made in
            // onActivityResult or cancelSportItem.
            addSportEventViewHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    /**
                     * 判断 detailId,有了就弹出取消弹窗，没有进入到规则页
                     */
                    if (StringUtils.isBlank(sportBean.getDetailId())) {
                        Intent intent = new Intent(HandAddSportEventActivity.this, RuleActivity.class);
                        // The whole item is passed as the serializable extra "event"; the updated
                        // item comes back to onActivityResult under REQUEST_CODE.
                        intent.putExtra("event", sportBean);
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        showCancleDialog(sportBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return sportBeans.size();
        }


        class AddSportEventViewHolder extends RecyclerView.ViewHolder {

            public DinMiddleBoldTextView txtEventName;
            public TextView txtEventTip;
            public TextView btnAdd;
            public LinearLayout layoutRoot;

            public AddSportEventViewHolder(@NonNull View itemView) {
                super(itemView);
                txtEventName = itemView.findViewById(R.id.txt_add_sport_name);
                txtEventTip = itemView.findViewById(R.id.txtx_sport_tip);
                btnAdd = itemView.findViewById(R.id.txt_add_sport);
                layoutRoot = itemView.findViewById(R.id.layout_root);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Called through the LoadMoreWrapper listener and appends the next page.
        loadData(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 and replaces the list once the response arrives.
        loadData(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Views are matched by identity against the stored ImageViews; onBackPressed also routes
        // here with imgBack.
        if (view == imgBack) {
            this.finish();
        } else if (view == imgSearch) {
            Intent intent = new Intent(HandAddSportEventActivity.this, HandSearchSportActivity.class);
            startActivityForResult(intent, REQUEST_CODE_HAS_NEW);
        }
        // The tracking call runs for every click, including clicks that match neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // A null Intent or a missing extra leaves the list and addStatus untouched.
                if (data != null) {
                    HandSportResult.DataBean.ItemListBean eventBean = (HandSportResult.DataBean.ItemListBean) data.getSerializableExtra(REQUEST_RESULT);
                    if (eventBean != null) {
                        for (int i = 0; i < sportBeanList.size(); i++) {
                            // The loop stops at the first row whose id equals the returned one; if
                            // no row matches, the list is unchanged but the refresh and the
                            // addStatus increment still happen.
                            if (sportBeanList.get(i).getId().equals(eventBean.getId())) {
                                sportBeanList.get(i).setDetailId(eventBean.getDetailId());
                                break;
                            }
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        addStatus++;
                    }
                }
                break;
            case REQUEST_CODE_HAS_NEW:
                // Once hasNew is true, later results are not read, which keeps the flag set.
                if (data != null && !hasNew) {
                    hasNew = data.getBooleanExtra("has_new", false);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through onClick so it finishes the screen and is tracked the same way as the
        // back icon.
        onClick(imgBack);
    }

    /**
     * Every outcome dismisses the current cancelDialog and hides the loading dialog; on success,
     * the first row whose detailId matches is reset to an empty string, which flips it back to the
     * add state on the next bind.
     */
    private void cancelSportItem(final String detailId) {
        showLoadingDialog();
        SportItemApi.cancelSportItem(detailId, new ApiCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
                hideLoadingDialog();
                showToast(getString(R.string.hand_cancel_success));
                addStatus--;
                for (int i = 0; i < sportBeanList.size(); i++) {
                    // The call is written as detailId.equals(row value) so that a row with a null
                    // detailId is compared safely; this method is only reached from the dialog,
                    // which opens only for a non-blank detailId.
                    if (detailId.equals(sportBeanList.get(i).getDetailId())) {
                        sportBeanList.get(i).setDetailId("");
                        break;
                    }
                }
                loadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
                hideLoadingDialog();
                // Server errors show the server's own message, while transport failures show a
                // fixed string.
                showToast(apiResponse.getResultmessage());
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
                showToast(getString(R.string.hand_cancel_failed));
                hideLoadingDialog();
            }
        });

    }

    private void showCancleDialog(final HandSportResult.DataBean.ItemListBean sportBean) {
        // A new dialog is built on each open and stored in cancelDialog so that the callbacks in
        // cancelSportItem can dismiss it.
        cancelDialog = new CommonDialog(this, 0);
        cancelDialog.show();
        cancelDialog.setCancelText(getString(R.string.hand_no_chexiao));
        cancelDialog.setCancelTextColor("#e2e2e2");
        cancelDialog.setCancleListener(new DialogCancelListener() {

            @Override
            public void onDialogCancleClick(View v, CommonDialog dialog) {
                dialog.dismiss();
            }
        });
        cancelDialog.setConfirmText(getString(R.string.hand_chexiao));
        cancelDialog.setCancelTextColor("#FB5C3B");
        cancelDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                // Confirming does not close the dialog here; it is dismissed in cancelSportItem's
                // callbacks once the request returns.
                cancelSportItem(sportBean.getDetailId());
            }
        });
        cancelDialog.setContent(getString(R.string.hand_cancel_tip));
    }
}
