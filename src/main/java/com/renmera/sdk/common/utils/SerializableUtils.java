package com.renmera.sdk.common.utils;

import com.renmera.sdk.common.app.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Objects kept across starts, one file a key in the app's private files ("serializable/").
 */
public class SerializableUtils {

    private static File file(String key) {
        return new File(new File(AppContextHolder.getApplicationContext().getFilesDir(), "serializable"), key);
    }

    /** Stores the object under the key; null removes what was stored. Returns whether it worked. */
    public static boolean serializableOut(Serializable object, String key) {
        File file = file(key);
        if (object == null) {
            return !file.exists() || file.delete();
        }
        file.getParentFile().mkdirs();
        File part = new File(file.getPath() + ".part");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(part))) {
            out.writeObject(object);
        } catch (Exception e) {
            part.delete();
            return false;
        }
        return part.renameTo(file);
    }

    /** The object stored under the key, or null when there is none or it can't be read. */
    public static Object serializableIn(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
