/*
 * Wraps one image URL string so it can be written to and rebuilt from an Android Parcel.
 */
package com.renmera.storedetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreDetailImageurlsBean implements Parcelable {

    private String imageurl;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the URL; the Parcel constructor must read fields back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageurl);
    }

    public StoreDetailImageurlsBean() {
    }

    public StoreDetailImageurlsBean(String imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * Used by CREATOR; the single readString matches the single writeString above.
     */
    protected StoreDetailImageurlsBean(Parcel in) {
        this.imageurl = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<StoreDetailImageurlsBean> CREATOR = new Creator<StoreDetailImageurlsBean>() {
        @Override
        public StoreDetailImageurlsBean createFromParcel(Parcel source) {
            return new StoreDetailImageurlsBean(source);
        }

        @Override
        public StoreDetailImageurlsBean[] newArray(int size) {
            // The returned array has all slots null.
            return new StoreDetailImageurlsBean[size];
        }
    };
}
