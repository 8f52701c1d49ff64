package com.renmera.privateCoach.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renmera.net.ApiCallback;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachTimeBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DateUtils2;

import java.util.HashMap;

import okhttp3.Call;

/**
 * The coach page's "appoint a time" sheet: the coach's free times of the next seven days, a button that
 * sends the member on to buy a course (a {@link BusPrividerBean#BUYNOW} event with the page's note, on which
 * the coach page scrolls to its courses) and one that calls the coach.
 */
public class CoachAppointTimeDialog extends Dialog {
    private final int coachId;
    private final String coachMobile;
    private String typeFrom;
    private TextView tvTimes;
    private Call call;

    public CoachAppointTimeDialog(Context context, int themeResId, int coachId, String coachMobile) {
        super(context, themeResId);
        this.coachId = coachId;
        this.coachMobile = coachMobile;
        setContentView(R.layout.coach_dialog_appoint_time);
        tvTimes = findViewById(R.id.tv_free_times);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_buy).setOnClickListener(v -> {
            EventBusManager.getInstance().post(new BusPrividerBean(BusPrividerBean.BUYNOW, null, typeFrom));
            dismiss();
        });
        View call = findViewById(R.id.tv_call);
        call.setVisibility(TextUtils.isEmpty(coachMobile) ? View.GONE : View.VISIBLE);
        call.setOnClickListener(v -> getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + coachMobile))));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The note the BUYNOW event carries, so only the page that opened the sheet reacts to it. */
    public void setTypeFrom(String typeFrom) {
        this.typeFrom = typeFrom;
    }

    @Override
    public void show() {
        super.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("coachId", coachId);
        params.put("date", System.currentTimeMillis() / 1000);
        params.put("days", 7);
        call = CoachApi.getCoachFreeTime(params, new ApiCallback<CoachTimeBean>() {
            @Override
            public void onSuccess(CoachTimeBean bean) {
                StringBuilder text = new StringBuilder();
                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                    for (CoachTimeBean.DataBean.ListBeanX day : bean.getData().getList()) {
                        if (day.getList() == null || day.getList().isEmpty()) {
                            continue;
                        }
                        if (text.length() > 0) {
                            text.append('\n');
                        }
                        text.append(TextUtils.isEmpty(day.getDesc()) ? day.getDate() : day.getDesc());
                        for (CoachTimeBean.DataBean.ListBeanX.ListBean slot : day.getList()) {
                            text.append("  ").append(DateUtils2.getStrTime(slot.getStart() + "", "HH:mm"))
                                    .append('-').append(DateUtils2.getStrTime(slot.getEnd() + "", "HH:mm"));
                        }
                    }
                }
                tvTimes.setText(text.length() > 0 ? text.toString() : getContext().getString(R.string.coach_detail_no_free_time));
            }
        });
    }

    @Override
    public void dismiss() {
        if (call != null) {
            call.cancel();
        }
        super.dismiss();
    }
}
