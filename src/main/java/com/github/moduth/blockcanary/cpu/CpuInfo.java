/*
 * Holds CPU usage readings as strings and renders the ones that are set as "label:value% " pairs
 * on one line. Each field stays null unless a constructor sets it, so the one-argument constructor
 * records only the app figure.
 */
package com.github.moduth.blockcanary.cpu;

public class CpuInfo {
    private String cpu; //整体的cpu使用率
    private String app; //应用的cpu使用率
    private String user; //用户空间的cpu利用率
    private String system; //内核空间的cpu利用率
    private String ioWait; //磁盘同步I/O等待

    public CpuInfo() {

    }

    public CpuInfo(String app) {
        this.app = app;
    }

    /**
     * Arguments are taken in field order; values should carry no trailing percent sign, since
     * toString appends one itself.
     */
    public CpuInfo(String cpu, String app, String user, String system, String ioWait) {
        this.cpu = cpu;
        this.app = app;
        this.user = user;
        this.system = system;
        this.ioWait = ioWait;
    }

    public String getCpu() {
        return cpu;
    }

    public String getApp() {
        return app;
    }

    public String getUser() {
        return user;
    }

    public String getSystem() {
        return system;
    }

    public String getIoWait() {
        return ioWait;
    }

    @Override
    public String toString() {
        // Null fields are skipped: new CpuInfo("12") prints "app:12% " with a trailing space, and
        // the no-argument instance prints an empty string.
        StringBuilder mStringBuilder = new StringBuilder();
        if (null != cpu) {
            mStringBuilder.append("cpu:").append(cpu).append("% ");
        }
        if (null != app) {
            mStringBuilder.append("app:").append(app).append("% ");
        }
        if (null != user) {
            mStringBuilder.append("user:").append(user).append("% ");
        }
        if (null != system) {
            mStringBuilder.append("system:").append(system).append("% ");
        }
        if (null != ioWait) {
            mStringBuilder.append("ioWait:").append(ioWait).append("% ");
        }
        return mStringBuilder.toString();
    }
}
