/*
 * Walks a directory depth first and returns its contents as nested JSON objects, with each file's
 * size taken from File.length.
 */
package com.renmera.business.offline.info;

import java.io.File;

import org.json.JSONObject;

public class OfflineFileScanner {
    //递归收集目录下各文件的大小，子目录嵌套为子对象
    public JSONObject getOfflineFileInfo(File path) {

        JSONObject jsonObject = new JSONObject();
        try {
            // listFiles gives null when the path is not a readable directory; the loop then
            // throws, the catch drops it, and an empty object is returned, while an error partway
            // keeps the entries already put.
            final File[] files = path.listFiles();  // 获得该目录下的文件和文件夹
            for (final File file : files) {
                if (file.isDirectory()) {  // 如果是文件夹则递归
                    jsonObject.put(file.getName(), getOfflineFileInfo(file));
                } else if (file.isFile()) {
                    jsonObject.put(file.getName(), file.length());
                }
            }
        } catch (Exception e) {

        }
        return jsonObject;
    }
}
