/*
 * Renders a single-item banner in a vlayout list that counts down the time left until an account
 * cancellation takes effect and lets the user revoke it. setData computes the remaining time from
 * the server's data, stores the formatted text in content and starts a CountDownTimer that
 * refreshes it. Every visibility or text change goes through notifyItemChanged(0), and
 * onBindViewHolder expands or collapses the item from isShow. Links in the banner open the
 * cancellation-risk page, close the banner, or confirm a revoke request.
 * onDetachedFromRecyclerView cancels the timer when the adapter leaves its RecyclerView.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.dialog.CommonDialog;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.login.api.LoginApi;
import com.renmera.login.model.bean.CancelRevokeResult;
import com.renmera.login.model.bean.UnRegisterInfo;
import com.renmera.login.utils.TimeFormatter;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 注销风险
 */

public class HomeFragmentUnregisterAdapter extends DelegateAdapter.Adapter<HomeFragmentUnregisterAdapter.ViewHolder2> {

    private Activity mContext;
    /**
     * Full width by 100dp, applied whenever the banner is shown.
     */
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    /**
     * Drives visibility: when false, onBindViewHolder gives the item zero size instead of removing
     * it, since getItemCount is fixed at 1.
     */
    private boolean isShow = false;
    private String content = "";
    /**
     * The cancelLeftTime behind the running countdown, compared in setData to skip repeat updates
     * and reset to 0 on detach.
     */
    private long lastTime = 0L;

    private LayoutHelper mLayoutHelper;
    private CountDownTimer timer;

    public HomeFragmentUnregisterAdapter(Activity activity, LayoutHelper helper) {
        this.mContext = activity;
        this.mLayoutHelper = helper;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 100));
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_homefragment_bottom_unrigster, parent, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        if (isShow) {
            holder.itemView.setLayoutParams(mLayoutParams);
        } else {
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(0, 0));
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(ViewHolder2 holder, int position, int offsetTotal) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal);
        // The underlined link text and all listeners are set again on every bind, and tvTime takes
        // the latest content.
        SpannableString spannableString = new SpannableString("查看账号注销风险");
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvLink.setText(spannableString);
        holder.tvLink.setOnClickListener(v -> {
            Tracker.onClick(v);
            ARouter.getInstance().build("/login/unregister").navigation();
            notifyItemChanged(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.tvCancel.setOnClickListener(v -> {
            Tracker.onClick(v);
            showDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.ivClose.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Closing only hides the banner and the timer keeps ticking; because the duplicate
            // check needs isShow, a later setData with the same data shows the banner again.
            isShow = false;
            notifyItemChanged(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.tvTime.setText(content);
    }

    public void setData(UnRegisterInfo data) {
        // Missing data or a zero cancelLeftTime hides the banner and stops any running countdown.
        if (data == null || data.getData() == null || data.getData().getCancelLeftTime() == 0) {
            isShow = false;
            if (timer != null) timer.cancel();
            notifyItemChanged(0);
            return;
        }
        // Subtracts the milliseconds elapsed since the server's currentTime from cancelLeftTime;
        // for example, 60,000 ms left reported 10,000 ms ago gives 50,000 ms.
        long cancelTime = data.getData().getCancelLeftTime() - (System.currentTimeMillis() - data.getData().getCurrentTime());
        if (cancelTime <= 0) {
            isShow = false;
            if (timer != null) timer.cancel();
            notifyItemChanged(0);
            return;
        }

        // 防止无效更新
        if (isShow && lastTime == data.getData().getCancelLeftTime()) {
            return;
        }

        // Any earlier timer is cancelled before a new one replaces it, so two timers never write
        // content at once.
        if (timer != null) timer.cancel();

        isShow = true;
        lastTime = data.getData().getCancelLeftTime();
        content = TimeFormatter.INSTANCE.updateText("", data.getData().getCancelLeftTime(), "后生效");
        notifyItemChanged(0);

        // Ticks every 1000 ms for cancelTime ms; onTick rebinds only when the formatted text
        // differs from content, so ticks that yield the same text cause no rebind.
        timer = new CountDownTimer(cancelTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String tem = TimeFormatter.INSTANCE.updateText("", millisUntilFinished, "后生效");
                if (!content.equals(tem)) {
                    content = tem;
                    notifyItemChanged(0);
                }
            }

            @Override
            public void onFinish() {
                isShow = false;
                notifyItemChanged(0);
            }
        };
        timer.start();

    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancelling here stops ticks from notifying a detached adapter, and clearing lastTime
        // makes the next setData start a fresh countdown.
        if (timer != null) timer.cancel();
        lastTime = 0L;
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    public boolean getShowState() {
        return isShow;
    }

    static class ViewHolder2 extends RecyclerView.ViewHolder {

        public CustomTextView tvCancel;
        public ImageView ivClose;
        public TextView tvTime;
        public TextView tvLink;

        public ViewHolder2(View itemView) {
            super(itemView);
            tvCancel = itemView.findViewById(R.id.homefragment_activity_bottom_unregister_cancel);
            ivClose = itemView.findViewById(R.id.homefragment_activity_bottom_unregister_close);
            tvTime = itemView.findViewById(R.id.homefragment_activity_bottom_unregister_time);
            tvLink = itemView.findViewById(R.id.homefragment_activity_bottom_unregister_link);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }


    }

    private void showDialog() {
        CommonDialog commonDialog = new CommonDialog(mContext, 0);
        commonDialog.show();
        commonDialog.setContent("确认要撤销申请吗？");
        // Confirming the dialog sends the revoke request; nothing is sent if the dialog is
        // dismissed another way.
        commonDialog.setConfirmListener((view, dialog) -> {
            cancel();
        });
    }

    private void cancel() {
        LoginApi.INSTANCE.userCancelRevoke(new ApiCallback<CancelRevokeResult>() {
            @Override
            public void onSuccess(CancelRevokeResult cancelRevokeResult) {
                // Success requires the result field to be the string "true"; otherwise the server
                // message is shown, or a generic failure toast when the response is null.
                if (cancelRevokeResult != null && cancelRevokeResult.getData() != null && "true".equals(cancelRevokeResult.getData().getResult())) {
                    ToastUtils.showShort("撤销成功");
                    isShow = false;
                    notifyItemChanged(0);
                } else {
                    if (cancelRevokeResult != null) {
                        ToastUtils.showShort(cancelRevokeResult.getMsg());
                    } else {
                        ToastUtils.showShort("撤销失败");
                    }
                }
            }
        });
    }
}
