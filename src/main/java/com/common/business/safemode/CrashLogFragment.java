package com.common.business.safemode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renmera.sdk.common.utils.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Shows the crash logs (the ".trace" files of the crash folder), newest first.
 */
public class CrashLogFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        TextView textView = new TextView(inflater.getContext());
        textView.setTextIsSelectable(true);
        textView.setText(readLogs(StoragePaths.getCrashPathFile()));
        scrollView.addView(textView);
        return scrollView;
    }

    static String readLogs(File dir) {
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".trace"));
        if (files == null || files.length == 0) {
            return "没有崩溃日志";
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        StringBuilder text = new StringBuilder();
        for (File file : files) {
            text.append(file.getName()).append('\n');
            try {
                text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                text.append(e.getMessage());
            }
            text.append("\n\n");
        }
        return text.toString();
    }
}
