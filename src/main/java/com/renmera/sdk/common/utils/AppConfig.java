/*
 * Stores app settings in private storage: string key-value pairs go in a Properties file named
 * app_config inside the app_config directory, and serialized objects go in one file per key inside
 * the app_file_config directory. The shared instance comes from getAppConfig, which must run
 * before any instance method because it sets the context that every file lookup uses. Property
 * updates read the whole file, change it in memory and rewrite it completely through setProps,
 * while reads go through get, which swallows errors. clean removes both directories.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.renmera.sdk.common.app.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

/**
 * 系统配置管理类
 */
public class AppConfig {
    private static final String TAG = "AppConfig";
    private Context mContext;
    /**
     * Shared instance, created lazily on the first getAppConfig call; instances made with the
     * public constructor have no context.
     */
    private static AppConfig sAppConfig;
    private final static String APP_CONFIG = "app_config";    //默认存储文件名
    private final static String APP_FILE_CONFIG = "app_file_config";    //默认存储用户文件名

    public AppConfig() {
    }

    /**
     * The context argument is not used; the stored context comes from AppContextHolder, so which
     * caller arrives first makes no difference.
     */
    public static AppConfig getAppConfig(Context context) {
        if (sAppConfig == null) {
            sAppConfig = new AppConfig();
            sAppConfig.mContext = AppContextHolder.getApplicationContext();
        }
        return sAppConfig;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 获取String对象
     */
    public String get(String key) {
        // Returns null when the key is absent or the file could not be read, since get yields
        // empty properties in that case.
        Properties props = get();
        return (props != null) ? (props.getProperty(key)) : null;
    }

    /**
     * 获取所有数据
     */
    public Properties get() {
        Properties props = new Properties();
        FileInputStream fis = null;
        try {
            //读取app_config目录下的config
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            // This is the same path that setProps and getForUpdate build with new File(dirConf,
            // APP_CONFIG). A missing or unreadable file is swallowed by the empty catch, so the
            // result is never null, only empty.
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
            props.load(fis);

        } catch (Exception e) {
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }
        return props;
    }

    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            //把config建在(自定义)app_config的目录下
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);

            // store replaces the file's entire contents with p, so callers must pass the full
            // merged set, not just the changes.
            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            // Write failures are only printed, so callers get no signal that nothing was saved.
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置多个属性
     */
    public void set(Properties ps) {
        // Merges into what is stored: with a=1 on disk, set of {b=2} writes a=1 and b=2, and a key
        // present in both takes its value from ps.
        Properties props = getForUpdate();
        if (props == null) {
            return;
        }
        props.putAll(ps);
        setProps(props);
    }

    /**
     * Reads the stored properties for a later rewrite. A missing file gives empty properties,
     * and a read failure gives null so that nothing is written back.
     */
    private Properties getForUpdate() {
        File conf = new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
        Properties props = new Properties();
        if (!conf.exists()) {
            return props;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(conf);
            props.load(fis);
            return props;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置单个属性
     */
    public void set(String key, String value) {
        Properties props = getForUpdate();
        if (props == null) {
            return;
        }
        // Properties rejects null keys and values with a NullPointerException, which is not caught
        // here.
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * 删除属性
     */
    public void remove(String... key) {
        Properties props = getForUpdate();
        if (props == null) {
            return;
        }
        // Keys that are not present are ignored, and the file is rewritten even when nothing was
        // removed or no key was passed.
        for (String k : key) {
            props.remove(k);
        }
        setProps(props);
    }

    /**
     * 存储用户数据（返回信息也保存在本地）
     */
    public void writeObj(String key, Object obj) {
        //计算耗时
        try {
            long time = System.currentTimeMillis();
            //把文件建在(自定义)app_file_config的目录下
            File dirConf = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
            // The key becomes the file name, so each key maps to one file that a later write
            // replaces. The object must be Serializable for writeObject to succeed.
            File conf = new File(dirConf, key);
            FileOutputStream fos = new FileOutputStream(conf.getPath());
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(obj);
                oos.close();
            } catch (Exception e) {
                // When serialization fails, the stream is closed and the partial file deleted, so
                // readObj never finds a truncated object. Rethrowing hands the error to the outer
                // catch, which only logs it.
                fos.close();
                conf.delete();
                throw e;
            }
            Log.d(TAG, "==================writeObj cost = " + (System.currentTimeMillis() - time));
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 读取用户数据，文件不存在时返回null
     */
    public Object readObj(String key) throws Exception {
        Object obj = null;
        //计算耗时
        long time = System.currentTimeMillis();
        //从(自定义)app_file_config的目录下读取
        File dirConf = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
        File file = new File(dirConf, key);
        // A missing file returns null, which callers cannot tell apart from a stored null. Read
        // and class-resolution errors propagate to the caller, and the stream is still closed in
        // finally.
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                obj = ois.readObject();
            } finally {
                fis.close();
            }
            Log.d(TAG, "==================readObj cost = " + (System.currentTimeMillis() - time));
        }
        return obj;
    }

    /**
     * 删除用户数据（返回信息也保存在本地）
     */
    public void deteleObj(String key) {
        //计算耗时
        try {
            long time = System.currentTimeMillis();
            //从(自定义)app_file_config的目录下删除
            File dirConf = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
            File file = new File(dirConf, key);
            if (file.exists()) {
                // The result of delete is ignored, and the timing log appears only when the file
                // existed.
                file.delete();
                Log.d(TAG, "==================deteleObj cost = " + (System.currentTimeMillis() - time));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 清除配置目录
     */
    public void clean() {
        File dirConf = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
        if (dirConf.exists() && dirConf.isDirectory()) {
            // Context.getDir recreates a deleted directory on its next call, so writeObj, setProps
            // and the readers keep working after clean.
            FileUtils.deleteDirectory(dirConf.getPath(), true);
            Log.e(TAG, "==================clean APP_FILE_CONFIG = " + APP_FILE_CONFIG);
        }
        File dirConf2 = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
        if (dirConf2.exists() && dirConf2.isDirectory()) {
            FileUtils.deleteDirectory(dirConf2.getPath(), true);
            Log.e(TAG, "==================clean APP_CONFIG = " + APP_CONFIG);
        }
    }
}
