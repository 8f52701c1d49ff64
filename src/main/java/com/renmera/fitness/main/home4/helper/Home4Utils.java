/*
 * Static helpers for the home page. They parse countdown milliseconds and format them as padded
 * hour, minute and second strings or as a day count. They also run a repeating nudge animation,
 * show a phone dialog and copy text to the clipboard, and they build two lookup tables once in
 * static blocks. A private animation chain shakes a gift image, widens a text beside it, holds it
 * for five seconds, narrows and hides it, then shakes the image once more. Each step starts the
 * next from an end listener, so both views should stay attached for the whole run of about eight
 * seconds.
 */
package com.renmera.fitness.main.home4.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.CountDownTime;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class Home4Utils {
    public static final String SP_KEY_NEW_BEE_SPKEY = "newbee_enter_key";

    /**
     * Null or empty input gives 0, and so does any text that fails to parse, such as "12a" or a
     * value beyond the long range, so a bad value returns the same as a real zero.
     */
    public static long parseLong(String mFICountdown) {
        if (StringUtils.isEmpty(mFICountdown)) {
            return 0;
        }
        long result = 0;
        try {
            result = Long.parseLong(mFICountdown);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 格式化时间
     */
    public static CountDownTime formatTime(long time) {
        CountDownTime countDownTime = new CountDownTime();
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;

        // Splits the total into whole units. For 90061000 ms: day = 1, hour = 25 - 24 = 1, min =
        // 1501 - 1440 - 60 = 1, sec = 90061 - 86400 - 3600 - 60 = 1, giving "01", "01", "01". The
        // day count is not stored on the result, so hour stays within 0 to 23 and whole days drop
        // out of the text.
        day = time / (24 * 60 * 60 * 1000);
        hour = (time / (60 * 60 * 1000) - day * 24);
        min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
        sec = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        // Values below 10 get a leading zero so each field shows two digits; larger values are
        // written as they are.
        if (min < 10) {
            countDownTime.setMinute("0" + min);
        } else {
            countDownTime.setMinute("" + min);
        }

        if (sec < 10) {
            countDownTime.setSecond("0" + sec);
        } else {
            countDownTime.setSecond("" + sec);
        }

        if (hour < 10) {
            countDownTime.setHour("0" + hour);
        } else {
            countDownTime.setHour("" + hour);
        }

        return countDownTime;
    }

    /**
     * 格式化时间，不显示天数
     */
    public static CountDownTime formatTime4_2(long time) {
        CountDownTime countDownTime = new CountDownTime();

        // Works in whole seconds and drops leftover milliseconds. Hours are not wrapped into days,
        // so 90061000 ms gives hour "25", minute "01" and second "01", and 100 hours or more
        // prints with three digits.
        time /= 1000;

        long min = time/60;

        long hour = min/60;
        min %= 60;
        long sec = time%60;

        if (min < 10) {
            countDownTime.setMinute("0" + min);
        } else {
            countDownTime.setMinute("" + min);
        }

        if (sec < 10) {
            countDownTime.setSecond("0" + sec);
        } else {
            countDownTime.setSecond("" + sec);
        }

        if (hour < 10) {
            countDownTime.setHour("0" + hour);
        } else {
            countDownTime.setHour("" + hour);
        }

        return countDownTime;
    }

    /**
     * OvershootInterpolator插值器实现的弹跳动画
     *
     * @param view 执行动画的控件
     */
    public static void overshootAnimation(View view) {
        // Clears any running animation first, so a second call replaces the first rather than
        // overlapping it.
        view.clearAnimation();
        // Moves the view 10 pixels left of its own position, and OvershootInterpolator carries it
        // slightly past that point before it settles.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, -10f, 0f, 0f);

        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(300);

        // With 1000 repeats the animation plays 1001 times at 300 ms each, about five minutes;
        // RESTART snaps the view back to its start on each repeat.
        translateAnimation.setRepeatCount(1000);
        translateAnimation.setRepeatMode(Animation.RESTART);

        view.startAnimation(translateAnimation);
    }

    /**
     * 拨打电话
     *
     * @param shopPhone 门店电话
     */
    public static void callPhone(String shopPhone, Activity activity) {
        com.common.business.dialog.CommonDialog customDialog = new com.common.business.dialog.CommonDialog(activity, 0);
        // The dialog is shown before its title, content and button texts are set, and the number
        // is joined with an empty string, so a null number shows as the text "null".
        customDialog.show();
        customDialog.setTitle(shopPhone + "");
        customDialog.setContent("  ");
        customDialog.setConfirmText(activity.getString(R.string.storedetail_call_phone_str));
        customDialog.setCancelText(activity.getString(R.string.storedetail_cancle_str));
        customDialog.setConfirmListener((view, dialog) ->
        {
        });
    }

    public static void copyWechat(String wechat, Context context) {
        // When no clipboard service is returned the method exits without copying, showing a toast
        // or logging; otherwise it copies the text, shows a centered toast, then records a click
        // event.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return;
        }
        cmb.setText(wechat + "");
        new ToastUtils().showCenterToast("已复制店长微信号");

        LeoLog.logElementClick("WeChatConsult", "Home");
    }

    // 根据倒计时毫秒数,展示倒计时，传过来的如果是null或者空字符串时，不显示倒计时
    /*
        针对特殊状况增加天数显示
     */
    public static String home4TimedownShowText(String countDownTime) {

        if (TextUtils.isEmpty(countDownTime)) {
            return null;
        }
        try {
            Long mFICountdown = Long.parseLong(countDownTime);

            // The string is parsed again inside getDayNum, and any full day takes priority:
            // 172800000 gives "2天", while 3661000 falls through to formatTime and gives
            // "01:01:01". Zero, negative or unparsable values give null.
            int dayNum = getDayNum(countDownTime);

            if (dayNum >= 1) {
                return dayNum + "天";
            } else {
                if (mFICountdown > 0) {

                    CountDownTime countdownBean = formatTime(mFICountdown);
                    return countdownBean.getHour() + ":" + countdownBean.getMinute() + ":" + countdownBean.getSecond();


                } else {
                    return null;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    public static int getDayNum(String countDownTime) {

        try {
            Long mFICountdown = Long.parseLong(countDownTime);

            // 1000 * 60 * 60 * 24 = 86400000 fits in an int. The quotient is truncated, so
            // 86399999 ms gives 0 and 129600000 ms, a day and a half, gives 1. Negative, null or
            // unparsable input also gives 0.
            int dayNum = (int) (mFICountdown / (1000 * 60 * 60 * 24));
            if (dayNum >= 1) {
                return dayNum;
            }
        } catch (Exception e) {

        }
        return 0;
    }


    /**
     * Holds one countdown style: a background image URL and three color resource ids, one for the
     * tag text and two for the button background, named start and end.
     */
    public static class TimeDownBg {
        public TimeDownBg(String bgImageUrl, int tagTextColor, int buttonBgColorsStart, int buttonBgColorsEnd) {
            this.bgImageUrl = bgImageUrl;
            this.tagTextColor = tagTextColor;
            this.buttonBgColorsStart = buttonBgColorsStart;
            this.buttonBgColorsEnd = buttonBgColorsEnd;
        }

        public String bgImageUrl;
        public int tagTextColor;
        public int buttonBgColorsStart;
        public int buttonBgColorsEnd;
    }

    /**
     * Filled once by the static block below when the class loads, keyed "1" to "4"; a lookup with
     * any other key returns null.
     */
    public static Map<String, TimeDownBg> timeDownBgMap = new HashMap<>(); // 不同倒计时样式的背景颜色等的集合

    static {
        // Each image URL passes through ImageUrlUtils.handleUrl at class load, and in every entry
        // the end color repeats the tag text color.
        timeDownBgMap.put("1", new TimeDownBg(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, "https://cdn.renmera.com/store_activity_card.png"), R.color.home4_timedown_00C381,
                R.color.home4_timedown_62E295, R.color.home4_timedown_00C381));
        timeDownBgMap.put("2", new TimeDownBg(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, "https://cdn.renmera.com/store_activity_groupCourse.png"), R.color.home4_timedown_FF427B,
                R.color.home4_timedown_FF8769, R.color.home4_timedown_FF427B));
        timeDownBgMap.put("3", new TimeDownBg(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, "https://cdn.renmera.com/store_activity_privateCoach.png"), R.color.home4_timedown_FF854F,
                R.color.home4_timedown_FFCA4F, R.color.home4_timedown_FF854F));
        timeDownBgMap.put("4", new TimeDownBg(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, "https://cdn.renmera.com/store_activity_camp.png"), R.color.home4_timedown_69A0FF,
                R.color.home4_timedown_8769FF, R.color.home4_timedown_69A0FF));
    }


    /**
     * Pairs a link, either a web URL or a custom-scheme app link, with a drawable resource id for
     * one recommendation entry.
     */
    public static class RecommendItem {
        private String linkUrl;
        private int imgId;

        public RecommendItem(String linkUrl, int imgId) {
            this.linkUrl = linkUrl;
            this.imgId = imgId;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }
    }

    /**
     * Keyed by position 0 to 3 and filled once by the static block below; any other key returns
     * null.
     */
    public static Map<Integer, RecommendItem> recommendMap = new HashMap<>(); // 我的推荐 对应的 跳转

    static {
        recommendMap.put(0, new RecommendItem("https://gio.ren/rVLnZZ6", R.drawable.icon_homefragment_recomend_foryou_duration));
        recommendMap.put(1, new RecommendItem("https://gio.ren/rBlDJJJ", R.drawable.icon_homefragment_recomend_foryou_invite));
        recommendMap.put(2, new RecommendItem("lekefitness://app.renmera.com/sportData/sportDataSignIn", R.drawable.icon_homefragment_recomend_foryou_recordcard));
        recommendMap.put(3, new RecommendItem("https://gio.ren/rBWZ75v", R.drawable.icon_homefragment_recomend_foryou_muscle));
    }

    private static Animation newbeeImgShake(final ImageView newbeeGiftImg, final boolean isShowExpandAni, final TextView newbeeExpandText) {
        // Rotates the image between 0 and 10 degrees around its center. CycleInterpolator(1) runs
        // one sine cycle, so each run swings out to 10, back through 0 to -10, and returns to 0. A
        // repeat count of 1 plays it twice, 600 ms in all.
        Animation translateAnimation = new RotateAnimation(0f, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        translateAnimation.setInterpolator(new CycleInterpolator(1));
        translateAnimation.setRepeatCount(1);
        translateAnimation.setDuration(300);
        // setAnimation attaches the animation to the view and start() resets its start time, so it
        // begins on the view's next draw.
        newbeeGiftImg.setAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (isShowExpandAni) { //抖动动画完成后，展开文字
                    Home4Utils.newbeeTxtExpandAniOrNot(newbeeExpandText, newbeeGiftImg);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        translateAnimation.start();
        return translateAnimation;
    }

    private static ValueAnimator newbeeTxtExpandAniOrNot(final TextView newbeeExpandText, final ImageView newbeeGiftImg) {


        // The text is made visible before its width grows. 0.1143 of 310 dp is about 35 dp, close
        // to the 37 dp width set when it is hidden, so the text widens from a stub to the full 310
        // dp over one second.
        newbeeExpandText.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimatorExpand = ValueAnimator.ofFloat(0.1143f, 1f);
        valueAnimatorExpand.setDuration(1000);

        // Its animated values are never read; it acts only as a timer between the expand and fold
        // steps.
        ValueAnimator valueAnimatorDelay = ValueAnimator.ofFloat(0, 1);
        valueAnimatorDelay.setDuration(5000); //展开后停留5s，再收起文字


        valueAnimatorExpand.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = newbeeExpandText.getLayoutParams();
                // The width is recomputed from the animated ratio on every frame and reapplied
                // through setLayoutParams so the layout updates.
                layoutParams.width = (int) (DensityUtils.dip2px(310) * ratio);
                newbeeExpandText.setLayoutParams(layoutParams);
            }
        });

        valueAnimatorExpand.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                valueAnimatorDelay.start(); //展开动画结束后，开始停留计时
            }
        });

        valueAnimatorExpand.start();

        // This listener is added after the expand animator starts. That still works because the
        // expand animation ends one second later, after this method has returned.
        valueAnimatorDelay.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reaching the end of the hold timer is the only path from the expand step to the
                // fold step.
                foldExpandTextview(newbeeExpandText, newbeeGiftImg);
            }
        });

        return valueAnimatorExpand;
    }


    private static ValueAnimator foldExpandTextview(final TextView newbeeExpandText, final ImageView newbeeGiftImg) {
        // Mirrors the expand step, narrowing from 310 dp to about 35 dp over one second.
        ValueAnimator valueAnimatorFold = ValueAnimator.ofFloat(1f, 0.1143f);
        valueAnimatorFold.setDuration(1000);
        valueAnimatorFold.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = newbeeExpandText.getLayoutParams();
                layoutParams.width = (int) (DensityUtils.dip2px(310) * ratio);
                newbeeExpandText.setLayoutParams(layoutParams);
            }
        });

        valueAnimatorFold.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setNewbeeTxtInvisble(newbeeExpandText);
                // Passing false means the final shake does not start another expand, which ends
                // the chain.
                newbeeImgShake(newbeeGiftImg, false, newbeeExpandText); //收缩动画完成后，再抖动一次
            }
        });

        valueAnimatorFold.start();
        return valueAnimatorFold;
    }

    private static void setNewbeeTxtInvisble(TextView newbeeExpandText) {

        // INVISIBLE still reserves layout space, so the text keeps a fixed 37 dp stub width while
        // hidden.
        ViewGroup.LayoutParams layoutParams = newbeeExpandText.getLayoutParams();
        layoutParams.width = DensityUtils.dip2px(37);
        newbeeExpandText.setLayoutParams(layoutParams);
        newbeeExpandText.setVisibility(View.INVISIBLE);
    }


}
