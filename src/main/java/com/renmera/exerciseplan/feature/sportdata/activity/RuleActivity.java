/*
 * Shows one sport item passed in as a serializable extra and lets the user pick a count on a
 * scrollable scale, updating the kcal total as it moves. Scroll events from MyHorizontalScrollView
 * are forwarded to RuleView, whose onSlide callback sets selectNum. Confirming a nonzero count
 * saves it through SportItemApi. A non-blank id in the reply returns the item with that id to the
 * caller and closes the screen.
 */
package com.renmera.exerciseplan.feature.sportdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.renmera.exerciseplan.bean.HandAddSportResult;
import com.renmera.exerciseplan.bean.HandSportResult;
import com.renmera.exerciseplan.util.SportItemApi;
import com.renmera.exerciseplan.view.DecimalFormatUtil;
import com.renmera.exerciseplan.view.MyHorizontalScrollView;
import com.renmera.exerciseplan.view.RuleView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import okhttp3.Request;

/**
 * description:选择运动项目的个数
 */
public class RuleActivity extends BaseActivity implements View.OnClickListener, MyHorizontalScrollView.OnScrollListener, RuleView.OnChangedListener {

    /**
     * Extra key the caller puts the item under; it is read once in onCreate.
     */
    public static final String RULE_DATA="event";
    public HandSportResult.DataBean.ItemListBean sportBean;
    private MyHorizontalScrollView myHorizontalScrollView;
    private RuleView ruleView;
    private TextView txtSelectNum, txtUnit, txtSelectKcal, txtConfirm, txtCancel,txtName,txtAttribute;
    private FrameLayout layoutRoot;
    private LinearLayout layoutContent;
    /**
     * Zero until the scale reports a value; confirm is refused while it stays zero.
     */
    private int selectNum = 0;
    private static final String TAG = "RuleActivity";
    /**
     * Two fixed decimals: 14 formats as "14.00" and 3.456 as "3.46".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in_100, 0);
        setContentView(com.renmera.exerciseplan.R.layout.exercise_dialog_rule);
        Intent intent=getIntent();
        if (intent != null) {
            sportBean = (HandSportResult.DataBean.ItemListBean) intent.getSerializableExtra(RULE_DATA);
        }
        // sportBean must be read before initUI, which uses it for the unit and kcal labels. The
        // name and attribute views are found in initUI, so their text is set after it.
        initUI();
        txtName.setText(sportBean.getItemName());
        txtAttribute.setText(sportBean.getDefaultKcal()+sportBean.getTextKcal()+getString(com.renmera.exerciseplan.R.string.hand_separator)+sportBean.getDefaultNum()+sportBean.getUnitTxt());
        ruleView.setDefaultScaleValue(sportBean.getDefaultNum());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void initUI() {

        txtSelectNum = (TextView) findViewById(com.renmera.exerciseplan.R.id.txt_selected_num);
        txtUnit = (TextView) findViewById(com.renmera.exerciseplan.R.id.txt_unitTxt);
        txtUnit.setText(sportBean.getUnitTxt());
        txtSelectKcal = (TextView) findViewById(com.renmera.exerciseplan.R.id.txt_selected_kcal);
        // Before any slide, the kcal label shows the item's per-unit value.
        txtSelectKcal.setText(df.format(sportBean.getUnitNum())+getString(com.renmera.exerciseplan.R.string.hand_kcal));
        txtConfirm = (TextView) findViewById(com.renmera.exerciseplan.R.id.txt_confirm);
        txtCancel = (TextView) findViewById(com.renmera.exerciseplan.R.id.txt_cancel);
        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        txtName = (TextView) findViewById(com.renmera.exerciseplan.R.id.txt_event_name);
        txtAttribute = (TextView) findViewById(com.renmera.exerciseplan.R.id.txt_attribute);
        layoutRoot = (FrameLayout) findViewById(com.renmera.exerciseplan.R.id.layout_root);
        layoutRoot.setOnClickListener(this);
        ruleView = (RuleView) findViewById(com.renmera.exerciseplan.R.id.rule_view);
        ruleView.setOnChangedListener(this);
        myHorizontalScrollView = (MyHorizontalScrollView) findViewById(com.renmera.exerciseplan.R.id.hor_scrollview);
        // The scale reads the scroll view's position; scroll changes come back through
        // onScrollChanged.
        ruleView.setHorizontalScrollView(myHorizontalScrollView);
        myHorizontalScrollView.setOnScrollListener(this);
        layoutContent = (LinearLayout) findViewById(com.renmera.exerciseplan.R.id.layout_content);

        // Content clicks have no branch in onClick, so taps inside the content don't reach
        // layoutRoot, whose click closes the screen.
        layoutContent.setOnClickListener(this);

    }

    /**
     * Pairs the exit fade with the fade-in set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out_100);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        if (view == txtCancel) {
            finish();
        } else if (view == txtConfirm) {
            if(selectNum == 0){
                showToast(getResources().getString(com.renmera.exerciseplan.R.string.hand_select_sport_num));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

           // The total is the per-unit kcal times the count, sent as a two-decimal string.
           final BigDecimal decimal=DecimalFormatUtil.multiply(sportBean.getUnitNum(),selectNum);
           addSportEvent(sportBean.getId(),selectNum,df.format(decimal));
        }else if(view == layoutRoot){
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        ruleView.setScrollerChanaged(l, t, oldl, oldt);
    }

    /**
     * The cast truncates, so 4.8 becomes 4.
     */
    @Override
    public void onSlide(float f) {
        selectNum = (int) f;
        txtSelectNum.setText(selectNum + "");
        txtSelectKcal.setText(DecimalFormatUtil.doubleToStr(DecimalFormatUtil.multiply(sportBean.getUnitNum(),selectNum))+getString(com.renmera.exerciseplan.R.string.hand_kcal));
    }

    private void addSportEvent(final String itemId, int number , final String kcal) {
        showLoadingDialog();
        SportItemApi.saveSportItem(itemId, number, kcal, new ApiCallback<HandAddSportResult>() {
            @Override
            public void onSuccess(HandAddSportResult result) {
                hideLoadingDialog();
                // A blank id leaves the screen open with no message; the loading dialog is already
                // hidden.
                if(!StringUtils.isBlank(result.getData())) {
                    showToast(getString(com.renmera.exerciseplan.R.string.hand_add_success));
                    // The saved item goes back under "detailId" with result code
                    // HandSearchSportActivity.REQUEST_CODE. The caller only checks that data is
                    // non-null.
                    sportBean.setDetailId(result.getData());
                    Intent intent=new  Intent(RuleActivity.this, HandAddSportEventActivity.class);
                    intent.putExtra("detailId",(Serializable) sportBean);
                    setResult(HandSearchSportActivity.REQUEST_CODE,intent);
                    finish();

                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                super.onFailure(request, callback, error);
                showToast(getString(com.renmera.exerciseplan.R.string.hand_add_failed));
                hideLoadingDialog();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Shows the server's own message for the error.
                showToast(response.getResultmessage());
                hideLoadingDialog();
            }
        });
    }
}
