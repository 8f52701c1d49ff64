/*
 * Styles horizontal progress bars: one method sets a percentage and picks a drawable by range, and
 * the other shows a count against a target.
 */
package com.renmera.privateCoach.utils;

import android.content.Context;
import android.widget.ProgressBar;

import com.renmera.privateCoach.R;

public class ProgressBarUtils {
    public static void setprogresscolor(Context context, double progress, ProgressBar progressbar) {
        // The double is truncated, e.g. 85.7 shows as 85, but the drawable choice below uses the
        // untruncated value.
        progressbar.setProgress((int) progress);

        // Only exactly 100 gets its own drawable; 99.5 falls into the above-80 branch, and 80
        // itself into the last one.
        if (progress == 100) {
            progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.coach_img_loading_pull_r));
        } else if (progress > 80) {
            progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.coach_progress_horizontal03));
        } else {
            progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.coach_progress_horizontal02));
        }


    }

    public static void setprogresscolor2(Context context, ProgressBar progressbar, int nomal_count, int current_times) {
        // When the counts match, only the drawable is swapped, and max and progress keep whatever
        // values they had before.
        if (current_times == nomal_count) {
            progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.coach_bg_progressbar));
        } else {
            progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.coach_progress_horizontal03));
            progressbar.setMax(nomal_count);
            progressbar.setProgress(current_times);
        }


    }
}
