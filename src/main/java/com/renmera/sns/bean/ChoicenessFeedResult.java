/*
 * Response wrapper whose data holds a list of feeds; toString prints the data for logging.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ChoicenessFeedResult extends CommonResponse {
    public DataBean data;

    @Override
    public String toString() {
        return "ChoicenessFeedResult{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be created without an enclosing result.
     */
    public static class DataBean implements Serializable {
        public ArrayList<Feed> list;

    }
}
