package reddotandpush.unread;

import android.view.View;
import android.widget.TextView;

/**
 * Unread counts behind the app's red dots: IM messages, new feeds of followed users and customer
 * service (Qiyu) messages.
 */
public class RedDotHelper {

    private static int sIMUnreadNum;
    private static int sFollowUnreadNum;
    private static int sQYUnreadNum;

    public static void setIMUnreadNum(int num) {
        sIMUnreadNum = num;
    }

    public static int getIMUnreadNum() {
        return sIMUnreadNum;
    }

    public static void setFollowUnreadNum(int num) {
        sFollowUnreadNum = num;
    }

    public static int getFollowUnreadNum() {
        return sFollowUnreadNum;
    }

    public static void setQYUnreadNum(int num) {
        sQYUnreadNum = num;
    }

    public static int getQYUnreadNum() {
        return sQYUnreadNum;
    }

    /** Shows the count on its badge, or hides the badge when there is nothing unread. */
    public static void setUnReadNumUI(int num, TextView badge) {
        if (badge == null) {
            return;
        }
        if (num > 0) {
            badge.setText(String.valueOf(num));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
