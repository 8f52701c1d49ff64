/*
 * Shows a bottom sheet listing lesson SKUs, each with a name, a remark and a per-lesson price, and
 * reports the position of the tapped row. Rows come from ProjectSelectCallBack, which is read on
 * every bind and count, so the list reflects the callback's data at that moment. Without a
 * callback the list is empty. Once the activity exists, the window is made transparent,
 * screen-wide and bottom-aligned. Dismissal is forwarded to the host activity when it implements
 * OnDismissListener.
 */
package com.renmera.privateCoach.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachCouponListBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelectPrivateProjectDialog extends AppCompatDialogFragment {
    /**
     * Supplies the rows and receives the tapped position, which indexes the list returned by
     * getGoodsLessonBuysInfos.
     */
    public interface ProjectSelectCallBack {
        List<CoachCouponListBean.DataBean.GoodsSkuInfoBean> getGoodsLessonBuysInfos();
        void selectLessonBuysItem(int position);
    }

    /**
     * Set only through the setter and not kept in the arguments bundle, so a fragment recreated by
     * the system has no callback and shows zero rows.
     */
    ProjectSelectCallBack callBack;

    /**
     * The bundle becomes the fragment arguments, though nothing in this class reads them.
     */
    public static SelectPrivateProjectDialog newInstance(Bundle bundle){
        SelectPrivateProjectDialog dialog = new SelectPrivateProjectDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();

        // A transparent background replaces the default dialog frame, so only the inflated layout
        // is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //调整底对话框的位置及宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        //宽度为屏幕宽度
        lp.width = getResources().getDisplayMetrics().widthPixels;
        //贴近底部
        lp.gravity = Gravity.BOTTOM;
        // Together with the full screen width, this pins the sheet to the bottom edge.
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.coach_dialog_select_private_project, null);

        View iv_close = view.findViewById(R.id.iv_close);
        RoundConstraintLayout layout_top = view.findViewById(R.id.layout_top);
        // Converts 12 dp to pixels for the corner radius of the top area.
        layout_top.setRadius(DensityUtils.dip2px(12));
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        RecyclerView rv_project = (RecyclerView) view.findViewById(R.id.rv_project);
        rv_project.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter holds no rows of its own, and every count and bind goes back to callBack.
        rv_project.setAdapter(new RecyclerView.Adapter<ProjectViewHolder>(){
            @NonNull
            @Override
            public ProjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ProjectViewHolder(inflater.inflate(R.layout.coach_private_project_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ProjectViewHolder holder, final int position) {
                // Returns early when the callback is missing. getItemCount is then 0, so this
                // guard only matters if the callback is cleared between count and bind.
                if(callBack == null)
                    return;
                CoachCouponListBean.DataBean.GoodsSkuInfoBean goodsSkuInfoBean = callBack.getGoodsLessonBuysInfos().get(position);

                holder.tv_title_name.setText(goodsSkuInfoBean.getSkuValue());

                holder.tv_description.setText(goodsSkuInfoBean.getRemark());
                String unitPrice = ActualPriceUtils.getActualPrice(goodsSkuInfoBean.getPrice());
                // Example: if getActualPrice returns "199", the label reads ¥199/节.
                holder.tv_unit_price.setText(String.format("¥%s/节", unitPrice));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // Dismisses first, then reports the position captured when this row was
                        // bound.
                        dismiss();
                        if(callBack != null) {
                            callBack.selectLessonBuysItem(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Hides the divider above the first row only, so the lines appear only between
                // rows.
                holder.v_line_top.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public int getItemCount() {
                if(callBack == null)
                    return 0;
                // A null list counts as 0 rows instead of causing a failure.
                return callBack.getGoodsLessonBuysInfos() != null ? callBack.getGoodsLessonBuysInfos().size() : 0;
            }
        });
        return view;
    }

    /**
     * Looks up each row's views once per inflated item, so later binds skip the lookups.
     */
    static class ProjectViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title_name;
        TextView tv_description;
        TextView tv_unit_price;
        TextView btn_select;
        View v_line_top;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_unit_price = itemView.findViewById(R.id.tv_unit_price);
            btn_select = itemView.findViewById(R.id.btn_select);
            v_line_top = itemView.findViewById(R.id.v_line_top);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Lets the host activity react to the sheet closing, by any route that reaches onDismiss.
        if(activity != null && activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener)activity).onDismiss(dialog);
        }
    }

    /**
     * Should be called before the list is shown, since the count and rows are read from this
     * callback.
     */
    public void setSelectPrivateProjectCallBack(ProjectSelectCallBack callBack) {
        this.callBack = callBack;
    }

}
