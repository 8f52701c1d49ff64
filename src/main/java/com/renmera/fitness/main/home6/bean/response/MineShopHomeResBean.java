/*
 * Holds a parsed store-home response: a DataBean with the store's details, plus an untyped page
 * value and an act string on top of the common response fields. DataBean is mostly plain accessors
 * over the server's fields, with loosely typed Object fields and lists of small image, tag and
 * resource-config holders. Its two distance methods read the store's lat and lng strings and take
 * the device position from the shared location manager. They measure the straight-line distance
 * with the map library and format it either as kilometres or as metres or kilometres. Both catch
 * any failure and return a fallback value instead.
 */
package com.renmera.fitness.main.home6.bean.response;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.renmera.map.model.LocationAddress;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class MineShopHomeResBean extends CommonResponse implements Serializable {

    /**
     * Stays null until set through setData or by whatever fills the bean; no accessor here
     * supplies a default.
     */
    private DataBean data;
    /**
     * Typed as Object, so callers must check the runtime type before using it.
     */
    private Object page;
    private String act;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference directly; later changes made through that DataBean are visible
     * through getData.
     */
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
     * Hashes only the class object, so every instance gets the same hash. This stays consistent
     * with equals, since objects that compare equal always hash alike.
     */
    @Override
    public int hashCode() {

        return Objects.hash(MineShopHomeResBean.class);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MineShopHomeResBean other = (MineShopHomeResBean) obj;
        return Objects.equals(data, other.data) && Objects.equals(page, other.page)
                && Objects.equals(act, other.act);
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * MineShopHomeResBean and cannot be created without one. The same holds for OperationTagBean,
     * Img and ImgGuide. Its fields are public and read directly, with no accessors.
     */
    public class resourcesConfigBean implements Serializable {


        public String icon;
        public String text;
        public String link;

        public String clickEventName;
    }

    /**
     * width and height are kept as strings, so callers parse them if they need numbers.
     */
    public class OperationTagBean implements Serializable {
        public String icon;

        public String width;

        public String height;

        public String type;
    }

    public class Img implements Serializable {
        public int imgType;
        public String imgUrl;
        public String typeName;
    }

    /**
     * Has the same fields as Img but is read through getters and setters; imgType is an int and
     * stays 0 when never set.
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
     * Static, so it can be built without an outer response. Every accessor passes its field
     * through unchanged, with no null checks, copies or defaults.
     */
    public static class DataBean implements Serializable {

        /**
         * This field is stored as given and is not what the calculate methods return; those
         * compute their own value from lat and lng.
         */
        private String distance;
        private String storeType;
        private String storeId;
        private String storeName;
        private String regionZoneId;
        private String regionZoneName;
        private String imgFace;
        private String addr;
        /**
         * lat and lng must parse as decimal numbers for the distance methods to succeed. A null or
         * unparsable value sends those methods to their fallback.
         */
        private String lat;
        private String lng;
        /**
         * calculateLineDistance returns this text as-is when the measurement fails, so its result
         * may be null.
         */
        private String distanceText;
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
        /**
         * These status-like fields are plain strings; this class never parses or compares them.
         */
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
        private Object businessCategories;
        /**
         * These lists stay null until set, and the getters return them without wrapping, so
         * callers must check for null before iterating.
         */
        private List<resourcesConfigBean> resourcesConfig;
        private List<Img> imgList;
        private List<ImgGuide> imgGuide;
        private List<OperationTagBean> operationTags;
        private List<OperationTagBean> storeOperationTags;
        private Object storeAttributes;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public List<resourcesConfigBean> getResourcesConfig() {
            return resourcesConfig;
        }

        public void setResourcesConfig(List<resourcesConfigBean> resourcesConfig) {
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

        /*
         * 门店与当前位置的距离，单位千米，保留两位小数；失败时返回 "0"
         * */
        public String calculateDistance() {
            try {
                // Reads the device position from the shared location manager. A null address, or a
                // null or unparsable lat or lng, throws and is caught below.
                LocationAddress localAddress = LKLocationManager.getInstance().getAddress();
                // The store point comes from the string fields and the device point from the
                // address. The library returns the straight-line distance between them in metres.
                LatLng startPoint = new LatLng(Double.valueOf(this.lat), Double.valueOf(this.lng));
                LatLng endPoin = new LatLng(localAddress.lat, localAddress.lng);
                double lineDistance = AMapUtils.calculateLineDistance(startPoint, endPoin);

                // Converts metres to kilometres and rounds half up to two places: 1234.567 m
                // becomes 1.234567 and then "1.23", and 5 m gives "0.01". The BigDecimal is built
                // from the double's exact binary value, so a value that only looks like it ends in
                // 5 may round either way.
                return new BigDecimal(lineDistance / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            } catch (Exception e) {
                // Any exception yields "0", while a measured zero distance gives "0.00", so
                // callers can tell the two apart.
                return "0";
            }
        }

        /*
         * 门店与当前位置的距离：不足 1000 米返回 "xxm"，否则返回 "x.xxkm"；失败时返回 distanceText
         * */
        public String calculateLineDistance() {
            try {
                // Same measurement as calculateDistance; only the formatting and the fallback
                // value differ.
                LocationAddress localAddress = LKLocationManager.getInstance().getAddress();
                LatLng startPoint = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                LatLng endPoin = new LatLng(localAddress.lat, localAddress.lng);
                double lineDistance = AMapUtils.calculateLineDistance(startPoint, endPoin);
                // Distances under 1000 m are rounded half up to whole metres, so 456.7 m gives
                // "457m". A value from 999.5 m up to 1000 m also stays in this branch and prints
                // as "1000m".
                if (lineDistance < 1000) {
                    return String.format("%sm", new BigDecimal(lineDistance)
                            .setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                } else {
                    // From 1000 m up, the value is shown in kilometres to two places: 2345.6 m
                    // becomes 2.3456 and then "2.35km", and exactly 1000 m gives "1.00km".
                    lineDistance = lineDistance / 1000.0;
                    return String.format("%skm", new BigDecimal(lineDistance)
                            .setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }
            } catch (Exception e) {
                // On any failure the stored distanceText is returned instead of a computed value,
                // so the result can be null.
                return distanceText;
            }
        }
    }
}
