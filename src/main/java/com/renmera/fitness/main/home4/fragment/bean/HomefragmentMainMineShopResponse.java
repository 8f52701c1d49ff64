package com.renmera.fitness.main.home4.fragment.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** My store (UserStoreService.onlineStoreNew): the store card, its manager, facilities and tabs. */
public class HomefragmentMainMineShopResponse extends CommonResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String storeId;
        private String storeName;
        private String brandIcon;
        private String addr;
        private String distanceText;
        /** the consult service's id */
        private String serviceId;
        /** "0" when the user has not chosen the store himself */
        private String isChosen;
        private int activeStatus;
        private String preSaleStatusIcon;
        private String brandOperateUrl;
        private String adminName;
        private String adminAvatar;
        private String adminPhone;
        private String adminWeChat;
        private String note;
        /** 1 when open day and night */
        private int isAllDayService;
        /** the store's limited-time offers */
        private List<ActivityData> activeList;
        /** the server's clock when it answered, in ms */
        private String serverTime;
        private List<String> serviceTime;
        private int freeParking;
        private String parkingLocation;
        private String storeArea;
        private String groundCount;
        private String equipmentCount;
        private List<EquipmentListBean> equipmentList;
        private List<String> storeAttributes;
        private List<String> businessCategories;
        private List<OperationTag> operationTags;
        private List<ImgListBean> imgList;
        private List<ImgListBean> imgGuide;
        private List<MenuDtoListBean> menuDtoList;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getBrandIcon() {
            return brandIcon;
        }

        public void setBrandIcon(String brandIcon) {
            this.brandIcon = brandIcon;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getDistanceText() {
            return distanceText;
        }

        public void setDistanceText(String distanceText) {
            this.distanceText = distanceText;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getIsChosen() {
            return isChosen;
        }

        public void setIsChosen(String isChosen) {
            this.isChosen = isChosen;
        }

        public int getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(int activeStatus) {
            this.activeStatus = activeStatus;
        }

        public String getPreSaleStatusIcon() {
            return preSaleStatusIcon;
        }

        public void setPreSaleStatusIcon(String preSaleStatusIcon) {
            this.preSaleStatusIcon = preSaleStatusIcon;
        }

        public String getBrandOperateUrl() {
            return brandOperateUrl;
        }

        public void setBrandOperateUrl(String brandOperateUrl) {
            this.brandOperateUrl = brandOperateUrl;
        }

        public String getAdminName() {
            return adminName;
        }

        public void setAdminName(String adminName) {
            this.adminName = adminName;
        }

        public String getAdminAvatar() {
            return adminAvatar;
        }

        public void setAdminAvatar(String adminAvatar) {
            this.adminAvatar = adminAvatar;
        }

        public String getAdminPhone() {
            return adminPhone;
        }

        public void setAdminPhone(String adminPhone) {
            this.adminPhone = adminPhone;
        }

        public String getAdminWeChat() {
            return adminWeChat;
        }

        public void setAdminWeChat(String adminWeChat) {
            this.adminWeChat = adminWeChat;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getIsAllDayService() {
            return isAllDayService;
        }

        public void setIsAllDayService(int isAllDayService) {
            this.isAllDayService = isAllDayService;
        }

        public List<String> getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(List<String> serviceTime) {
            this.serviceTime = serviceTime;
        }

        public int getFreeParking() {
            return freeParking;
        }

        public void setFreeParking(int freeParking) {
            this.freeParking = freeParking;
        }

        public String getParkingLocation() {
            return parkingLocation;
        }

        public void setParkingLocation(String parkingLocation) {
            this.parkingLocation = parkingLocation;
        }

        public String getStoreArea() {
            return storeArea;
        }

        public void setStoreArea(String storeArea) {
            this.storeArea = storeArea;
        }

        public String getGroundCount() {
            return groundCount;
        }

        public void setGroundCount(String groundCount) {
            this.groundCount = groundCount;
        }

        public String getEquipmentCount() {
            return equipmentCount;
        }

        public void setEquipmentCount(String equipmentCount) {
            this.equipmentCount = equipmentCount;
        }

        public List<EquipmentListBean> getEquipmentList() {
            return equipmentList;
        }

        public void setEquipmentList(List<EquipmentListBean> equipmentList) {
            this.equipmentList = equipmentList;
        }

        public List<String> getStoreAttributes() {
            return storeAttributes;
        }

        public void setStoreAttributes(List<String> storeAttributes) {
            this.storeAttributes = storeAttributes;
        }

        public List<String> getBusinessCategories() {
            return businessCategories;
        }

        public void setBusinessCategories(List<String> businessCategories) {
            this.businessCategories = businessCategories;
        }

        public List<OperationTag> getOperationTags() {
            return operationTags;
        }

        public void setOperationTags(List<OperationTag> operationTags) {
            this.operationTags = operationTags;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public List<ImgListBean> getImgGuide() {
            return imgGuide;
        }

        public void setImgGuide(List<ImgListBean> imgGuide) {
            this.imgGuide = imgGuide;
        }

        public List<MenuDtoListBean> getMenuDtoList() {
            return menuDtoList;
        }

        public void setMenuDtoList(List<MenuDtoListBean> menuDtoList) {
            this.menuDtoList = menuDtoList;
        }

        /** A limit-discount activity of the store. */
        public List<ActivityData> getActiveList() {
            return activeList;
        }

        public void setActiveList(List<ActivityData> activeList) {
            this.activeList = activeList;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public static class ActivityData implements Serializable {

            private String activeName;
            private String backgroundImg;
            private String goodsUrl;
            private String activePric;
            private String originalPric;
            private String effectiveTime;
            private String endTime;
            private List<String> headPicList;
            private boolean show;

            public String getActiveName() {
                return activeName;
            }

            public void setActiveName(String activeName) {
                this.activeName = activeName;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public String getGoodsUrl() {
                return goodsUrl;
            }

            public void setGoodsUrl(String goodsUrl) {
                this.goodsUrl = goodsUrl;
            }

            public String getActivePric() {
                return activePric;
            }

            public void setActivePric(String activePric) {
                this.activePric = activePric;
            }

            public String getOriginalPric() {
                return originalPric;
            }

            public void setOriginalPric(String originalPric) {
                this.originalPric = originalPric;
            }

            public String getEffectiveTime() {
                return effectiveTime;
            }

            public void setEffectiveTime(String effectiveTime) {
                this.effectiveTime = effectiveTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public List<String> getHeadPicList() {
                return headPicList;
            }

            public void setHeadPicList(List<String> headPicList) {
                this.headPicList = headPicList;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

        }

        public static class EquipmentListBean implements Serializable {

            private String equipmentName;

            public String getEquipmentName() {
                return equipmentName;
            }

            public void setEquipmentName(String equipmentName) {
                this.equipmentName = equipmentName;
            }

        }

        public static class ImgListBean implements Serializable {

            private String imgUrl;
            private String imgType;
            private String typeName;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getImgType() {
                return imgType;
            }

            public void setImgType(String imgType) {
                this.imgType = imgType;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

        }

        public static class MenuDtoListBean implements Serializable {

            private String id;
            private String name;
            private String tag;
            private boolean select;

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

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

        }

        public static class OperationTag implements Serializable {

            private String icon;
            private String width;
            private String height;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

        }
    }
}
