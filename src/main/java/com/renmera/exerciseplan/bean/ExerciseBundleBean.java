/*
 * Holds a set of profile values so they can be written to a Parcel and rebuilt from one. The
 * fields are nine strings, a list of part strings and a skip flag. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with matching types, because a Parcel
 * is read back strictly in sequence.
 */
package com.renmera.exerciseplan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExerciseBundleBean implements Parcelable {
    /**
     * Every value except the list and the flag is a String; nothing here converts or validates
     * them.
     */
    private String sex;
    private String height;
    private String workType;
    private String purpose;
    private String birthday;
    private String freq;
    private String weight;
    private String targetWeight;
    private String strength;
    private List<String> exercisePartList;
    private boolean isSkip;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public List<String> getExercisePartList() {
        return exercisePartList;
    }

    public void setExercisePartList(List<String> exercisePartList) {
        this.exercisePartList = exercisePartList;
    }

    public boolean isSkip() {
        return isSkip;
    }

    public void setSkip(boolean skip) {
        isSkip = skip;
    }

    @Override
    public int describeContents() {
        // No field carries a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sex);
        dest.writeString(this.height);
        dest.writeString(this.workType);
        dest.writeString(this.purpose);
        dest.writeString(this.birthday);
        dest.writeString(this.freq);
        dest.writeString(this.weight);
        dest.writeString(this.targetWeight);
        dest.writeString(this.strength);
        // writeStringList writes a length first, and a null list is written as -1.
        // createStringArrayList then returns null for it, and a new ArrayList for any other list.
        dest.writeStringList(this.exercisePartList);
        // Stored as one byte, 1 for true and 0 for false. The reader's readByte() != 0 turns it
        // back, so any non-zero byte reads as true.
        dest.writeByte(this.isSkip ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field null or false until setters are called.
     */
    public ExerciseBundleBean() {
    }

    /**
     * Reads in exactly the write order: nine strings, then the list, then the byte. A new field
     * must be added at the same position in both methods.
     */
    protected ExerciseBundleBean(Parcel in) {
        this.sex = in.readString();
        this.height = in.readString();
        this.workType = in.readString();
        this.purpose = in.readString();
        this.birthday = in.readString();
        this.freq = in.readString();
        this.weight = in.readString();
        this.targetWeight = in.readString();
        this.strength = in.readString();
        this.exercisePartList = in.createStringArrayList();
        this.isSkip = in.readByte() != 0;
    }

    /**
     * The Parcelable contract requires a static CREATOR; it rebuilds instances through the Parcel
     * constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<ExerciseBundleBean> CREATOR = new Creator<ExerciseBundleBean>() {
        @Override
        public ExerciseBundleBean createFromParcel(Parcel source) {
            return new ExerciseBundleBean(source);
        }

        @Override
        public ExerciseBundleBean[] newArray(int size) {
            return new ExerciseBundleBean[size];
        }
    };
}
