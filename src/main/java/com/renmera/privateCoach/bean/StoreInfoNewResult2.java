/*
 * Extends CommonResponse with a paged list of store entries: PageBean holds the paging counters,
 * and each DataBean holds one entry's identity, region, address, coordinates, distance, type
 * fields and display tags. Most accessors return fields as stored, but several getters merge
 * alternative fields or replace null, so callers see one value even when only one of two source
 * fields was filled. The id falls back to storeId, addr to address and distanceText to
 * distanceTxt, and gradeType, lat and lng turn null into an empty string. DataBean also carries a
 * selected flag that starts false and changes only through its setter.
 */
package com.renmera.privateCoach.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class StoreInfoNewResult2 extends CommonResponse implements ListItem {
    private PageBean          page;
    /**
     * Null until set; getData returns the stored list itself, so callers that change it change
     * this response.
     */
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String nearest;
        private String id;
        private String storeId;
        private String storeName;
        private String regionCityId;
        private String regionCityName;
        private String regionZoneId;
        private String regionZoneName;
        private String addr;
        private String imgFace;
        private String activeStatus;
        /**
         * The numeric distance is kept apart from the two text forms and no conversion between
         * them happens here, so getDistance and getDistanceText can disagree.
         */
        private float  distance;
        private String distanceText;
        /**
         * Never returned directly: only getDistanceText reads it, and only when distanceText is
         * null.
         */
        private String distanceTxt;
        private String type;
        private String storeTheme;
        private int classPrice;

        private String lat;
        private String lng;
        private int levelType;
        private String levelTypeName;
        private int brandType;
        private String brandTypeName;
        private int cooperationType;
        private String cooperationTypeName;
        /**
         * nearestStore and owner have getters but no setters in this class, so they stay false
         * unless written by something other than a setter.
         */
        private boolean nearestStore;
        private boolean owner;

        public int getClassPrice() {
            return classPrice;
        }

        public void setClassPrice(int classPrice) {
            this.classPrice = classPrice;
        }

        public String getPrivateUsableArea() {
            return privateUsableArea;
        }

        public void setPrivateUsableArea(String privateUsableArea) {
            this.privateUsableArea = privateUsableArea;
        }

        private String privateUsableArea;

        public String getQrcodeSerial() {
            return qrcodeSerial;
        }

        public void setQrcodeSerial(String qrcodeSerial) {
            this.qrcodeSerial = qrcodeSerial;
        }

        private String qrcodeSerial;

        public String getGradeType() {
            // Null becomes an empty string, so callers can call string methods on the result
            // without a null check; an empty string set explicitly comes back unchanged.
            return gradeType == null ? "" : gradeType;
        }

        public void setGradeType(String gradeType) {
            this.gradeType = gradeType;
        }

        private String gradeType;

        public String getNearest() {
            return nearest;
        }

        public void setNearest(String nearest) {
            this.nearest = nearest;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the boxed value; if setSelected(null) was called, this returns null, and
         * unboxing it into a boolean throws NullPointerException.
         */
        public Boolean isSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        /**
         * Starts as Boolean.FALSE, so a fresh entry reads as not selected.
         */
        private Boolean                    selected = false;
        private TagBean                    imgTag;
        private List<TagBean>              descTag;

        public TagBean getImgTag() {
            return imgTag;
        }

        public void setImgTag(TagBean imgTag) {
            this.imgTag = imgTag;
        }

        public List<TagBean> getDescTag() {
            return descTag;
        }

        public void setDescTag(List<TagBean> descTag) {
            this.descTag = descTag;
        }


        public String getBrandIcon() {
            return brandIcon;
        }

        public void setBrandIcon(String brandIcon) {
            this.brandIcon = brandIcon;
        }

        private String brandIcon;

        public String getLat() {
            // Null becomes an empty string, so a missing coordinate reads as "" rather than null;
            // a caller parsing it as a number still has to handle that empty case, because
            // Double.parseDouble("") throws NumberFormatException.
            return lat == null ? "" : lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng == null ? "" : lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public boolean isNearestStore() {
            return nearestStore;
        }

        public boolean isOwner() {
            return owner;
        }

        public int getCooperationType() {
            return cooperationType;
        }

        public void setCooperationType(int cooperationType) {
            this.cooperationType = cooperationType;
        }

        public int getLevelType() {
            return levelType;
        }

        public void setLevelType(int levelType) {
            this.levelType = levelType;
        }

        public int getBrandType() {
            return brandType;
        }

        public void setBrandType(int brandType) {
            this.brandType = brandType;
        }

        public String getCooperationTypeName() {
            return cooperationTypeName;
        }

        public void setCooperationTypeName(String cooperationTypeName) {
            this.cooperationTypeName = cooperationTypeName;
        }

        public String getLevelTypeName() {
            return levelTypeName;
        }

        public void setLevelTypeName(String levelTypeName) {
            this.levelTypeName = levelTypeName;
        }

        public String getBrandTypeName() {
            return brandTypeName;
        }

        public void setBrandTypeName(String brandTypeName) {
            this.brandTypeName = brandTypeName;
        }

        public String getId() {
            // Prefers id and falls back to storeId only when id is null. With id "7" and storeId
            // "9" the result is "7"; with id null and storeId "9" it is "9"; with both null it is
            // null. An empty id is not null, so it wins over storeId.
            return id == null ? storeId : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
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

        public String getAddr() {
            // addr wins whenever it is non-null, even if empty; when it is null, the address field
            // is returned, which may itself be null.
            return addr == null ? address : addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getImgFace() {
            return imgFace;
        }

        public void setImgFace(String imgFace) {
            this.imgFace = imgFace;
        }

        public String getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public String getDistanceText() {
            // distanceText takes priority, and only a null distanceText lets distanceTxt through;
            // for example, null and "1.2km" give "1.2km".
            return distanceText == null ? distanceTxt : distanceText;
        }

        public void setDistanceText(String distanceText) {
            this.distanceText = distanceText;
        }

        /**
         * Reachable only through the fallback in getAddr; the class has no accessor of its own for
         * it.
         */
        private String                     address;
        /**
         * Exposed read-only with no setter, and the getter returns the stored list itself.
         */
        private List<com.renmera.storedetail.bean.OperationTagBean> operationTags;

        public List<com.renmera.storedetail.bean.OperationTagBean> getOperationTags() {
            return operationTags;
        }
        /**
         * Stored as an int rather than a boolean, so the setter accepts any value and no meaning
         * for particular values is enforced here.
         */
        private int                        isCollection;

        public String getStoreTheme() {
            return storeTheme;
        }

        public void setStoreTheme(String storeTheme) {
            this.storeTheme = storeTheme;
        }


        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

    }

    /**
     * Text plus two colour strings; the no-argument constructor leaves all three null, and the
     * one-argument constructor sets only text, leaving both colours null.
     */
    public static class TagBean implements Serializable {
        private String text;
        private String bgColor;
        private String textColor;

        public TagBean() {
        }

        public TagBean(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }
    }

    /**
     * Paging counters kept as delivered; nothing here checks that currentPage, pageSize, count and
     * pages agree with each other or with the size of data.
     */
    public static class PageBean implements Serializable {

        private int currentPage;
        private int pageSize;
        private int count;
        private int pages;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
