package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

/** Appraisal tags of a coach. */
public class CoachTagBean extends CommonBean {

    /** The tag groups. */
    public static class DataBean {

        /** A group of tags. */
        public static class ListBean {

            /** A tag a member may pick for the coach. */
            public static class AppraiseTagRespsBean {
                private String tagName;

                public String getTagName() {
                    return tagName;
                }
            }
        }
    }
}
