/*
 * Parcelable holder for a single image URL, so it can be passed between Android components in a
 * Bundle or Intent. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, and here that is just the one string. Because writeString and readString handle
 * null, a null URL survives the round trip. CREATOR is the factory Android uses to rebuild
 * instances and arrays.
 */
package com.renmera.fitness.main.fitblekit.bean;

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


    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageurl);
    }

    public StoreDetailImageurlsBean() {
    }

    public StoreDetailImageurlsBean(String imageurl) {
        this.imageurl = imageurl;
    }

    protected StoreDetailImageurlsBean(Parcel in) {
        this.imageurl = in.readString();
    }

    public static final Creator<StoreDetailImageurlsBean> CREATOR = new Creator<StoreDetailImageurlsBean>() {
        @Override
        public StoreDetailImageurlsBean createFromParcel(Parcel source) {
            return new StoreDetailImageurlsBean(source);
        }

        @Override
        public StoreDetailImageurlsBean[] newArray(int size) {
            return new StoreDetailImageurlsBean[size];
        }
    };
}
