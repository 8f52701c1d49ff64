package cn.zenbedex.net;

import cn.zenbedex.util.Logger;
import cn.zenbedex.util.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步任务调度器
 *
 */
public class TaskDispatcher {
    private static final String TAG = StringDecoder.decode("");
    private static volatile ExecutorService executor;

    /**
     * 初始化线程池
     */
    public static void init() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(3, 10, 8, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory());
        }
    }

    /**
     * 提交线程池任务执行
     *
     * @param url      请求地址
     * @param data     请求数据
     * @param callback 应答回调，请注意：回调在任务的工作线程中执行
     */
    public static void submit(String url, byte[] data, ResultCallback callback) {
        Logger.d(url);
        // 防止未初始化
        if (executor == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        UploadTask task = new UploadTask(url, data, callback);
        executor.submit(task);
    }
}
