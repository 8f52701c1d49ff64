/*
 * Response wrapper for a header block that holds two lists, perfect-select items and hot topics.
 * Both the wrapper and the block override toString to print their contents.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ChoicenessHeaderResult extends CommonResponse {
    public ChoicenessHeader data;


    @Override
    public String toString() {
        return "ChoicenessHeaderResult{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested holder; its toString prints each list through the element types' own toString,
     * and it prints null for a missing list.
     */
    public static class ChoicenessHeader implements Serializable {
        public ArrayList<PerfectSelect> perfectSelectList;
        public ArrayList<HotTopic> hotTopicList;

        @Override
        public String toString() {
            return "ChoicenessHeader{" +
                    "perfectSelectList=" + perfectSelectList +
                    ", hotTopicList=" + hotTopicList +
                    '}';
        }
    }
}
