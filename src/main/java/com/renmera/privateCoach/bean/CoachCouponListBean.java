package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** Order page of a coach's goods: the skus, the coach's and the platform's coupons, and the goods. */
public class CoachCouponListBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int type;
        private String goodsNo;
        private String goodsPic;
        private String coachStageName;
        private String unit;
        private UseMethodBean useMethod;
        private List<GoodsSkuInfoBean> goodsSkuInfoVOList;
        private List<CoachCouponsBean> coachCoupons;
        private List<PlatformCouponsBean> platformCoupons;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public String getCoachStageName() {
            return coachStageName;
        }

        public void setCoachStageName(String coachStageName) {
            this.coachStageName = coachStageName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public UseMethodBean getUseMethod() {
            return useMethod;
        }

        public void setUseMethod(UseMethodBean useMethod) {
            this.useMethod = useMethod;
        }

        public List<GoodsSkuInfoBean> getGoodsSkuInfoVOList() {
            return goodsSkuInfoVOList;
        }

        public void setGoodsSkuInfoVOList(List<GoodsSkuInfoBean> goodsSkuInfoVOList) {
            this.goodsSkuInfoVOList = goodsSkuInfoVOList;
        }

        public List<CoachCouponsBean> getCoachCoupons() {
            return coachCoupons;
        }

        public void setCoachCoupons(List<CoachCouponsBean> coachCoupons) {
            this.coachCoupons = coachCoupons;
        }

        public List<PlatformCouponsBean> getPlatformCoupons() {
            return platformCoupons;
        }

        public void setPlatformCoupons(List<PlatformCouponsBean> platformCoupons) {
            this.platformCoupons = platformCoupons;
        }

        public static class UseMethodBean implements Serializable {
            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /** A sku: lessons of one kind, with its price in fen and the lesson counts that may be bought. */
        public static class GoodsSkuInfoBean implements Serializable {
            private int id;
            private String goodsName;
            private String skuKey;
            private String skuValue;
            private String remark;
            private long price;
            private int minNum;
            private int maxNum;
            private int recommendNum;
            private String minNumCanBuy;
            private List<ActivityNumBeansBean> activityNumBeans;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getSkuKey() {
                return skuKey;
            }

            public void setSkuKey(String skuKey) {
                this.skuKey = skuKey;
            }

            public String getSkuValue() {
                return skuValue;
            }

            public void setSkuValue(String skuValue) {
                this.skuValue = skuValue;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public long getPrice() {
                return price;
            }

            public void setPrice(long price) {
                this.price = price;
            }

            public int getMinNum() {
                return minNum;
            }

            public void setMinNum(int minNum) {
                this.minNum = minNum;
            }

            public int getMaxNum() {
                return maxNum;
            }

            public void setMaxNum(int maxNum) {
                this.maxNum = maxNum;
            }

            public int getRecommendNum() {
                return recommendNum;
            }

            public void setRecommendNum(int recommendNum) {
                this.recommendNum = recommendNum;
            }

            public String getMinNumCanBuy() {
                return minNumCanBuy;
            }

            public void setMinNumCanBuy(String minNumCanBuy) {
                this.minNumCanBuy = minNumCanBuy;
            }

            public List<ActivityNumBeansBean> getActivityNumBeans() {
                return activityNumBeans;
            }

            public void setActivityNumBeans(List<ActivityNumBeansBean> activityNumBeans) {
                this.activityNumBeans = activityNumBeans;
            }

            /** An offer of a fixed lesson count. */
            public static class ActivityNumBeansBean implements Serializable {
                private String id;
                private String name;
                private int num;
                private String numString;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public String getNumString() {
                    return numString;
                }

                public void setNumString(String numString) {
                    this.numString = numString;
                }
            }
        }

        /** A coach coupon. usedWay 1: total of usedCondition fen, 2: usedCondition lessons, 3 and 4 the same for lesson coupons; usedValue in fen. */
        public static class CoachCouponsBean implements Serializable {
            private String couponId;
            private String templateId;
            private String name;
            private int usedWay;
            private long usedCondition;
            private long usedValue;
            private long useStartTime;
            private long useEndTime;
            /** 2: used up */
            private int status;
            /** may be combined with others */
            private boolean accumulation;
            /** may be combined with platform coupons */
            private boolean mixed;
            /** local */
            private boolean selected;

            public String getCouponId() {
                return couponId;
            }

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getUsedWay() {
                return usedWay;
            }

            public void setUsedWay(int usedWay) {
                this.usedWay = usedWay;
            }

            public long getUsedCondition() {
                return usedCondition;
            }

            public void setUsedCondition(long usedCondition) {
                this.usedCondition = usedCondition;
            }

            public long getUsedValue() {
                return usedValue;
            }

            public void setUsedValue(long usedValue) {
                this.usedValue = usedValue;
            }

            public long getUseStartTime() {
                return useStartTime;
            }

            public void setUseStartTime(long useStartTime) {
                this.useStartTime = useStartTime;
            }

            public long getUseEndTime() {
                return useEndTime;
            }

            public void setUseEndTime(long useEndTime) {
                this.useEndTime = useEndTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isAccumulation() {
                return accumulation;
            }

            public void setAccumulation(boolean accumulation) {
                this.accumulation = accumulation;
            }

            public boolean isMixed() {
                return mixed;
            }

            public void setMixed(boolean mixed) {
                this.mixed = mixed;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /** A platform coupon, with the same rules as a coach coupon. */
        public static class PlatformCouponsBean implements Serializable {
            private String couponId;
            private String templateId;
            private String name;
            private int usedWay;
            private long usedCondition;
            private long usedValue;
            private long useStartTime;
            private long useEndTime;
            private int status;
            private boolean accumulation;
            private boolean mixed;
            /** local */
            private boolean selected;

            public String getCouponId() {
                return couponId;
            }

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getUsedWay() {
                return usedWay;
            }

            public void setUsedWay(int usedWay) {
                this.usedWay = usedWay;
            }

            public long getUsedCondition() {
                return usedCondition;
            }

            public void setUsedCondition(long usedCondition) {
                this.usedCondition = usedCondition;
            }

            public long getUsedValue() {
                return usedValue;
            }

            public void setUsedValue(long usedValue) {
                this.usedValue = usedValue;
            }

            public long getUseStartTime() {
                return useStartTime;
            }

            public void setUseStartTime(long useStartTime) {
                this.useStartTime = useStartTime;
            }

            public long getUseEndTime() {
                return useEndTime;
            }

            public void setUseEndTime(long useEndTime) {
                this.useEndTime = useEndTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isAccumulation() {
                return accumulation;
            }

            public void setAccumulation(boolean accumulation) {
                this.accumulation = accumulation;
            }

            public boolean isMixed() {
                return mixed;
            }

            public void setMixed(boolean mixed) {
                this.mixed = mixed;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
