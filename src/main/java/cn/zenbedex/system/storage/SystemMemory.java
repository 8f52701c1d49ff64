package cn.zenbedex.system.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import cn.zenbedex.util.StringDecoder;

public class SystemMemory {
    private static long totalStorage;
    private static long totalMemory;

    public static long getTotalStorage() {
        if (totalStorage <= 0L) {
            File storage = Environment.getDataDirectory();
            StatFs stats = new StatFs(storage.getPath());
            totalStorage = stats.getBlockSizeLong() * stats.getBlockCountLong();
        }
        return totalStorage;
    }

    public static long getTotalMemory(Context context) {
        if (totalMemory <= 0L) {
            ActivityManager activityManager = (ActivityManager) context.
                    getSystemService(StringDecoder.decode(""));
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                totalMemory = memoryInfo.totalMem;
            }
        }
        return totalMemory;
    }
}
