package cn.zenbedex.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 定时器工具类
 *
 */
public class TimerUtil {
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void start(String type) {
        startTimes.put(type, System.currentTimeMillis());
    }

    public static long elapsed(String type) {
        long deltaTime = 0;
        if (startTimes.containsKey(type)) {
            deltaTime = System.currentTimeMillis() - startTimes.remove(type);
        }
        return deltaTime;
    }

}
