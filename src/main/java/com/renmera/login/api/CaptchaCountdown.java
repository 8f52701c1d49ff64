/*
 * Runs the countdown between verification-code requests and keeps the start time in shared
 * preferences, so a countdown resumes after the screen is reopened. showCaptchaTime works out how
 * many seconds remain and starts a Timer that ticks once a second. Each tick moves to the
 * activity's UI thread, decrements the counter and notifies a CountdownListener. The last phone
 * number is also stored, so switching numbers restarts the full duration.
 */
package com.renmera.login.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CaptchaCountdown {

    /**
     * Replaced together for each countdown after cancelTask runs, so this instance never has two
     * schedules decrementing the counter.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * Seconds left; it is set when a countdown starts and decremented by each tick on the UI
     * thread.
     */
    private int mCaptchaStart = LoginConfig.GET_CAPTCHA_DURATION;
    private Activity mActivity = null;
    private CountdownListener mICaptchaTimer = null;

    public void cancelTask() {
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        timer = null;
        task = null;
    }

    /**
     * The activity itself must implement CountdownListener, or this cast throws
     * ClassCastException.
     */
    public CaptchaCountdown(Activity activity) {
        mActivity = activity;
        mICaptchaTimer = (CountdownListener) activity;
    }

    public CaptchaCountdown(Activity activity, CountdownListener interfaces) {
        mActivity = activity;
        mICaptchaTimer = interfaces;
    }

    /**
     * 验证码倒计时显示
     *
     * @param hasPut 是否由客户点击(或获取成功/失败调用，如果调用就开始倒计时)
     */
    public void showCaptchaTime(boolean hasPut, String phoneNum) {
        // Whole seconds since the stored request time, truncated by integer division; for example,
        // a timestamp 45,800 ms old gives 45.
        long lastTime = SharedPreferencesManager.getInstance().getLong(LoginConfig.KEY_LAST_CAPTCHA_TIME);
        long l = (System.currentTimeMillis() - lastTime) / 1000;

        if (hasPut) {            //用户点击
            cancelTask();
            timer = new Timer();
            task = new CountdownTask();

            String writePhone = SharedPreferencesManager.getInstance().getString("capture_phone_write");
            // A number different from the one saved last time restarts the full 60 seconds and
            // stamps now as the new start; an empty saved number counts as the same number.
            if (!TextUtils.isEmpty(writePhone) && !writePhone.equals(phoneNum)) {
                mCaptchaStart = LoginConfig.GET_CAPTCHA_DURATION;
                LogUtils.e("CaptchaShowTask", "手机不同了直接开始倒计时");

                // 切换手机号码，直接从60s开始倒计时
                SharedPreferencesManager.getInstance().setLong(LoginConfig.KEY_LAST_CAPTCHA_TIME, System.currentTimeMillis());
            } else {
                LogUtils.e("CaptchaShowTask", "手机相同了哦从之前的开始倒计时");

                // For the same number inside the window, the countdown resumes the remainder: with
                // 45 s elapsed, 60 - 45 = 15 seconds remain.
                if (l < LoginConfig.GET_CAPTCHA_DURATION) {
                    mCaptchaStart = (int) (LoginConfig.GET_CAPTCHA_DURATION - l);
                } else {
                    mCaptchaStart = LoginConfig.GET_CAPTCHA_DURATION;

                    // 距上次获取已超过60s，则从当前时间开始倒计时
                    SharedPreferencesManager.getInstance().setLong(LoginConfig.KEY_LAST_CAPTCHA_TIME, System.currentTimeMillis());
                }

            }

            // The first tick runs immediately and decrements before reporting, so a start of 15
            // reports 14 first and completes on the 15th tick.
            timer.schedule(task, 0, 1000);
        } else {
            LogUtils.e("CaptchaShowTask", "都不是用户点击？");
            // Without a user action, a countdown resumes only while the stored window is still
            // open; otherwise nothing is scheduled.
            if (l < LoginConfig.GET_CAPTCHA_DURATION) {                       //上次倒计时未结束，继续倒计时
                cancelTask();
                timer = new Timer();
                task = new CountdownTask();
                mCaptchaStart = (int) (LoginConfig.GET_CAPTCHA_DURATION - l);

                timer.schedule(task, 0, 1000);
                // 直接用之前的时间去倒计时，不重新存储
            }

        }
        // Saved in every branch, so the next call compares against this number.
        SharedPreferencesManager.getInstance().setString("capture_phone_write", phoneNum);

    }

    // 获取验证码的状态
    public boolean isGettingCaptcha() {
        // Reads only the stored timestamp, so it stays true for 60 seconds after the last stamp
        // even when no timer is running.
        long lastTime = SharedPreferencesManager.getInstance().getLong(LoginConfig.KEY_LAST_CAPTCHA_TIME);
        long currentTime = System.currentTimeMillis();

        long time = (currentTime - lastTime) / 1000;

        return time < LoginConfig.GET_CAPTCHA_DURATION;
    }

    /**
     * Ticks arrive on the Timer's background thread; all counter changes and listener calls are
     * posted to the UI thread, and nothing happens without an activity.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCaptchaStart--;
                        if (mCaptchaStart > 0) {
                            Log.i("LoginActivity", "请求中.....");
                            if (mICaptchaTimer != null) {
                                mICaptchaTimer.onCountDown(mCaptchaStart);
                            }
                        } else {
                            Log.i("LoginActivity", "请求完成......");
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (task != null) {
                                task.cancel();
                            }
                            if (mICaptchaTimer != null) {
                                mICaptchaTimer.onCountComplete();
                            }
                        }
                    }
                });
            }

        }
    }

    public interface CountdownListener {
        void onCountDown(int leftcount);

        void onCountComplete();

    }
}
