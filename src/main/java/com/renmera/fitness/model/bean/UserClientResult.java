package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * The user's online client (GET_USER_CLIENT): the push client id of the device the user is logged
 * in on.
 */
public class UserClientResult extends CommonResponse {

    UserClient data;

    public UserClient getData() {
        return data;
    }

    public void setData(final UserClient data) {
        this.data = data;
    }

    public static class UserClient implements Serializable {

        String client;

        public String getClient() {
            return client;
        }

        public void setClient(final String client) {
            this.client = client;
        }
    }
}
