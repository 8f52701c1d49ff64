/*
 * Response model whose single DataBean holds five String values, reached through getters and
 * setters. getData returns null until data is set, and each string is null until it is set.
 */
package com.renmera.fitness.model.bean.course;

import com.renmera.net.model.CommonBean;

public class CourseOptionReponse extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field, including the ids, is a String, so nothing here parses numbers; callers should
     * compare ids with equals, not ==.
     */
    public static class DataBean {
        private String rights_id;
        private String theme_id;
        private String class_product_id;
        private String city_id;
        private String error_msg;

        public String getRights_id() {
            return rights_id;
        }

        public void setRights_id(String rights_id) {
            this.rights_id = rights_id;
        }

        public String getTheme_id() {
            return theme_id;
        }

        public void setTheme_id(String theme_id) {
            this.theme_id = theme_id;
        }

        public String getClass_product_id() {
            return class_product_id;
        }

        public void setClass_product_id(String class_product_id) {
            this.class_product_id = class_product_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        /**
         * Returned as stored; nothing in this class links it to whether the id fields are filled.
         */
        public String getError_msg() {
            return error_msg;
        }

        public void setError_msg(String error_msg) {
            this.error_msg = error_msg;
        }
    }
}
