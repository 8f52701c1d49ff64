/*
 * Holds the parsed reply for a store's home page: the base response fields plus a DataBean of
 * store details, an untyped page and an act string. DataBean is mostly plain getters and setters.
 * Its one computed member, calculateLineDistance, reads the device position from MapLocator and
 * turns the straight-line gap to the store's lat and lng into display text. The small image, tag
 * and resource-link beans serve as the element types of DataBean's lists. Equality compares data,
 * page and act, and the hash is fixed per class so equal objects always share a hash.
 */
package com.renmera.fitness.main.home5.bean.response;

import com.amap.api.maps.AMapUtils;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * Implements Serializable, and so do the nested bean types, because serializing a reply walks into
 * its lists and a non-serializable element would fail with NotSerializableException.
 */
public class MineShopHomeResBean extends CommonResponse implements Serializable {

    /**
     * Stays null until set, for example when the parsed body has no data object, so callers must
     * check it before reading store fields.
     */
    private DataBean data;
    /**
     * Typed Object, so it holds whatever value the JSON parser builds for this key, and callers
     * must check the runtime type before casting.
     */
    private Object page;
    private String act;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    /**
     * Store details for the page. It is static, so it can be created without an outer
     * MineShopHomeResBean, unlike the inner beans below. Fields typed Object keep whatever value
     * the parser produces and are only passed through by this class.
     */
    public static class DataBean implements Serializable{

        private String storeType;
        private String storeId;
        private String storeName;
        private String regionZoneId;
        private String regionZoneName;
        private String imgFace;
        /**
         * May be null, and nothing here substitutes an empty list.
         */
        private List<Img> imgList;
        private List<ImgGuide> imgGuide;
        private String addr;
        /**
         * Kept as text, and calculateLineDistance parses it with Double.valueOf, so a null or
         * non-numeric value sends that method to the distanceText fallback.
         */
        private String lat;//纬度
        private String lng;//经度
        /**
         * Returned unchanged by calculateLineDistance whenever the local calculation throws, so it
         * may be null if it was never set.
         */
        private String distanceText;//距离
        private Object storeArea;
        private Object groundCount;
        private Object equipmentList;
        private Object equipmentCount;
        private String adminId;
        private String adminName;
        private String adminPhone;
        private String adminWeChat;
        private Object adminGender;
        private Object note;
        private String title;
        private Object tagName;
        private Object announcementMtime;
        private String adminAvatar;
        private Object helperUserId;
        private Object serviceId;
        private String activeStatus;
        private String isAllDayService;
        private Object serviceTime;
        private String brandType;
        private Object brandIcon;
        private Object brandOperateUrl;
        private Object freeParking;
        private Object parkingLocation;
        private String serverTime;
        private Object isChosen;
        private Object isPatronize;
        private String isCollection;
        private Object nextGroupId;
        private Object menuDtoList;
        private Object appraiseStaticsVO;
        private Object activeList;
        private Object hasCertUrl;
        private String regionCityId;
        private String regionCityName;
        private String preSaleStatusIcon;
        private Object trailOperationTagIcon;
        private List<OperationTagBean> operationTags;
        /**
         * Uses the same element type as operationTags, but the two lists are independent and
         * nothing here merges them.
         */
        private List<OperationTagBean> storeOperationTags;
        private Object storeAttributes;
        private Object businessCategories;
        private List<resourcesConfigBean> resourcesConfig;

        public List<MineShopHomeResBean.resourcesConfigBean> getResourcesConfig() {
            return resourcesConfig;
        }

        public void setResourcesConfig(List<MineShopHomeResBean.resourcesConfigBean> resourcesConfig) {
            this.resourcesConfig = resourcesConfig;
        }

        public String getStoreType() {
            return storeType;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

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

        public String getRegionZoneId() {
            return regionZoneId;
        }

        public void setRegionZoneId(String regionZoneId) {
            this.regionZoneId = regionZoneId;
        }

        public String getRegionZoneName() {
            return regionZoneName;
        }

        public void setRegionZoneName(String regionZoneName) {
            this.regionZoneName = regionZoneName;
        }

        public String getImgFace() {
            return imgFace;
        }

        public void setImgFace(String imgFace) {
            this.imgFace = imgFace;
        }

        public List<Img> getImgList() {
            return imgList;
        }

        public void setImgList(List<Img> imgList) {
            this.imgList = imgList;
        }

        public List<ImgGuide> getImgGuide() {
            return imgGuide;
        }

        public void setImgGuide(List<ImgGuide> imgGuide) {
            this.imgGuide = imgGuide;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getDistanceText() {
            return distanceText;
        }

        public void setDistanceText(String distanceText) {
            this.distanceText = distanceText;
        }

        public Object getStoreArea() {
            return storeArea;
        }

        public void setStoreArea(Object storeArea) {
            this.storeArea = storeArea;
        }

        public Object getGroundCount() {
            return groundCount;
        }

        public void setGroundCount(Object groundCount) {
            this.groundCount = groundCount;
        }

        public Object getEquipmentList() {
            return equipmentList;
        }

        public void setEquipmentList(Object equipmentList) {
            this.equipmentList = equipmentList;
        }

        public Object getEquipmentCount() {
            return equipmentCount;
        }

        public void setEquipmentCount(Object equipmentCount) {
            this.equipmentCount = equipmentCount;
        }

        public String getAdminId() {
            return adminId;
        }

        public void setAdminId(String adminId) {
            this.adminId = adminId;
        }

        public String getAdminName() {
            return adminName;
        }

        public void setAdminName(String adminName) {
            this.adminName = adminName;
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

        public Object getAdminGender() {
            return adminGender;
        }

        public void setAdminGender(Object adminGender) {
            this.adminGender = adminGender;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getTagName() {
            return tagName;
        }

        public void setTagName(Object tagName) {
            this.tagName = tagName;
        }

        public Object getAnnouncementMtime() {
            return announcementMtime;
        }

        public void setAnnouncementMtime(Object announcementMtime) {
            this.announcementMtime = announcementMtime;
        }

        public String getAdminAvatar() {
            return adminAvatar;
        }

        public void setAdminAvatar(String adminAvatar) {
            this.adminAvatar = adminAvatar;
        }

        public Object getHelperUserId() {
            return helperUserId;
        }

        public void setHelperUserId(Object helperUserId) {
            this.helperUserId = helperUserId;
        }

        public Object getServiceId() {
            return serviceId;
        }

        public void setServiceId(Object serviceId) {
            this.serviceId = serviceId;
        }

        public String getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public String getIsAllDayService() {
            return isAllDayService;
        }

        public void setIsAllDayService(String isAllDayService) {
            this.isAllDayService = isAllDayService;
        }

        public Object getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(Object serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getBrandType() {
            return brandType;
        }

        public void setBrandType(String brandType) {
            this.brandType = brandType;
        }

        public Object getBrandIcon() {
            return brandIcon;
        }

        public void setBrandIcon(Object brandIcon) {
            this.brandIcon = brandIcon;
        }

        public Object getBrandOperateUrl() {
            return brandOperateUrl;
        }

        public void setBrandOperateUrl(Object brandOperateUrl) {
            this.brandOperateUrl = brandOperateUrl;
        }

        public Object getFreeParking() {
            return freeParking;
        }

        public void setFreeParking(Object freeParking) {
            this.freeParking = freeParking;
        }

        public Object getParkingLocation() {
            return parkingLocation;
        }

        public void setParkingLocation(Object parkingLocation) {
            this.parkingLocation = parkingLocation;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public Object getIsChosen() {
            return isChosen;
        }

        public void setIsChosen(Object isChosen) {
            this.isChosen = isChosen;
        }

        public Object getIsPatronize() {
            return isPatronize;
        }

        public void setIsPatronize(Object isPatronize) {
            this.isPatronize = isPatronize;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public Object getNextGroupId() {
            return nextGroupId;
        }

        public void setNextGroupId(Object nextGroupId) {
            this.nextGroupId = nextGroupId;
        }

        public Object getMenuDtoList() {
            return menuDtoList;
        }

        public void setMenuDtoList(Object menuDtoList) {
            this.menuDtoList = menuDtoList;
        }

        public Object getAppraiseStaticsVO() {
            return appraiseStaticsVO;
        }

        public void setAppraiseStaticsVO(Object appraiseStaticsVO) {
            this.appraiseStaticsVO = appraiseStaticsVO;
        }

        public Object getActiveList() {
            return activeList;
        }

        public void setActiveList(Object activeList) {
            this.activeList = activeList;
        }

        public Object getHasCertUrl() {
            return hasCertUrl;
        }

        public void setHasCertUrl(Object hasCertUrl) {
            this.hasCertUrl = hasCertUrl;
        }

        public String getRegionCityId() {
            return regionCityId;
        }

        public void setRegionCityId(String regionCityId) {
            this.regionCityId = regionCityId;
        }

        public String getRegionCityName() {
            return regionCityName;
        }

        public void setRegionCityName(String regionCityName) {
            this.regionCityName = regionCityName;
        }

        public String getPreSaleStatusIcon() {
            return preSaleStatusIcon;
        }

        public void setPreSaleStatusIcon(String preSaleStatusIcon) {
            this.preSaleStatusIcon = preSaleStatusIcon;
        }

        public Object getTrailOperationTagIcon() {
            return trailOperationTagIcon;
        }

        public void setTrailOperationTagIcon(Object trailOperationTagIcon) {
            this.trailOperationTagIcon = trailOperationTagIcon;
        }

        public List<OperationTagBean> getOperationTags() {
            return operationTags;
        }

        public void setOperationTags(List<OperationTagBean> operationTags) {
            this.operationTags = operationTags;
        }

        public List<OperationTagBean> getStoreOperationTags() {
            return storeOperationTags;
        }

        public void setStoreOperationTags(List<OperationTagBean> storeOperationTags) {
            this.storeOperationTags = storeOperationTags;
        }

        public Object getStoreAttributes() {
            return storeAttributes;
        }

        public void setStoreAttributes(Object storeAttributes) {
            this.storeAttributes = storeAttributes;
        }

        public Object getBusinessCategories() {
            return businessCategories;
        }

        public void setBusinessCategories(Object businessCategories) {
            this.businessCategories = businessCategories;
        }

        // Distance from the current location to the store; falls back to distanceText on any failure
        public String calculateLineDistance() {
            try {
                // If the locator holds no address, reading addressBean.lat below throws
                // NullPointerException, which the catch turns into the distanceText fallback.
                Address addressBean = MapLocator.getInstance().getAddress();
                // Store coordinates are parsed from the lat and lng strings in this call, so a
                // malformed string throws NumberFormatException before any distance is computed.
                // The result is in metres.
                double distance = AMapUtils.calculateLineDistance(
                        new com.amap.api.maps.model.LatLng(Double.valueOf(this.lat), Double.valueOf(this.lng)),
                        new com.amap.api.maps.model.LatLng(addressBean.lat, addressBean.lng));
                // The threshold is tested on the raw value, so 999.6 m rounds up and shows as
                // 1000m rather than switching to km.
                if (distance < 1000) {
                    // Rounds to whole metres, half up: 850.4 gives 850m and 850.5 gives 851m.
                    return String.format("%sm", new BigDecimal(distance).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                }
                // Rounds kilometres to two places, half up: 1234.567 m becomes 1.234567 and then
                // 1.23km. 15000 m gives 15.00km because setScale keeps trailing zeros.
                return String.format("%skm", new BigDecimal(distance / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            } catch (Exception e) {
                // Any exception from parsing, a missing address or the distance call ends here,
                // and the stored distanceText is returned as it is, with no m or km formatting.
                return distanceText;
            }
        }

    }

    /**
     * A non-static inner class, so creating one needs an enclosing MineShopHomeResBean instance,
     * unlike the static DataBean that lists it. Its fields are public and are also exposed through
     * getters and setters.
     */
    public class ImgGuide implements Serializable {

        public int imgType;
        public String imgUrl;
        public String typeName;

        public int getImgType() {
            return imgType;
        }

        public void setImgType(int imgType) {
            this.imgType = imgType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * Has the same three fields as ImgGuide but public with no accessors. It is also a non-static
     * inner class, so each instance is tied to an enclosing MineShopHomeResBean.
     */
    public class Img implements Serializable {

        public int imgType;
        public String imgUrl;
        public String typeName;
    }

    /**
     * Element type of both operationTags and storeOperationTags. Width and height are kept as
     * strings, so any numeric use needs parsing first.
     */
    public class OperationTagBean implements Serializable {

      public String type;
      public String icon;
      public String width;
      public String height;

    }

    /**
     * Element type of resourcesConfig. Like the other inner beans it is non-static and holds only
     * public string fields with no accessors.
     */
    public class resourcesConfigBean implements Serializable {
        public String text;
        public String icon;
        public String link;
        public String clickEventName;
    }

    /**
     * Matches only the exact same runtime class, so a subclass instance never equals a
     * MineShopHomeResBean. It compares data, page and act through Objects.equals, where two nulls
     * count as equal. DataBean declares no equals, so data matches only when both replies hold the
     * same DataBean object. Fields inherited from CommonResponse play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MineShopHomeResBean other = (MineShopHomeResBean) obj;
        return Objects.equals(data, other.data) && Objects.equals(page, other.page) && Objects.equals(act, other.act);
    }

    /**
     * Hashes the class object alone, so every instance gets the same value. This keeps the equals
     * contract, since equal objects must hash alike, whatever data, page and act hold.
     */
    @Override
    public int hashCode() {
        return Objects.hash(MineShopHomeResBean.class);
    }
}
