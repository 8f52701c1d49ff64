/*
 * Holds the list of allowed string entries read from A/B test configuration, with a getter, a
 * setter and a readable toString.
 */
package com.renmera.business.abtest;

import java.util.List;

/**
 * Apollo ab test 配置项
 */
public class AbTestApolloConfig {
    private List<String> ab_h5_bridge_allows;

    public List<String> getAb_h5_bridge_allows() {
        return ab_h5_bridge_allows;
    }

    public void setAb_h5_bridge_allows(List<String> ab_h5_bridge_allows) {
        this.ab_h5_bridge_allows = ab_h5_bridge_allows;
    }

    @Override
    public String toString() {
        // The printed label is AbTestApolloConfigBean, and a list that was never set prints as
        // null.
        return "AbTestApolloConfigBean{" +
                "ab_h5_bridge_allows=" + ab_h5_bridge_allows +
                '}';
    }
}
