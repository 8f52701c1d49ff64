/*
 * Shows the second cold-start profile screen, where the user picks one work style, one weekly
 * exercise frequency and one exercise purpose before moving on. onCreate inflates the layout.
 * initView then reads the incoming ExerciseBundleBean through getExtra, wires every button to
 * onClick, restores any earlier choices from the bean, and sets up the skip link and the Next
 * button. Each choice is held in a String field, and a chosen button is shown by disabling it.
 * judgeBtnState enables Next only when all three strings are non-empty. Next writes the three
 * strings back into the bean and opens step 3; Skip opens step 3 with the bean as it arrived.
 */
package com.renmera.exerciseplan.feature.coldstart.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.common.business.button.StateButton;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.ExerciseBundleBean;
import com.renmera.exerciseplan.util.ExercisePlanNavigator;
import com.renmera.exerciseplan.util.PickerUtils;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

// arg names the field that holds the log argument
@Logable(id = "PersonalFile", arg = "renmeraLogArg")
public class ColdStartStep2Activity extends BaseActivity implements View.OnClickListener {

    private static final String RENMERA_LOG_PAGE_NAME = "PersonalFile";
    /**
     * Value named by the Logable annotation's arg; the same "2" is also passed literally as the
     * third argument of both click logs in onClick.
     */
    private final String renmeraLogArg = "2";
    private Context mContex;
    private RelativeLayout mRelColdstartStep2Back;
    private RelativeLayout mRelColdstartStep2Jump;
    private StateButton mStatebtnColdstartStep2Id1;
    private StateButton mStatebtnColdstartStep2Id2;
    private StateButton mStatebtnColdstartStep2Id3;
    private StateButton mStatebtnColdstartStep2Id4;
    private StateButton mStatebtnColdstartStep2Id5;
    /**
     * These four lists group the buttons so that changeListsBtnState and changeListsBtnTxtState
     * can select one entry and release the rest. sportsFrequence and sportsFrequenceTxt are filled
     * in the same order, so index i pairs a frequency button with its label.
     */
    List<StateButton> workstyles = new ArrayList<>();
    List<StateButton> sportsFrequence = new ArrayList<>();
    List<TextView> sportsFrequenceTxt = new ArrayList<>();
    List<StateButton> sportDest = new ArrayList<>();
    private StateButton mStatebtnColdstartStep2Sportfrequence1;
    private StateButton mStatebtnColdstartStep2Sportfrequence2;
    private StateButton mStatebtnColdstartStep2Sportfrequence3;
    private TextView mTxtStatebtnColdstartStep2Sportfrequence1;
    private TextView mTxtStatebtnColdstartStep2Sportfrequence2;
    private TextView mTxtStatebtnColdstartStep2Sportfrequence3;
    private StateButton mStatebtnColdstartStep2Sportdest1;
    private StateButton mStatebtnColdstartStep2Sportdest2;
    private StateButton mBtnColdstartStep2Nextbtn;
    /**
     * Carries the profile across the cold-start screens; it is never null after getExtra, which
     * creates an empty one when the intent holds none.
     */
    ExerciseBundleBean exerciseBundleBean;

    /**
     * Current selections, where empty means not chosen. currentWordStyle and currentSportsPoint
     * hold a button's full text, while currentSportFrequence holds only the first two characters
     * of a frequency label.
     */
    private String currentWordStyle = "";
    private String currentSportFrequence = "";
    private String currentSportsPoint = "";
    /**
     * The skip link is shown by default; getExtra replaces this with the bean's own flag only when
     * a non-null bean arrives in the intent.
     */
    boolean isSkip = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity_cold_start_step2);
        // initView must come after setContentView because it looks up every view by id in this
        // layout.
        initView();
    }

    /**
     * Appends s to the view's current text and sets everything from index 2 onward to 12 (the true
     * flag makes the size dp), leaving the first two characters at the layout's size. For example,
     * a two-character label plus " 每周0-1次" keeps the label at full size and shows the weekly count
     * small. The combined text must be at least two characters long for the span start to be
     * valid.
     */
    public void addSpanstringToBtn(TextView mTxtStatebtnColdstartStep2Sportfrequence1, String s) {
        String text = mTxtStatebtnColdstartStep2Sportfrequence1.getText().toString();
        text += s;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new AbsoluteSizeSpan(12, true), 2, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTxtStatebtnColdstartStep2Sportfrequence1.setText(ss);
    }

    //改变列表按钮状态
    public void changeListsBtnState(List<StateButton> lists, StateButton button) {
        // Selection is by reference. The passed button is disabled to show it as chosen, and a
        // disabled view also takes no further clicks. Every other button in the list is
        // re-enabled, so at most one per group stays chosen; passing a button that is not in the
        // list re-enables them all.
        for (StateButton stateButton : lists) {
            if (button == stateButton) {
                stateButton.setEnabled(false);
            } else {
                stateButton.setEnabled(true);
            }
        }
    }

    //改变列表按钮状态TXTVIEW
    public void changeListsBtnTxtState(List<TextView> lists, TextView button) {
        // Same single-choice rule for the frequency labels, which are also recolored: the chosen
        // label turns white and all others turn black.
        for (TextView stateButton : lists) {
            if (button == stateButton) {
                stateButton.setEnabled(false);
                stateButton.setTextColor(mContex.getResources().getColor(R.color.white));
            } else {
                stateButton.setEnabled(true);
                stateButton.setTextColor(mContex.getResources().getColor(R.color.black));
            }
        }
    }

    private void initView() {
        // Set first because both text-color steps, here and in changeListsBtnTxtState, read
        // resources through mContex.
        mContex = this;
        // Must run before the restore block below, which dereferences exerciseBundleBean.
        getExtra();
        mRelColdstartStep2Back = (RelativeLayout) findViewById(R.id.rel_coldstart_step2_back);
        mRelColdstartStep2Jump = (RelativeLayout) findViewById(R.id.rel_coldstart_step2_jump);
        mStatebtnColdstartStep2Id1 = (StateButton) findViewById(R.id.statebtn_coldstart_step2_id1);
        mStatebtnColdstartStep2Id2 = (StateButton) findViewById(R.id.statebtn_coldstart_step2_id2);
        mStatebtnColdstartStep2Id3 = (StateButton) findViewById(R.id.statebtn_coldstart_step2_id3);
        mStatebtnColdstartStep2Id4 = (StateButton) findViewById(R.id.statebtn_coldstart_step2_id4);
        mStatebtnColdstartStep2Id5 = (StateButton) findViewById(R.id.statebtn_coldstart_step2_id5);
        workstyles.add(mStatebtnColdstartStep2Id1);
        workstyles.add(mStatebtnColdstartStep2Id2);
        workstyles.add(mStatebtnColdstartStep2Id3);
        workstyles.add(mStatebtnColdstartStep2Id4);
        workstyles.add(mStatebtnColdstartStep2Id5);
        mStatebtnColdstartStep2Sportfrequence1 = (StateButton) findViewById(R.id.statebtn_coldstart_step2_sportfrequence1);
        mStatebtnColdstartStep2Sportfrequence2 = (StateButton) findViewById(R.id.statebtn_coldstart_step2_sportfrequence2);
        mStatebtnColdstartStep2Sportfrequence3 = (StateButton) findViewById(R.id.statebtn_coldstart_step2_sportfrequence3);
        mTxtStatebtnColdstartStep2Sportfrequence1 = (TextView) findViewById(R.id.txt_statebtn_coldstart_step2_sportfrequence1);
        mTxtStatebtnColdstartStep2Sportfrequence2 = (TextView) findViewById(R.id.txt_statebtn_coldstart_step2_sportfrequence2);
        mTxtStatebtnColdstartStep2Sportfrequence3 = (TextView) findViewById(R.id.txt_statebtn_coldstart_step2_sportfrequence3);
        // The suffix is appended once here. The first two characters of each label stay at full
        // size, and they are what a frequency click stores.
        addSpanstringToBtn(mTxtStatebtnColdstartStep2Sportfrequence1, " 每周0-1次");
        addSpanstringToBtn(mTxtStatebtnColdstartStep2Sportfrequence2, " 每周2-3次");
        addSpanstringToBtn(mTxtStatebtnColdstartStep2Sportfrequence3, " 每周>3次");
        sportsFrequenceTxt.add(mTxtStatebtnColdstartStep2Sportfrequence1);
        sportsFrequenceTxt.add(mTxtStatebtnColdstartStep2Sportfrequence2);
        sportsFrequenceTxt.add(mTxtStatebtnColdstartStep2Sportfrequence3);
        sportsFrequence.add(mStatebtnColdstartStep2Sportfrequence1);
        sportsFrequence.add(mStatebtnColdstartStep2Sportfrequence2);
        sportsFrequence.add(mStatebtnColdstartStep2Sportfrequence3);
        mStatebtnColdstartStep2Sportdest1 = (StateButton) findViewById(R.id.statebtn_coldstart_step2_sportdest1);
        mStatebtnColdstartStep2Sportdest2 = (StateButton) findViewById(R.id.statebtn_coldstart_step2_sportdest2);
        sportDest.add(mStatebtnColdstartStep2Sportdest1);
        sportDest.add(mStatebtnColdstartStep2Sportdest2);
        mBtnColdstartStep2Nextbtn = (StateButton) findViewById(R.id.btn_coldstart_step2_nextbtn);

        mStatebtnColdstartStep2Id1.setOnClickListener(this);
        mStatebtnColdstartStep2Id2.setOnClickListener(this);
        mStatebtnColdstartStep2Id3.setOnClickListener(this);
        mStatebtnColdstartStep2Id4.setOnClickListener(this);
        mStatebtnColdstartStep2Id5.setOnClickListener(this);
        mStatebtnColdstartStep2Sportfrequence1.setOnClickListener(this);
        mStatebtnColdstartStep2Sportfrequence2.setOnClickListener(this);
        mStatebtnColdstartStep2Sportfrequence3.setOnClickListener(this);
        mStatebtnColdstartStep2Sportdest1.setOnClickListener(this);
        mStatebtnColdstartStep2Sportdest2.setOnClickListener(this);
        mBtnColdstartStep2Nextbtn.setOnClickListener(this);
        mRelColdstartStep2Back.setOnClickListener(this);
        mRelColdstartStep2Jump.setOnClickListener(this);
        // Restores a saved work style by disabling each button whose text equals it exactly. If no
        // text matches, no button appears chosen, but currentWordStyle is still non-empty.
        if (!PickerUtils.isEmpty(exerciseBundleBean.getWorkType())) {
            currentWordStyle = exerciseBundleBean.getWorkType();
            for (StateButton work : workstyles) {
                if (work.getText().toString().equals(currentWordStyle)) {
                    work.setEnabled(false);
                }
            }
        }
        // The stored frequency is only the label's first two characters, so it is matched with
        // contains against the full label. On a match, the button at the same index is marked
        // chosen and its label turns white; every label that contains those characters matches.
        if (!PickerUtils.isEmpty(exerciseBundleBean.getFreq())) {
            currentSportFrequence = exerciseBundleBean.getFreq();
            for (int i = 0; i < sportsFrequenceTxt.size(); i++) {
                TextView textView = sportsFrequenceTxt.get(i);
                if (textView.getText().toString().contains(currentSportFrequence)) {
                    sportsFrequence.get(i).setEnabled(false);
                    textView.setTextColor(mContex.getResources().getColor(R.color.white));
                }
            }
        }
        // Purpose is restored the same way as work style, by exact text match against each button.
        if (!PickerUtils.isEmpty(exerciseBundleBean.getPurpose())) {
            currentSportsPoint = exerciseBundleBean.getPurpose();
            for (StateButton sport : sportDest) {
                if (sport.getText().toString().equals(currentSportsPoint)) {
                    sport.setEnabled(false);
                }
            }
        }
        //根据是否可跳过设置跳过按钮的显示
        if (isSkip) {
            mRelColdstartStep2Jump.setVisibility(View.VISIBLE);
        } else {
            mRelColdstartStep2Jump.setVisibility(View.GONE);
        }
        // Runs after the restore so that Next starts enabled when the bean already held all three
        // choices.
        judgeBtnState();

    }

    @Override
    public void onClick(View v) {
        // Every branch, including finish, falls through to the Sensors tracking call at the end of
        // this method.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        int id = v.getId();
        //运动方式
        if (id == R.id.statebtn_coldstart_step2_id1) {
            changeListsBtnState(workstyles, mStatebtnColdstartStep2Id1);
            currentWordStyle = mStatebtnColdstartStep2Id1.getText().toString();
            judgeBtnState();
        } else if (id == R.id.statebtn_coldstart_step2_id2) {
            changeListsBtnState(workstyles, mStatebtnColdstartStep2Id2);
            currentWordStyle = mStatebtnColdstartStep2Id2.getText().toString();
            judgeBtnState();
        } else if (id == R.id.statebtn_coldstart_step2_id3) {
            changeListsBtnState(workstyles, mStatebtnColdstartStep2Id3);
            currentWordStyle = mStatebtnColdstartStep2Id3.getText().toString();
            judgeBtnState();
        } else if (id == R.id.statebtn_coldstart_step2_id4) {
            changeListsBtnState(workstyles, mStatebtnColdstartStep2Id4);
            currentWordStyle = mStatebtnColdstartStep2Id4.getText().toString();
            judgeBtnState();
        } else if (id == R.id.statebtn_coldstart_step2_id5) {
            changeListsBtnState(workstyles, mStatebtnColdstartStep2Id5);
            currentWordStyle = mStatebtnColdstartStep2Id5.getText().toString();
            judgeBtnState();
        }
        //运动频次
        else if (id == R.id.statebtn_coldstart_step2_sportfrequence1) {
            // Keeps only the first two characters of the label, the part that addSpanstringToBtn
            // left at full size. This value goes into the bean, and initView later matches it with
            // contains.
            currentSportFrequence = mTxtStatebtnColdstartStep2Sportfrequence1.getText().toString().substring(0, 2);
            changeListsBtnTxtState(sportsFrequenceTxt, mTxtStatebtnColdstartStep2Sportfrequence1);
            changeListsBtnState(sportsFrequence, mStatebtnColdstartStep2Sportfrequence1);
            judgeBtnState();
        } else if (id == R.id.statebtn_coldstart_step2_sportfrequence2) {
            changeListsBtnTxtState(sportsFrequenceTxt, mTxtStatebtnColdstartStep2Sportfrequence2);
            currentSportFrequence = mTxtStatebtnColdstartStep2Sportfrequence2.getText().toString().substring(0, 2);
            changeListsBtnState(sportsFrequence, mStatebtnColdstartStep2Sportfrequence2);
            judgeBtnState();
        } else if (id == R.id.statebtn_coldstart_step2_sportfrequence3) {
            changeListsBtnTxtState(sportsFrequenceTxt, mTxtStatebtnColdstartStep2Sportfrequence3);
            currentSportFrequence = mTxtStatebtnColdstartStep2Sportfrequence3.getText().toString().substring(0, 2);
            changeListsBtnState(sportsFrequence, mStatebtnColdstartStep2Sportfrequence3);
            judgeBtnState();
        }
        //运动目的
        else if (id == R.id.statebtn_coldstart_step2_sportdest1) {
            changeListsBtnState(sportDest, mStatebtnColdstartStep2Sportdest1);
            currentSportsPoint = mStatebtnColdstartStep2Sportdest1.getText().toString();
            judgeBtnState();
        } else if (id == R.id.statebtn_coldstart_step2_sportdest2) {
            changeListsBtnState(sportDest, mStatebtnColdstartStep2Sportdest2);
            currentSportsPoint = mStatebtnColdstartStep2Sportdest2.getText().toString();
            judgeBtnState();
        } else if (id == R.id.rel_coldstart_step2_back) {
            // Back closes this screen without copying the current choices into the bean.
            finish();
        } else if (id == R.id.btn_coldstart_step2_nextbtn) {
            LeoLog.logElementClick("Next", "PersonalFile", "2");
            // The bean is updated only here, just before navigation, so step 3 receives these
            // three choices.
            exerciseBundleBean.setWorkType(currentWordStyle);
            exerciseBundleBean.setFreq(currentSportFrequence);
            exerciseBundleBean.setPurpose(currentSportsPoint);
            ExercisePlanNavigator.gotoColdstartStep3Activity(mContex, exerciseBundleBean);
        } else if (id == R.id.rel_coldstart_step2_jump) {
            LeoLog.logElementClick("Skip", "PersonalFile", "2");
            // Skip passes the bean unchanged, so whatever values it arrived with go on to step 3.
            ExercisePlanNavigator.gotoColdstartStep3Activity(mContex, exerciseBundleBean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 接收上一个页面返回的数据
     */
    public void getExtra() {
        // Reads the bean under the key "infobundle". When the extras or the key are missing, or
        // the parcelable is null, isSkip keeps its default and an empty bean is created.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("infobundle")) {
            exerciseBundleBean = bundle.getParcelable("infobundle");
            if (exerciseBundleBean != null) {
                isSkip = exerciseBundleBean.isSkip();
            }
        }
        if (exerciseBundleBean == null) {
            exerciseBundleBean = new ExerciseBundleBean();
        }

    }

    /**
     * Next is enabled only when all three selections are non-empty. This runs after every choice
     * click and once at the end of initView.
     */
    public void judgeBtnState() {
        if (StringUtils.isEmpty(currentSportFrequence) || StringUtils.isEmpty(currentSportsPoint)
                || StringUtils.isEmpty(currentWordStyle)) {
            mBtnColdstartStep2Nextbtn.setEnabled(false);
        } else {
            mBtnColdstartStep2Nextbtn.setEnabled(true);
        }

    }
}
