/*
 * Shows elliptical machine records in a RecyclerView, each row with an image, a
 * duration-and-calories line, and change and delete buttons. The owning list activity supplies the
 * date used for edits and carries out deletion, so the adapter keeps no record state beyond the
 * list it is handed. Data arrives through setList, which redraws every row. The change button
 * opens the record activity with the row's values as extras. The delete button asks for
 * confirmation in a dialog before passing the record id back to the activity.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity;
import com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordListActivity;
import com.renmera.exerciseplan.feature.sportdata.model.bean.EllipticalRecordListBean;
import com.renmera.ledian.track.LeDianTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class EllipticalMachineListAdapter extends RecyclerView.Adapter<EllipticalMachineListAdapter.EllipticalMachineListHolder> {

    /**
     * Rows in display order, held by reference, so changes to it appear only after setList or
     * another notify call; null until setList, which getItemCount treats as zero rows.
     */
    private List<EllipticalRecordListBean.EllipticalMachineRecord> list;
    private SportEllipticalMachineRecordListActivity activity;
    /**
     * Holds only the most recently opened delete dialog; each delete click replaces it with a new
     * instance.
     */
    private CommonDialog dialog= null;

    public EllipticalMachineListAdapter(SportEllipticalMachineRecordListActivity activity){
        this.activity= activity;
    }

    /**
     * Redraws all rows at once through notifyDataSetChanged, with no per-item animation; passing
     * null empties the list.
     */
    public void setList(List<EllipticalRecordListBean.EllipticalMachineRecord> list){
        this.list= list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EllipticalMachineListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exercise_sport_elliptical_machine_record_item, parent, false);
        return new EllipticalMachineListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EllipticalMachineListHolder holder, int position) {
        EllipticalRecordListBean.EllipticalMachineRecord item= this.list.get(position);
        // A null entry still takes a row, but its image, text and click handlers are cleared and
        // binding stops here.
        if(item==null) {
            Glide.with(activity).clear(holder.ivEllipticalMachine);
            holder.tvData.setText("");
            holder.tvChange.setOnClickListener(null);
            holder.tvDelete.setOnClickListener(null);
            return;
        }
        // Image loads are tied to the activity, and the null branch above uses the same call form
        // to clear any image left over from a recycled row.
        Glide.with(activity).load(item.getPic()).into(holder.ivEllipticalMachine);
        // For example, 30 minutes and 250 kcal is shown as "30 分钟 | 250 Kcal".
        holder.tvData.setText(item.getItemNum()+" 分钟"+" | "+item.getItemKcal()+" Kcal");
        // Listeners are set again on every bind, so a recycled holder never keeps the previous
        // row's handler; each closure captures this row's item.
        holder.tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calls at the start and end of the handler pass the clicked view to the
                // tracking helpers around the navigation itself.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Intent intent= new Intent();
                intent.setClass(activity, SportEllipticalMachineRecordActivity.class);
                // The flag and preset values open the record activity in edit mode for this record
                // on the list activity's current date; the id and calories are sent as strings and
                // the duration as it is.
                intent.putExtra("dataModification", true);
                intent.putExtra("dateTime", activity.getDateTime());
                intent.putExtra("recordId", item.getId().toString());
                intent.putExtra("defaultDuration", item.getItemNum());
                intent.putExtra("defaultConsumption", item.getItemKcal().toString());
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                LeDianTracker.trackViewOnClick(v);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dialog= new CommonDialog(activity,
                        0);
                // The dialog is shown first and then filled in; its message repeats this row's
                // minutes and kcal so the user sees which entry will be removed.
                dialog.show();
                dialog.setTitle("是否删除椭圆机数据？");
                String strTmp= "你本次使用椭圆机 "+ item.getItemNum()+"分钟，消耗\n"+item.getItemKcal()+"kcal ,是否删除当前数据？";
                dialog.setContent(strTmp);
                dialog.setConfirmText("删除");
                dialog.setCancelText("取消");
                dialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog dialog) {
                        // Deletion is left to the activity and keyed by the record id string; the
                        // adapter does not remove the row itself, so it stays until a new list is
                        // supplied.
                        activity.deleteItem(item.getId().toString());
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                LeDianTracker.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setList, yields no rows instead of throwing.
        if(this.list==null){
            return 0;
        }
        return this.list.size();
    }

    /**
     * Looks up the four views of the item layout once per inflated row so that binding needs no
     * further lookups.
     */
    public class EllipticalMachineListHolder extends RecyclerView.ViewHolder{
        public ImageView ivEllipticalMachine;
        public TextView tvData;
        public CustomTextView tvChange;
        public CustomTextView tvDelete;

        public EllipticalMachineListHolder(View itemView) {
            super(itemView);
            ivEllipticalMachine= itemView.findViewById(R.id.iv_elliptical_machine);
            tvData= itemView.findViewById(R.id.tv_data);
            tvChange= itemView.findViewById(R.id.tv_change);
            tvDelete= itemView.findViewById(R.id.tv_delete);
        }
    }
}
