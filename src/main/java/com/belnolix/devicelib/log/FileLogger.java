/*
 * Appends text to files under the external storage root, which getSDPath returns with a trailing
 * separator. writeFileSdcard appends one string to a file in the file_name folder. The two
 * writelog overloads append each entry of an adapter or a list to a file in App_project/file_name.
 * print appends a timestamped record to a debug file, and the other methods report their own
 * exceptions through print. Every path is built from getSDPath, so each method depends on storage
 * being mounted.
 */
package com.belnolix.devicelib.log;

import android.os.Environment;
import android.widget.ArrayAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**Log保存到到文件类
 */
public class FileLogger {

    /**
     * Folder used by writeFileSdcard, and the prefix of the debug file name in print.
     */
    public static final String file_name = "MooFit_Error_Data";
    /**
     * 获取sd卡路径
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        }
        // sd卡不存在时此处抛出NullPointerException
        return sdDir.toString() + File.separator;
    }

    /**
     * 文件是否存在
     * 
     * @param strFile
     * @return
     */
    public static boolean fileIsExists(String strFile) {
        File f = new File(strFile);
        if (!f.exists()) {
            return false;
        }
        return true;
    }

    /**
     * 将字符串str追加写到filePatch文件中
     *
     * @param filePatch 文件路径.目录
     * @param source    字符串
     */
    public static boolean writeFileSdcard(String filePatch, String source) {
        try {
            // getSDPath already ends with a separator, so the path holds a doubled separator;
            // java.io.File collapses repeated separators on Unix.
            File file = new File(getSDPath() + File.separator + file_name + File.separator);
            File f1 = new File(getSDPath() + File.separator + file_name + File.separator + filePatch);
            // Ends up holding the result of the last creation step run, or true if nothing had to
            // be created. It does not reflect the write itself, because a write failure throws
            // into the catch and returns false.
            boolean flag = true;
            if (!file.exists()) {
                // mkdir creates only this last level, so the storage root must already exist.
                flag = file.mkdir();
            }
            if (!f1.exists()) {
                flag = f1.createNewFile();
            }
            String filename = "" + f1.getAbsoluteFile();
            // Opened in append mode, so each call adds to the end and never truncates.
            FileOutputStream fileOutputStream = new FileOutputStream(filename,
                    true);
            try {
                // getBytes uses the platform default charset.
                fileOutputStream.write(source.getBytes());
            } finally {
                fileOutputStream.close();
            }

            return flag;
        } catch (Exception e) {
            e.printStackTrace();
            print(filePatch + "writeFileSdcard \u02a7\ufffd\ufffd" + e.toString());
        }
        return false;

    }

    /**
     * Each item is written with a tab and CR LF, then newLine adds the line separator. On Android
     * item "a" becomes "a\t\r\n\n". With zero items no file is opened and flag is returned.
     */
    public static boolean writelog(ArrayAdapter<String> adapter, String filePatch) {
        try {
            File file = new File(getSDPath() + File.separator + "App_project" + File.separator);
            File f1 = new File(getSDPath() + File.separator + "App_project" + File.separator + "MooFit_Error_Data" + File.separator);
            File f2 = new File(getSDPath() + File.separator + "App_project" + File.separator + "MooFit_Error_Data" + File.separator + filePatch);
            boolean flag = true;
            // App_project must be created before its subfolder, because mkdir makes only one
            // level; if the first fails, the second mkdir also fails.
            if (!file.exists()) {
                flag = file.mkdir();
            }
            if (!f1.exists()) {
                flag = f1.mkdir();
            }

            String filename = f2.getAbsoluteFile().toString();

            for (int i = 0; i < adapter.getCount(); i++) {
                String m = adapter.getItem(i) + "\t\r\n";
                // A new append-mode writer is opened and closed for each item, so the file is
                // created on the first write.
                FileWriter writer = new FileWriter(filename, true);
                BufferedWriter writer2 = new BufferedWriter(writer);
                try {
                    writer2.write(m);
                    writer2.newLine();
                    writer2.flush();
                } finally {
                    writer2.close();

                    writer.close();
                }

            }
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
            print(filePatch + "writelog \u02a7\ufffd\ufffd" + e.toString());
        }
        return false;

    }

    /**
     * Same steps and output format as the adapter overload, reading entries from the list instead.
     */
    public static boolean writelog(ArrayList<String> list, String filePatch) {
        try {
            File file = new File(getSDPath() + File.separator + "App_project" + File.separator);
            File f1 = new File(getSDPath() + File.separator + "App_project" + File.separator + "MooFit_Error_Data" + File.separator);
            File f2 = new File(getSDPath() + File.separator + "App_project" + File.separator + "MooFit_Error_Data" + File.separator + filePatch);
            boolean flag = true;
            if (!file.exists()) {
                flag = file.mkdir();
            }
            if (!f1.exists()) {
                flag = f1.mkdir();
            }

            String filename = f2.getAbsoluteFile().toString();

            for (int i = 0; i < list.size(); i++) {
                String m = list.get(i) + "\t\r\n";
                FileWriter writer = new FileWriter(filename, true);
                BufferedWriter writer2 = new BufferedWriter(writer);
                try {
                    writer2.write(m);
                    writer2.newLine();
                    writer2.flush();
                } finally {
                    writer2.close();

                    writer.close();
                }

            }

            return flag;
        } catch (Exception e) {
            e.printStackTrace();
            print(filePatch + "writelog \u02a7\ufffd\ufffd" + e.toString());
        }
        return false;

    }

    /**
     * Catches every exception, so print never throws, even when getSDPath fails.
     */
    public static void print(String str) {
        BufferedWriter writer = null;
        FileWriter fw = null;
        try {
            // The debug file sits directly in the storage root, not inside the file_name folder.
            File f1 = new File(getSDPath() + File.separator + file_name + "_debug.txt");

            // The pattern "hh" is a 12-hour clock with no AM/PM marker, so 13:05 and 01:05 both
            // print as 01:05.
            String times = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()).toString();//保存记录的时间
            fw = new FileWriter(f1, true);//true表示追加
            writer = new BufferedWriter(fw);
            str = "[" + times + "]:" + str;
            // "\n" plus newLine leaves a blank line after each record.
            writer.write(str + "\n");
            writer.newLine();
            writer.flush();
            writer.close();
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the writers are closed here; errors while closing are ignored.
            try {
                if (writer != null) writer.close();
                if (fw != null) fw.close();
            } catch (IOException e2) {

            }
        }

    }
}
