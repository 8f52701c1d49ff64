/*
 * Response wrapper with a list of clubs plus paging info, in which count is the only value.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class ClubListResponse extends CommonResponse {

    public Page page;
    public List<ClubBean> data;

    public class Page implements Serializable {

        public int count;
    }


}
