/*
 * Keeps a module's hybrid offline packages in step with a server as a started IntentService. Each
 * intent may first wipe the package directory, then repairs each local module from its tag files
 * and records its name and version in a shared map. That map is posted to a server, and the
 * modules it returns are filtered, sorted, and fetched either from a local cache or over the
 * network. Each fetched zip is MD5-checked, backed up, upgraded, extracted and reported through
 * buried-point tracking. The static init sets the key, debug flag, cache and switch config that
 * these steps read later.
 */
package com.renmera.update.hybrid.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.common.business.config.HostConfig;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.api.ApiInfo;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.update.hybrid.bean.ModulesBean;
import com.renmera.update.hybrid.bean.ResHybridSourceInfo;
import com.renmera.update.hybrid.bean.TagInfo;
import com.renmera.update.hybrid.cache.OfflinePkgCache;
import com.renmera.update.hybrid.config.HybridConfig;
import com.renmera.update.hybrid.offline.HybridConstants;
import com.renmera.update.hybrid.offline.DownloadUtil;
import com.renmera.update.hybrid.offline.FileHelper;
import com.renmera.update.hybrid.offline.OfflinePackageUpdateManager;
import com.renmera.update.hybrid.offline.ModulePackageResolver;
import com.renmera.update.hybrid.offline.HybridBuriedPoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridIntentService extends IntentService {
    private static final String TAG = "HybridIntentService";
    /**
     * Holds the network calls returned by DownloadUtil and registered through pend, so that
     * onDestroy can cancel them; a HashSet keeps each call only once.
     */
    protected Set<Call> callSet = new HashSet<>();
    /**
     * Maps each valid local module's name to its version, filled by preLoadRemoteHybrid and sent
     * as applicationMap; a repeated name overwrites the earlier entry, and entries stay across
     * intents handled by the same instance.
     */
    private HashMap<String, String> map = new HashMap<>();

    /**
     * The name passed to IntentService names its worker thread, on which onHandleIntent runs
     * queued intents one at a time.
     */
    public HybridIntentService() {
        super(HybridIntentService.class.getSimpleName());
    }

    /**
     * hybrid初始化接口
     *
     * @param appKey  客户端标识
     * @param isDebug 是否是debug环境
     */
    public static void init(String appKey, String version, boolean isDebug) {
        // These are static fields, so the values are shared by every caller and by later service
        // runs in the process.
        HybridConstants.APP_KEY = appKey;
        HybridConstants.IS_DEBUG = isDebug;
        OfflinePkgCache.init();
        HybridConfig.initSwitchConfig();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 获取离线包
     *
     * @param context  上下文
     * @param isUpdate 作为isLocalZip参数传给服务
     */
    public static void loadHybrid(Context context, boolean isUpdate) {
        // A null context is ignored silently and no service is started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HybridIntentService.class);
        Bundle bundle = new Bundle();
        // The flag is stored under the key "isLocalZip", but onHandleIntent only checks that the
        // intent is non-null and never reads this extra.
        bundle.putBoolean("isLocalZip", isUpdate);
        intent.putExtras(bundle);
        try {
            // startService can throw, for example an IllegalStateException when background starts
            // are not allowed; the exception is only printed, so the load is skipped.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only calls that report isExecuted are cancelled; the others are left as they are.
        if (callSet.size() > 0) {
            for (Call call : callSet) {
                if (call.isExecuted()) {
                    call.cancel();
                }
            }
        }
        LogUtils.e(TAG, "======================onDestroy");
    }

    /**
     * Null calls are dropped, so a null returned by DownloadUtil leaves the set unchanged.
     */
    protected void pend(Call call) {
        if (call != null) {
            callSet.add(call);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Wipes all packages on first use or when the stored p7z or incremental switches
            // differ from the current ones, because packages built under the other setting may not
            // match.
            if (HybridConfig.isFirstUse() || !HybridConfig.isSameWithLastSwitch()) {
                /**
                 * 1.首次使用时清空离线包
                 * 2.如果上次p7z或增量升级的开关与此次不一致的话，清空离线包
                 */
                OfflinePackageUpdateManager.clearHybridDir();
                // The first-use flag is cleared only on this branch, after the directory has been
                // wiped.
                HybridConfig.setFirstUse(false);
                LogUtils.d(TAG, "清空离线包");
            } else {
                LogUtils.d(TAG, "不清空离线包");
            }
            /**
             * 保存本次p7z和增量升级的开关值，作为下次对比用
             */
            HybridConfig.saveLastP7zConfig(HybridConfig.enableP7z);
            // The current switches are saved after the comparison above, so the next run compares
            // against this run's values.
            HybridConfig.saveLastIncrementalUpgradeConfig(HybridConfig.enableIncrementalUpgrade);
            // Order matters: preLoadRemoteHybrid fills map before postLoadRemoteHybrid sends it.
            preLoadRemoteHybrid();
            postLoadRemoteHybrid();
        }
    }

    /**
     * 加载当前版本对应的离线包
     */
    private void preLoadRemoteHybrid() {
        List<ModulesBean> locationinfos = FileHelper.getReqInfoItemsFromModules(HybridConstants.IS_DEBUG);
        // When no local modules are found, only getModulesTagDir is called and map stays empty, so
        // the request sends an empty applicationMap.
        if (locationinfos.isEmpty()) {
            FileHelper.getModulesTagDir();
        } else {
            for (ModulesBean item : locationinfos) {
                if (ModulesBean.isVaild(item)) {
                    String modName = item.getName();
                    String domainName = item.getDomainName();
                    TagInfo info = FileHelper.readTags(domainName, modName);
                    if (info != null) {
                        // Tag pairs (update, backup): YES/YES resets to NO/NO and leaves the
                        // files; YES/NO wipes the module directory, re-extracts the base zip, then
                        // resets; any other pair is left unchanged; missing tags are created as
                        // NO/NO.
                        if (info.getUpDateTag().equals("YES") && info.getBackupTag().equals("YES")) {
                            FileHelper.freshTags(domainName, modName, new TagInfo("NO", "NO"));
                        } else if (info.getUpDateTag().equals("YES") && info.getBackupTag().equals("NO")) {
                            String modNameDir = FileHelper.getModNameDir(domainName, modName);
                            FileHelper.cleanDir(modNameDir);
                            OfflinePackageUpdateManager.extractModBaseToModDir(item);
                            FileHelper.freshTags(domainName, modName, new TagInfo("NO", "NO"));
                        }
                    } else {
                        FileHelper.freshTags(domainName, modName, new TagInfo("NO", "NO"));
                    }
                }
            }
        }
        // Every valid module is recorded as name to version here, whatever its tags were.
        if (locationinfos.size() > 0) {
            for (ModulesBean item : locationinfos) {
                if (ModulesBean.isVaild(item)) {
                    map.put(item.getName(), item.getVersion());
                }
            }
        }
    }

    /**
     * 加载服务端要下载的离线包
     */
    private void postLoadRemoteHybrid() {
        ApiInfo apiInfo = new ApiInfo(HostConfig.HOST_PLATFORM_API, "lens/conduct/app/rpc/v2/com.lanvivia.dubbo.cms.api.front.OfflinePackageFrontService/getOfflinePackageInfoNew");
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("applicationMap", map);

        // The fitness application package sends the fixed client code "fitness", and every other
        // package sends APP_KEY.
        if ("com.renmera.fitness".equals(getApplicationContext().getApplicationInfo().packageName)) {
            dataMap.put("clientCode", "fitness");
        } else {
            dataMap.put("clientCode", HybridConstants.APP_KEY);
        }
        paramsMap.put("requestData", dataMap);
        // Only onSuccess is overridden, so a failed request ends the load with nothing downloaded.
        ApiFactory.getInstance().post(apiInfo, paramsMap, new ApiCallback<ResHybridSourceInfo>() {
            @Override
            public void onSuccess(ResHybridSourceInfo model) {
                List<ModulesBean> list = model.getData();
                if (list != null && list.size() > 0) {
                    // The shared resource list is replaced only by a non-empty result; a null or
                    // empty result keeps the previous list.
                    FileHelper.sSaveResourceList = list;
                }
                LogUtils.d(TAG, "onSuccess-->Thread.currentThread().getName():" + Thread.currentThread().getName() + " id:" + Thread.currentThread().getId());
                // doProcess itself ignores a null or empty list.
                doProcess(list);
            }
        });
    }

    private void doProcess(List<ModulesBean> allList) {
        if (allList != null && !allList.isEmpty()) {
            List<ModulesBean> list = new ArrayList<>();
            for (ModulesBean bean : allList) {
                // Forced modules are always kept. Other modules that need an update are kept on
                // Wi-Fi, or off Wi-Fi only when they are patch packages and both switches are on.
                // For example, a patch module on cellular with enableP7z true and incremental
                // upgrade false is skipped.
                if ("1".equals(bean.isMandatoryUpdate)) { // 是否强制升级 1：是
                    list.add(bean);
                } else if (bean.needUpdate) {    // 是否需要升级
                    if (NetworkStatusHelper.getNetType() == NetworkStatusHelper.NetworkTypeEnum.NET_WIFI) {
                        list.add(bean);
                    } else if (bean.isPatchPackage && HybridConfig.enableP7z && HybridConfig.enableIncrementalUpgrade) {
                        list.add(bean);
                    }
                }
            }
            // Sorts by ModulesBean's own Comparable order, which sets the order in which downloads
            // start.
            Collections.sort(list);
            for (ModulesBean item : list) {
                if (item.isVaild()) {
                    download(item);
                }
            }
        }
    }

    /**
     * bean:包含了下载的url链接
     *
     * @param bean
     */
    private void download(final ModulesBean bean) {
        if (bean != null) {
            final String domainName = bean.getDomainName();
            final String moduleName = bean.getName();
            // These fields must be resolved before the cache lookup and download below, which read
            // the URL, MD5 and file name from the bean.
            bean.actualDownLoadUrl = ModulePackageResolver.getActualDownloadUrl(bean);
            bean.actualDownLoadUrlMD5 = ModulePackageResolver.getActualDownloadUrlMD5(bean);
            bean.actualUpgradeType = ModulePackageResolver.getActualUpgradeType(bean);
            bean.extractType = ModulePackageResolver.getActualExtractType(bean);
            bean.downloadFileName = ModulePackageResolver.getDownloadModBaseDirFileName(bean);
            LogUtils.d(TAG, bean.getName() + "\nbean.actualDownLoadUrl :" + bean.actualDownLoadUrl + "\nbean.actualDownLoadUrlMD5 :" + bean.actualDownLoadUrlMD5 + "\nbean.actualUpgradeType :" + bean.actualUpgradeType + "\nbean.extractType :" + bean.extractType + "\nbean.downloadFileName :" + bean.downloadFileName + "\nThreadName :" + Thread.currentThread().getName() + "\nThreadId :" + Thread.currentThread().getId());
            // Removes the module's old sources, as selected by the flag arguments, before a new
            // zip is fetched.
            FileHelper.deleteModSource(domainName, moduleName, true, true, false);
            // A cache hit skips the network. The cached file is copied into the zip directory
            // under the URL's last path segment, then into the base directory, and processed at
            // once on this thread.
            File cacheFile = OfflinePkgCache.getCacheByUrl(bean.actualDownLoadUrl);
            if (cacheFile != null) {
                // getNameFromUrl takes the text after the last slash, so "x/y/pkg.zip" gives
                // "pkg.zip".
                File downZipFile = new File(FileHelper.getModZipDir(domainName, moduleName) + File.separator + getNameFromUrl(bean.actualDownLoadUrl));
                FileHelper.simpleCopyFile(cacheFile, downZipFile);
                String modBaseDir = FileHelper.getModBaseDir(bean.getDomainName(), bean.getName());
                FileHelper.simpleCopyFile(downZipFile, new File(modBaseDir + File.separator + ModulePackageResolver.getDownloadModBaseDirFileName(bean)));
                dealOfflineAfterDownloadSuccess(downZipFile, bean);
            } else {
                // A download starts only when the URL, domain and module name are all non-empty;
                // otherwise this module is skipped without any tracking event.
                if (!TextUtils.isEmpty(bean.actualDownLoadUrl) && !TextUtils.isEmpty(domainName) && !TextUtils.isEmpty(moduleName)) {
                    // The returned call is registered so onDestroy can cancel it.
                    pend(DownloadUtil.get().download(bean.actualDownLoadUrl, domainName, moduleName, new DownloadUtil.DownloadListener() {

                        @Override
                        public void onDownloadSuccess(File zipFile) {
                            // Records the downloaded size on the bean before
                            // dealOfflineAfterDownloadSuccess reads it.
                            bean.packageSize = zipFile.length();
                            dealOfflineAfterDownloadSuccess(zipFile, bean);
                            LogUtils.d(TAG, "onDownloadSuccess0:" + System.currentTimeMillis());
                            FileInputStream fileInputStream = null;
                            try {
                                // The zip is read into memory and stored under its URL only after
                                // processing, so a later fetch of the same URL takes the cache
                                // branch.
                                byte[] bytes = new byte[(int) zipFile.length()];
                                fileInputStream = new FileInputStream(zipFile);
                                fileInputStream.read(bytes);
                                fileInputStream.close();
                                OfflinePkgCache.saveCache(bean.actualDownLoadUrl, bytes);
                                LogUtils.d(TAG, "onDownloadSuccess1:" + System.currentTimeMillis());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadFailed(File zipFile) {
                            // A failed download's partial file is deleted; no tracking event is
                            // sent for it.
                            FileHelper.xDeleteFile(zipFile);
                        }
                    }));
                }
            }
        }
    }

    /**
     * 下载成功后的处理逻辑：MD5校验、离线包升级和埋点
     *
     * @param zipFile
     * @param item
     */
    private void dealOfflineAfterDownloadSuccess(File zipFile, final ModulesBean item) {
        LogUtils.d(TAG, "onDownloadSuccess-->Thread.currentThread().getName():" + Thread.currentThread().getName() + " id:" + Thread.currentThread().getId());
        JSONObject buriedPointParams = HybridBuriedPoint.buriedPointParamsBuild(item);
        // The rest of the upgrade runs only when the zip's MD5 matches the bean's expected value.
        if (OfflinePackageUpdateManager.verifyEachOfflinePkgMd5(zipFile, item)) {
            LogUtils.d(TAG, item.getName() + "MD5校验成功，开始进行离线包升级操作");
            /**
             * mod目录存在但为空时，copy下载好的zip离线包到mod目录下
             */
            File modBaseDir = new File(FileHelper.getModBaseDir(item.getDomainName(), item.getName()));
            // The zip is copied into the base directory only when that directory exists and is
            // empty; a missing directory gets no copy.
            if (modBaseDir.exists() && modBaseDir.listFiles().length == 0) {
                LogUtils.d(TAG, FileHelper.getModBaseDir(item.getDomainName(), item.getName()) + "目录没有离线包");
                /**
                 * 下载到本地的离线包同时放一份到mod目录下
                 */
                int result = FileHelper.simpleCopyFile(zipFile, new File(modBaseDir.getAbsolutePath() + File.separator + ModulePackageResolver.getDownloadModBaseDirFileName(item)));
                LogUtils.d(TAG, "result:" + result);
            } else {
                LogUtils.d(TAG, FileHelper.getModBaseDir(item.getDomainName(), item.getName()) + "目录有离线包");
            }
            /**
             * MD5校验成功，进行升级前备份旧zip离线包
             */
            OfflinePackageUpdateManager.backupModBaseDir(item);
            /**
             * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>离线包升级操作>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
             */
            OfflinePackageUpdateManager.upgradeComponent(item, zipFile);
            /**
             * 压缩包升级成功：清除旧离线包、解压新zip离线包、写入离线包信息
             */
            if (item.compressPkgUpgradeSuccess) {
                // This branch runs only when upgradeComponent set compressPkgUpgradeSuccess; the
                // old package is cleared before the new zip is extracted.
                OfflinePackageUpdateManager.clearOldOfflinePkg(item.getDomainName(), item.getName());
                OfflinePackageUpdateManager.extractModBaseToModDir(item);
                // upgradeSuccess is checked only after extraction; package info is written to file
                // only on success.
                if (item.upgradeSuccess) {
                    OfflinePackageUpdateManager.writeOfflinePkgInfoToFile(item);
                    try {
                        if (buriedPointParams != null) {
                            buriedPointParams.put("upgradeSuccess", "1");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    HybridBuriedPoint.setUpgradeFailBuriedPointParams(buriedPointParams, item);
                }
            } else {
                HybridBuriedPoint.setUpgradeFailBuriedPointParams(buriedPointParams, item);
            }
        } else {
            LogUtils.d(TAG, item.getName() + "MD5校验失败");
            /**
             * MD5校验失败，升级失败原因设置为md5校验失败
             */
            item.upgradeFailReason = -1;
            // The failure message records the local file's name, size and MD5 next to the expected
            // MD5, which helps tell a corrupt download from a wrong server value.
            String zipFileMD5 = FileHelper.getFileMD5(zipFile);
            String actualDownLoadUrlMD5 = item.actualDownLoadUrlMD5;
            if (zipFile != null) {
                String zipName = ",本地文件的fileName为:" + zipFile.getName();
                String zipSize = ",本地文件的fileSize为:" + zipFile.length();
                String zipMd5 = ",本地文件的MD5值为:" + zipFileMD5;
                item.upgradeFailReasonMsg = "MD5校验失败,不会走下载流程" + zipName + zipSize + zipMd5 + ",接口返回的MD5值为：" + actualDownLoadUrlMD5;
            } else {
                item.upgradeFailReasonMsg = "MD5校验失败,不会走下载流程,zipFile为null";
            }
            HybridBuriedPoint.setUpgradeFailBuriedPointParams(buriedPointParams, item);
        }
        // The tracking event is sent on every path, with the success or failure fields set above.
        HybridBuriedPoint.buriedPoint(buriedPointParams, item);
    }

    /**
     * 从url中获取文件名
     *
     * @param url
     * @return
     */
    private String getNameFromUrl(String url) {
        // A URL with no slash has lastIndexOf -1, so the whole string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only works when started.
        return null;
    }
}
