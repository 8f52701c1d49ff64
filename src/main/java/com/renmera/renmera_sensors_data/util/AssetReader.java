/*
 * Reads a whole asset file into a String, or returns null when the asset is empty or cannot be
 * opened or read.
 */
package com.renmera.renmera_sensors_data.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public static String readAssetsFile(Context context,String name){
        String result = null;
        try (InputStream is = context.getAssets().open(name)) {
            // available() is taken as the full file size; a size of 0 or less returns null, so an
            // empty asset gives null rather than "".
            int size = is.available();
            if (size <= 0){
                return null;
            }
            byte[] buffer = new byte[size];

            int total = 0;
            int count;
            // Reads again after short reads until size bytes are read or the stream ends.
            while (total < size && (count = is.read(buffer, total, size - total)) != -1) {
                total += count;
            }
            // Decodes only the bytes actually read, using the platform default charset.
            result = new String(buffer, 0, total);
        } catch (IOException e) {
            // For example, a missing asset name ends up here and the method returns null.
            e.printStackTrace();
        }
        return result;
    }
}
