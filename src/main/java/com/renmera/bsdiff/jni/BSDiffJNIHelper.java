package com.renmera.bsdiff.jni;

/**
 * native
 */

public class BSDiffJNIHelper {
    // Used to load the 'bsdiff' library on application startup.
    static {
        // Runs on first use of the class. If the native library is missing, that first use throws
        // UnsatisfiedLinkError.
        System.loadLibrary("bsdiff");
    }

    /**
     * 生成差分包
     * @param oldApkPath 旧内存
     * @param newApkPath 新内存
     * @param patchPath  差分包存放的内存
     * @return 成功与否
     * @throws Exception
     */
    public static native int bsDiff(String oldApkPath, String newApkPath , String patchPath)throws Exception;


    /**
     * 合并差分包
     * @param oldApkFilePath   旧包的File
     * @param patchFilePath    差量包的File
     * @param newApkFilePath   新包的File
     * @throws Exception
     */
    public static native void bsPatch(String oldApkFilePath,String patchFilePath, String newApkFilePath)throws Exception;

    /**
     * A native method that is implemented by the 'bsdiff' native library,
     * which is packaged with this application.
     */
    public static native String stringFromJNI();
}
