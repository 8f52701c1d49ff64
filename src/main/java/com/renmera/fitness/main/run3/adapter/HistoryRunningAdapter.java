/*
 * Runs a two-row running-history screen: row 0 is a header with a day/week/month selector, summary
 * figures and a horizontal strip of bar pillars, and row 1 holds a list with detail for the chosen
 * entry. The pillar strip starts from the list result given to the constructor. Each time the
 * strip stops scrolling, another page is requested if the last page received held exactly pageSize
 * items. Tapping or snapping a pillar calls refreshBottomPage, which loads date detail, rewrites
 * the header figures, informs the listener and feeds the detail adapter. Every request passes
 * through pend into callSet so cancleAllRequest can stop them when the period type changes.
 * currentType, page, currentPageSize and the highlighted pillar are shared by binding, click and
 * scroll callbacks.
 */
package com.renmera.fitness.main.run3.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.UserInfoBean;
import com.common.business.button.StateButton;
import com.common.business.manager.UserInfoManager;
import com.renmera.commonui.view.CustomListView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.run3.RunningHistoryActivity;
import com.renmera.fitness.main.run3.c.PillarUtils;
import com.renmera.fitness.main.run3.c.SnapResult;
import com.renmera.fitness.model.api.RunningApi;
import com.renmera.fitness.model.bean.running.RunningDateDetailResult;
import com.renmera.fitness.model.bean.running.RunningHistoryListResult;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class HistoryRunningAdapter extends RecyclerView.Adapter {

  private String Tag = getClass().getSimpleName();
  /**
   * Sentinel distance that fuckBigNum writes into the seven slots of a holder that could not be
   * found, so those slots lose against real distances.
   */
  private final int bigNum = 99999;

  private RunningHistoryListResult runningHistoryListResult;
  private RunningDateDetailResult runningDateDetailResult;
  private LayoutInflater inflater;
  private Activity activity;
  private static final int TYPE_HEAD = -1;
  private static final int TYPE_NORMAL = 1;

  /**
   * Taken from the constructor's result and null when none was given; later pages are appended to
   * it with addAll and the same list is handed to PillarHistoryAdapter.
   */
  private List<RunningHistoryListResult.DataBean.Runninghistory> running_history;
  private RunningHistoryAdapter customRunHistoryAdapter;
  private PillarHistoryAdapter pillarHistoryAdapter;
  /**
   * The pillar and date label currently highlighted; the two are always set together, so a
   * non-null latestDate implies a non-null latestClickPillar.
   */
  private View latestClickPillar;
  private TextView latestDate;

  /**
   * Next page to request from RunningApi; the constructor's list supplies the first entries, so
   * loading starts at 2 and rises by one after each successful load.
   */
  private int page = 2;
  private String laterStr = " 跑步成绩";
  private String historyAllMiles = "历史累计里程 %skm";
  /**
   * Keys are the selector button labels (day, week, month) and values the type codes "1", "2", "3"
   * sent to the API; click handlers look up the button's own text, so a label that is not a key
   * yields a null type.
   */
  private Map<String, String> typeMap   = new HashMap<>();
  /**
   * Every pending network call made by this adapter, so a change of period can cancel them
   * together.
   */
  protected Set<Call> callSet = new HashSet<>();

  private UserInfoBean userInfo;
  private String userId;
  /**
   * pageSize is the size of a full page; currentPageSize is the size of the last page received.
   * Only when they are equal is another page requested: with pageSize 20, a first page of 20 asks
   * for page 2, and if page 2 brings 7 no further request is made.
   */
  private int pageSize;
  private int currentPageSize;
  /**
   * Type code for the period shown; null or empty is bound as day in the header.
   */
  private String currentType;

  /**
   * Receives each successfully loaded date detail together with the label of the chosen pillar.
   */
  private OnSelectHistoryListener mOnSelectHistoryListener;

  public HistoryRunningAdapter(Activity activity, RunningHistoryListResult runningHistoryListResult, int pageSize, RunningDateDetailResult runningDateDetailResult) {
    inflater = activity.getLayoutInflater();
    this.activity = activity;
    this.pageSize = pageSize;
    // A non-null result must have non-null data, since its list is read straight away; with a null
    // result running_history stays null and the header shows its empty state.
    if (runningHistoryListResult != null) {
      running_history = runningHistoryListResult.getData().getList();
      currentPageSize = runningHistoryListResult.getData().getList().size();
    }
    // userId stays null when no user is signed in and is then passed to the paging request as is.
    userInfo = UserInfoManager.getInstance().getUserInfo();
    if (userInfo != null) {
      userId = userInfo.getUser_id();
    }
    this.runningHistoryListResult = runningHistoryListResult;
    this.runningDateDetailResult = runningDateDetailResult;
    typeMap.put("日", "1");
    typeMap.put("周", "2");
    typeMap.put("月", "3");
  }

  /**
   * Null calls are ignored, so callers can pass a request result straight through.
   */
  protected void pend(Call call) {
    if (call != null) {
      callSet.add(call);
    }
  }

  public void cancleAllRequest() {
    if (callSet.size() > 0) {
      for (Call call : callSet) {
        // Only calls that report isExecuted are cancelled.
        if (call.isExecuted()) {
          call.cancel();
        }
      }
    }
  }

  public void setOnSelectHistoryListener(OnSelectHistoryListener mOnSelectHistoryListener) {
    this.mOnSelectHistoryListener = mOnSelectHistoryListener;
  }

  public void setCurrentType(String currentType) {
    this.currentType = currentType;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case TYPE_HEAD: {
        View headView = inflater.inflate(R.layout.item_history_running_header, parent, false);
        return new HeaderHolder(headView);
      }
      case TYPE_NORMAL: {
        View listView = inflater.inflate(R.layout.item_history_list, parent, false);
        return new ListHolder(listView);
      }
    }
    // Unreachable in practice, as getItemViewType produces only TYPE_HEAD and TYPE_NORMAL.
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int type = getItemViewType(position);
    if (type == TYPE_HEAD) {
      HeaderHolder headerHolder = (HeaderHolder) holder;
      UiHelper.changeNumBold(headerHolder.tv_distance);
      UiHelper.changeNumBold(headerHolder.tv_duration);

      // Rounds the first two and last two of the eight radius values by 13.5dp and leaves the
      // middle four square; the month button below gets the opposite pattern.
      headerHolder.daywayStateButton.setRadius(new float[]{
          DensityUtils.dip2px(activity, 13.5f), DensityUtils.dip2px(activity, 13.5f),
          0, 0,
          0, 0,
          DensityUtils.dip2px(activity, 13.5f), DensityUtils.dip2px(activity, 13.5f)});

      // The disabled button marks the selected period: null, empty or "1" selects day, "2" selects
      // week, and any other code selects month.
      if (StringUtils.isEmpty(currentType) || typeMap.get("日").equals(currentType)) {
        headerHolder.daywayStateButton.setEnabled(false);
      } else {
        if (typeMap.get("周").equals(currentType)) {
          headerHolder.weekwayStateButton.setEnabled(false);
        } else {
          headerHolder.monthwayStateButton.setEnabled(false);
        }
      }

      headerHolder.monthwayStateButton.setRadius(new float[]{
          0, 0,
          DensityUtils.dip2px(activity, 13.5f), DensityUtils.dip2px(activity, 13.5f),
          DensityUtils.dip2px(activity, 13.5f), DensityUtils.dip2px(activity, 13.5f),
          0, 0});

      // Acts only when the button is enabled, that is, not already selected. It records the new
      // type, swaps the enabled states, cancels the activity's and this adapter's requests, clears
      // the pillar strip and then asks the activity to reload for the new type.
      headerHolder.daywayStateButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          com.bytedance.applog.tracker.Tracker.onClick(view);
          if (headerHolder.daywayStateButton.isEnabled()) {
            currentType = typeMap.get(headerHolder.daywayStateButton.getText().toString());
            headerHolder.weekwayStateButton.setEnabled(true);
            headerHolder.monthwayStateButton.setEnabled(true);
            headerHolder.daywayStateButton.setEnabled(false);
            if (activity instanceof RunningHistoryActivity) {
              ((RunningHistoryActivity) activity).cancleAllRequest();
            }
            cancleAllRequest();

            // pillarHistoryAdapter is created further down during this same bind, so it is set by
            // the time any click can arrive.
            pillarHistoryAdapter.setRunningHistoryListResult(null);
            pillarHistoryAdapter.notifyDataSetChanged();
            if (activity instanceof RunningHistoryActivity) {
              ((RunningHistoryActivity) activity).requestDataForRunningHistory(currentType);
            }
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });
      // Same sequence as the day handler, making week the selected period.
      headerHolder.weekwayStateButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          com.bytedance.applog.tracker.Tracker.onClick(view);
          if (headerHolder.weekwayStateButton.isEnabled()) {
            currentType = typeMap.get(headerHolder.weekwayStateButton.getText().toString());
            headerHolder.weekwayStateButton.setEnabled(false);
            headerHolder.monthwayStateButton.setEnabled(true);
            headerHolder.daywayStateButton.setEnabled(true);
            if (activity instanceof RunningHistoryActivity) {
              ((RunningHistoryActivity) activity).cancleAllRequest();
            }
            cancleAllRequest();

            pillarHistoryAdapter.setRunningHistoryListResult(null);
            pillarHistoryAdapter.notifyDataSetChanged();
            if (activity instanceof RunningHistoryActivity) {
              ((RunningHistoryActivity) activity).requestDataForRunningHistory(currentType);
            }
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });
      // Same sequence as the day handler, making month the selected period.
      headerHolder.monthwayStateButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          com.bytedance.applog.tracker.Tracker.onClick(view);
          if (headerHolder.monthwayStateButton.isEnabled()) {
            currentType = typeMap.get(headerHolder.monthwayStateButton.getText().toString());
            headerHolder.weekwayStateButton.setEnabled(true);
            headerHolder.monthwayStateButton.setEnabled(false);
            headerHolder.daywayStateButton.setEnabled(true);
            if (activity instanceof RunningHistoryActivity) {
              ((RunningHistoryActivity) activity).cancleAllRequest();
            }
            cancleAllRequest();

            pillarHistoryAdapter.setRunningHistoryListResult(null);
            pillarHistoryAdapter.notifyDataSetChanged();
            if (activity instanceof RunningHistoryActivity) {
              ((RunningHistoryActivity) activity).requestDataForRunningHistory(currentType);
            }

          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });

      // With no history the header shows the no-data text, the current date and zeros for
      // distance, duration and total mileage.
      List<RunningHistoryListResult.DataBean.Runninghistory> runningHistoryList = running_history;
      if (runningHistoryList == null || runningHistoryList.size() == 0) {
        headerHolder.tv_km.setVisibility(View.GONE);
        headerHolder.tv_distance_snap.setText("暂无数据");
        headerHolder.tv_no_history.setVisibility(View.VISIBLE);
        headerHolder.tv_date.setText(DateUtils2.getFormatTime(DateUtils2.getFormatTimeOffSet(new Date(), 0)));
        headerHolder.tv_distance.setText(String.valueOf(0));
        headerHolder.tv_duration.setText(String.valueOf(0));
        headerHolder.runHistoryAll.setText(historyAllMiles.replace("%s", "0"));
      } else {
        headerHolder.tv_no_history.setVisibility(View.GONE);
        // The first history entry supplies the header's default date, distance and minutes until a
        // pillar is picked.
        RunningHistoryListResult.DataBean.Runninghistory runninghistory = runningHistoryList.get(0);

        headerHolder.tv_km.setVisibility(View.VISIBLE);
        headerHolder.tv_distance_snap.setText(String.valueOf(runninghistory.getDistance()));
        UiHelper.changeNumBold(headerHolder.tv_distance_snap);
        headerHolder.tv_date.setText(runninghistory.getDateString() + laterStr);
        headerHolder.tv_distance.setText(String.valueOf(runninghistory.getDistance()));
        headerHolder.tv_duration.setText(String.valueOf(runninghistory.getMinute()));
        // runningHistoryListResult is non-null here, because running_history is only set from it.
        headerHolder.runHistoryAll.setText(historyAllMiles.replace("%s", "" + runningHistoryListResult.getData().getKm()));
      }


      // A new pillar adapter is built on every header bind and replaces the one the selector
      // handlers clear.
      pillarHistoryAdapter = new PillarHistoryAdapter(activity, running_history);
      // Tapping the highlighted pillar again does nothing. Otherwise the previous pillar is
      // dimmed, detail for the tapped pillar's tagged entry is loaded, the strip is scrolled by
      // the negated distance to bring the pillar to the center, and the pillar becomes the new
      // highlight.
      pillarHistoryAdapter.setOnPillarOnClickListener(new PillarHistoryAdapter.PillarClickListener() {
        @Override
        public void getDistanceToCenter(int distanceToCenter, View pillar, TextView date) {
          if (latestClickPillar != null && pillar == latestClickPillar) {

            return;
          } else {
            if (latestDate != null) {
              PillarUtils.makeDimming(latestClickPillar, latestDate, activity);
            }
            // Only pillars tagged with a history entry trigger a detail load; others are still
            // centered and highlighted.
            if (pillar.getTag() instanceof RunningHistoryListResult.DataBean.Runninghistory) {
              RunningHistoryListResult.DataBean.Runninghistory runninghistory = (RunningHistoryListResult.DataBean.Runninghistory) pillar.getTag();
              headerHolder.tv_distance_snap.setText(runninghistory.getDistance());
              refreshBottomPage(runninghistory, headerHolder, date.getText().toString());
            }

            headerHolder.rv_run_history.scrollBy(-distanceToCenter, 0);
            PillarUtils.makeHighLight(pillar, date, activity);
            latestClickPillar = pillar;
            latestDate = date;
          }
        }
      });
      // Reverse layout: the first adapter position sits at the right end and later positions
      // extend to the left.
      headerHolder.rv_run_history.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true));
      headerHolder.rv_run_history.setAdapter(pillarHistoryAdapter);
      // Clearing first keeps rebinding the header from stacking several scroll listeners on the
      // same strip.
      headerHolder.rv_run_history.clearOnScrollListeners();
      headerHolder.rv_run_history.addOnScrollListener(new RecyclerView.OnScrollListener() {

        // countDx sums horizontal scroll since this listener was attached; result keeps the last
        // snap so its highlight can be dimmed once scrolling moves on.
        private int countDx;
        private SnapResult result;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          // When scrolling stops, the nearest pillar is snapped to the center, which also loads
          // its detail, and then the next page may be requested.
          if (RecyclerView.SCROLL_STATE_IDLE == newState) {
            result = getLatestPillarToCenter(headerHolder, pillarHistoryAdapter);
            LogUtils.e(Tag, "--------------currentPageSize=" + currentPageSize);
            LogUtils.e(Tag, "--------------pageSize=" + pageSize);
            if (currentPageSize == pageSize) {
              pend(RunningApi.getRunningHistoryList(userId, currentType, page, new ApiCallback<RunningHistoryListResult>() {
                @Override
                public void onSuccess(RunningHistoryListResult result) {
                  // page advances after every successful response, including an empty one; a page
                  // shorter than pageSize ends further loading, as the check above then fails.
                  currentPageSize = result.getData().getList().size();
                  page++;
                  // Entries are appended to the shared list and the strip is refreshed only when
                  // the page brought any.
                  if (result.getData().getList().size() > 0) {
                    running_history.addAll(result.getData().getList());
                    pillarHistoryAdapter.setRunningHistoryListResult(running_history);
                    pillarHistoryAdapter.notifyDataSetChanged();
                  }
                }
              }));
            } else {
              LogUtils.e(Tag, "没有更多数据");
            }
          }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          countDx += dx;
          LogUtils.e(Tag, "------------countDx=" + countDx);
          // Once the summed movement exceeds 5dp, the tapped highlight, pillar4 of the adapter's
          // first holder and the last snapped pillar are all dimmed, so none stays lit during a
          // drag.
          if (Math.abs(countDx) > DensityUtils.dip2px(5)) {
            LogUtils.e(Tag, "------------进来了" + countDx);
            if (latestClickPillar != null && latestDate != null) {
              PillarUtils.makeDimming(latestClickPillar, latestDate, activity);
            }
            PillarUtils.makeDimming(pillarHistoryAdapter.getFirstPillarHistoryHolder().pillar4, pillarHistoryAdapter.getFirstPillarHistoryHolder().date4, activity);
            if (result != null) {
              PillarUtils.makeDimming(result.getSnapViewInfo().getPillar(), result.getSnapViewInfo().getDate(), activity);
            }

          }
        }
      });

      // The detail section is shown only when there is history and detail data.
      if (running_history == null || runningDateDetailResult == null || runningDateDetailResult.getData() == null || runningDateDetailResult.getData().size() == 0) {
        headerHolder.titleLL.setVisibility(View.GONE);
        headerHolder.emptyLL.setVisibility(View.VISIBLE);
      }
    } else {
      // The list row attaches the detail adapter only when both history and non-empty detail data
      // exist; otherwise it stays empty.
      ListHolder listHolder = (ListHolder) holder;
      if (running_history != null && runningDateDetailResult != null && runningDateDetailResult.getData() != null && runningDateDetailResult.getData().size() != 0) {
        // The detail adapter is created once and then reused; if the recycled list holds another
        // adapter, it is attached again.
        if (customRunHistoryAdapter == null) {
          customRunHistoryAdapter = new RunningHistoryAdapter(activity, runningDateDetailResult);
          listHolder.list_run_history.setAdapter(customRunHistoryAdapter);
        } else {
          customRunHistoryAdapter.setRunningDateDetailResult(runningDateDetailResult);
          customRunHistoryAdapter.notifyDataSetChanged();
          if (listHolder.list_run_history.getAdapter() != customRunHistoryAdapter) {
            listHolder.list_run_history.setAdapter(customRunHistoryAdapter);
          }
        }
      }
    }
  }

  /**
   * Requests detail for the entry's dId under the current type. On success it stores the result,
   * informs the listener, rewrites the header date, distance and minutes, shows the title section
   * for non-empty data or the empty section otherwise, and updates the detail adapter. holder must
   * be a HeaderHolder, as it is cast on every use.
   */
  private void refreshBottomPage(RunningHistoryListResult.DataBean.Runninghistory runninghistory, RecyclerView.ViewHolder holder, String date) {
    pend(RunningApi.getRunningDateDetail(runninghistory.getdId(), currentType, new ApiCallback<RunningDateDetailResult>() {
      @Override
      public void onSuccess(RunningDateDetailResult result) {
        // Stored so that a later bind of the list row shows this result.
        runningDateDetailResult = result;
        if (mOnSelectHistoryListener != null) {
          mOnSelectHistoryListener.selectHistory(result, date);
        }
        ((HeaderHolder) holder).tv_date.setText(date + laterStr);
        ((HeaderHolder) holder).tv_distance.setText(String.valueOf(runninghistory.getDistance()));
        ((HeaderHolder) holder).tv_duration.setText(String.valueOf(runninghistory.getMinute()));

        // Null or empty data hides the title section and shows the empty section.
        if (result.getData() != null && result.getData().size() != 0) {
          ((HeaderHolder) holder).titleLL.setVisibility(View.VISIBLE);
          ((HeaderHolder) holder).emptyLL.setVisibility(View.GONE);
        } else {
          ((HeaderHolder) holder).titleLL.setVisibility(View.GONE);
          ((HeaderHolder) holder).emptyLL.setVisibility(View.VISIBLE);
        }

        if (customRunHistoryAdapter == null) {
          customRunHistoryAdapter = new RunningHistoryAdapter(activity, runningDateDetailResult);
          // A newly created detail adapter is not attached to any list yet; rebinding row 1 runs
          // the list-row branch of onBindViewHolder, which attaches it.
          notifyItemChanged(1);
        } else {
          customRunHistoryAdapter.setRunningDateDetailResult(runningDateDetailResult);
          customRunHistoryAdapter.notifyDataSetChanged();
        }
        // result is the same object stored in runningDateDetailResult above, so in both branches
        // the adapter ends up holding this response.
        customRunHistoryAdapter.setRunningDateDetailResult(result);
        customRunHistoryAdapter.notifyDataSetInvalidated();
      }
    }));
  }

  /**
   * Snaps the pillar nearest the strip's center into place. The first and last visible items each
   * hold seven pillars, giving 14 distance slots: 0 to 6 for the first holder and 7 to 13 for the
   * last. After picking the minimum it scrolls that pillar to the center, loads its detail if it
   * is tagged, highlights it and returns the snap. For example, if slot 9 is smallest, the target
   * is pillar3 of the last visible holder (9 minus 7 is 2, the third pillar).
   */
  private synchronized SnapResult getLatestPillarToCenter(HeaderHolder headerHolder, PillarHistoryAdapter pillarHistoryAdapter) {
    int[] distanceToCenter = new int[14];
    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) headerHolder.rv_run_history.getLayoutManager();
    //---pillar---
    int firstItemSiteIndex = linearLayoutManager.findFirstVisibleItemPosition();
    int lastItemSiteIndex = linearLayoutManager.findLastVisibleItemPosition();
    RecyclerView.ViewHolder findViewHolderForFirstItemSiteIndex = headerHolder.rv_run_history.findViewHolderForPosition(firstItemSiteIndex);
    RecyclerView.ViewHolder findViewHolderForLastItemSiteIndex = headerHolder.rv_run_history.findViewHolderForPosition(lastItemSiteIndex);

    PillarHistoryAdapter.PillarHistoryHolder currentPillarHistoryHolder;
    PillarHistoryAdapter.PillarHistoryHolder latestPillarHistoryHolder;
    // When a visible position has no PillarHistoryHolder, for example while views are being laid
    // out, the adapter's current holder is used instead.
    if (findViewHolderForFirstItemSiteIndex instanceof PillarHistoryAdapter.PillarHistoryHolder) {
      currentPillarHistoryHolder = (PillarHistoryAdapter.PillarHistoryHolder) findViewHolderForFirstItemSiteIndex;
    } else {
      currentPillarHistoryHolder = pillarHistoryAdapter.getCurrentPillarHistoryHolder();
    }
    if (findViewHolderForLastItemSiteIndex instanceof PillarHistoryAdapter.PillarHistoryHolder) {
      latestPillarHistoryHolder = (PillarHistoryAdapter.PillarHistoryHolder) findViewHolderForLastItemSiteIndex;
    } else {
      latestPillarHistoryHolder = pillarHistoryAdapter.getCurrentPillarHistoryHolder();
    }

    // With a single visible item both halves come from the same holder and hold the same
    // distances.
    calculateDistanceToCenter(currentPillarHistoryHolder, latestPillarHistoryHolder, distanceToCenter);

    LogUtils.e(Tag, "-------------distanceToCenter" + Arrays.toString(distanceToCenter));
    // PillarUtils supplies the smallest distance and the index of its slot; the index picks the
    // target pillar and date for SnapResult.
    int minDistance = PillarUtils.getMin(distanceToCenter);
    int minIndex = PillarUtils.getMinIndex(distanceToCenter);
    LogUtils.e(Tag, "-------------distanceToCenter--SnapHelper.getMinIndex=" + minIndex);
    SnapResult snapResult = new SnapResult(minDistance, PillarUtils.getTargetViewHeight(minIndex, currentPillarHistoryHolder, latestPillarHistoryHolder));
    // 把离中心最近的柱子滚到中间
    headerHolder.rv_run_history.scrollBy(-snapResult.getDistance(), 0);
    // Only a pillar tagged with a history entry updates the snap text and loads detail; the
    // highlight is applied either way.
    if (snapResult.getSnapViewInfo().getPillar().getTag() instanceof RunningHistoryListResult.DataBean.Runninghistory) {
      RunningHistoryListResult.DataBean.Runninghistory tag = (RunningHistoryListResult.DataBean.Runninghistory) snapResult.getSnapViewInfo().getPillar().getTag();
      headerHolder.tv_distance_snap.setText(tag.getDistance());
      refreshBottomPage(tag, headerHolder, snapResult.getSnapViewInfo().getDate().getText().toString());
    }
    PillarUtils.makeHighLight(snapResult.getSnapViewInfo().getPillar(), snapResult.getSnapViewInfo().getDate(), activity);
    return snapResult;
  }

  /**
   * Fills slots 0 to 6 from the first holder and 7 to 13 from the last; a missing holder's half is
   * filled with bigNum so it never wins the minimum.
   */
  private void calculateDistanceToCenter(PillarHistoryAdapter.PillarHistoryHolder currentPillarHistoryHolder, PillarHistoryAdapter.PillarHistoryHolder latestPillarHistoryHolder, int[] distanceToCenter) {
    if (currentPillarHistoryHolder != null) {
      fillToDistanceToCenter(currentPillarHistoryHolder, distanceToCenter, true);
    } else {
      LogUtils.e(Tag, "------------------currentPillarHistoryHolder--onError=");
      fuckBigNum(distanceToCenter, true);
    }
    if (latestPillarHistoryHolder != null) {
      LogUtils.e(Tag, "------------------latestPillarHistoryHolder--onError=");
      fillToDistanceToCenter(latestPillarHistoryHolder, distanceToCenter, false);
    } else {
      fuckBigNum(distanceToCenter, false);
    }
  }

  // 没有对应的柱子时填入大数，使其不会成为最小距离
  private void fuckBigNum(int[] distanceToCenter, boolean isFirst) {
    // Same split as fillToDistanceToCenter: isFirst covers slots 0 to 6, otherwise 7 to 13.
    if (isFirst) {
      distanceToCenter[0] = bigNum;
      distanceToCenter[1] = bigNum;
      distanceToCenter[2] = bigNum;
      distanceToCenter[3] = bigNum;
      distanceToCenter[4] = bigNum;
      distanceToCenter[5] = bigNum;
      distanceToCenter[6] = bigNum;
    } else {
      distanceToCenter[7] = bigNum;
      distanceToCenter[8] = bigNum;
      distanceToCenter[9] = bigNum;
      distanceToCenter[10] = bigNum;
      distanceToCenter[11] = bigNum;
      distanceToCenter[12] = bigNum;
      distanceToCenter[13] = bigNum;
    }
  }

  /**
   * Converts each pillar's on-screen x position into its distance from the center via PillarUtils
   * and writes them in pillar order, starting at slot 0 for the first holder or 7 for the last;
   * pillar5 of the last holder lands in slot 11.
   */
  private void fillToDistanceToCenter(PillarHistoryAdapter.PillarHistoryHolder holder, int[] distanceToCenter, boolean isFirst) {
    int X1 = PillarUtils.getViewXOnScreen(holder.pillar1);
    int X2 = PillarUtils.getViewXOnScreen(holder.pillar2);
    int X3 = PillarUtils.getViewXOnScreen(holder.pillar3);
    int X4 = PillarUtils.getViewXOnScreen(holder.pillar4);
    int X5 = PillarUtils.getViewXOnScreen(holder.pillar5);
    int X6 = PillarUtils.getViewXOnScreen(holder.pillar6);
    int X7 = PillarUtils.getViewXOnScreen(holder.pillar7);

    X1 = PillarUtils.getDistanceToCenter(X1);
    X2 = PillarUtils.getDistanceToCenter(X2);
    X3 = PillarUtils.getDistanceToCenter(X3);
    X4 = PillarUtils.getDistanceToCenter(X4);
    X5 = PillarUtils.getDistanceToCenter(X5);
    X6 = PillarUtils.getDistanceToCenter(X6);
    X7 = PillarUtils.getDistanceToCenter(X7);

    if (isFirst) {
      distanceToCenter[0] = X1;
      distanceToCenter[1] = X2;
      distanceToCenter[2] = X3;
      distanceToCenter[3] = X4;
      distanceToCenter[4] = X5;
      distanceToCenter[5] = X6;
      distanceToCenter[6] = X7;
    } else {
      distanceToCenter[7] = X1;
      distanceToCenter[8] = X2;
      distanceToCenter[9] = X3;
      distanceToCenter[10] = X4;
      distanceToCenter[11] = X5;
      distanceToCenter[12] = X6;
      distanceToCenter[13] = X7;
    }
  }

  /**
   * Always two rows, header and detail list, whatever the data; the list row just stays empty when
   * there is no detail.
   */
  @Override
  public int getItemCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return TYPE_HEAD;
    }
    return TYPE_NORMAL;
  }

  static class HeaderHolder extends RecyclerView.ViewHolder {

    TextView tv_no_history, tv_distance_snap, tv_km, tv_distance, tv_duration, runHistoryAll, tv_ranking, tv_date;
    RecyclerView rv_run_history;
    StateButton daywayStateButton, weekwayStateButton, monthwayStateButton;
    LinearLayout titleLL, emptyLL;

    /**
     * Looks up every header view once per inflation so binds and callbacks reuse the references.
     */
    HeaderHolder(View itemView) {
      super(itemView);
      tv_no_history = itemView.findViewById(R.id.tv_no_history);
      rv_run_history = itemView.findViewById(R.id.rv_run_history);
      tv_distance_snap = itemView.findViewById(R.id.tv_distance_snap);
      tv_km = itemView.findViewById(R.id.tv_km);
      tv_distance = itemView.findViewById(R.id.tv_distance);
      tv_duration = itemView.findViewById(R.id.tv_duration);
      runHistoryAll = itemView.findViewById(R.id.tv_run_history_all);
      daywayStateButton = itemView.findViewById(R.id.btn_smatrunning_runmachine_dayway);
      weekwayStateButton = itemView.findViewById(R.id.btn_smatrunning_runmachine_weekway);
      monthwayStateButton = itemView.findViewById(R.id.btn_smatrunning_runmachine_monthway);
      titleLL = itemView.findViewById(R.id.ll_smatrunning_runmachine_title);
      emptyLL = itemView.findViewById(R.id.ll_empty);
      tv_ranking = itemView.findViewById(R.id.tv_ranking);
      tv_date = itemView.findViewById(R.id.tv_date);
    }
  }

  static class ListHolder extends RecyclerView.ViewHolder {
    CustomListView list_run_history;

    /**
     * Holds the list that shows the detail adapter for the chosen entry.
     */
    ListHolder(View itemView) {
      super(itemView);
      list_run_history = itemView.findViewById(R.id.list_run_history);
    }
  }

  /**
   * Implemented by the screen that owns this adapter; called from refreshBottomPage after each
   * successful detail load with the response and the chosen pillar's date label text.
   */
  public interface OnSelectHistoryListener {
    void selectHistory(RunningDateDetailResult runningDateDetailResult, String date);
  }
}
