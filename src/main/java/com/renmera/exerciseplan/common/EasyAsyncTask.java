/*
 * Wraps AsyncTask so a subclass writes only onTask for background work and onTaskAfter for
 * handling the result on the main thread. The hooks run in the order onTaskBefore, onTask, then
 * either onTaskAfter or onHandleException, then onFinally. A failure is kept in mException, which
 * is shared across threads: start stores a rejection there, doInBackground stores a thrown
 * exception and skips onTask if one is already set, and onPostExecute sends it to
 * onHandleException instead of onTaskAfter.
 */
package com.renmera.exerciseplan.common;

import android.os.AsyncTask;
import android.os.Build;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.concurrent.RejectedExecutionException;

/**
 * 轻量级的异步线程任务对象
 * 特点: 1. 依据属性mException识别异步任务过程中是否发生异常, 如果发生异常, 则不执行后续异步任务
 *      2. 简化AsyncTask的使用逻辑, 只有两个方法, 在后台执行的任务onTask, 在任务执行后回调的方法onTaskAfter
 *      3. 任务执行过程中出现异常及任务结束回调onFinally方法, 虽然也是执行在主线程, 但属于出现故障的后置处理, 非任务主要业务逻辑
 */
public abstract class EasyAsyncTask<T> extends AsyncTask<Integer, Long, T> {
    private static final String TAG = "EasyAsyncTask";

    protected Exception mException = null;

    public void onUpdateTask(Long ... values) {
        // Hands values to AsyncTask progress publishing, so it is meant to be called from inside
        // onTask on the background thread.
        publishProgress(values);
    }
    public void onHandleException(Exception e) {
        if(e != null) {
            LogUtils.e(TAG, e.toString());
        }
    }

    protected void onTaskBefore() {

    }

    protected void onTaskAfter(T result) throws Exception {

    }

    public void onFinally() {}

    @Override
    protected void onPreExecute() {
        onTaskBefore();
    }

    /**
     * 按照AsyncTask默认的串行方式执行任务
     */
    private AsyncTask<Integer, Long, T> startOnSerial() {
        try {
            return this.execute(0);
        } catch (RejectedExecutionException e) {
            return null;
        }
    }

    /**
     * 启动异步任务, 在THREAD_POOL_EXECUTOR上执行
     */
    public AsyncTask<Integer, Long, T> start() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // From API 11 the task runs on the parallel thread pool; older versions use plain
                // execute.
                return this.executeOnExecutor(THREAD_POOL_EXECUTOR, 0);
            }else {
                return this.execute(0);
            }
        } catch (RejectedExecutionException e) {
            // When the executor rejects the task it never runs, and the exception stays recorded
            // here.
            mException = e;
            return null;
        }
    }

    /**
     * 由子类实现, 在后台线程中执行的任务
     */
    protected abstract T onTask() throws Exception;

    @Override
    protected T doInBackground(Integer ... params) {
        T result = null;

        try {
            if(mException == null) {
                result = onTask();
            }

        }catch (Exception e) {
            mException = e;
        }

        return result;
    }

    @Override
    protected void onPostExecute(T result) {


        // onFinally below runs on both branches, including when onTaskAfter throws and the error
        // goes to onHandleException.
        if(mException != null)  {
            onHandleException(mException);
        } else {
            try {
                onTaskAfter(result);
            }
            catch (Exception e) {
                onHandleException(e);
            }
        }
        onFinally();
    }
}
