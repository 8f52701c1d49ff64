/*
 * Screen that steps through a list of action codes one at a time, loads the details of the current
 * code from the server and shows them in a RecyclerView. The codes and the starting code arrive as
 * intent extras. The left and right arrows change currentIndex, update the counter and arrow
 * colours, and fetch again. Each successful fetch builds a fresh adapter, and the activity
 * forwards pause, resume, destroy and volume-key events to the current adapter.
 */
package com.renmera.privateCoach.actionpage;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.common.business.base.BaseActivity;
import com.renmera.commonui.utils.ListItem;
import com.renmera.net.ApiCallback;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.actionpage.adapter.ActionLibMainAdapter;
import com.renmera.privateCoach.actionpage.bean.ActionLibDetailResultBean;
import com.renmera.privateCoach.actionpage.bean.request.ActionRequestBean;
import com.renmera.privateCoach.actionpage.bean.selection.ActionResultHolder;
import com.renmera.privateCoach.actionpage.bean.selection.IndexedActionResult;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionLibActivity extends BaseActivity {

    private RecyclerView recycleview;
    private TextView tvTotal;
    private TextView tvIndex;
    private TextView ivLeft;
    private TextView ivRight;

    private ActionLibDetailResultBean actionLibBean;
    private int currentIndex = 0;
    private List<String> mActionUnitList;

    private boolean needMute;

    private ActionLibMainAdapter mainAdapter;

    private String mActionUnitId;
    private int totalNum = 0;
    /**
     * Reused list of the two rows handed to the adapter; it is cleared at the start of every
     * successful response.
     */
    private List<ListItem> items = new ArrayList<>();

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle hooks forward to the adapter created by the latest successful fetch, if there
        // is one.
        if (mainAdapter != null)
            mainAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainAdapter != null)
            mainAdapter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainAdapter != null)
            mainAdapter.destory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_activity_actionlib);
        // parseBundle must run before initView, which prints totalNum and currentIndex + 1, and
        // before the first fetch, which reads the parsed list.
        parseBundle();
        initView();
        initData();
        initListener();
        getActionLibData(currentIndex);
    }

    /**
     * Closes the screen instead of fetching when no action codes were parsed; otherwise it
     * requests the code at currentIndex, which must lie inside the list.
     */
    private void getActionLibData(final int currentIndex) {
        if (mActionUnitList == null) {
            finish();
            return;
        }

        ActionRequestBean actionRequestBean = new ActionRequestBean();
        actionRequestBean.setUserId("");
        ActionRequestBean.ActionRequestData actionRequestData = new ActionRequestBean.ActionRequestData();
        actionRequestData.setActionId(mActionUnitList.get(currentIndex));
        actionRequestBean.setRequestData(actionRequestData);
        // The call is handed to pend, and only onSuccess is overridden here, so nothing in this
        // activity reacts to a failure.
        pend(ExercisePlanApi.getActionItemDetail(actionRequestBean, new ApiCallback<ActionLibDetailResultBean>() {
            @Override
            public void onSuccess(ActionLibDetailResultBean actionResultBean) {
                items.clear();
                if (actionResultBean != null) {
                    actionLibBean = actionResultBean;
                    // Both rows carry the same index and bean; a new adapter is created and set on
                    // every success, and a null result leaves the previous adapter in place.
                    items.add(new ActionResultHolder(currentIndex, actionLibBean));
                    items.add(new IndexedActionResult(currentIndex, actionLibBean));
                    mainAdapter = new ActionLibMainAdapter(ActionLibActivity.this);
                    recycleview.setAdapter(mainAdapter);
                    mainAdapter.update(items);
                }
            }

        }));
    }


    private void parseBundle() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mActionUnitId = b.getString("curActCode");
            String actionStr = b.getString("actCodes");
            if (!TextUtils.isEmpty(actionStr)) {
                // Splits the comma-separated codes in order, so "a,b,c" gives three entries; empty
                // pieces between commas are kept as empty codes, while split drops trailing ones.
                String[] items = actionStr.split(",");
                if (items != null && items.length > 0) {
                    mActionUnitList = new ArrayList<>();
                    for (String item : items) {
                        mActionUnitList.add(item);
                    }
                }
            }
            LogUtils.d("动作库", "mActionUnitId:" + mActionUnitId);
            LogUtils.d("动作库", "actCodes:" + actionStr);
            // totalNum stays 0 unless "actCodes" is present; a missing or unmatched "curActCode"
            // leaves currentIndex at 0.
            if (mActionUnitList != null) {
                totalNum = mActionUnitList.size();
                // Picks the first position whose code equals curActCode, so with codes a,b,c and
                // curActCode b, currentIndex becomes 1.
                for (int i = 0; i < mActionUnitList.size(); i++) {
                    if (mActionUnitList.get(i).equals(mActionUnitId)) {
                        currentIndex = i;
                        break;
                    }
                }
            }
        }
        LogUtils.d("ActionLibActivity", "currentIndex:" + currentIndex + "     totalNum:" + totalNum);

    }

    private void initListener() {
        findViewById(R.id.view_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // At the first item a left tap only records the click; otherwise it steps back one
                // and refreshes the arrows, the 1-based counter and the content.
                if (currentIndex == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    currentIndex--;
                }
                setArrowColor();
                tvIndex.setText(String.valueOf(currentIndex + 1));
                refresh(currentIndex);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.view_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // Mirrors the left arrow but stops at index totalNum - 1, which is 4 when there
                // are 5 codes.
                if (currentIndex == totalNum - 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    currentIndex++;
                }
                setArrowColor();
                tvIndex.setText(String.valueOf(currentIndex + 1));
                refresh(currentIndex);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void refresh(int currentIndex) {
        getActionLibData(currentIndex);
    }


    private void initData() {
        recycleview.setLayoutManager(new LinearLayoutManager(this));

    }

    private void initView() {
        recycleview = findViewById(R.id.recycleview);
        tvTotal = findViewById(R.id.tv_total);
        tvIndex = findViewById(R.id.tv_index);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        // Shows the total as "/" followed by the count, such as "/5", beside the 1-based index.
        tvTotal.setText(String.format("/%s", totalNum));
        tvIndex.setText(String.valueOf(currentIndex + 1));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                ActionLibActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setArrowColor();
    }

    private void setArrowColor() {
        // Each arrow gets the first colour at its end of the list and the second colour otherwise;
        // with a single code, both arrows take the end colour.
        if (currentIndex == 0) {
            ivLeft.setTextColor(Color.parseColor("#E7E7E7"));
        } else {
            ivLeft.setTextColor(Color.parseColor("#AAAAAA"));
        }
        if (currentIndex == totalNum - 1) {
            ivRight.setTextColor(Color.parseColor("#E7E7E7"));
        } else {
            ivRight.setTextColor(Color.parseColor("#AAAAAA"));
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume keys make the adapter call setNormalVolume, then the method returns false so
            // the key is not consumed here.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (mainAdapter != null) {
                    mainAdapter.setNormalVolume();
                }
                return false;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes only when the video player manager's onBackPressed returns true; the default
        // back handling is never called.
        if (VideoPlayerManager.getInstance().onBackPressed()) {
            finish();
        }
    }


}
