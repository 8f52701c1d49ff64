/*
 * Response whose data splits clubs into three separate lists.
 */
package com.renmera.sns.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonResponse;

import java.util.List;

public class HorizontalClubListResponse extends CommonResponse {

    public ClubGroupData data;

    public static class ClubGroupData {
        /**
         * Gson fills these lists from the JSON keys 1, 2 and 3; a key that is missing leaves its
         * list null.
         */
        @SerializedName("1")
        public List<ClubBean> recommend;
        @SerializedName("2")
        public List<ClubBean> coach;
        @SerializedName("3")
        public List<ClubBean> hobby;
    }

}
