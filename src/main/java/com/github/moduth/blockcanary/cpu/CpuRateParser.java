/*
 * Parses the first line of a CRLF-separated CPU report into a CpuInfo. It accepts only lines with
 * exactly seven or three space-separated fields, stripping a trailing percent sign from each value
 * it uses.
 */
package com.github.moduth.blockcanary.cpu;

public class CpuRateParser {

    private static final String TAG = "GetSingleCpuRateInfoUti";

    /**
     * 从结果的第一行解析cpu使用率
     *
     * @return 包含cpu使用率的CpuInfo，无法解析时为null
     */
    public static CpuInfo getCpu(String result) {
        // Null or empty input yields an empty CpuInfo, whereas an unparseable line yields null.
        if (result == null || result.isEmpty()) {
            return new CpuInfo();
        } else {
            String[] lines = result.split("\r\n");
            if (lines.length > 0) {
                // Splitting on single spaces turns runs of spaces into empty fields, which changes
                // the count checked below.
                String[] mSplitCpuInfo = lines[0].split(" ");
                // With seven fields the first two are skipped, and fields 2 to 6 map to cpu, app,
                // user, system and ioWait.
                if (mSplitCpuInfo.length == 7) {
                    return new CpuInfo(deletePercentSymbol(mSplitCpuInfo[2]),
                            deletePercentSymbol(mSplitCpuInfo[3]),
                            deletePercentSymbol(mSplitCpuInfo[4]),
                            deletePercentSymbol(mSplitCpuInfo[5]),
                            deletePercentSymbol(mSplitCpuInfo[6]));
                } else if (mSplitCpuInfo.length == 3) { // 说明只能获取到当前应用的CPU使用率
                    return new CpuInfo(deletePercentSymbol(mSplitCpuInfo[2]));
                }
            }
            return null;
        }
    }

    /**
     * Only a final percent sign is removed: "12%" becomes "12", while "12" is returned unchanged.
     */
    private static String deletePercentSymbol(String str) {
        if (str.endsWith("%")) {
            return str.substring(0, str.lastIndexOf("%"));
        } else {
            return str;
        }
    }
}
