/*
 * List row holding class media and class details for display. The constructor takes the id, video
 * URL, video cover, cover list and coach ids, and every other field is filled later through
 * setters. setAnalyticsEventInfo adds the course id, name, charge value and a share-state LiveData
 * in one call, and hasAnalyticsEventInfo reports whether a usable id and name were given. Lists
 * and the LiveData are stored and returned by reference, never copied.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.detail.bean.ShareSectionState;

import java.util.ArrayList;
import java.util.List;

public class ClassInfoItem implements ListItem {
    /**
     * Null until setAnalyticsEventInfo or setShareSectionLiveData runs; the caller's own instance
     * is kept, so values posted through it reach that caller's observers.
     */
    private MutableLiveData<ShareSectionState> shareSectionLiveData;

    private int class_id;
    /**
     * classNum starts as "0" and the other text fields as "", so their getters return non-null
     * text unless a setter stores null.
     */
    private String classNum = "0";
    private String class_video_url; // 视频URL
    /**
     * Null unless the constructor or a setter supplies a list.
     */
    private List<String> class_cover_list; // 封面列表(多个)
    private String class_video_cover_img; // 视频封面
    private ArrayList<Integer> coachIds; // 多个教练
    private ArrayList<String> coachNames; // 多个教练
    /**
     * Zero until setPhotoNum runs; nothing ties it to the size of class_cover_list.
     */
    private int photoNum; // 图片数量
    private String address = "";
    private String classroomName = "";
    /**
     * Zero until setDuration runs; no unit is fixed here.
     */
    private long duration = 0;
    private String endTime = "";
    private String coursePriceType = "";
    private String startTime = "";
    private String storeName = "";

    /**
     * courseId, courseName and isCharge start as null, null and 0 until setAnalyticsEventInfo or
     * their own setters run.
     */
    private String courseId;
    private String courseName;
    private int isCharge;


    public ClassInfoItem(int class_id, String class_video_url, String class_video_cover_img,
                         List<String> class_cover_list, ArrayList<Integer> coachIds) {
        this.class_id = class_id;
        this.class_video_url = class_video_url;
        this.class_video_cover_img = class_video_cover_img;
        this.class_cover_list = class_cover_list;
        this.coachIds = coachIds;
    }

    /**
     * Sets all four values in one step; passing an empty id or name makes hasAnalyticsEventInfo
     * return false.
     */
    public void setAnalyticsEventInfo(String courseId, String courseName, int isCharge, MutableLiveData<ShareSectionState> shareSectionLiveData) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.isCharge = isCharge;
        this.shareSectionLiveData = shareSectionLiveData;
    }

    public MutableLiveData<ShareSectionState> getShareSectionLiveData() {
        return shareSectionLiveData;
    }

    public String getClass_video_url() {
        return class_video_url;
    }

    public void setClass_video_url(String class_video_url) {
        this.class_video_url = class_video_url;
    }

    public List<String> getClass_cover_list() {
        return class_cover_list;
    }

    public void setClass_cover_list(List<String> class_cover_list) {
        this.class_cover_list = class_cover_list;
    }

    public String getClass_video_cover_img() {
        return class_video_cover_img;
    }

    /**
     * True only when courseId and courseName are both non-null and non-empty. TextUtils.isEmpty
     * treats null as empty, so an item never given these values returns false.
     */
    public boolean hasAnalyticsEventInfo() {
        return !TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(courseName);
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Returns the int isCharge despite the is prefix; getIsCharge returns the same value.
     */
    public int isCharge() {
        return isCharge;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getClassNum() {
        return classNum;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    /**
     * Returns the stored list itself, so edits through it change this item.
     */
    public ArrayList<Integer> getCoachIds() {
        return coachIds;
    }

    /**
     * Same effect as setCoachIds; both replace the whole coach id list.
     */
    public void setCoachId(ArrayList<Integer> coachIds) {
        this.coachIds = coachIds;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public ArrayList<String> getCoachNames() {
        return coachNames;
    }

    public void setCoachNames(ArrayList<String> coachNames) {
        this.coachNames = coachNames;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public void setClass_video_cover_img(String class_video_cover_img) {
        this.class_video_cover_img = class_video_cover_img;
    }

    public void setShareSectionLiveData(MutableLiveData<ShareSectionState> shareSectionLiveData) {
        this.shareSectionLiveData = shareSectionLiveData;
    }

    public void setCoachIds(ArrayList<Integer> coachIds) {
        this.coachIds = coachIds;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCoursePriceType() {
        return coursePriceType;
    }

    public void setCoursePriceType(String coursePriceType) {
        this.coursePriceType = coursePriceType;
    }
}
