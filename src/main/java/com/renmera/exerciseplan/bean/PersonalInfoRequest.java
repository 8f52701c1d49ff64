package com.renmera.exerciseplan.bean;

import java.util.List;

/**
 * The user's body and training profile as saved from the cold start and the personal file: sex, birthday, height, weight and target weight, work type, sport frequency, purpose, strength and the body parts to train.
 */
public class PersonalInfoRequest {

    private String sex;
    private String birthday;
    private String height;
    private String weight;
    private String targetWeight;
    private String workType;
    private String freq;
    private String purpose;
    private String strength;
    private List<String> exercisePartList;

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public void setExercisePartList(List<String> exercisePartList) {
        this.exercisePartList = exercisePartList;
    }
}
