/*
 * Response for binding: data holds one bind_id string.
 */
package com.renmera.fitness.main.opencode.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 绑定接口
 */
public class OpenCodeBindBean extends CommonResponse {

    public BindData getData() {
        return data;
    }

    public void setData(BindData data) {
        this.data = data;
    }

    private BindData data;

    public static class BindData{
        private String bind_id;

        public String getBind_id() {
            // Never returns null: a missing id comes back as an empty string, so callers can't
            // tell absent from empty.
            String bind_id = this.bind_id;
            return bind_id == null ? "" : bind_id;
        }

        public void setBind_id(String bind_id) {
            this.bind_id = bind_id;
        }
    }

}
