/*
 * Binds up to ten home entry icons into fixed-width grid cells, each with a name, an image, an
 * optional text label and a red-dot marker. bindData chooses the label from the entry's weekday
 * list. It then hides the dot and queues freshCornerMark on a background executor, which posts
 * back to the UI thread and shows or hides the dot only if the cell's tag still holds the same
 * entry id. A tap on an entry with a link routes to it, logs the click and, when an event id has
 * been set, posts an event on the shared event bus. The owning view supplies the item width and
 * event id through setters.
 */
package com.renmera.business.view.booth;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.bean.common.SmallPicEntrance.DataBean.PositionListBean;
import com.common.business.model.EventData;
import com.common.business.router.UrlRouter;
import com.common.business.utils.AppExecutor;
import com.renmera.business.R;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LKBoothAdapter extends BaseRecycleAdapter<SmallPicEntrance.DataBean.PositionListBean> {
    private UrlRouter router;
    Activity activity;
    int singleLineCount;
    /**
     * Pixel width forced onto every cell in bindData; it stays 0 until setItemWidth is called,
     * which LKBoothView does in setData.
     */
    private int itemWidth;
    private final String turn_on = "1";
    private final String HomeCode = "homeScene";
    /**
     * When null or empty, clicks post no event-bus event.
     */
    private String eventId;
    private SmallPicEntrance mSmallPicEntrance;
    private final String dateFormatter = "yyyy-MM-dd";

    public LKBoothAdapter(Activity activity, List<SmallPicEntrance.DataBean.PositionListBean> list, int singleLineCount) {
        super(list);
        this.activity = activity;
        this.singleLineCount = singleLineCount;
        router = new UrlRouter(activity);
    }

    public void setmSmallPicEntrance(SmallPicEntrance smallPicEntrance) {
        this.mSmallPicEntrance = smallPicEntrance;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {

        final PositionListBean positionListBean = datas.get(position);

        if (positionListBean == null) {
            return;
        }
        final View view_red = (View) holder.getView(R.id.view_red);
        TextView tv_recommend = (TextView) holder.getView(R.id.tv_recommend);
        final ImageView imageView = (ImageView) holder.getView(R.id.sdv_home_product);
        TextView tv_name = (TextView) holder.getView(R.id.tv_product_name);

        // Every cell gets exactly itemWidth, so the columns split the row evenly whatever width
        // the item layout declares.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = itemWidth;
        holder.itemView.setLayoutParams(lp);

        tv_name.setText(positionListBean.getName());

        // No image load is started for an empty picture URL.
        if (!TextUtils.isEmpty(positionListBean.getPicUrl()))
            ImageLoadFactory.getLoad().loadGifImage(imageView, positionListBean.getPicUrl());
        try {
            // The name has the uppercase English form that getCurrentDayofWeek returns, e.g.
            // "MONDAY", so the remind list only matches entries written that way.
            String currentDayofWeek = getCurrentDayofWeek(System.currentTimeMillis());
            // A missing or empty weekday list makes the label eligible every day; a list such as
            // ["SATURDAY","SUNDAY"] shows it only on those days and hides it on a Monday.
            if (positionListBean.getRemindTimeArray() == null || positionListBean.getRemindTimeArray().isEmpty()) {
                dealRecommendText(positionListBean, tv_recommend);
            } else if (positionListBean.getRemindTimeArray() != null && !positionListBean.getRemindTimeArray().isEmpty() && positionListBean.getRemindTimeArray().contains(currentDayofWeek)) {
                dealRecommendText(positionListBean, tv_recommend);
            } else {
                tv_recommend.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //除掉所有的红点标签
        view_red.setVisibility(View.GONE);
        // The tag records which entry this cell is bound to now; freshCornerMark compares it with
        // its own entry id, so a late result for a cell already rebound to another entry is
        // dropped.
        view_red.setTag(positionListBean.getId());
        // The dot check runs on the shared executor, and it touches views only after posting back
        // to the UI thread.
        AppExecutor.getInstance().executorService().execute(new Runnable() {
            @Override
            public void run() {
                freshCornerMark(positionListBean, view_red, tv_recommend);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third-party click tracker calls wrap the handler; an entry without a link URL
                // reaches only these tracker calls.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                String url = positionListBean.getLinkUrl();
                if (!TextUtils.isEmpty(url)) {
                    router.router(url);
                    // Logging errors, such as a JSON failure, are caught here, so the event post
                    // below still runs after routing.
                    try {
                        String codeX = positionListBean.getCodeX();
                        if (!TextUtils.isEmpty(codeX)) {
                            LeoLog.logElementClick(codeX, "Home");
                        }
                        JSONObject object = new JSONObject();
                        object.put("button_name", positionListBean.getName());
                        ThirdLog.logTrack("HomePageIconClick", object);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(eventId)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("iconname", positionListBean.getName());
                        EventBusManager.getInstance().post(new EventData(eventId, map));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Hides the label for an empty text or for the "红点" marker text, since the dot stands for that
     * marker; any other text is shown as given.
     */
    private void dealRecommendText(PositionListBean positionListBean, TextView tv_recommend) {
        if (TextUtils.isEmpty(positionListBean.getRecommendText()))
            tv_recommend.setVisibility(View.GONE);
        else if ("红点".equals(positionListBean.getRecommendText())) {
            tv_recommend.setVisibility(View.GONE);
        } else {
            tv_recommend.setVisibility(View.VISIBLE);
            tv_recommend.setText(positionListBean.getRecommendText());
        }
    }

    /**
     * Same three cases as dealRecommendText, but it also sets the dot: visible for the marker text
     * and hidden for a real label. For an empty text the dot is left as it was.
     */
    private void dealRedDot(PositionListBean positionListBean, View view_red, TextView tv_recommend) {

        if (TextUtils.isEmpty(positionListBean.getRecommendText())) {
            tv_recommend.setVisibility(View.GONE);
        } else if ("红点".equals(positionListBean.getRecommendText())) {
            view_red.setVisibility(View.VISIBLE);
            tv_recommend.setVisibility(View.GONE);
        } else {
            view_red.setVisibility(View.GONE);
            tv_recommend.setText(positionListBean.getRecommendText());
            tv_recommend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dot is shown only when the entry is flagged (isRedHot "1" or recommendText "红点"), the
     * text label is GONE, and the id is non-empty. The tag holds the bound entry's id until this
     * task runs, then the id while the dot is visible and "" otherwise.
     */
    private void freshCornerMark(final PositionListBean positionListBean, final View view_red, final View tv_recommand) {
        AppExecutor.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the tag no longer matches this entry's id, the cell has been rebound since
                // the task was queued, and this result is stale.
                if (!String.valueOf(positionListBean.getId()).equals(String.valueOf(view_red.getTag())))
                    return;
                // The label's visibility is read here on the UI thread after bindData has set it,
                // so a visible label keeps the dot hidden.
                if (("1".equals(positionListBean.getIsRedHot()) || "红点".equals(positionListBean.getRecommendText())) && (tv_recommand.getVisibility() == View.GONE) && !TextUtils.isEmpty(positionListBean.getId()) && positionListBean.getId().equals(String.valueOf(view_red.getTag()))) {
                    view_red.setTag(positionListBean.getId());
                    view_red.setVisibility(View.VISIBLE);
                } else {
                    view_red.setTag("");
                    view_red.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.business_booth_item;
    }

    @Override
    public int getItemCount() {
        // At most ten entries are shown; with 12 in the list, entries 10 and 11 are never bound.
        if (datas.size() > 10)
            return 10;
        else
            return datas.size();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dip at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (1 = Sunday through 7 = Saturday), read in the default time zone,
     * to an uppercase English name; the default branch leaves "".
     */
    public static String getCurrentDayofWeek(long time) {
        String week = "";
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(time);
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case 1:
                week = "SUNDAY";
                break;
            case 2:
                week = "MONDAY";
                break;
            case 3:
                week = "TUESDAY";
                break;
            case 4:
                week = "WEDNESDAY";
                break;
            case 5:
                week = "THURSDAY";
                break;
            case 6:
                week = "FRIDAY";
                break;
            case 7:
                week = "SATURDAY";
                break;
            default:
                break;
        }
        return week;
    }
}
