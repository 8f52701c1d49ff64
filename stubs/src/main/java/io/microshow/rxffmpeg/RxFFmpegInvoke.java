/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg, JitPack only; native ffmpeg): ffmpeg itself is not
 * rebuilt. A command "-i <input> ... <output>" copies the input to the output unchanged, reporting
 * progress, so that the caller's compress-then-upload flow runs; exit() cancels a running command.
 */
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    static class CancelException extends IOException {
        CancelException() {
            super("cancel");
        }
    }

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private volatile boolean exitRequested;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command off the main thread; its progress and end come to the subscriber. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            exitRequested = false;
            String input = null;
            for (int i = 0; i < command.length - 1; i++) {
                if ("-i".equals(command[i])) {
                    input = command[i + 1];
                }
            }
            String output = command[command.length - 1];
            if (input == null || input.equals(output)) {
                emitter.onError(new IOException("no input or output in the command"));
                return;
            }
            File in = new File(input);
            long total = Math.max(1, in.length());
            long done = 0;
            long start = System.currentTimeMillis();
            try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(output)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = is.read(buffer)) > 0) {
                    if (exitRequested) {
                        throw new CancelException();
                    }
                    os.write(buffer, 0, n);
                    done += n;
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING,
                            (int) (done * 100 / total), System.currentTimeMillis() - start));
                }
            } catch (IOException e) {
                emitter.onError(e);
                return;
            }
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, System.currentTimeMillis() - start));
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Stops the running command; its subscriber gets onCancel(). */
    public void exit() {
        exitRequested = true;
    }
}
