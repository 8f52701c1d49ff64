package cn.zenbedex.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * 字符串的格式化
 *
 */
public class TextFormatter {
    private static DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    private static DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(""), symbols);

    /**
     * 获取随机字符串
     *
     * @param len 长度
     * @return 随机字符串
     */
    public static String randomAlphanumeric(int len) {
        String str = StringDecoder.decode("");
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 格式化浮点数
     *
     * @param v 数值
     * @return 数值字符串
     */
    public static String formatFloat(float v) {
        return decimalFormat.format(v);
    }

    public static String randomLetters(int len) {
        String str = StringDecoder.decode("");
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            int number = random.nextInt(26);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 将首项与各浮点数拼接为字符串
     *
     * @param deltaTime 首项
     * @param builder   字符串拼接工具类
     * @param values    浮点数组
     * @return 格式化后的字符串
     */
    public static String formatValues(long deltaTime, StringBuilder builder, float[] values) {
        builder.setLength(0);
        builder.append(deltaTime).append(StringDecoder.decode(""));
        for (float value : values) {
            builder.append(formatFloat(value)).append(StringDecoder.decode(""));
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }
}
