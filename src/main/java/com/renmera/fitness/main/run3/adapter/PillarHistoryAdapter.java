/*
 * Shows running history as pages of columns ("pillars") with date labels under them, followed by a
 * spacer footer as the last item. getItemCount and getItemViewType split the list into a first
 * page for list items 0 to 3, full middle pages of seven items each, and a last page for the items
 * left over. onBindViewHolder sends each page to bind, which chooses setDate, setMiddlePageDate or
 * setLastPageData from the adapter position. Each filled pillar gets its height from the record's
 * distance through resize. Pillar taps go through initClick to the registered PillarClickListener,
 * together with that pillar's date label.
 */
package com.renmera.fitness.main.run3.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.run3.c.PillarUtils;
import com.renmera.fitness.model.bean.running.RunningHistoryListResult;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 跑步记录列表adapter
 */
public class PillarHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the Activity passed to the constructor and used to inflate both item layouts.
     */
    private LayoutInflater inflater;
    /**
     * Passed to PillarUtils when a pillar is highlighted or dimmed.
     */
    private Activity activity;
    /**
     * View type for every pillar page; it is also the only type used when the list is null or
     * empty.
     */
    private final int TYPE_DEFAULT = 1;
    /**
     * View type for the last adapter position, used only when the list has at least one record.
     */
    private final int TYPE_FOOTER = -1;
    /**
     * Read directly on every count, type and bind call, so a change to this list takes effect only
     * when the RecyclerView re-binds.
     */
    private List<RunningHistoryListResult.DataBean.Runninghistory> running_history;
    /**
     * Points at whichever pillar page was bound most recently, which is not necessarily the page
     * on screen, because RecyclerView binds ahead of scrolling and recycles holders.
     */
    private PillarHistoryHolder currentPillarHistoryHolder;

    /**
     * Returns null until the first pillar page has been bound.
     */
    public PillarHistoryHolder getCurrentPillarHistoryHolder() {
        return currentPillarHistoryHolder;
    }

    /**
     * The listener is read when a tap happens, not when a page is bound, so setting it after pages
     * are shown still takes effect.
     */
    public void setOnPillarOnClickListener(
        PillarClickListener onPillarOnClickListener) {
        this.onPillarOnClickListener = onPillarOnClickListener;
    }

    /**
     * Assigned only when position 0 is bound. It keeps pointing at that holder even if
     * RecyclerView later reuses it for another page.
     */
    private PillarHistoryHolder firstPillarHistoryHolder;

    public PillarHistoryHolder getFirstPillarHistoryHolder() {
        return firstPillarHistoryHolder;
    }



    private PillarClickListener onPillarOnClickListener;

    /**
     * The list is stored as given, not copied, so the caller and the adapter share it.
     */
    public PillarHistoryAdapter(Activity context, List<RunningHistoryListResult.DataBean.Runninghistory> running_history) {
        this.inflater = context.getLayoutInflater();
        this.activity = context;
        this.running_history = running_history;
    }

    /**
     * Only the reference is swapped here. Nothing notifies the RecyclerView, so the caller has to
     * trigger a refresh before the new list is shown.
     */
    public void setRunningHistoryListResult(
        List<RunningHistoryListResult.DataBean.Runninghistory> running_history) {
        this.running_history = running_history;
    }



    /**
     * With records present, the last position (getItemCount() - 1) is the footer. With a null or
     * empty list, getItemCount returns 1 and that single position is a plain pillar page.
     */
    @Override
    public int getItemViewType(int position) {
        if(running_history != null && running_history.size()!=0){
            if(position == (getItemCount())-1){
                return TYPE_FOOTER;
            }else{
                return TYPE_DEFAULT;
            }
        }else{
            return TYPE_DEFAULT;
        }
    }

    /**
     * Inflates a pillar page or the footer from the view type that getItemViewType produced.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DEFAULT:
                return new PillarHistoryHolder(inflater.inflate(
                        R.layout.item_pillar_history,
                        parent,
                        false
                ));
            case TYPE_FOOTER:
                return new FooterHolder(inflater.inflate(
                        R.layout.item_pillar_history_footer,
                        parent,
                        false
                ));
            default:
                break;
        }
        // Reached only for a view type other than the two this adapter produces.
        return null;
    }

    /**
     * The type is recomputed from the position instead of being read from the holder, so it always
     * matches the layout that onCreateViewHolder inflated for the same position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        switch (type) {
            case TYPE_DEFAULT:
                // Stored before binding so that getCurrentPillarHistoryHolder reflects this bind.
                currentPillarHistoryHolder = (PillarHistoryHolder) holder;
                bind(currentPillarHistoryHolder, position);
                break;
            case TYPE_FOOTER:
                FooterHolder footerHolder = (FooterHolder) holder;
                // With four records or fewer, the footer receives size + 3. For example, 1 record
                // gives 4, so the width is zero, while 2 records give 5, so the footer is widened.
                // This branch cannot see an empty list, because the footer exists only when
                // records exist.
                if(running_history.size() <= 4){
                    footerHolder.resize(running_history.size()+3);
                }else{
                    // With more than four records, the footer receives the number of items on the
                    // last page. For example, 9 records give (9 - 4) % 7 = 5, so the footer is
                    // widened. A full last page gives 0, so the width is zero.
                    int remainder = (running_history.size() - 4) % 7;
                    footerHolder.resize(remainder);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills one pillar page. Position 0 is the first page. The position just before the footer is
     * the last page. Any other position above 0 is a middle page.
     */
    private void bind(final PillarHistoryHolder holder, int position) {
        // Listeners are reattached on every bind, so each pillar always reports through the holder
        // it currently sits in.
        initClick(holder);
        // The first page uses pillars 1 to 4 only. Pillars 5 to 7 are set to GONE, so they take no
        // space in the layout.
        if(position == 0){
            firstPillarHistoryHolder = holder;
            //第一个页面的日期
            //第5至7个统计柱和日期隐藏
            holder.date5.setVisibility(View.GONE);
            holder.date6.setVisibility(View.GONE);
            holder.date7.setVisibility(View.GONE);
            holder.pillar5.setVisibility(View.GONE);
            holder.pillar6.setVisibility(View.GONE);
            holder.pillar7.setVisibility(View.GONE);
            // Visibility is set explicitly because a recycled holder may still carry the
            // visibility left by a middle page or the last page.
            holder.pillar1.setVisibility(View.VISIBLE);
            holder.pillar2.setVisibility(View.VISIBLE);
            holder.pillar3.setVisibility(View.VISIBLE);
            holder.pillar4.setVisibility(View.VISIBLE);
            holder.date1.setVisibility(View.VISIBLE);
            holder.date2.setVisibility(View.VISIBLE);
            holder.date3.setVisibility(View.VISIBLE);
            holder.date4.setVisibility(View.VISIBLE);

            // Writes dates and heights before the visibility pass below trims the unused slots.
            setDate(holder,running_history);
            if(running_history != null && running_history.size()!=0){

                //不超过四条记录
                if(running_history.size()<=4){
                    //默认选中第一条
                    PillarUtils.makeHighLight(holder.pillar4,holder.date4,activity);
                    // Hides the slots that have no record. Pillars are set to GONE, while dates
                    // are set to INVISIBLE so they keep their layout space. For example, 2 records
                    // keep pillars 4 and 3.
                    switch (running_history.size()){
                        case 1:
                            holder.pillar3.setVisibility(View.GONE);
                            holder.pillar2.setVisibility(View.GONE);
                            holder.pillar1.setVisibility(View.GONE);
                            // Dates 1 to 3 are set to INVISIBLE rather than GONE, which keeps the
                            // visible date in the same layout position.
                            holder.date3.setVisibility(View.INVISIBLE);
                            holder.date2.setVisibility(View.INVISIBLE);
                            holder.date1.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            holder.pillar2.setVisibility(View.GONE);
                            holder.pillar1.setVisibility(View.GONE);
                            holder.date2.setVisibility(View.INVISIBLE);
                            holder.date1.setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                            holder.pillar1.setVisibility(View.GONE);
                            holder.date1.setVisibility(View.INVISIBLE);
                            break;
                        default:break;
                    }

                }
            }else{
                // When the list is empty, all four pillars disappear. setDate has already made the
                // dates invisible.
                holder.pillar4.setVisibility(View.GONE);
                holder.pillar3.setVisibility(View.GONE);
                holder.pillar2.setVisibility(View.GONE);
                holder.pillar1.setVisibility(View.GONE);
            }
        }else{
            // Pillar 4 is dimmed on every page except the first, which clears a highlight a
            // recycled first-page holder may still carry.
            PillarUtils.makeDimming(holder.pillar4,holder.date4,activity);
            // The last page sits at getItemCount() - 2, just before the footer. For example, 12
            // records give 4 items, so position 2 is the last page and position 1 is a middle
            // page.
            if(getItemCount()>2 && position == (getItemCount()-2)){
                // The count of records on the last page. A result of 0 means the last page holds a
                // full seven records.
                int remainder = (running_history.size() - 4) % 7;
                setLastPageData(holder,remainder);
            }else{
                // Middle pages exist only when more than four records remain after the first page.
                // For example, 12 records give (12 - 4) / 7 = 1, so one middle page exists.
                if((running_history.size() - 4)/7>0){
                    setMiddlePageDate(holder,position);
                }
            }
        }
    }

    /**
     * 设置日期
     * @param holder
     * @param running_history
     */
    private void setDate(final PillarHistoryHolder holder, List<RunningHistoryListResult.DataBean.Runninghistory> running_history) {
        // With no records, all four date labels on the first page are made invisible.
        if( running_history == null || running_history.size() == 0 ){
            holder.date4.setVisibility(View.INVISIBLE);
            holder.date3.setVisibility(View.INVISIBLE);
            holder.date2.setVisibility(View.INVISIBLE);
            holder.date1.setVisibility(View.INVISIBLE);
        }else{
            // Fills from the right: record 0 goes to pillar 4, record 1 to pillar 3, and so on.
            // When there are more than four records, the default branch stops after record 3.
            switch (running_history.size()){
                case 1:
                    holder.date4.setText(splitByString(running_history.get(0).getDateString()));
                    resize(holder.pillar4,running_history.get(0));
                    break;
                case 2:
                    holder.date4.setText(splitByString(running_history.get(0).getDateString()));
                    holder.date3.setText(splitByString(running_history.get(1).getDateString()));

                    resize(holder.pillar4,running_history.get(0));
                    resize(holder.pillar3,running_history.get(1));
                    break;
                case 3:
                    holder.date4.setText(splitByString(running_history.get(0).getDateString()));
                    holder.date3.setText(splitByString(running_history.get(1).getDateString()));
                    holder.date2.setText(splitByString(running_history.get(2).getDateString()));

                    resize(holder.pillar4,running_history.get(0));
                    resize(holder.pillar3,running_history.get(1));
                    resize(holder.pillar2,running_history.get(2));
                    break;
                default:
                    holder.date4.setText(splitByString(running_history.get(0).getDateString()));
                    holder.date3.setText(splitByString(running_history.get(1).getDateString()));
                    holder.date2.setText(splitByString(running_history.get(2).getDateString()));
                    holder.date1.setText(splitByString(running_history.get(3).getDateString()));

                    resize(holder.pillar4,running_history.get(0));
                    resize(holder.pillar3,running_history.get(1));
                    resize(holder.pillar2,running_history.get(2));
                    resize(holder.pillar1,running_history.get(3));

                    break;
            }
        }
    }

    /**
     * Returns the first five characters, or the whole string if it has five or fewer. For example,
     * an eight-character string becomes its first five characters. Text that StringUtils.isEmpty
     * reports as empty is returned unchanged.
     */
    public String splitByString(String content){
        if(StringUtils.isEmpty(content)){
            return content;
        }else{
            if(content.length()<=5){
                return content;
            }else if(content.length()>5){
                return content.substring(0,5);
            }else{
                return content;
            }
        }
    }

    /**
     * Sets the view's height from the record's distance and stores the record as the view's tag,
     * so code that holds the pillar, such as a click handler, can read the record back.
     */
    private void resize(View view,
                        RunningHistoryListResult.DataBean.Runninghistory Runninghistory) {

        // The distance is a string and is parsed later in getHeightFromDistance. Float.parseFloat
        // throws on null or non-numeric text, and that exception would propagate out of the bind
        // call.
        String distance = Runninghistory.getDistance();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int targetHeight = getHeightFromDistance(distance);
        layoutParams.height = targetHeight;
        // The tag is set before setLayoutParams, so the new height is applied when the layout
        // request is made.
        view.setTag(Runninghistory);
        view.setLayoutParams(layoutParams);
    }


    /**
     * 根据距离返回柱的高度
     * @param distance
     * @return
     */
    private int getHeightFromDistance(String distance) {
        // Any distance above 20 is capped at the full height of 155dp.
        if(Float.parseFloat(distance) >20){
            return DensityUtils.dip2px(155);
        }else{
            int i = DensityUtils.dip2px(155);

            // Scales linearly from 0 to 155dp as distance goes from 0 to 20. For example, at
            // density 3, dip2px(155) is 465, so a distance of 10 gives 465 * 10 / 20 = 232.5,
            // which truncates to 232 px.
            float result = (i * Float.parseFloat(distance) / 20);
            // Floors the height at 5dp, so a very short run still shows a bar. For example, at
            // density 3 a distance of 0.1 gives 2.3 px, which is replaced by dip2px(5) = 15 px.
            if((int) result > DensityUtils.dip2px(5)){
                return  (int) result;
            }else{
                return DensityUtils.dip2px(5);
            }

        }
    }

    /**
     * Holds the seven date labels and seven pillars of one page. Slot n's date label is paired
     * with slot n's pillar for clicks.
     */
    public static class PillarHistoryHolder extends RecyclerView.ViewHolder {

        public TextView date1;
        public TextView date2;
        public TextView date3;
        public TextView date4;
        public TextView date5;
        public TextView date6;
        public TextView date7;
        public View pillar1;
        public View pillar2;
        public View pillar3;
        public View pillar4;
        public View pillar5;
        public View pillar6;
        public View pillar7;

        /**
         * Looks up all fourteen views once, when the holder is created, so binding does not search
         * the view tree again.
         */
        PillarHistoryHolder(View itemView) {
            super(itemView);
            date1 = itemView.findViewById(R.id.date1);
            date2 = itemView.findViewById(R.id.date2);
            date3 = itemView.findViewById(R.id.date3);
            date4 = itemView.findViewById(R.id.date4);
            date5 = itemView.findViewById(R.id.date5);
            date6 = itemView.findViewById(R.id.date6);
            date7 = itemView.findViewById(R.id.date7);

            pillar1 = itemView.findViewById(R.id.pillar1);
            pillar2 = itemView.findViewById(R.id.pillar2);
            pillar3 = itemView.findViewById(R.id.pillar3);
            pillar4 = itemView.findViewById(R.id.pillar4);
            pillar5 = itemView.findViewById(R.id.pillar5);
            pillar6 = itemView.findViewById(R.id.pillar6);
            pillar7 = itemView.findViewById(R.id.pillar7);
        }
    }

    /**
     * Holds the trailing spacer item. Its only behaviour is the width set in resize.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {

        FooterHolder(View itemView) {
            super(itemView);
        }

        /**
         * A value above 4 (that is, 5, 6 or 7) sets the width to half the display width minus
         * 39dp. Any other value sets the width to 0, so the footer takes no horizontal space.
         */
        private void resize(int remainder) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if(remainder > 4){
                layoutParams.width = DensityUtils.getDisplayWidth()/2 - DensityUtils.dip2px(39);
            }else{
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 柱⼦点击监听
     */
    public interface PillarClickListener {
        /**
         * Receives the value from PillarUtils.getDistanceToCenter for the tapped pillar, the
         * pillar view itself, and the date label in the same slot.
         */
        void getDistanceToCenter(int distance, View v, TextView tv);
    }

    /**
     * All seven listeners follow the same pattern. Each one differs only in the date label it
     * passes along with its pillar.
     */
    private void initClick(final PillarHistoryHolder holder) {
        holder.pillar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ByteDance applog tracker runs before the adapter's listener, and SensorsData
                // tracking runs after it. Both trackers run even when no listener is set.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (onPillarOnClickListener != null) {
                    // The distance is computed at tap time from the pillar's current position, not
                    // from its position when the page was bound.
                    onPillarOnClickListener.getDistanceToCenter(PillarUtils.getDistanceToCenter(v), v, holder.date1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.pillar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (onPillarOnClickListener != null) {
                    onPillarOnClickListener.getDistanceToCenter(PillarUtils.getDistanceToCenter(v), v, holder.date2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.pillar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (onPillarOnClickListener != null) {
                    onPillarOnClickListener.getDistanceToCenter(PillarUtils.getDistanceToCenter(v), v, holder.date3);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.pillar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (onPillarOnClickListener != null) {
                    onPillarOnClickListener.getDistanceToCenter(PillarUtils.getDistanceToCenter(v), v, holder.date4);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.pillar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (onPillarOnClickListener != null) {
                    onPillarOnClickListener.getDistanceToCenter(PillarUtils.getDistanceToCenter(v), v, holder.date5);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.pillar6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (onPillarOnClickListener != null) {
                    onPillarOnClickListener.getDistanceToCenter(PillarUtils.getDistanceToCenter(v), v, holder.date6);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.pillar7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (onPillarOnClickListener != null) {
                    onPillarOnClickListener.getDistanceToCenter(PillarUtils.getDistanceToCenter(v), v, holder.date7);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Counts pages plus the footer. A null or empty list gives 1 page and no footer. One to four
     * records give the first page and the footer, so 2. More records add the middle pages, a last
     * page and the footer.
     */
    @Override
    public int getItemCount() {
        if(running_history != null && running_history.size()!=0){
            if(running_history.size()<=4){
                return 2;
            }else{
                // When the records beyond the first four divide exactly into sevens, the final
                // full page is also the last page. For example, 11 records give 7 / 7 + 2 = 3
                // items: first page, last page and footer.
                if( ((running_history.size() - 4) % 7) == 0 && (running_history.size() - 4)/7>0 ){
                    return (running_history.size() - 4)/7+2;
                }else{
                    // A partial last page adds one more item. For example, 12 records give 8 / 7 +
                    // 3 = 4 items, and 5 records give 0 + 3 = 3 items: first page, last page and
                    // footer.
                    return (running_history.size() - 4)/7+3;
                }
            }
        }else{
            // A single pillar page with every pillar hidden.
            return 1;
        }
    }

    /**
     * The purpose argument is the count of records left for the last page, from 0 to 6. With r
     * records, pillar 7 shows record size - r and each slot further left shows the next index, up
     * to record size - 1. Slots with no record are made INVISIBLE so the used columns stay in
     * place on the right.
     */
    private void setLastPageData(PillarHistoryHolder holder,int purpose) {

        int runningHistorySize = running_history.size();
        switch (purpose){
            // Zero means seven records remain. Pillar 7 gets record size - 7 and pillar 1 gets
            // record size - 1, which matches the middle-page layout.
            case 0:
                holder.pillar1.setVisibility(View.VISIBLE);
                holder.pillar2.setVisibility(View.VISIBLE);
                holder.pillar3.setVisibility(View.VISIBLE);
                holder.pillar4.setVisibility(View.VISIBLE);
                holder.pillar5.setVisibility(View.VISIBLE);
                holder.pillar6.setVisibility(View.VISIBLE);
                holder.pillar7.setVisibility(View.VISIBLE);

                holder.date1.setVisibility(View.VISIBLE);
                holder.date2.setVisibility(View.VISIBLE);
                holder.date3.setVisibility(View.VISIBLE);
                holder.date4.setVisibility(View.VISIBLE);
                holder.date5.setVisibility(View.VISIBLE);
                holder.date6.setVisibility(View.VISIBLE);
                holder.date7.setVisibility(View.VISIBLE);
                // With 11 records, pillar 7 gets record 4 and pillar 1 gets record 10.
                holder.date7.setText(splitByString(running_history.get(runningHistorySize-7).getDateString()));
                resize(holder.pillar7,running_history.get(runningHistorySize-7));
                holder.date6.setText(splitByString(running_history.get(runningHistorySize-6).getDateString()));
                resize(holder.pillar6,running_history.get(runningHistorySize-6));
                holder.date5.setText(splitByString(running_history.get(runningHistorySize-5).getDateString()));
                resize(holder.pillar5,running_history.get(runningHistorySize-5));
                holder.date4.setText(splitByString(running_history.get(runningHistorySize-4).getDateString()));
                resize(holder.pillar4,running_history.get(runningHistorySize-4));
                holder.date3.setText(splitByString(running_history.get(runningHistorySize-3).getDateString()));
                resize(holder.pillar3,running_history.get(runningHistorySize-3));
                holder.date2.setText(splitByString(running_history.get(runningHistorySize-2).getDateString()));
                resize(holder.pillar2,running_history.get(runningHistorySize-2));
                holder.date1.setText(splitByString(running_history.get(runningHistorySize-1).getDateString()));
                resize(holder.pillar1,running_history.get(runningHistorySize-1));
                break;
            // A single leftover record appears on pillar 7. All other slots are set explicitly,
            // because a recycled holder could still have them visible.
            case 1:
                holder.pillar1.setVisibility(View.INVISIBLE);
                holder.pillar2.setVisibility(View.INVISIBLE);
                holder.pillar3.setVisibility(View.INVISIBLE);
                holder.pillar4.setVisibility(View.INVISIBLE);
                holder.pillar5.setVisibility(View.INVISIBLE);
                holder.pillar6.setVisibility(View.INVISIBLE);
                holder.date1.setVisibility(View.INVISIBLE);
                holder.date2.setVisibility(View.INVISIBLE);
                holder.date3.setVisibility(View.INVISIBLE);
                holder.date4.setVisibility(View.INVISIBLE);
                holder.date5.setVisibility(View.INVISIBLE);
                holder.date6.setVisibility(View.INVISIBLE);

                holder.pillar7.setVisibility(View.VISIBLE);
                holder.date7.setVisibility(View.VISIBLE);
                // With 12 records, pillar 7 shows record 11.
                holder.date7.setText(splitByString(running_history.get(runningHistorySize-1).getDateString()));
                resize(holder.pillar7,running_history.get(runningHistorySize-1));
                break;
            // Two leftover records: pillar 7 gets the earlier one and pillar 6 gets the last one.
            case 2:
                holder.pillar1.setVisibility(View.INVISIBLE);
                holder.pillar2.setVisibility(View.INVISIBLE);
                holder.pillar3.setVisibility(View.INVISIBLE);
                holder.pillar4.setVisibility(View.INVISIBLE);
                holder.pillar5.setVisibility(View.INVISIBLE);

                holder.date1.setVisibility(View.INVISIBLE);
                holder.date2.setVisibility(View.INVISIBLE);
                holder.date3.setVisibility(View.INVISIBLE);
                holder.date4.setVisibility(View.INVISIBLE);
                holder.date5.setVisibility(View.INVISIBLE);

                holder.pillar6.setVisibility(View.VISIBLE);
                holder.pillar7.setVisibility(View.VISIBLE);
                holder.date6.setVisibility(View.VISIBLE);
                holder.date7.setVisibility(View.VISIBLE);
                holder.date7.setText(splitByString(running_history.get(runningHistorySize-2).getDateString()));
                resize(holder.pillar7,running_history.get(runningHistorySize-2));
                holder.date6.setText(splitByString(running_history.get(runningHistorySize-1).getDateString()));
                resize(holder.pillar6,running_history.get(runningHistorySize-1));
                break;
            case 3:
                holder.pillar1.setVisibility(View.INVISIBLE);
                holder.pillar2.setVisibility(View.INVISIBLE);
                holder.pillar3.setVisibility(View.INVISIBLE);
                holder.pillar4.setVisibility(View.INVISIBLE);

                holder.date1.setVisibility(View.INVISIBLE);
                holder.date2.setVisibility(View.INVISIBLE);
                holder.date3.setVisibility(View.INVISIBLE);
                holder.date4.setVisibility(View.INVISIBLE);

                holder.pillar5.setVisibility(View.VISIBLE);
                holder.pillar6.setVisibility(View.VISIBLE);
                holder.pillar7.setVisibility(View.VISIBLE);

                holder.date5.setVisibility(View.VISIBLE);
                holder.date6.setVisibility(View.VISIBLE);
                holder.date7.setVisibility(View.VISIBLE);
                holder.date7.setText(splitByString(running_history.get(runningHistorySize-3).getDateString()));
                resize(holder.pillar7,running_history.get(runningHistorySize-3));
                holder.date6.setText(splitByString(running_history.get(runningHistorySize-2).getDateString()));
                resize(holder.pillar6,running_history.get(runningHistorySize-2));
                holder.date5.setText(splitByString(running_history.get(runningHistorySize-1).getDateString()));
                resize(holder.pillar5,running_history.get(runningHistorySize-1));
                break;
            case 4:
                holder.pillar1.setVisibility(View.INVISIBLE);
                holder.pillar2.setVisibility(View.INVISIBLE);
                holder.pillar3.setVisibility(View.INVISIBLE);

                holder.date1.setVisibility(View.INVISIBLE);
                holder.date2.setVisibility(View.INVISIBLE);
                holder.date3.setVisibility(View.INVISIBLE);

                holder.pillar4.setVisibility(View.VISIBLE);
                holder.pillar5.setVisibility(View.VISIBLE);
                holder.pillar6.setVisibility(View.VISIBLE);
                holder.pillar7.setVisibility(View.VISIBLE);

                holder.date4.setVisibility(View.VISIBLE);
                holder.date5.setVisibility(View.VISIBLE);
                holder.date6.setVisibility(View.VISIBLE);
                holder.date7.setVisibility(View.VISIBLE);
                holder.date7.setText(splitByString(running_history.get(runningHistorySize-4).getDateString()));
                resize(holder.pillar7,running_history.get(runningHistorySize-4));
                holder.date6.setText(splitByString(running_history.get(runningHistorySize-3).getDateString()));
                resize(holder.pillar6,running_history.get(runningHistorySize-3));
                holder.date5.setText(splitByString(running_history.get(runningHistorySize-2).getDateString()));
                resize(holder.pillar5,running_history.get(runningHistorySize-2));
                holder.date4.setText(splitByString(running_history.get(runningHistorySize-1).getDateString()));
                resize(holder.pillar4,running_history.get(runningHistorySize-1));
                break;
            case 5:
                holder.pillar1.setVisibility(View.INVISIBLE);
                holder.pillar2.setVisibility(View.INVISIBLE);
                holder.date1.setVisibility(View.INVISIBLE);
                holder.date2.setVisibility(View.INVISIBLE);

                holder.pillar3.setVisibility(View.VISIBLE);
                holder.pillar4.setVisibility(View.VISIBLE);
                holder.pillar5.setVisibility(View.VISIBLE);
                holder.pillar6.setVisibility(View.VISIBLE);
                holder.pillar7.setVisibility(View.VISIBLE);

                holder.date3.setVisibility(View.VISIBLE);
                holder.date4.setVisibility(View.VISIBLE);
                holder.date5.setVisibility(View.VISIBLE);
                holder.date6.setVisibility(View.VISIBLE);
                holder.date7.setVisibility(View.VISIBLE);
                holder.date7.setText(splitByString(running_history.get(runningHistorySize-5).getDateString()));
                resize(holder.pillar7,running_history.get(runningHistorySize-5));
                holder.date6.setText(splitByString(running_history.get(runningHistorySize-4).getDateString()));
                resize(holder.pillar6,running_history.get(runningHistorySize-4));
                holder.date5.setText(splitByString(running_history.get(runningHistorySize-3).getDateString()));
                resize(holder.pillar5,running_history.get(runningHistorySize-3));
                holder.date4.setText(splitByString(running_history.get(runningHistorySize-2).getDateString()));
                resize(holder.pillar4,running_history.get(runningHistorySize-2));
                holder.date3.setText(splitByString(running_history.get(runningHistorySize-1).getDateString()));
                resize(holder.pillar3,running_history.get(runningHistorySize-1));
                break;
            case 6:
                holder.pillar1.setVisibility(View.INVISIBLE);
                holder.date1.setVisibility(View.INVISIBLE);

                holder.pillar2.setVisibility(View.VISIBLE);
                holder.pillar3.setVisibility(View.VISIBLE);
                holder.pillar4.setVisibility(View.VISIBLE);
                holder.pillar5.setVisibility(View.VISIBLE);
                holder.pillar6.setVisibility(View.VISIBLE);
                holder.pillar7.setVisibility(View.VISIBLE);

                holder.date2.setVisibility(View.VISIBLE);
                holder.date3.setVisibility(View.VISIBLE);
                holder.date4.setVisibility(View.VISIBLE);
                holder.date5.setVisibility(View.VISIBLE);
                holder.date6.setVisibility(View.VISIBLE);
                holder.date7.setVisibility(View.VISIBLE);
                holder.date7.setText(splitByString(running_history.get(runningHistorySize-6).getDateString()));
                resize(holder.pillar7,running_history.get(runningHistorySize-6));
                holder.date6.setText(splitByString(running_history.get(runningHistorySize-5).getDateString()));
                resize(holder.pillar6,running_history.get(runningHistorySize-5));
                holder.date5.setText(splitByString(running_history.get(runningHistorySize-4).getDateString()));
                resize(holder.pillar5,running_history.get(runningHistorySize-4));
                holder.date4.setText(splitByString(running_history.get(runningHistorySize-3).getDateString()));
                resize(holder.pillar4,running_history.get(runningHistorySize-3));
                holder.date3.setText(splitByString(running_history.get(runningHistorySize-2).getDateString()));
                resize(holder.pillar3,running_history.get(runningHistorySize-2));
                holder.date2.setText(splitByString(running_history.get(runningHistorySize-1).getDateString()));
                resize(holder.pillar2,running_history.get(runningHistorySize-1));
                break;
            // Any other value changes nothing, so the holder keeps whatever it showed before.
            // (size - 4) % 7 can only produce 0 to 6.
            default:
                break;
        }

    }


    /**
     * The count argument is the adapter position of a middle page. Pillar 7 shows record (count -
     * 1) * 7 + 4 and pillar 1 shows the record six positions later. For example, count 2 covers
     * records 11 to 17.
     */
    public void setMiddlePageDate(PillarHistoryHolder holder,int count){
        holder.date1.setVisibility(View.VISIBLE);
        holder.date2.setVisibility(View.VISIBLE);
        holder.date3.setVisibility(View.VISIBLE);
        holder.date4.setVisibility(View.VISIBLE);
        holder.date5.setVisibility(View.VISIBLE);
        holder.date6.setVisibility(View.VISIBLE);
        holder.date7.setVisibility(View.VISIBLE);

        holder.pillar1.setVisibility(View.VISIBLE);
        holder.pillar2.setVisibility(View.VISIBLE);
        holder.pillar3.setVisibility(View.VISIBLE);
        holder.pillar4.setVisibility(View.VISIBLE);
        holder.pillar5.setVisibility(View.VISIBLE);
        holder.pillar6.setVisibility(View.VISIBLE);
        holder.pillar7.setVisibility(View.VISIBLE);

        // For count 1 this reads record 10, the seventh record after the four on the first page.
        holder.date1.setText(splitByString(running_history.get(((count-1)*7)+4+6).getDateString()));
        resize(holder.pillar1,running_history.get(((count-1)*7)+4+6));

        holder.date2.setText(splitByString(running_history.get(((count-1)*7)+4+5).getDateString()));
        resize(holder.pillar2,running_history.get(((count-1)*7)+4+5));

        holder.date3.setText(splitByString(running_history.get(((count-1)*7)+4+4).getDateString()));
        resize(holder.pillar3,running_history.get(((count-1)*7)+4+4));

        holder.date4.setText(splitByString(running_history.get(((count-1)*7)+4+3).getDateString()));
        resize(holder.pillar4,running_history.get(((count-1)*7)+4+3));

        holder.date5.setText(splitByString(running_history.get(((count-1)*7)+4+2).getDateString()));
        resize(holder.pillar5,running_history.get(((count-1)*7)+4+2));

        holder.date6.setText(splitByString(running_history.get(((count-1)*7)+4+1).getDateString()));
        resize(holder.pillar6,running_history.get(((count-1)*7)+4+1));

        // For count 1 this reads record 4, the first record after the first page.
        holder.date7.setText(splitByString(running_history.get(((count-1)*7)+4).getDateString()));
        resize(holder.pillar7,running_history.get(((count-1)*7)+4));

}
}
