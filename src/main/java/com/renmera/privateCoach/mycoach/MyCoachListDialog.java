/*
 * Shows the lesson entries of a coaching card in a dialog with close, buy and appointment buttons.
 * In onCreate it inflates the layout, plays a drop-from-above animation and binds the
 * constructor's list through an anonymous CommonListAdapter. The buy and appointment taps are
 * passed to a ButtonClickListener, which is read at tap time, so setOnButtonClickListener can be
 * called any time before the user taps.
 */
package com.renmera.privateCoach.mycoach;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.business.utils.ListViewUtils;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.privateCoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyCoachListDialog extends Dialog
{
    /**
     * Lesson list given to the adapter; convert also reads names from it by position.
     */
    private List<MyCoachCardBean.Data.ListBean.LessonInfo> datas;
    private TextView tv_buy;
    private TextView tv_appoint;
    private ImageView iv_close;
    private ListView listView;
    private ButtonClickListener mOnButtonClickListener;

    public MyCoachListDialog(Context context, List<MyCoachCardBean.Data.ListBean.LessonInfo> datas)
    {
        super(context);
        this.datas = datas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_dialog_mycoachlist);
        initView();
        initListener();
    }

    public void setOnButtonClickListener(ButtonClickListener mOnButtonClickListener)
    {
        this.mOnButtonClickListener = mOnButtonClickListener;
    }

    private void initListener()
    {
        iv_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_buy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // With no listener set, the buy and appointment taps leave the dialog open.
                if (mOnButtonClickListener != null)
                {
                    mOnButtonClickListener.onBuyClick();
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_appoint.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if (mOnButtonClickListener != null)
                {
                    mOnButtonClickListener.onAppointClick();
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public interface ButtonClickListener
    {
        void onBuyClick();

        void onAppointClick();
    }

    /**
     * Puts every transform property back to its neutral value, so the entry animation starts from
     * a known state even if the view was transformed before.
     */
    public static void reset(View view)
    {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }

    private void initView()
    {
        // A touch outside does not dismiss the dialog; the close button, the two action buttons
        // (when a listener is set) or the back key do.
        setCanceledOnTouchOutside(false);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_appoint = (TextView) findViewById(R.id.tv_appoint);
        listView = (ListView) findViewById(R.id.listview);

        LinearLayout ll_view = (LinearLayout) findViewById(R.id.ll_view);
        AnimatorSet popshow = new AnimatorSet();
        reset(ll_view);
        DisplayMetrics outMetrics = ll_view.getContext().getResources().getDisplayMetrics();
        // Alpha keyframes 0, 1, 1, 1 reach full opacity in the first third and then hold. Vertical
        // keyframes start 250 dp above the resting place (density times -250 px, for example -750
        // px at density 3), overshoot 30 px down, come back 10 px up and settle at 0; after the
        // first keyframe the values are raw pixels, not dp.
        popshow.playTogether(
                //透明 0->1
                ObjectAnimator.ofFloat(ll_view, "alpha", 0.0f, 1.0f, 1.0f, 1.0f),

                //竖向位移,从上方落下并回弹
                ObjectAnimator.ofFloat(ll_view, "translationY", outMetrics.density * -250, 30, -10, 0)
        );
        popshow.start();


        CommonListAdapter<MyCoachCardBean.Data.ListBean.LessonInfo> adapter = new CommonListAdapter<MyCoachCardBean.Data.ListBean.LessonInfo>(getContext(), R.layout.coach_item_hasbuylist_fordialog)
        {
            @Override
            public void convert(CommonViewHolder holder, MyCoachCardBean.Data.ListBean.LessonInfo datasBean, int position)
            {
                TextView tv_classname = holder.getView(R.id.tv_classname);
                TextView tv_desc = holder.getView(R.id.tv_desc);
                TextView tv_state = holder.getView(R.id.tv_state);

                // The state label appears only when lessonOvered is non-empty; otherwise it is
                // hidden, so a reused row shows no stale label.
                if (!TextUtils.isEmpty(datasBean.getLessonOvered()))
                {
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText(datasBean.getLessonOvered());
                } else
                {
                    tv_state.setVisibility(View.GONE);
                }

                // The name comes from the dialog's own list at the same position, so it matches
                // the row only while that list is the one passed to setData. A null entry returns
                // early and leaves the name and description from the row's previous binding.
                MyCoachCardBean.Data.ListBean.LessonInfo item = MyCoachListDialog.this.datas.get(position);
                if (item == null)
                {
                    return;
                }

                tv_classname.setText(item.getName());
                tv_desc.setText(datasBean.getAvailNumInfoMsg());
            }

            @Override
            public void convert(CommonViewHolder holder, MyCoachCardBean.Data.ListBean.LessonInfo datasBean)
            {

            }
        };

        listView.setAdapter(adapter);
        // Data is supplied after the adapter is attached, so the list is filled from the
        // constructor's list.
        adapter.setData(datas);

        ListViewUtils.setItemAnim(listView);


    }
}
