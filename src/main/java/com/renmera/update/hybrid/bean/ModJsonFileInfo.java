package com.renmera.update.hybrid.bean;

import java.util.List;

/**
 * The json file inside an offline package: the path and MD5 of each of its files.
 */
public class ModJsonFileInfo {

    private List<ValidateBean> validate;

    public List<ValidateBean> getValidate() {
        return validate;
    }

    public void setValidate(List<ValidateBean> validate) {
        this.validate = validate;
    }

    public static class ValidateBean {
        private String path;
        private String md5;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
