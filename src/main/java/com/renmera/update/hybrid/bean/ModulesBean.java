package com.renmera.update.hybrid.bean;

import android.text.TextUtils;

/**
 * One offline package (module) of a web domain, as the server lists it and as the local
 * release/debug json keeps it; the transient fields hold what one download and upgrade decided.
 */
public class ModulesBean implements Comparable<ModulesBean> {

    public enum UpgradeType {FULL, INCREMENTAL}

    public enum ExtractType {ZIP, P7Z}

    public String name;
    public String domainName;
    public String applicationCode;
    public String versionCode;
    public String version;
    public String mdfiveCode;
    public String zipFileUrl;
    public String zip7zFileUrl;
    public String zip7zMdfiveCode;
    public String patchZip7zFileUrl;
    public String patchZip7zMdfiveCode;
    /** "1": the update is mandatory */
    public String isMandatoryUpdate;
    public boolean needUpdate;
    public boolean isPatchPackage;

    public transient String actualDownLoadUrl = "";
    public transient String actualDownLoadUrlMD5;
    public transient UpgradeType actualUpgradeType;
    public transient ExtractType extractType;
    public transient String downloadFileName;
    public transient long packageSize;
    public transient int upgradeFailReason;
    public transient String upgradeFailReasonMsg;
    public transient boolean upgradeSuccess;
    public transient boolean compressPkgUpgradeSuccess;

    public static boolean isVaild(ModulesBean bean) {
        return bean != null && bean.isVaild();
    }

    /** a module needs its domain and name: they make its directory */
    public boolean isVaild() {
        return !TextUtils.isEmpty(domainName) && !TextUtils.isEmpty(name);
    }

    public boolean theSameHostAndName(String hostName, String modName) {
        return TextUtils.equals(domainName, hostName) && TextUtils.equals(name, modName);
    }

    /** mandatory updates first, the rest in the server's order */
    @Override
    public int compareTo(ModulesBean o) {
        return Boolean.compare(!"1".equals(isMandatoryUpdate), !"1".equals(o.isMandatoryUpdate));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMdfiveCode() {
        return mdfiveCode;
    }

    public void setMdfiveCode(String mdfiveCode) {
        this.mdfiveCode = mdfiveCode;
    }

    public String getZipFileUrl() {
        return zipFileUrl;
    }

    public void setZipFileUrl(String zipFileUrl) {
        this.zipFileUrl = zipFileUrl;
    }

    public String getZip7zFileUrl() {
        return zip7zFileUrl;
    }

    public void setZip7zFileUrl(String zip7zFileUrl) {
        this.zip7zFileUrl = zip7zFileUrl;
    }

    public String getZip7zMdfiveCode() {
        return zip7zMdfiveCode;
    }

    public void setZip7zMdfiveCode(String zip7zMdfiveCode) {
        this.zip7zMdfiveCode = zip7zMdfiveCode;
    }

    public String getPatchZip7zFileUrl() {
        return patchZip7zFileUrl;
    }

    public void setPatchZip7zFileUrl(String patchZip7zFileUrl) {
        this.patchZip7zFileUrl = patchZip7zFileUrl;
    }

    public String getPatchZip7zMdfiveCode() {
        return patchZip7zMdfiveCode;
    }

    public void setPatchZip7zMdfiveCode(String patchZip7zMdfiveCode) {
        this.patchZip7zMdfiveCode = patchZip7zMdfiveCode;
    }

    public String getIsMandatoryUpdate() {
        return isMandatoryUpdate;
    }

    public void setIsMandatoryUpdate(String isMandatoryUpdate) {
        this.isMandatoryUpdate = isMandatoryUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isPatchPackage() {
        return isPatchPackage;
    }

    public void setPatchPackage(boolean patchPackage) {
        isPatchPackage = patchPackage;
    }
}
