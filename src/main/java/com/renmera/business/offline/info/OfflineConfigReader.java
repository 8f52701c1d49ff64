/*
 * Loads the release JSON file from the modules directory given by FileHelper and parses it as a
 * JSON array, returning null when reading or parsing fails.
 */
package com.renmera.business.offline.info;

import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.update.hybrid.offline.FileHelper;

import java.io.File;

import org.json.JSONArray;

public class OfflineConfigReader {
    private final static String JSON_FILE_NAME_FOR_DEBUG = "debug.json";
    private final static String JSON_FILE_NAME_FOR_RELEASE = "release.json";
    public JSONArray getOfflineConfigFileInfo() {
        try {
            File file = new File(FileHelper.getModulesDir(), JSON_FILE_NAME_FOR_RELEASE);
            // The file is read and parsed once for this log line and again for the result, so a
            // bad file fails here and goes straight to the catch.
            LogUtils.e("splashactivity","数据："+new JSONArray(FileHelper.getStringFromFile(file)));
            return new JSONArray(FileHelper.getStringFromFile(file));
        } catch (Exception e) {
            LogUtils.e("splashactivity","报错了"+e.getMessage());
            return null;
        }
    }

}
