/*
 * Builds a delegate-based list with a top section, sport card items and a tail section. Deleting
 * an item follows a chain: a swipe-menu delete click opens a confirmation dialog, confirming calls
 * the delete API with the item id, and success closes the swipe menu and fires the registered
 * OnDeleteSucceedListener. Server errors and network failures each show a toast. The adapter never
 * removes the item itself, so refreshing the list is left to the listener.
 */
package com.renmera.fitness.main.punctual.adpater;

import android.app.Activity;
import android.view.View;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.punctual.adpater.sportcard.SportCardDelegate;
import com.renmera.fitness.main.punctual.adpater.sportcard.TailDelegate;
import com.renmera.fitness.main.punctual.adpater.sportcard.TopDelegate;
import com.renmera.fitness.main.punctual.progress.PunctualViewUtils;
import com.renmera.fitness.model.api.PunctualApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;
import com.renmera.sdk.common.utils.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

import okhttp3.Request;

public class PunctualSportCardAdapter extends BaseDelegateAdapter {

    private String TAG = "PunctualSportCardAdapter";
    /**
     * Held as a field so the sport card delegate and its delete listener are created only once,
     * even if initDelegatesManager runs again.
     */
    private SportCardDelegate mSportCardItemAdapter;
    private PunctualSportCardAdapter.OnDeleteSucceedListener mOnDeleteSportRecordSucceedListener;

    public PunctualSportCardAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Delegates are registered in this order: top, sport card, tail. AdapterDelegatesManager
     * assigns view types by the order in which delegates are added.
     */
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, final Activity activity) {

        //Top布局
        delegatesManager.addDelegate(new TopDelegate(activity));

        //运动数据项目
        if (mSportCardItemAdapter == null) {
            mSportCardItemAdapter = new SportCardDelegate(activity);
            // The callback receives the position, the swipe layout, the record id and the title.
            // Here the id is sent to the API, the title is shown in the prompt, and the layout is
            // closed on success.
            mSportCardItemAdapter.addOnDeleteClickListener(new SportCardDelegate.DeleteClickListener() {
                @Override
                public void onDeleteClick(final int position, final SwipeMenuLayout swipeMenuLayout, final String id, String title) {
                    // The item title is placed inside quotes in the confirmation text.
                    PunctualViewUtils.showDeleteSportCardItemDialog(activity, "删除", "确认要删除打卡项目\"" + title + "\"吗",
                            new DialogConfirmListener() {
                                @Override
                                public void onDialogConfirmClick(View confirmView, CommonDialog dialog) {

                                    // The delete request is sent only after the user confirms in
                                    // the dialog.
                                    PunctualApi.deletePunctualSportHistory(id, new ApiCallback<CommonBean>() {
                                        @Override
                                        public void onSuccess(CommonBean result) {
                                            // The swipe menu is closed at once, and the listener,
                                            // if one is set, is expected to reload the data.
                                            swipeMenuLayout.quickClose();
                                            if (mOnDeleteSportRecordSucceedListener != null) {
                                                mOnDeleteSportRecordSucceedListener.onDeleteSucceed();
                                            }
                                        }

                                        @Override
                                        public void onError(ApiResponse response) {
                                            // The base handling runs first; the toast is shown
                                            // afterwards.
                                            super.onError(response);
                                            ToastUtils.showShort("服务器异常");
                                        }

                                        @Override
                                        public void onFailure(ApiRequest request, ApiCallback apiCallback, Request responseThrowable) {
                                            super.onFailure(request, apiCallback, responseThrowable);
                                            ToastUtils.showShort("网络异常,请检查您的网络");
                                        }
                                    });
                                }
                            });
                }
            });
        }
        delegatesManager.addDelegate(mSportCardItemAdapter);
        delegatesManager.addDelegate(new TailDelegate(activity));
    }

    /**
     * The field is read when the delete succeeds, so whichever listener is set at that moment
     * receives the callback.
     */
    public void setOnDeleteSportRecordSucceedListener(OnDeleteSucceedListener listener) {
        this.mOnDeleteSportRecordSucceedListener = listener;
    }

    public interface OnDeleteSucceedListener {
        void onDeleteSucceed();
    }
}
