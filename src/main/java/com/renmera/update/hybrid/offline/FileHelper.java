/*
 * Installs and serves offline H5 module packages stored under the app's internal "hybrid"
 * directory. A downloaded zip is extracted into a per-module temp directory on a background
 * thread, then each file is checked against the MD5 list in the package's JSON. On success the
 * files are copied into modules/<host>/<module>, backing up any existing content first. The module
 * entry is then merged into debug.json or release.json, and a per-module tag file records the
 * outcome. Other helpers resolve a URL to a local file under modules, and provide recursive copy,
 * delete and listing.
 */
package com.renmera.update.hybrid.offline;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.core.json.JsonUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StoragePaths;
import com.renmera.update.hybrid.bean.ModJsonFileInfo;
import com.renmera.update.hybrid.bean.ModulesBean;
import com.renmera.update.hybrid.bean.TagInfo;
import com.renmera.update.hybrid.log.OfflinePkgLogUtil2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.regex.Pattern;

public class FileHelper {
    public static final String JSON_FILE_PATH = "file:///android_asset";
    private static final String JSON_FILE_NAME_FOR_DEBUG = "debug.json";
    private static final String JSON_FILE_NAME_FOR_RELEASE = "release.json";
    public static final String JSON_FILE_NAME_FOR_LOCAL = "hybrid.json";
    public static final String PATH_HYBIRD = "hybrid";
    private static final String PATH_MOUDLES = "modules";
    private static final String PATH_TEMP = "temp";
    private static final String PATH_ZIP = "zip";
    private static final String PATH_MOUDLES_ZIP = "moduleszip";
    private static final String PATH_MOUDLES_FLAG = "modulesflag";
    private static final String PATH_BACKUP = "backup";
    private static final String PATH_BASE = "base";
    private static String TAG = "FileHelper";

    /**
     * Public mutable counter; no method in this class reads or changes it.
     */
    public static int count = 0;

    /**
     * Looks under the app's sdcard path returned by StoragePaths, not under getHybridDir, which is
     * built from the internal files directory.
     */
    public boolean isHybridDirExsit() {

        File file = new File(StoragePaths.getAppSdcardPath(), PATH_HYBIRD);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * hybird目录
     */
    public static File getHybridDir() {
        // Root of every other path here: <internal files dir>/hybrid. It is not created here;
        // getModulesDir and getModulesTagDir create their own subfolders on demand.
        return new File(AppContextHolder.getApplicationContext().getFilesDir().getAbsolutePath(), PATH_HYBIRD);
    }

    /**
     * 获取到modules文件夹，不存在则创建
     */
    public static File getModulesDir() {
        File file = new File(getHybridDir(), PATH_MOUDLES);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取到modulesflag文件夹，不存在则创建，这里主要做文件的标志的一些操作
     */
    public static File getModulesTagDir() {
        File file = new File(getHybridDir(), PATH_MOUDLES_FLAG);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the file's content, or "" when the file is
     * null, is not a regular file, or cannot be opened or mapped. A caller comparing against an
     * expected digest therefore sees a missing file as a mismatch.
     */
    public static String getFileMD5(File file) {
        if (file == null) {
            return "";
        }
        if (!file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            FileChannel channel = in.getChannel();
            // Maps the whole file read-only, so the digest is fed straight from the mapping rather
            // than through a copy loop.
            MappedByteBuffer byteBufferMap = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            return MD5(byteBufferMap);
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Lookup table indexed by a 4-bit value (0..15), giving one lowercase hex character per
     * nibble.
     */
    private static final char hexDigits[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Digests everything left in the buffer and hex-encodes the 16-byte MD5 result two characters
     * per byte, high nibble first. Returns "" if the MD5 algorithm is unavailable.
     */
    private static String MD5(MappedByteBuffer byteBufferMap) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(byteBufferMap);
            byte b[] = digest.digest();
            // 16个byte转化为32个16进制数,一个byte的两位
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = b[i];
                // 无符号右移4位
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                // 每一个byte 共八位 取后4位.
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns true as soon as the worker thread starts, not when extraction finishes. The real
     * outcome reaches callers only through the tag file and the installed files. Returns false
     * without doing anything when zipFile is a directory.
     */
    public static boolean unZipFolder(final File zipFile, final String hostName, final String modName, final boolean isFull) {
        if (zipFile.isDirectory()) {
            return false;
        }
        final String outTempPath = getModTempDir(hostName, modName);
        // Empties and recreates the module's temp directory, so leftovers from an earlier
        // extraction cannot be picked up by the MD5 check.
        cleanDir(outTempPath);
        // Collects only extracted regular files, never directories. It is the input handed to
        // checkModMd5FileAndSaveReqinfo after the last entry.
        final ArrayList<File> files = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZipInputStream inZip = null;
                try {
                    FileInputStream fileInputStream = new FileInputStream(zipFile);
                    inZip = new ZipInputStream(new BufferedInputStream(fileInputStream));
                    ZipEntry zipEntry;
                    String szName = "";
                    LogUtils.e(TAG + "UnZipFolder", "--------解压开始了");
                    while ((zipEntry = inZip.getNextEntry()) != null) {
                        File fileTarget = null;
                        byte buffer[] = new byte[1024 * 4];
                        szName = zipEntry.getName();
                        if (LogUtils.DEBUG) LogUtils.e(TAG + "UnZipFolder", "--------1");
                        if (zipEntry.isDirectory()) {
                            //获取部件的文件夹名
                            szName = szName.substring(0, szName.length() - 1);
                            File folder = new File(outTempPath + File.separator + szName);
                            // Resolves the path canonically so names containing ".." or symlinks
                            // that land outside outTempPath stop the whole extraction with an
                            // IOException.
                            if (!isInsideDir(new File(outTempPath), folder)) {
                                throw new IOException("zip entry outside target dir: " + zipEntry.getName());
                            }
                            folder.mkdirs();
                            if (LogUtils.DEBUG) LogUtils.e(TAG + "UnZipFolder", "--------2");
                        } else {
                            fileTarget = new File(outTempPath, szName);
                            if (!isInsideDir(new File(outTempPath), fileTarget)) {
                                throw new IOException("zip entry outside target dir: " + szName);
                            }

                            if (!fileTarget.getParentFile().exists()) {
                                File parentFile = new File(fileTarget.getParent());
                                parentFile.mkdirs();
                            }

                            // The output stream below creates or truncates the file anyway. This
                            // call only matters when the file is new.
                            fileTarget.createNewFile();
                            //设置输出流
                            FileOutputStream out = new FileOutputStream(fileTarget);
                            BufferedOutputStream buffOut = new BufferedOutputStream(out, 1024 * 4);
                            int realLength;
                            if (LogUtils.DEBUG)
                                LogUtils.e(TAG + "UnZipFolder", "--------3");
                            try {
                                while ((realLength = inZip.read(buffer, 0, buffer.length)) != -1) {
                                    //读取(字节)字节到缓冲区
                                    buffOut.write(buffer, 0, realLength);
                                }
                                if (LogUtils.DEBUG)
                                    LogUtils.e(TAG + "UnZipFolder", "--------4");
                                //刷新此缓冲的输出流
                                buffOut.flush();
                            } finally {
                                // Closing only the buffered stream also closes the
                                // FileOutputStream it wraps. inZip stays open so the next entry
                                // can be read.
                                buffOut.close();
                            }
                        }
                        if (fileTarget != null) {
                            files.add(fileTarget);
                            if (LogUtils.DEBUG)
                                LogUtils.e(TAG + "UnZipFolder", "--------5");
                        }

                    }
                    if (LogUtils.DEBUG) LogUtils.e(TAG + "UnZipFolder", "--------解压结束，开始校验");
                    // Runs the MD5 check and install on this same worker thread, only after every
                    // entry has been written without an exception.
                    checkModMd5FileAndSaveReqinfo(files, hostName, modName, isFull);
                } catch (Exception e) {
                    if (LogUtils.DEBUG)
                        LogUtils.e(TAG + "UnZipFolder", "--------解压了出错了 e = " + e.getMessage());
                    e.printStackTrace();
                    // On any failure the downloaded zip is deleted and the module's tag file is
                    // written with ("YES", "NO"). The partially filled temp directory is left as
                    // it is.
                    xDeleteFile(zipFile);
                    freshTags(hostName, modName, new TagInfo("YES", "NO"));
                    return;
                } finally {
                    closeQuietly(inZip);
                }
            }
        }).start();

        return true;
    }


    /**
     * Compares canonical paths, appending a separator to the base first so a sibling with a shared
     * prefix is rejected. For example, base "/x/temp" accepts "/x/temp/a.js" but not
     * "/x/temp2/a.js". The directory itself counts as inside.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Creates the zip, temp, backup and base folders under hybrid/moduleszip/<host>/<module>.
     * Existing folders are kept as they are. Returns the temp folder's absolute path, which is the
     * same path getModTempDir builds.
     */
    public static String createDownZipDirAndother(String hostName, String modName) {
        String hybridDir = getHybridDir().getAbsolutePath();
        String outZipfile = hybridDir + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostName, modName) + File.separator + PATH_ZIP;
        String outTempPath = hybridDir + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostName, modName) + File.separator + PATH_TEMP;
        String outbackUpPath = hybridDir + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostName, modName) + File.separator + PATH_BACKUP;
        String outBasePath = hybridDir + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostName, modName) + File.separator + PATH_BASE;
        File outFileZip = new File(outZipfile);
        File outFileTmp = new File(outTempPath);
        File outFileBackUp = new File(outbackUpPath);
        File outFileBase = new File(outBasePath);
        if (!outFileZip.exists()) outFileZip.mkdirs();
        if (!outFileTmp.exists()) outFileTmp.mkdirs();
        if (!outFileBackUp.exists()) outFileBackUp.mkdirs();
        if (!outFileBase.exists()) outFileBase.mkdirs();
        return outFileTmp.getAbsolutePath();
    }


    /**
     * Each flag selects one folder under moduleszip/<host>/<module>. The zip and backup folders
     * are emptied and recreated, but the temp folder is deleted and not recreated. Exceptions are
     * printed and swallowed, so a partial cleanup is not reported.
     */
    public static void deleteModSource(String hostName, String modName, boolean zip, boolean tClean, boolean bClean) {
        try {
            if (zip) {
                if (LogUtils.DEBUG)
                    LogUtils.e(TAG, "=================deleteModSource FileHelper.get().getModZipDir(hostName, modName) = " + FileHelper.getModZipDir(hostName, modName));
                cleanDir(FileHelper.getModZipDir(hostName, modName));
            }
            if (tClean) {
                if (LogUtils.DEBUG)
                    LogUtils.e(TAG, "=================deleteModSource FileHelper.get().getModTempDir(hostName, modName) = " + FileHelper.getModTempDir(hostName, modName));
                xDeleteFile(new File(FileHelper.getModTempDir(hostName, modName)));
            }
            if (bClean) {
                if (LogUtils.DEBUG)
                    LogUtils.e(TAG, "=================deleteModSource FileHelper.get().getModBackUpDir(hostName, modName) = " + FileHelper.getModBackUpDir(hostName, modName));
                cleanDir(FileHelper.getModBackUpDir(hostName, modName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //各种dir
    public static String getModDir(String hostName, String modName) {
        // Builds the same path as getModNameDir: hybrid/modules/<host>/<module>. This is where
        // installed files live and where getFileFromUrl looks them up.
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES + File.separator + getPath(hostName, modName);
    }

    //各种dir
    public static String getModZipDir(String hostName, String modName) {
        // The staging folders under moduleszip/<host>/<module> are zip, temp, backup and base.
        // None of these getters creates anything.
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostName, modName) + File.separator + PATH_ZIP;
    }

    public static String getModTempDir(String hostName, String modName) {
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostName, modName) + File.separator + PATH_TEMP;
    }

    public static String getModBackUpDir(String hostName, String modName) {
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostName, modName) + File.separator + PATH_BACKUP;
    }

    public static String getModBaseDir(String hostName, String modName) {
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES_ZIP + File.separator + getPath(hostName, modName) + File.separator + PATH_BASE;
    }

    /**
     * Scans the extracted files for the first JSON file whose parsed validate list is non-null.
     * Each validate entry's path is resolved relative to that JSON file's folder and its MD5 is
     * compared with the recorded value. The first mismatch writes tags ("NO", "NO"), deletes the
     * folder holding the JSON and stops. Files before that JSON are skipped, and files after it
     * are never looked at.
     */
    private static void checkModMd5FileAndSaveReqinfo(ArrayList<File> files, String hostName, String modName, boolean isFull) {
        OfflinePkgLogUtil2.log("解压完成，开始进行单个文件MD5校验,计算文件MD5值与config.json里的MD5值做比较");
        // One flag per validate entry, all starting false. Entries are checked in order and any
        // mismatch returns at once, so the set can only become complete at the last entry.
        List<Boolean> checkFlags = new ArrayList<>();
        List<ModJsonFileInfo.ValidateBean> validate = null;
        File parentFile = null;
        for (File file : files) {
            if (file.getName().endsWith("json")) {
                ModJsonFileInfo modJsonInfo = JSON.parseObject(getStringFromFile(file), ModJsonFileInfo.class);
                if (modJsonInfo != null && modJsonInfo.getValidate() != null) {
                    parentFile = file.getParentFile();
                    validate = modJsonInfo.getValidate();
                    for (int i = 0; i < validate.size(); i++) {
                        checkFlags.add(false);
                    }
                }
            }
            // This runs in the same iteration that found the JSON, so checking starts right after
            // parsing.
            if (validate != null && parentFile != null) {
                for (int i = 0; i < validate.size(); i++) {
                    ModJsonFileInfo.ValidateBean validateBean = validate.get(i);
                    File fileFormPathToFile = fromPathToFile(validateBean.getPath(), parentFile);
                    // fromPathToFile returns null for a missing file, and getFileMD5(null) returns
                    // "", so a listed file that is absent fails the comparison.
                    if (!validateBean.getMd5().equals(getFileMD5(fileFormPathToFile))) {
                        if (LogUtils.DEBUG)
                            LogUtils.e(TAG, "效验失败拉----------toMd5CheckFile.exists()=" + (fileFormPathToFile != null && fileFormPathToFile.exists()));
                        if (LogUtils.DEBUG)
                            LogUtils.e(TAG, "效验失败拉----------toMd5CheckFile=" + fileFormPathToFile);
                        if (LogUtils.DEBUG)
                            LogUtils.e(TAG, "效验失败拉----------getFileMD5=" + getFileMD5(fileFormPathToFile));
                        //down失败
                        freshTags(hostName, modName, new TagInfo("NO", "NO"));
                        //删除down的源文件
                        xDeleteFile(parentFile);
                        return;
                    } else {
                        checkFlags.set(i, true);
                        if (checkMd5IsComplete(checkFlags)) {
                            OfflinePkgLogUtil2.log("parentFile" + parentFile + "    " + hostName + modName + "MD5全部校验通过");
                            afterCheckMd5IsComplete(parentFile, hostName, modName, isFull);
                            return;
                        }
                    }
                }
                // Reached when the validate list is empty. No flags were added, so nothing is
                // installed and no tag is written.
                return;
            }
        }
    }

    //获取到文件名中最后两个点之间的部分（格式为name.数值.后缀）
    private String subFileHexNum(File file) {
        if (file.exists()) {
            String name = file.getName();
            int last_1 = name.lastIndexOf(".");
            int last_2 = name.lastIndexOf(".", last_1 - 1);
            if (last_1 > 0 && last_2 > 0) {
                return name.substring(last_2 + 1, last_1);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    //获取md5值
    private String getStringMD5(String inStr) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        byte[] byteArray = inStr.getBytes();
        byte[] md5Bytes = md.digest(byteArray);
        StringBuffer hexValue = new StringBuffer(40);
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val >> 4 == 0) {
                hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            } else {
                hexValue.append(Integer.toHexString(val));
            }
        }
        return hexValue.toString();
    }


    //清理dir
    public static void cleanDir(String dirPath) {
        xDeleteFile(new File(dirPath));
        File fileFolder = new File(dirPath);
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
    }


    public static String getModNameDir(String hostName, String moduleName) {
        return getHybridDir().getAbsolutePath() + File.separator + PATH_MOUDLES + File.separator + getPath(hostName, moduleName);
    }

    /**
     * Returns true for an empty list, since no flag can be false.
     */
    private static boolean checkMd5IsComplete(List<Boolean> cFlags) {
        for (Boolean b : cFlags) {
            if (!b) {
                return false;
            }
        }
        return true;

    }

    /**
     * Installs verified files from parentFile into modules/<host>/<module>. An empty or missing
     * target is filled directly. A non-empty target is first copied into the backup folder, and
     * the new files are copied over it only if that backup succeeds.
     */
    private static void afterCheckMd5IsComplete(File parentFile, String hostName, String modName, boolean isFull) {
        OfflinePkgLogUtil2.log("效验结束啦");
        if (checkFrancModFir(hostName, modName)) {
            //直接copy
            OfflinePkgLogUtil2.log("/data/data/com.renmera.fitness/files/hybrid/modules目录为空,复制" + parentFile + "到" + new File(getModNameDir(hostName, modName)));
            // Copying only adds or overwrites files; anything already in the target that is not in
            // the package stays.
            if (copyFromDir1ToDir2(parentFile, new File(getModNameDir(hostName, modName))) == 0) {
                if (LogUtils.DEBUG) LogUtils.e(TAG, "------正常流程全部走完～～success");
                // On this direct-copy path, only the JSON entry is written. The zip and temp
                // folders and the tag file are left unchanged.
                FileHelper.setReqInfoItemsFromModules(hostName, modName, HybridConstants.IS_DEBUG);
                OfflinePkgLogUtil2.log("写config.json文件到/data/data/com.renmera.fitness/files/hybrid/modules对应的H5应用下");
            } else {
                if (LogUtils.DEBUG) LogUtils.e(TAG, "------挂了～～failure");
            }
        } else {
            //模块目录不为空,需要先备份到moduleszip对应H5应用的backup目录
            OfflinePkgLogUtil2.log("/data/data/com.renmera.fitness/files/hybrid/modules目录不为空,需要先备份到/data/data/com.renmera.fitness/files/hybrid/moduleszip对应H5应用的backup目录");
            if (copyFromDir1ToDir2(new File(getModNameDir(hostName, modName)), new File(getModBackUpDir(hostName, modName))) == 0) {
                // 备份ok
                if (copyFromDir1ToDir2(parentFile, new File(getModNameDir(hostName, modName))) == 0) {
                    // 复制ok
                    if (LogUtils.DEBUG) LogUtils.e(TAG, "------回滚流程全部走完～～success");
                    OfflinePkgLogUtil2.log("删除/data/data/com.renmera.fitness/files/hybrid/moduleszip/，除了backup目录");
                    // The zip and temp staging folders are removed, and the backup folder is kept.
                    deleteModSource(hostName, modName, true, true, false);
                    freshTags(hostName, modName, new TagInfo("NO", "NO"));
                    FileHelper.setReqInfoItemsFromModules(hostName, modName, HybridConstants.IS_DEBUG);
                } else {
                    // 复制not ok
                    if (LogUtils.DEBUG) LogUtils.e(TAG, "------备份成功～～复制失败");
                    // The backup already holds the previous module content, and the tag is written
                    // as ("YES", "NO") in this case.
                    freshTags(hostName, modName, new TagInfo("YES", "NO"));
                }
            } else {
                // 备份not ok
                if (LogUtils.DEBUG) LogUtils.e(TAG, "------备份失败～～洗洗睡吧");
                freshTags(hostName, modName, new TagInfo("NO", "NO"));
                // The backup folder is emptied because the backup copy did not complete.
                deleteModSource(hostName, modName, false, false, true);
            }
        }
    }

    /**
     * 适用于dir1和dir2之间的拷贝
     *
     * @return 0 成功, -1 失败
     */
    public static int copyFromDir1ToDir2(File dir1, File dir2) {
        // Copies recursively, merging into dir2 and overwriting same-named files. A failed child
        // does not stop the loop; it only turns the result into -1. Returns -1 when either
        // argument is null or dir1 does not exist.
        int flag = -1;
        File temp = null;
        if (dir1 != null && dir2 != null) {
            if (dir1.exists()) {
                File[] files = dir1.listFiles();
                //目标目录不存在则创建
                if (!dir2.exists()) {
                    dir2.mkdirs();
                }
                // Assumed successful from here, with any failing child copy turning it to -1.
                flag = 0;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        temp = new File(dir2, files[i].getName());
                        if (!temp.exists()) {
                            temp.mkdirs();
                        }
                        if (copyFromDir1ToDir2(files[i], temp) != 0) {
                            flag = -1;
                        }
                    } else { //如果是文件
                        temp = new File(dir2, files[i].getName());
                        if (simpleCopyFile(files[i], temp) != 0) {
                            flag = -1;
                        }
                    }
                }
            } else {
                flag = -1;
            }
        }

        return flag;
    }


    /**
     * Creates the file if needed, then replaces its whole content with the string's bytes in the
     * default charset, because FileOutputStream truncates. Errors are printed and not reported to
     * the caller.
     */
    private static void writeJsonStringToFile(File jsonFile, String datas) {
        if (!jsonFile.exists()) {
            try {
                jsonFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(jsonFile);
            outStream.write(datas.getBytes());
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream may already be closed on the success path. Closing it again here covers
            // the path where write threw.
            closeQuietly(outStream);
        }
    }


    /**
     * 简单的文件复制
     *
     * @return 0 成功, -1 失败
     */
    public static int simpleCopyFile(File src, File dest) {
        // Byte-for-byte copy that overwrites dest and creates its parent folders. Returns 0 only
        // if every byte was written and both streams closed without error. A missing or null src
        // gives -1 without touching dest.
        int flag = -1;
        if (src == null || (!src.exists())) {
            return flag;
        }
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(src);
            os = new FileOutputStream(dest);
            byte buf[] = new byte[1024];
            int length = 0;
            while ((length = is.read(buf)) > 0) {
                os.write(buf, 0, length);
            }
            is.close();
            os.close();

            flag = 0;
        } catch (Exception e) {
            LogUtils.d("OfflinePackageUpdateManager", e.getMessage());
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
        return flag;
    }

    /**
     * Returns true when the module's install folder is missing (it is created here) or holds no
     * entries, and false when it already has content. This choice decides between a direct copy
     * and backup-then-copy.
     */
    private static boolean checkFrancModFir(String hostName, String modFir) {
        File francMod = new File(getModNameDir(hostName, modFir));
        if (!francMod.exists()) {//不存在
            francMod.mkdirs();
            return true;
        } else {//存在
            if (francMod.listFiles() == null || francMod.listFiles().length == 0) {
                //存在并且是个空
                return true;
            } else {
                //存在并且是个非空
                return false;
            }
        }
    }

    //根据相对路径在rootPath下取到本地file文件，不存在则返回null
    public static File fromPathToFile(String path, File rootPath) {
        File filePath = null;
        filePath = new File(rootPath.getAbsolutePath() + File.separator + path);
        if (filePath != null && filePath.exists()) {
            return filePath;
        } else {
            return null;
        }
    }

    /**
     * Creates and returns a "temp" folder beside the given file, not inside it.
     */
    public String getOutTempPath(File file) {
        File parentFile = file.getParentFile();
        File outTempPath = new File(parentFile, "temp");
        if (!outTempPath.exists()) {
            outTempPath.mkdirs();
        }
        return outTempPath.getAbsolutePath();
    }

    /**
     * @param file 要删除的文件可以是单个文件或者文件夹
     */
    public static void xDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();//如果是文件则直接删除
            return;
        } else if (file.isDirectory()) {//如果是目录则递归删除文件和目录
            File childs[] = file.listFiles();
            if (null == childs || childs.length == 0) {
                file.delete();//如果没有子文件可以删除，则直接删除本身
                return;
            }
            for (File child : childs) {
                xDeleteFile(child);
            }
            file.delete();//目录已经删除子文件和子目录后可以删除本身
        } else {
            return;
        }
    }


    public void log(String absolutePath) {
        if (LogUtils.DEBUG) LogUtils.e(TAG + "--", "log---------absolutePath=" + absolutePath);
    }


    /**
     * Reads the file line by line and joins the lines without separators. This is enough for JSON
     * but loses line breaks. Returns "" when the file is missing, and whatever was read so far if
     * an error occurs.
     */
    public static String getStringFromFile(File jsonFile) {
        if (!jsonFile.exists()) {
            return "";
        }
        String resultString = "";
        BufferedReader bufferedReader = null;
        try {
            FileInputStream inputStream = new FileInputStream(jsonFile);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                resultString += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedReader);
        }
        return resultString;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }


    //解析本地modules目录下的debug.json或release.json
    public static List<ModulesBean> getReqInfoItemsFromModules(boolean isDebug) {
        List<ModulesBean> list = new ArrayList<>();
        File file = new File(FileHelper.getModulesDir(), isDebug ? JSON_FILE_NAME_FOR_DEBUG : JSON_FILE_NAME_FOR_RELEASE);
        if (LogUtils.DEBUG) LogUtils.e(TAG, "================getReqInfoItemsFromModules jsonFile = " + file);
        if (file != null && file.exists()) {
            String stringFromFile = getStringFromFile(file);
            if (!TextUtils.isEmpty(stringFromFile)) {
                try {
                    list = JSON.parseArray(stringFromFile, ModulesBean.class);
                    // Walks backwards so removing an element does not shift the indexes still to
                    // be visited.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        ModulesBean modulesBean = list.get(i);
                        if (modulesBean == null) {
                            list.remove(i);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    xDeleteFile(file);
                }
            }
            return list;
        } else {
            return list;
        }
    }

    /**
     * Shared list of candidate module entries read by setReqInfoItemsFromModules. This class never
     * assigns it after its null initial value, so it has to be set from outside before an install
     * can record anything.
     */
    public static List<ModulesBean> sSaveResourceList = null;

    //把sSaveResourceList中对应的模块写入本地的json文件
    public synchronized static void setReqInfoItemsFromModules(String hostName, String modName, boolean isDebug) {
        if (sSaveResourceList != null && sSaveResourceList.size() > 0) {
            //遍历始终是拿到最后一个值
            ModulesBean newModule = null;
            for (ModulesBean item : sSaveResourceList) {
                if (ModulesBean.isVaild(item) && item.theSameHostAndName(hostName, modName)) {
                    newModule = item;
                }
            }
            if (newModule == null) {
                return;
            }
            File infoFile = new File(FileHelper.getModulesDir(), isDebug ? JSON_FILE_NAME_FOR_DEBUG : JSON_FILE_NAME_FOR_RELEASE);
            String stringFromFile = getStringFromFile(infoFile);
            if (TextUtils.isEmpty(stringFromFile)) {
                List<ModulesBean> newList = new ArrayList<>();
                newList.add(newModule);
                if (newList.size() > 0) {
                    writeJsonStringToFile(infoFile, JSONObject.toJSONString(newList));
                }
            } else {
                //不为空，会遍历然后替换或添加新的模块
                List<ModulesBean> oldSaveResourceList = JSON.parseArray(stringFromFile, ModulesBean.class);
                int targetIndex = -1;
                for (int i = 0; i < oldSaveResourceList.size(); i++) {
                    ModulesBean item = oldSaveResourceList.get(i);
                    if (ModulesBean.isVaild(item) && item.theSameHostAndName(hostName, modName)) {
                        targetIndex = i;
                    }
                }
                if (targetIndex >= 0) {
                    oldSaveResourceList.set(targetIndex, newModule);
                } else {
                    oldSaveResourceList.add(newModule);
                }
                if (oldSaveResourceList.size() > 0) {
                    writeJsonStringToFile(infoFile, JSONObject.toJSONString(oldSaveResourceList));
                }
            }
        }
    }


    //获取某个模块在dir下面的文件标志flags
    public static TagInfo readTags(String hostName, String modName) {
        File fileFlagDir = new File(FileHelper.getModulesTagDir(), getPath(hostName, modName));
        if (!fileFlagDir.exists()) {
            return null;
        }
        if (fileFlagDir.list() != null) {
            String flags = getStringFromFile(new File(fileFlagDir, "Updating2BackupTags"));
            try {
                return JSON.parseObject(flags, TagInfo.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    //刷新flags
    public static void freshTags(String hostName, String modName, TagInfo tagInfo) {
        File fileFlagDir = new File(FileHelper.getModulesTagDir(), getPath(hostName, modName));
        if (!fileFlagDir.exists()) {
            fileFlagDir.mkdirs();
        }
        writeJsonStringToFile(new File(fileFlagDir, "Updating2BackupTags"), JsonUtils.beanToJson(tagInfo));
    }

    /**
     * Gives "<host>/<module>", the sub-path shared by the modules, moduleszip and modulesflag
     * trees.
     */
    private static String getPath(String hostName, String modName) {
        return hostName + File.separator + modName;
    }

    /**
     * 根据url取到本地离线包中对应的文件
     *
     * @param url 资源url，查询参数会被去掉
     * @return 本地存在的文件，否则为null
     */
    public static File getFileFromUrl(String url) {
        // Maps a URL onto an installed module file. The host and the first path segment select
        // modules/<host>/<module>, and the rest of the encoded path is appended, with "/img/"
        // rewritten to "/.img/". For example, host "h" with path "/shop/img/a.png" resolves to
        // modules/h/shop/.img/a.png. Returns null if that is not an existing regular file.
        if (LogUtils.DEBUG) LogUtils.e(TAG, "getFileFromUrl---------url=" + url);

        Uri uri = Uri.parse(url);
        String hostName = uri.getHost();
        String moudleName = null;
        File target = null;
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments != null && pathSegments.size() > 0) {
            // 第一个路径段表示模块名称
            moudleName = uri.getPathSegments().get(0);
            String lastPath = uri.getPathSegments().get(pathSegments.size() - 1);
            String resUrl = url;
            if (url.contains("?")) {
                resUrl = url.substring(0, url.indexOf("?"));
            }
            // Splits on the first occurrence of the module name, quoted so regex characters in it
            // are literal. Because the name is the first segment, element 1 is the path after it.
            // Using the encoded path means percent-escapes stay as they are in the file name.
            String[] urlSplit = uri.getEncodedPath().split(Pattern.quote(moudleName), 2);
            if (urlSplit.length >= 2) {
                // 本地的img目录对应为.img目录
                String replace = urlSplit[urlSplit.length - 1].replace("/img/", "/.img/");
                String moudleDir = getModNameDir(hostName, moudleName);

                // resUrl and lastPath are only used in this log message.
                if (LogUtils.DEBUG) LogUtils.i(TAG, "-----------------getFileFromUrl hostName =" + hostName + " moudleName = " + moudleName + " resUrl = " + resUrl + " lastPath = " + lastPath);
                target = new File(moudleDir, replace);
                if (LogUtils.DEBUG) LogUtils.i(TAG, "-----------------getFileFromUrl target =" + target);
                if (target.exists() && target.isFile()) {
                    if (LogUtils.DEBUG) LogUtils.e(TAG, "-----------------okkkkkkkkk getFileFromUrl target=" + target.getAbsolutePath() + " url = " + url);
                    return target;
                }
            }
        }
        if (LogUtils.DEBUG) LogUtils.e(TAG, "-----------------errrrrrrrrrr getFileFromUrl");
        return null;
    }

    /**
     * Copies the stream to path only when no file exists there. If the file already exists, the
     * stream is neither read nor closed, and the caller keeps responsibility for closing it.
     */
    public static void readInputStream(String path, InputStream in) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                // 1.建立通道对象
                FileOutputStream fos = new FileOutputStream(file);
                // 2.定义存储空间
                byte[] buffer = new byte[1024 * 4];
                // 3.开始读文件
                int lenght = 0;
                while ((lenght = in.read(buffer)) != -1) {// 循环从输入流读取
                    // buffer字节
                    fos.write(buffer, 0, lenght);// 将读取的输入流写入到输出流
                }
                fos.flush();

                // 4.关闭数据流
                fos.close();
                in.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 遍历所有文件
     */
    public static ArrayList<File> getAllFilesByDir(String dirPath) {
        // Collects regular files from the whole tree, depth-first; directories themselves are not
        // added. A missing or unreadable directory yields an empty list.
        ArrayList<File> allFiles = new ArrayList<>();
        File file = new File(dirPath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {//判断是文件还是文件夹
                    allFiles.addAll(getAllFilesByDir(f.getAbsolutePath()));//递归获取子目录下的文件

                } else {
                    allFiles.add(f);
                }
            }
        }

        return allFiles;
    }
}
