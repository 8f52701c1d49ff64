/*
 * Runs a screen where the user types a 7-character code to bind a device by hand. A text watcher
 * copies the pin view's text into bindString and enables the confirm button only at 7 characters.
 * A confirm click sends FITBLEKIT_PREX plus that text through FitBlekitService.bindHeart. On
 * success the screen closes and step 3 opens with the same device name. Each onResume schedules a
 * one-shot timer task that toggles the soft keyboard and registers a listener that lifts the
 * confirm button by the reported keyboard height.
 */
package com.renmera.fitness.main.fitblekit.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.business.base.BaseActivity;
import com.common.business.button.StateButton;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.fitblekit.constants.FitBlekitConstants;
import com.renmera.fitness.main.fitblekit.utils.DialogHelper;
import com.renmera.fitness.main.fitblekit.view.PinView;
import com.renmera.fitness.model.api.FitBlekitService;
import com.renmera.fitness.model.bean.running.SimpleResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class FitBlekitBindingByHandActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    private ImageView mIvBackBlekitBind;
    private RelativeLayout mTopLayoutBlekitBind;

    private PinView pinView;
    private StateButton confirmSB;
    /**
     * Holds the pin view's current text. The text watcher rewrites it on every change and the
     * confirm click reads it, so the request uses whatever is typed at click time.
     */
    private String bindString = "";
    /**
     * Kind code passed to bindHeart; "0" is the same value as FitBlekitConstants.FITBLEKIT_TYPE.
     */
    private String currentKind = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_blekit_bind_by_hand1);
        initView();
    }

    private void initView() {
        mIvBackBlekitBind = (ImageView) findViewById(R.id.iv_back_blekit_bind);

        mTopLayoutBlekitBind = (RelativeLayout) findViewById(R.id.top_layout_blekit_bind);

        confirmSB = findViewById(R.id.sb_blekit_bind_hand_confirm);
        pinView = findViewById(R.id.pinview_blekit_hand_all);

        confirmSB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefix plus typed code, for example "HW702A-" + "AB12345" gives
                // "HW702A-AB12345". The button is enabled only at 7 characters, so the name sent
                // from a click is 14 characters long.
                bindData(FitBlekitConstants.FITBLEKIT_PREX + bindString);
            }
        });

        mContext = this;
        mIvBackBlekitBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 屏幕宽度去掉左右边距后七等分，作为每个输入格的边长
        int width = ((DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20) * 2)) / 7;

        // The cell size above is integer-divided, so the total can fall a little short of the
        // space: 960 px left after margins gives 960 / 7 = 137, and the view is set to 959 by 137.
        pinView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bindString = s.toString();
                // Only exactly 7 characters enables confirm. Shorter text, including an empty
                // field after everything is deleted, disables it.
                if (bindString.length() == 7) {
                    confirmSB.setEnabled(true);
                } else {
                    confirmSB.setEnabled(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pinView.setWidth(width * 7);
        pinView.setHeight(width);


    }


    /**
     * Last height difference reported by the keyboard listener; it becomes the confirm button's
     * bottom margin.
     */
    int softKeyboardHeight = 0;

    /**
     * 获取软件盘的高度
     */
    public void getKeyboardHeight() {

        DialogHelper.addOnSoftKeyBoardVisibleListener(this, new DialogHelper.SoftKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean visible, int heightDiff) {
                softKeyboardHeight = heightDiff;
                // The cast needs the button's parent to be a ConstraintLayout, otherwise
                // getLayoutParams returns another type and the cast throws.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) confirmSB.getLayoutParams();
                layoutParams.bottomMargin = softKeyboardHeight;
                confirmSB.setLayoutParams(layoutParams);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The task runs once, 300 ms after resume, on the Timer's own background thread rather
        // than the main thread.
        Timer timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 切换软键盘的显示状态
                if (imm.isActive()) {
                    // toggleSoftInput flips the keyboard between shown and hidden, and the
                    // isActive check limits this to when an input method is active.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                getKeyboardHeight();
            }
        };

        timer.schedule(timerTask, 300);
    }

    public void bindData(final String hearDevice) {

        // Sends the device name with a fixed "1" and currentKind. Success closes this screen and
        // opens step 3 with the same name. An error shows the server's message, and a transport
        // failure only runs the base callback. The returned call is passed to pend.
        final okhttp3.Call apiRequest = FitBlekitService.bindHeart(hearDevice, "1", currentKind, new ApiCallback<SimpleResult>() {
            @Override public void onSuccess(final SimpleResult data) {
                finish();
                MainNavigator.goToFitKitStep3Activity(FitBlekitBindingByHandActivity.this, hearDevice);
            }

            @Override public void onError(final ApiResponse apiResponse) {
                super.onError(apiResponse);
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to showToast.
                showToast("" + apiResponse.getResultmessage());
            }

            @Override public void onFailure(final ApiRequest apiRequest, final ApiCallback callback, final Request rawResponse) {
                super.onFailure(apiRequest, callback, rawResponse);
            }
        });
        pend(apiRequest);
    }
}
