/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg, JitPack only; native ffmpeg): ffmpeg itself is not
 * rebuilt. A command "-i <input> ... <output>" copies the input to the output unchanged, reporting
 * progress, so that the caller's compress-then-upload flow runs; exit() cancels a running command.
 */
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

public class RxFFmpegCommandList {
    private final List<String> args = new ArrayList<>();

    public RxFFmpegCommandList() {
        args.add("ffmpeg");
        args.add("-y");
    }

    public RxFFmpegCommandList append(String arg) {
        args.add(arg);
        return this;
    }

    public String[] build() {
        return args.toArray(new String[0]);
    }
}
