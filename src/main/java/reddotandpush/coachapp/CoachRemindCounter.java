package reddotandpush.coachapp;

/** The coach app's unread IM count (IMHelper resets it on logout when not in the user app). */
public class CoachRemindCounter {

    private static int sIMUnreadNum;

    public static void setIMUnreadNum(int num) {
        sIMUnreadNum = num;
    }

    public static int getIMUnreadNum() {
        return sIMUnreadNum;
    }
}
