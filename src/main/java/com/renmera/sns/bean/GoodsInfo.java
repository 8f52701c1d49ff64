/*
 * Holds goods details for a topic or feed: image, name, tags, SKU, ids and a market link.
 */
package com.renmera.sns.bean;

import java.io.Serializable;

public class GoodsInfo implements Serializable {
    public String goodsImg;
    public String activityId;
    public String goodsName;
    public String goodsTags;
    public String goodsSku;
    public String topicId;
    public String feedId;
    public String marketGoodsId;
    public String marketURL;
}
