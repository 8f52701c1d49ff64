/*
 * Groups scan data holders; CodeInfo pairs a decoded code string with an integer page type, sets
 * both in its constructor and exposes them only through getters.
 */
package com.renmera.qrscanner.model;

/**
 * <p>Description: QrScan相关的数据Models</p>
 */

public class QrScanModels {


    public static class CodeInfo {
        String codeString;
        int pageType;

        public CodeInfo(String codeString, int pageType) {
            this.codeString = codeString;
            this.pageType = pageType;
        }

        public String getCodeString() {
            return codeString;
        }

        public int getPageType() {
            return pageType;
        }
    }


}
