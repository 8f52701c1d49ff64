package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;

import java.util.List;

/**
 * The store's message of the store detail (StoreDetailApi.getStoreDetail2): its base info, pictures,
 * rooms and class types (StoreDetailActions.classTypes); the older store page shows it as its top row,
 * with the store's equipment that page loads apart.
 */
public class StoreDetailStoreMesBean implements ListItem {
    private StoreDetailStoreMesData data;
    private transient StoreDetailStoreEquipmentBean storeDetailStoreEquipmentBean;

    public StoreDetailStoreMesData getData() {
        return data;
    }

    public StoreDetailStoreEquipmentBean getStoreDetailStoreEquipmentBean() {
        return storeDetailStoreEquipmentBean;
    }

    public void setStoreDetailStoreEquipmentBean(StoreDetailStoreEquipmentBean storeDetailStoreEquipmentBean) {
        this.storeDetailStoreEquipmentBean = storeDetailStoreEquipmentBean;
    }

    public static class StoreDetailStoreMesData {
        private List<ClassType> classTypes;
        private StoreDetailBaseInfo baseInfo;
        private List<StoreDetailImg> imgs;
        private List<StoreDetailGround> groundList;
        /** the id of the store's social group, empty when it has none */
        private String nextGroupId;

        public StoreDetailBaseInfo getBaseInfo() {
            return baseInfo;
        }

        public List<StoreDetailImg> getImgs() {
            return imgs;
        }

        public List<StoreDetailGround> getGroundList() {
            return groundList;
        }

        public String getNextGroupId() {
            return nextGroupId;
        }

        /** The store itself, its manager and its certificate. */
        public static class StoreDetailBaseInfo {
            private String storeName;
            private String addr;
            private String distanceText;
            private boolean owner;
            private int activeStatus;
            private int brandType;
            /** "1" when the user keeps the store among the collected ones */
            private String isCollection;
            private List<StoreLabelTagBean> descTag;
            private StoreLabelTagBean imgTag;
            private String managerName;
            private String managerPhone;
            private String managerWx;
            private String managerAvatar;
            private boolean hasCert;
            /** the certificate's picture */
            private String url;
            private int usableAreaTotal;

            public String getStoreName() {
                return storeName;
            }

            public String getAddr() {
                return addr;
            }

            public String getDistanceText() {
                return distanceText;
            }

            public boolean isOwner() {
                return owner;
            }

            public int getActiveStatus() {
                return activeStatus;
            }

            public int getBrandType() {
                return brandType;
            }

            public String getIsCollection() {
                return isCollection;
            }

            public List<StoreLabelTagBean> getDescTag() {
                return descTag;
            }

            public StoreLabelTagBean getImgTag() {
                return imgTag;
            }

            public String getManagerName() {
                return managerName;
            }

            public String getManagerPhone() {
                return managerPhone;
            }

            public String getManagerWx() {
                return managerWx;
            }

            public String getManagerAvatar() {
                return managerAvatar;
            }

            public boolean isHasCert() {
                return hasCert;
            }

            public String getUrl() {
                return url;
            }

            public int getUsableAreaTotal() {
                return usableAreaTotal;
            }
        }

        /** A picture of the store: type 1 the store, 7 and 8 the way in by day and by night. */
        public static class StoreDetailImg {
            private int imgType;
            private String imgUrl;

            public int getImgType() {
                return imgType;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /** A room of the store: funcType 1 a class room, 10 the whole floor (its usable area). */
        public static class StoreDetailGround {
            private String groundFaceImg;
            private int funcType;
            private int usableArea;

            public String getGroundFaceImg() {
                return groundFaceImg;
            }

            public int getFuncType() {
                return funcType;
            }

            public int getUsableArea() {
                return usableArea;
            }
        }

        public List<ClassType> getClassTypes() {
            return classTypes;
        }

        /** A class type the store offers. */
        public static class ClassType {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
