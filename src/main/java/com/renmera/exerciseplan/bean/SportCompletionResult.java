/*
 * Holds a list of challenge activities from a server response and turns each one's raw string
 * codes and millisecond timestamps into display values. Each DataBean getter first maps
 * activityStatus and userStatus to the ActivityStatus and UserStatus enums, then picks a label,
 * drawable, colour, countdown or date range from that pair. Nothing is cached between calls. Every
 * getter recomputes from the fields, and the time-based getters read the clock each time, so
 * repeated calls give changing results.
 */
package com.renmera.exerciseplan.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.util.BeijingTimeUtils;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SportCompletionResult extends CommonResponse {

    /**
     * Each element is one activity. The list is used as deserialized, with no null or empty
     * handling in this class.
     */
    public List<DataBean> data;

    /**
     * One activity row. All fields are strings as received. Numbers and times are parsed only
     * inside the getters.
     */
    public static class DataBean implements Serializable {
        public String id;
        public String background;
        public String name;

        public String targetNum;
        public String reachRatio;
        public String activityStatus; // '活动状态：1-报名中 2-进行中 3-已结束'
        /**
         * The time fields below are read as epoch milliseconds through Long.parseLong or
         * Long.valueOf and new Date(long). Only activityBegTime, activityEndTime and
         * registerEndTime are parsed in this class.
         */
        public String putGiftBegTime;
        public String putGiftEndTime;
        public String activityBegTime;
        public String activityEndTime;
        public String registerBegTime;
        public String registerEndTime;
        public String prizeNum;
        public String userStatus;
        public String skipUrl;
        public String poolDays;
        public String completePeopleNum;
        public String usedPeopleNum;
        public String apolloImgUrl;
        public String apolloLinkUrl;
        public String unit;
        public String completeNum;

        /**
         * Returns "0" for null as well as empty text, because TextUtils.isEmpty treats both as
         * empty, so the count label is never blank.
         */
        public String getCompletePeopleNumStr() {
            if (TextUtils.isEmpty(completePeopleNum)) {
                return "0";
            }
            return completePeopleNum;
        }

        public String getUsedPeopleNumStr() {
            if (TextUtils.isEmpty(usedPeopleNum)) {
                return "0";
            }
            return usedPeopleNum;
        }

        public String getNameStr() {
            return name;
        }

        /**
         * The signing drawable is used for code 1. The plain drawable is used for code 2 and for
         * an ended activity the user won. The over drawable is used for any other ended case.
         * UNKNOWN keeps the plain default.
         */
        public int getActivityStatusBg() {
            int bg = R.drawable.bg_sport_activity_time_status;
            switch (getActivityStatusEnum()) {
                case SIGNING:
                    bg = R.drawable.bg_sport_activity_time_status_signing;
                    break;
                case OVER:
                    bg = getUserStatusEnum() == UserStatus.CHALLENGE_SUCCESS ? R.drawable.bg_sport_activity_time_status : R.drawable.bg_sport_activity_time_status_over;
                    break;
                case CHALLENGING:
                    bg = R.drawable.bg_sport_activity_time_status;
                    break;
            }
            return bg;
        }

        /**
         * Text is white in every case except an ended activity where the user never signed up or
         * failed, which gets grey. An ended activity with SUCCESS, SIGNED or UNKNOWN stays white.
         */
        public int getActivityStatusTextColor() {
            int bg = Color.parseColor("#ffffff");
            switch (getActivityStatusEnum()) {
                case OVER:
                    if (getUserStatusEnum() == UserStatus.UNSIGN || getUserStatusEnum() == UserStatus.CHALLENGE_FAIL) {
                        bg = Color.parseColor("#BEBEBE");
                    }
                    break;
            }
            return bg;
        }


        /**
         * The award text is poolDays as is, with no formatting or null fallback.
         */
        public String getAwardStr() {
            return poolDays;
        }

        /**
         * Maps activityStatus "1", "2" and "3" to SIGNING, CHALLENGING and OVER. TextUtils.equals
         * is null-safe, so null or any other code yields UNKNOWN.
         */
        public ActivityStatus getActivityStatusEnum() {
            ActivityStatus activityStatus1 = ActivityStatus.UNKNOWN;
            if (TextUtils.equals("1", activityStatus)) {
                activityStatus1 = ActivityStatus.SIGNING;
            } else if (TextUtils.equals("2", activityStatus)) {
                activityStatus1 = ActivityStatus.CHALLENGING;
            } else if (TextUtils.equals("3", activityStatus)) {
                activityStatus1 = ActivityStatus.OVER;
            }
            return activityStatus1;
        }

        /**
         * Returns "" for UNKNOWN. For CHALLENGING it counts days left until activityEndTime,
         * measured against BeijingTimeUtils time rather than the device clock.
         */
        public String getActivityStatusStr() {
            String str = "";
            switch (getActivityStatusEnum()) {
                case SIGNING:
                    str = getUserStatusEnum() == UserStatus.SIGNED ? "已报名" : "报名中";
                    break;
                case OVER:
                    str = "已结束";
                    break;
                case CHALLENGING:
                    try {
                        long endTime = Long.parseLong(activityEndTime);
                        long currentTime = BeijingTimeUtils.getCurrentBeiJingTime();
                        // remaining days, rounded up
                        long days = Math.round(Math.ceil((endTime - currentTime) / (60 * 60 * 24 * 1000f)));
                        // Example: 1.5 days left is 129,600,000 ms. Dividing by 86,400,000 gives
                        // 1.5, and ceil gives 2, so any positive remainder counts as a full day.
                        str = String.format("还剩%s天结束", days + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // Reached for a null or non-numeric activityEndTime, since Long.parseLong
                        // throws NumberFormatException for both.
                        str = "进行中";
                    }
                    break;
            }
            return str;
        }


        /**
         * Maps userStatus "1" to "4" to UNSIGN, SIGNED, CHALLENGE_SUCCESS and CHALLENGE_FAIL.
         * Anything else, null included, gives UNKNOWN.
         */
        public UserStatus getUserStatusEnum() {
            UserStatus userStatus1 = UserStatus.UNKNOWN;
            if (TextUtils.equals("1", userStatus)) {
                userStatus1 = UserStatus.UNSIGN;
            } else if (TextUtils.equals("2", userStatus)) {
                userStatus1 = UserStatus.SIGNED;
            } else if (TextUtils.equals("3", userStatus)) {
                userStatus1 = UserStatus.CHALLENGE_SUCCESS;
            } else if (TextUtils.equals("4", userStatus)) {
                userStatus1 = UserStatus.CHALLENGE_FAIL;
            }
            return userStatus1;
        }

        /**
         * Returns a label only for ended activities. For other activity states, and for SIGNED or
         * UNKNOWN users, it stays "".
         */
        public String getActivityResultStr() {
            String str = "";
            if (getActivityStatusEnum() == ActivityStatus.OVER) {
                switch (getUserStatusEnum()) {
                    case UNSIGN:
                        str = "敬请期待下期";
                        break;
                    case CHALLENGE_FAIL:
                        str = "挑战失败";
                        break;
                    case CHALLENGE_SUCCESS:
                        str = "挑战成功";
                        break;

                }
            }
            return str;
        }

        /**
         * True only while registration is open (code 1). CHALLENGING, OVER and UNKNOWN all give
         * false.
         */
        public boolean needCountDown() {
            boolean result = false;
            try {
                switch (getActivityStatusEnum()) {
                    case SIGNING:
                        result = true;
                        break;
                    case CHALLENGING:
                    case OVER:
                        result = false;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Gives the milliseconds until registerEndTime by the device clock. The result is negative
         * once the deadline has passed. It is 0 when the field is null or not numeric, because the
         * exception leaves result at its initial value.
         */
        public long getLeftSignTime() {
            long result = 0;
            try {
                Date nowDate = new Date();
                Long time = Long.valueOf(registerEndTime);
                result = time - nowDate.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Returns "" when the activity has ended or is unknown, and a date range while it is
         * running. During signing it returns an HH:MM:SS countdown to registerEndTime, or the
         * start date once the deadline is 72 hours or more away. A parse failure returns "", since
         * str is set only after the text is built.
         */
        public String getActivityTimeStr() {
            String str = "";
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M.dd");
                switch (getActivityStatusEnum()) {
                    case SIGNING:
                        Date nowDate = new Date();
                        Long time = Long.valueOf(registerEndTime);
                        long diff = time - nowDate.getTime();
                        StringBuffer date = new StringBuffer();


                        // Example: a diff of 3,723,000 ms gives 1 hour. The remainder of 123,000
                        // ms gives 2 minutes and then 3 seconds, so the text is "01:02:03". Hours
                        // do not wrap at 24, so 50 hours shows as "50:..".
                        long hours = diff / (1000 * 60 * 60);
                        if (hours < 72) {

                            String hoursStr = "";
                            if (hours < 10) {
                                hoursStr = "0" + hours;
                            } else {
                                hoursStr = "" + hours;
                            }
                            long remaining = diff - hours * 60 * 60 * 1000;
                            long minutes = remaining / (60 * 1000);
                            String minutesStr = "";
                            if (minutes < 10) {
                                minutesStr = "0" + minutes;
                            } else {
                                minutesStr = "" + minutes;
                            }
                            long seconds = (remaining - minutes * 60 * 1000) / 1000;
                            String secondStr = "";
                            if (seconds < 10) {
                                secondStr = "0" + seconds;
                            } else {
                                secondStr = "" + seconds;
                            }

                            date.append(hoursStr).append(":").append(minutesStr).append(":").append(secondStr);
                        } else {
                            // Shows activityBegTime as "M.dd" (March 5 gives "3.05") followed by
                            // the start suffix.
                            date.append(simpleDateFormat.format(new Date(Long.valueOf(activityBegTime)))).append("开赛");
                        }
                        str = date.toString();
                        break;
                    case OVER:
                        break;
                    case CHALLENGING:
                        // The start and end dates are joined with "-", for example "3.05-3.31". A
                        // null or non-numeric time throws and leaves str as "".
                        str = simpleDateFormat.format(new Date(Long.valueOf(activityBegTime))) + "-" + simpleDateFormat.format(new Date(Long.valueOf(activityEndTime)));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return str;
        }

        /**
         * While the activity is running, shows the check-in count with completeNum inserted as is,
         * for any user status except UNSIGN (SIGNED and UNKNOWN included). In all other cases it
         * shows the look-around label.
         */
        public String getUserStatusStr() {
            UserStatus userStatus = getUserStatusEnum();
            String str = "";
            if (getActivityStatusEnum() == ActivityStatus.CHALLENGING && userStatus != UserStatus.UNSIGN) {
                str = "已打卡" + completeNum + "天";
            } else {
                str = "去看看";
            }
            return str;
        }
    }


    /**
     * UNKNOWN is the fallback for any code getActivityStatusEnum does not match. The switches
     * above keep their defaults for it.
     */
    public enum ActivityStatus {
        SIGNING, CHALLENGING, OVER, UNKNOWN
    }

    /**
     * UNKNOWN covers a null or unmatched userStatus code.
     */
    public enum UserStatus {
        UNSIGN, SIGNED, CHALLENGE_SUCCESS, CHALLENGE_FAIL, UNKNOWN
    }
}
