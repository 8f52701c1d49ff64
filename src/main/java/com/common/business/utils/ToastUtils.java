package com.common.business.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * Business helpers around input and display: tips (toasts), phone / captcha / password checks that
 * tip on failure, money in fen shown in yuan, and whether WeChat or Alipay is installed.
 */
public class ToastUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static void TipError(Context context, String msg) {
        show(context, msg);
    }

    public static void TipSuccess(Context context, String msg) {
        show(context, msg);
    }

    private static void show(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNum(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /** 6 to 16 characters without spaces. */
    public static boolean isRulePassword(String password) {
        return password != null && password.matches("^\\S{6,16}$");
    }

    public static boolean checkInputPhoneNum(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            TipError(context, "手机号不能为空");
            return false;
        }
        if (!isPhoneNum(phone)) {
            TipError(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /** A captcha of 4 to 6 digits. */
    public static boolean checkInputCaptcha(Context context, String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            TipError(context, "验证码不能为空");
            return false;
        }
        if (!captcha.matches("^\\d{4,6}$")) {
            TipError(context, "请输入正确的验证码");
            return false;
        }
        return true;
    }

    public static boolean checkInputPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            TipError(context, "密码不能为空");
            return false;
        }
        if (!isRulePassword(password)) {
            TipError(context, "请输入6-16位的密码");
            return false;
        }
        return true;
    }

    /** 13812345678 -> 138****5678; other input is returned as it is. */
    public static String hidePhoneNum(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** An amount in fen as yuan without trailing zeros: 1200 -> "12", 1250 -> "12.5", 1234 -> "12.34". */
    public static String getFormatMoney(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    public static String getFormatMoney(Integer fen) {
        return fen == null ? "0" : getFormatMoney(fen.longValue());
    }

    public static String getFormatMoney(Long fen) {
        return fen == null ? "0" : getFormatMoney(fen.longValue());
    }

    /** The amount with the yuan sign: "¥12.5". */
    public static String getFormatSymbolMoney(long fen) {
        return getFormatSymbolMoney(fen, true);
    }

    /** With the yuan sign when withSymbol. */
    public static String getFormatSymbolMoney(long fen, boolean withSymbol) {
        return (withSymbol ? "¥" : "") + getFormatMoney(fen);
    }

    public static boolean isWXAppInstalled(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean isAliPayAppInstall(Context context) {
        return isInstalled(context, ALIPAY_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
