package com.renmera.privateCoach.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renmera.privateCoach.bean.CoachCouponListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The order page's coupon rules: which coupons a cart meets, and what they take off its price. */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest {

    private static CoachCouponListBean.DataBean.CoachCouponsBean coach(int usedWay, int condition, int value) {
        CoachCouponListBean.DataBean.CoachCouponsBean coupon = new CoachCouponListBean.DataBean.CoachCouponsBean();
        coupon.setUsedWay(usedWay);
        coupon.setUsedCondition(condition);
        coupon.setUsedValue(value);
        return coupon;
    }

    private static CoachCouponListBean.DataBean.PlatformCouponsBean platform(int usedWay, int condition, int value) {
        CoachCouponListBean.DataBean.PlatformCouponsBean coupon = new CoachCouponListBean.DataBean.PlatformCouponsBean();
        coupon.setUsedWay(usedWay);
        coupon.setUsedCondition(condition);
        coupon.setUsedValue(value);
        return coupon;
    }

    @Test
    public void theDiscountAddsTheMetMoneyCouponsAndLeavesLessonCouponsOut() {
        // 3 lessons of 20000 fen: a total of 60000.
        ArrayList<CoachCouponListBean.DataBean.CoachCouponsBean> coachCoupons = new ArrayList<>(Arrays.asList(
                coach(1, 60000, 5000),   // total reached exactly: counts
                coach(2, 4, 3000),       // 4 lessons wanted, 3 bought: does not count
                coach(3, 0, 1)));        // a lesson coupon: never money off
        ArrayList<CoachCouponListBean.DataBean.PlatformCouponsBean> platformCoupons = new ArrayList<>(Arrays.asList(
                platform(2, 3, 2000),    // 3 lessons reached: counts
                platform(1, 60001, 900))); // total not reached

        long total = CouponPriceCalculator.getLessonPrice(20000, 3);

        assertEquals(60000, total);
        assertEquals(7000, CouponPriceCalculator.getCouponTotalPrice(total, 3, coachCoupons, platformCoupons));
        assertEquals(0, CouponPriceCalculator.getCouponTotalPrice(total, 3, null, null));
    }

    @Test
    public void couponsTheCartDoesNotMeetAreShadedByPosition() {
        // 2 lessons of 100 yuan plus a 50 yuan gift: 250.
        ArrayList<Integer> shaded = CouponShadowJudge.judgeBusinessCouponShadow(Arrays.asList(
                coach(1, 250, 10), coach(1, 251, 10), coach(2, 3, 10), coach(4, 2, 1)), 2, 100f, 50f);
        assertEquals(Arrays.asList(1, 2), shaded);

        assertTrue(CouponShadowJudge.judgeCurrentPlatformItemIsSatisfy(platform(3, 250, 1), 2, 100f, 50f));
        assertFalse(CouponShadowJudge.judgeCurrentPlatformItemIsSatisfy(platform(4, 3, 1), 2, 100f, 50f));
        assertFalse(CouponShadowJudge.judgeCurrentPlatformItemIsSatisfy(platform(9, 0, 1), 2, 100f, 50f));
    }
}
